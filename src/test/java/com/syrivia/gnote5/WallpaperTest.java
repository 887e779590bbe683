/*
 * Drives engines of TestLibdgxWallpaperService under Robolectric the way the system would. Each
 * engine is attached through a wrapper object made without running its constructor, and the
 * renderer is called directly in place of the GL thread. The tests cover two engines living side
 * by side, the texture reload after hiding, and the resting texture coordinates and how they bend
 * after a touch. They also cover how touches dent the grid and add sound and particles according
 * to the static flags, and how the wallpaper offset pans the picture. Statics are reset before
 * each test, and every engine made is destroyed after it.
 */
package com.syrivia.gnote5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The engine's life as the system drives it; the test calls the renderer where the GL thread would. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 480;
    /**
     * This matches the row stride WaterRipples uses for heights, so cell gives indexes straight
     * into that array.
     */
    private static final int STRIDE = WaterRipples.COLUMNS + 1;

    private TestLibdgxWallpaperService service;
    /**
     * The engines are collected so that destroyEngines can end each engine's GL thread even when a
     * test fails partway through.
     */
    private final List<LibdgxWallpaperService.LibdgxWallpaperEngine> engines = new ArrayList<>();

    @Before
    public void defaults() {
        WaterRipples.isSoundEnable = true;
        WaterRipples.DISPLACEMENT = -12f;
        Setting.Particleefct_Flag = true;
        TestLibdgxWallpaperService.imagePath = "rain.jpg";
        service = Robolectric.setupService(TestLibdgxWallpaperService.class);
    }

    @After
    public void destroyEngines() {
        for (LibdgxWallpaperService.LibdgxWallpaperEngine engine : engines) {
            engine.onDestroy();
        }
    }

    /** Makes an engine as the system does: attached (as a preview or not), created on its surface. */
    private LibdgxWallpaperService.LibdgxWallpaperEngine engine(boolean preview) throws Exception {
        LibdgxWallpaperService.LibdgxWallpaperEngine engine =
                (LibdgxWallpaperService.LibdgxWallpaperEngine) service.onCreateEngine();
        engines.add(engine);
        Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        // allocateInstance makes the wrapper without running its constructor; setting mIsPreview
        // on it and attaching it as mIWallpaperEngine lets the engine report preview or not.
        Object attachment = ((sun.misc.Unsafe) theUnsafe.get(null)).allocateInstance(
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(attachment, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", attachment);
        // onCreate comes before the surface calls, as on a device; the renderer calls that follow
        // run create and resize on the test thread.
        engine.onCreate(engine.getSurfaceHolder());
        engine.app.getGraphics().onSurfaceCreated(null, null);
        engine.app.getGraphics().onSurfaceChanged(null, WIDTH, HEIGHT);
        return engine;
    }

    private static void frames(LibdgxWallpaperService.LibdgxWallpaperEngine engine, int count) {
        for (int i = 0; i < count; i++) {
            engine.app.getGraphics().onDrawFrame(null);
        }
    }

    private static WaterRipples water(LibdgxWallpaperService.LibdgxWallpaperEngine engine) {
        return ((LibGdxApp) engine.wallpaperListener).water;
    }

    private static void touch(LibdgxWallpaperService.LibdgxWallpaperEngine engine, int action, int x, int y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The grid vertex nearest the screen point. */
    private static int cell(int x, int y) {
        // This rounds like WaterRipples.touch but without its clamp to the inner vertices. For
        // 100, 200: row 200*48/480 = 20 and column 100*32/320 = 10, giving vertex 20*33 + 10 =
        // 670.
        return Math.round(y * WaterRipples.ROWS / (float) HEIGHT) * STRIDE
                + Math.round(x * WaterRipples.COLUMNS / (float) WIDTH);
    }

    @Test
    public void engineLife() throws Exception {
        LibdgxWallpaperService.LibdgxWallpaperEngine preview = engine(true);
        assertTrue(TestLibdgxWallpaperService.isPreviewHandle);
        // The view must draw on the engine's own surface holder, not on a surface of its own.
        assertSame(preview.getSurfaceHolder(), preview.view.getHolder());

        LibdgxWallpaperService.LibdgxWallpaperEngine home = engine(false);
        // The static preview flag follows the engine created last.
        assertFalse(TestLibdgxWallpaperService.isPreviewHandle);
        assertNotSame(preview.app, home.app);
        assertNotSame(water(preview), water(home));

        LibGdxApp app = (LibGdxApp) home.wallpaperListener;
        home.onVisibilityChanged(false);
        // Hiding the engine pauses the app; the first frame after it is shown again reloads the
        // texture and clears the flag.
        assertTrue(app.textureLost);
        home.onVisibilityChanged(true);
        frames(home, 1);
        assertFalse(app.textureLost);

        home.onDestroy();
        assertNull(app.water);
        // onDestroy is expected to dispose the app and stop the view's GL thread.
        assertFalse(((Thread) ReflectionHelpers.getField(home.view, "mGLThread")).isAlive());
    }

    @Test
    public void drawsThePictureThroughTheWaterWithGlEs1() throws Exception {
        LibdgxWallpaperService.LibdgxWallpaperEngine engine = engine(false);
        assertEquals(1, (int) ReflectionHelpers.getField(engine.view, "mEGLContextClientVersion"));

        frames(engine, 1);
        float[] flat = water(engine).texCoords.clone();
        // The index of the last vertex, the bottom-right corner.
        int last = flat.length / 2 - 1;
        assertEquals(0f, flat[0], 1e-6f);
        // With offset 0, left is 0 and the screen spans VISIBLE_WIDTH, 0.5, of the picture's width
        // while rows run from 0 to 1; flat water adds no slope.
        assertEquals(0.5f, flat[last * 2], 1e-6f);
        assertEquals(1f, flat[last * 2 + 1], 1e-6f);

        touch(engine, MotionEvent.ACTION_DOWN, WIDTH / 2, HEIGHT / 2);
        frames(engine, 1);
        // The centre 160, 240 maps to column 16, row 24; three columns to the right lies outside
        // the touch RADIUS of 2, so its coordinate can change only through the wave and the slope
        // it makes.
        int bent = cell(WIDTH / 2, HEIGHT / 2) + 3;
        assertNotEquals(flat[bent * 2], water(engine).texCoords[bent * 2], 1e-4f);

        TestLibdgxWallpaperService.imagePath = "missing.jpg";
        // imagePath is read at create, so a missing asset is expected to make engine setup fail
        // with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> engine(false));
    }

    @Test
    public void touchStartsARippleWithSoundAndParticlesAsSet() throws Exception {
        LibdgxWallpaperService.LibdgxWallpaperEngine engine = engine(false);
        WaterRipples water = water(engine);
        // Set after the engine exists, because touch reads DISPLACEMENT at each call.
        WaterRipples.DISPLACEMENT = -5f;

        touch(engine, MotionEvent.ACTION_DOWN, 100, 200);
        int touched = cell(100, 200);
        assertEquals(-5f, water.heights[touched], 0f);
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // One touch adds PARTICLES_PER_TOUCH, that is 5, particles, all at the touch's y.
        assertEquals(5, water.particles.size());
        float startY = water.particles.get(0)[1];

        frames(engine, 1);
        // One frame spreads the dent to the vertex three columns away, just outside RADIUS.
        assertNotEquals(0f, water.heights[touched + 3], 0f);
        assertTrue(water.particles.get(0)[1] < startY);
        assertTrue(water.particles.get(0)[2] < 1f);

        // A particle loses 0.05 of life per frame and is gone after about 20 frames; 400 frames of
        // damping by 0.96 bring every height within 0.05 of rest.
        frames(engine, 400);
        assertTrue(water.particles.isEmpty());
        for (float height : water.heights) {
            assertEquals(0f, height, 0.05f);
        }

        WaterRipples.isSoundEnable = false;
        Setting.Particleefct_Flag = false;
        touch(engine, MotionEvent.ACTION_MOVE, 200, 300);
        assertEquals(-5f, water.heights[cell(200, 300)], 0f);
        // Still the one tone from the first touch, since the move played none with sound off.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertTrue(water.particles.isEmpty());
    }

    @Test
    public void offsetsPanThePicture() throws Exception {
        LibdgxWallpaperService.LibdgxWallpaperEngine engine = engine(false);

        // xOffset 1 gives left = 1 * (1 - 0.5) = 0.5, so row 0 runs from 0.5 at column 0 to 0.5 +
        // 0.5 = 1 at column 32.
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, -WIDTH, 0);
        frames(engine, 1);
        assertEquals(0.5f, water(engine).texCoords[0], 1e-6f);
        assertEquals(1f, water(engine).texCoords[WaterRipples.COLUMNS * 2], 1e-6f);

        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -WIDTH / 2, 0);
        frames(engine, 1);
        // xOffset 0.5 gives left = 0.5 * (1 - 0.5) = 0.25.
        assertEquals(0.25f, water(engine).texCoords[0], 1e-6f);
    }
}
