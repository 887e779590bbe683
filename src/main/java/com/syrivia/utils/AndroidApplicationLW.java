package com.syrivia.utils;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.ApplicationListener;

/**
 * One wallpaper engine's application: its graphics, its input and the listener they drive.
 */
public class AndroidApplicationLW
{
	private final WallpaperService service;
	private final WallpaperService.Engine engine;
	/**
	 * Made at once so the listener's create can set its processor.
	 */
	private final AndroidInputLW input = new AndroidInputLW();
	private AndroidGraphicsLW graphics;
	private ApplicationListener listener;

	public AndroidApplicationLW(WallpaperService service, WallpaperService.Engine engine)
	{
		this.service = service;
		this.engine = engine;
	}

	/**
	 * @param useGL20 false for GL ES 1.x, true for GL ES 2.0
	 */
	public void initialize(ApplicationListener listener, boolean useGL20)
	{
		// Set before the graphics exist, because setRenderer starts the GL thread that calls the
		// listener.
		this.listener = listener;
		graphics = new AndroidGraphicsLW(service, engine, listener, useGL20);
	}

	public WallpaperService getService()
	{
		return service;
	}

	public AndroidGraphicsLW getGraphics()
	{
		return graphics;
	}

	public AndroidInputLW getInput()
	{
		return input;
	}

	public void onPause()
	{
		// Requires initialize first, since listener is null before it.
		listener.pause();
	}

	public void onResume()
	{
		listener.resume();
	}

	public void onDestroy()
	{
		listener.dispose();
	}
}
