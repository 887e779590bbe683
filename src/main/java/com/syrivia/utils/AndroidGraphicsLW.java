/*
 * Creates the engine's GLBaseSurfaceView with the requested GL ES client version and registers
 * itself as its renderer. It then forwards the GL thread's callbacks to the ApplicationListener:
 * create on the first surface only, resize on each size change and render on each frame.
 */
package com.syrivia.utils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.ApplicationListener;
import com.syrivia.surface.GLBaseSurfaceView;

/**
 * The GL renderer of a wallpaper engine: drives the ApplicationListener from the GL thread.
 */
public class AndroidGraphicsLW implements GLSurfaceView.Renderer
{
	private final ApplicationListener listener;
	private final GLBaseSurfaceView view;
	private boolean created;

	public AndroidGraphicsLW(WallpaperService service, WallpaperService.Engine engine,
			ApplicationListener listener, boolean useGL20)
	{
		this.listener = listener;
		view = new GLBaseSurfaceView(service, engine);
		view.setEGLContextClientVersion(useGL20 ? 2 : 1);
		view.setRenderer(this);
	}

	public GLBaseSurfaceView getView()
	{
		return view;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// onSurfaceCreated runs again whenever a new GL context is made, so this flag limits
		// create to one call per listener.
		if (!created)
		{
			created = true;
			listener.create();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		listener.resize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		listener.render();
	}
}
