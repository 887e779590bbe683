package com.syrivia.utils;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

/**
 * Hands the wallpaper's touches to the application's InputProcessor.
 */
public class AndroidInputLW
{
	private InputProcessor processor;

	public void setInputProcessor(InputProcessor processor)
	{
		this.processor = processor;
	}

	/** A drag to the screen point x, y. */
	public void onTap(int x, int y)
	{
		// Touches before a processor is set are dropped. Only pointer 0 is ever passed.
		if (processor != null)
			processor.touchDragged(x, y, 0);
	}

	/** A press at the screen point x, y. */
	public void onDrop(int x, int y)
	{
		if (processor != null)
			processor.touchDown(x, y, 0, Input.Buttons.LEFT);
	}
}
