package com.syrivia.surface;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A GLSurfaceView that draws on a wallpaper engine's surface instead of a window of its own.
 */
public class GLBaseSurfaceView extends GLSurfaceView
{
	private final WallpaperService.Engine engine;

	public GLBaseSurfaceView(Context context, WallpaperService.Engine engine)
	{
		super(context);
		// GLSurfaceView's constructor calls getHolder before this field is set.
		this.engine = engine;

		// GLSurfaceView's constructor registered with its own holder, since engine was not set
		// yet; the engine's holder is the one whose surface events count.
		getHolder().addCallback(this);
	}

	@Override
	public SurfaceHolder getHolder()
	{
		// engine is null only during the super constructor.
		return engine == null ? super.getHolder() : engine.getSurfaceHolder();
	}

	/**
	 * Ends the GL thread. The view is never attached to a window, so nothing else would.
	 */
	public void onDestroy()
	{
		super.onDetachedFromWindow();
	}
}
