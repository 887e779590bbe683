package com.syrivia.gnote5;

import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syrivia.surface.GLBaseSurfaceView;
import com.syrivia.utils.AndroidApplicationLW;

/**
 * Subclasses supply the engine through onCreateEngine. Each engine wraps one AndroidApplicationLW
 * and its GL view.
 */
public abstract class LibdgxWallpaperService extends WallpaperService
{
	
	/**
	 * This variable is holding the instance of the previous created engine.
	 * 
	 * It can be used to pause the previous engine.	
	 */
	
	private LibdgxWallpaperEngine previousEngine;
	
	private final String TAG 	= "GDX-LW-Service";
	/**
	 * Logging in this service and its engines is compiled in but stays off while DEBUG is false.
	 */
	private boolean DEBUG		= false;

	@Override
	public void onCreate()
	{
		if(DEBUG)
			Log.d(TAG, " > LibdgxWallpaperService - onCreate()");
		
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		if(DEBUG)
			Log.d(TAG, " > LibdgxWallpaperService - onDestroy()");
		
		super.onDestroy();
	}

	@Override
	abstract public Engine onCreateEngine();

	public abstract class LibdgxWallpaperEngine extends Engine
	{
		protected LibdgxWallpaperListener wallpaperListener;
		protected AndroidApplicationLW app;
		protected GLBaseSurfaceView view;

		/**
		 * Implemented by subclasses to set up the given application.
		 * 
		 * @param application
		 */
		protected abstract void initialize(AndroidApplicationLW application);
		
		/**
		 * initialize runs inside this constructor, before subclass field initializers, so it must
		 * not rely on subclass fields. The graphics must exist once it returns, because the view
		 * is read from them right after.
		 */
		public LibdgxWallpaperEngine(LibdgxWallpaperService service)
		{
			if (DEBUG)
				Log.d(TAG, " > MyEngine() " + hashCode());

			// Creating a new AndroidApplicationLW class
			app = new AndroidApplicationLW(service, this);

			// The method "initialize" has to be implemented from a subclass in order that 
			// the current WallpaperClass can be used
			initialize(app);

			// Saves the current view
			view = app.getGraphics().getView();
		}

		public void setWallpaperListener(LibdgxWallpaperListener wallpaperListener)
		{
			this.wallpaperListener = wallpaperListener;
		}
		
		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested)
		{
			return super.onCommand(action, x, y, z, extras, resultRequested);
		}

		/**
		 * setWallpaperListener must have been called before this runs, since the listener is used
		 * without a null check.
		 */
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			if (DEBUG)
				Log.d(TAG, " > onCreate() " + hashCode());

			// Only the newest engine is remembered. Creating one pauses the view of the one
			// before, so the older engine stops drawing.
			super.onCreate(surfaceHolder);

			// Pause the view of the previously created engine
			if(previousEngine != null)
				previousEngine.view.onPause();
			
			previousEngine = this;

			// Sets its preview status to the identified wallpaperListener
			wallpaperListener.setIsPreview( isPreview() ); 
		}
		
		@Override
		public void onDestroy()
		{
			if (DEBUG)
				Log.d(TAG, " > onDestroy() " + hashCode());

			// The view is torn down before the application, and both before the system engine is
			// destroyed.
			view.onDestroy();
			app.onDestroy();

			super.onDestroy();
		}
		
		public void onPause()
		{
			if (DEBUG)
				Log.d(TAG, " > onPause() " + hashCode());

			app.onPause();
			view.onPause();
		}

		public void onResume()
		{
			if (DEBUG)
				Log.d(TAG, " > onResume() " + hashCode());

			app.onResume();
			view.onResume();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset)
		{
			wallpaperListener.offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			if (DEBUG)
				Log.d(TAG, " > onSurfaceChanged() " + isPreview() + " " + hashCode());

			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			if (DEBUG)
				Log.d(TAG, " > onSurfaceCreated() " + hashCode());

			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			if (DEBUG)
				Log.d(TAG, " > onSurfaceDestroyed() " + hashCode());

			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			if (DEBUG)
				Log.d(TAG, " > onVisibilityChanged("+visible+") " + hashCode());
			
			// Rendering follows visibility: hiding the wallpaper pauses the application and its
			// view, and showing it resumes both.
			if (visible)
				onResume();
			else
				onPause();
			
			super.onVisibilityChanged(visible);
		}

		@Override
		public void onTouchEvent(MotionEvent event)
		{
			super.onTouchEvent(event);

			// Moves go to onTap and presses go to onDrop. ACTION_UP, cancel and secondary-pointer
			// events fall through, and coordinates are truncated to whole pixels.
			switch (event.getAction())
			{

				//Tap and Drag event
				case MotionEvent.ACTION_MOVE:
					// Drag event
					app.getInput().onTap( (int)event.getX(), (int)event.getY() );
					break;
				  
				case MotionEvent.ACTION_DOWN:
					// Action_DOWN - Touch event on the device display
				    app.getInput().onDrop( (int)event.getX(), (int)event.getY() );
					
					break;
			}
		}
	}
}
