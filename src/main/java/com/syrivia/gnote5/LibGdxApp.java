/*
 * Runs the picture-under-water effect for one wallpaper engine. create reads the asset named by
 * TestLibdgxWallpaperService.imagePath into a Bitmap, builds a WaterRipples over it and routes
 * presses and drags to its touch method. The renderer's resize and render calls pass through to
 * the water. pause only sets textureLost, so the next render, on the GL thread, uploads the
 * texture again before drawing. Offsets arrive on the engine's thread, are kept in a volatile
 * field and are read at each frame to pan the picture.
 */
package com.syrivia.gnote5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputAdapter;
import com.syrivia.utils.AndroidApplicationLW;

import java.io.IOException;
import java.io.InputStream;

/**
 * The wallpaper's application: TestLibdgxWallpaperService.imagePath under rippling water.
 */
public class LibGdxApp implements ApplicationListener, LibdgxWallpaperListener {
    private final AndroidApplicationLW app;
    WaterRipples water;
    /**
     * Written by offsetChange and read by render on the GL thread, so it is volatile to let each
     * new value be seen; 0 shows the picture's left edge.
     */
    private volatile float xOffset;
    /** Pausing the view releases the GL context, and the picture's texture with it. */
    volatile boolean textureLost;

    public LibGdxApp(AndroidApplicationLW app) {
        this.app = app;
    }

    @Override
    public void create() {
        Bitmap picture;
        // A missing asset makes open throw, and the exception is rethrown as
        // IllegalStateException, so create fails instead of going on without a picture.
        try (InputStream in = app.getService().getAssets().open(TestLibdgxWallpaperService.imagePath)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + TestLibdgxWallpaperService.imagePath, e);
        }
        water = new WaterRipples(picture);
        // Presses and drags dent the water the same way, and returning true marks each event as
        // handled.
        app.getInput().setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                water.touch(x, y);
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                water.touch(x, y);
                return true;
            }
        });
    }

    @Override
    public void resize(int width, int height) {
        water.resize(width, height);
    }

    @Override
    public void render() {
        // The flag is cleared before the reload, so a pause that comes during the reload sets it
        // again for the next frame.
        if (textureLost) {
            textureLost = false;
            water.loadTexture();
        }
        water.render(xOffset);
    }

    @Override
    public void pause() {
        textureLost = true;
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // water is null if create never ran, and setting it to null here makes a second dispose do
        // nothing.
        if (water != null) {
            water.dispose();
            water = null;
        }
    }

    @Override
    public void setIsPreview(boolean isPreview) {
        // This static is shared by every engine, so the engine told last decides its value.
        TestLibdgxWallpaperService.isPreviewHandle = isPreview;
    }

    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
        this.xOffset = xOffset;
    }
}
