package com.syrivia.gnote5;

/**
 * Receives state information from the wallpaper engine.
 */


public interface LibdgxWallpaperListener
{
	/**
	 * Tells whether the wallpaper runs as a preview.
	 * @param isPreview
	 */
	public void setIsPreview( boolean isPreview );
	
	/**
	 * Receives the wallpaper offsets.
	 * 
	 * @param xOffset
	 * @param yOffset
	 * @param xOffsetStep
	 * @param yOffsetStep
	 * @param xPixelOffset
	 * @param yPixelOffset
	 */
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset);
}
