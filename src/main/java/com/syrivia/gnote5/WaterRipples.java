package com.syrivia.gnote5;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Water over a picture: a grid of heights that touches dent, drawn with GL ES 1.x as a textured
 * grid whose texture coordinates bend with the slope of the water. All GL calls come from the GL
 * thread; touches come from the engine's thread.
 */
public class WaterRipples {
    /** The height a touch pushes the water to: negative, a dent. Setting's bar shows its negation. */
    public static float DISPLACEMENT = -12f;
    /**
     * Boxed and unboxed in touch, so a null here would throw there.
     */
    public static Boolean isSoundEnable = true;

    static final int COLUMNS = 32;
    static final int ROWS = 48;
    /**
     * Vertices per row, one more than the cells: 33.
     */
    private static final int STRIDE = COLUMNS + 1;
    /** The screen shows this part of the picture's width; the wallpaper offset pans it. */
    private static final float VISIBLE_WIDTH = 0.5f;
    /**
     * In grid cells. Vertices within distance 2 of the centre are 13.
     */
    private static final int RADIUS = 2;
    /**
     * Applied every frame. After 400 frames a wave keeps 0.96^400, about 8e-8, of its height.
     */
    private static final float DAMPING = 0.96f;
    /**
     * Turns a height difference into a texture shift: a slope of 12 moves the lookup by 0.024.
     */
    private static final float REFRACTION = 0.002f;
    private static final int PARTICLES_PER_TOUCH = 5;
    private static final float PARTICLE_SPREAD = 20f;
    private static final float PARTICLE_RISE = 4f;
    /**
     * A particle's life of 1 lasts about 20 frames.
     */
    private static final float PARTICLE_FADE = 0.05f;

    /** Heights at the grid's vertices, row after row; the border stays at rest. */
    float[] heights = new float[STRIDE * (ROWS + 1)];
    private float[] previous = new float[heights.length];
    final float[] texCoords = new float[heights.length * 2];
    /** Each particle is x, y and its life, from 1 down to 0. */
    final List<float[]> particles = new ArrayList<>();

    private final Bitmap picture;
    private final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, 50);
    private final Random random = new Random();
    /**
     * Holds x, y per vertex in pixels. Filled by resize, so nothing is drawn correctly before it.
     */
    private final FloatBuffer vertexBuffer = floatBuffer(heights.length * 2);
    private final FloatBuffer texBuffer = floatBuffer(texCoords.length);
    private final FloatBuffer pointBuffer = floatBuffer(2);
    private final ShortBuffer indexBuffer;
    private final int[] texture = new int[1];
    private int width;
    private int height;

    public WaterRipples(Bitmap picture) {
        this.picture = picture;
        // Two triangles per cell at 6 shorts of 2 bytes each: 32 × 48 cells give 9216 indices. The
        // highest vertex, 1616, fits in a short.
        indexBuffer = ByteBuffer.allocateDirect(COLUMNS * ROWS * 12).order(ByteOrder.nativeOrder())
                .asShortBuffer();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                short corner = (short) (row * STRIDE + column);
                // Triangles are corner, below, right, then right, below, below-right.
                indexBuffer.put(corner).put((short) (corner + STRIDE)).put((short) (corner + 1));
                indexBuffer.put((short) (corner + 1)).put((short) (corner + STRIDE))
                        .put((short) (corner + STRIDE + 1));
            }
        }
        // Rewound so glDrawElements reads the indices from the start.
        indexBuffer.position(0);
        // The constructor calls GL, so it must run on the GL thread with a current context.
        loadTexture();
    }

    private static FloatBuffer floatBuffer(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** Uploads the picture into a new texture of the current GL context. */
    public void loadTexture() {
        GLES10.glGenTextures(1, texture, 0);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texture[0]);
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
        GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, picture, 0);
    }

    public synchronized void resize(int width, int height) {
        this.width = width;
        this.height = height;
        GLES10.glViewport(0, 0, width, height);
        GLES10.glMatrixMode(GLES10.GL_PROJECTION);
        GLES10.glLoadIdentity();
        // Origin top-left, y down, in pixels, matching the touch coordinates.
        GLES10.glOrthof(0, width, height, 0, -1, 1);
        GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
        GLES10.glLoadIdentity();
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        GLES10.glEnable(GLES10.GL_BLEND);
        // Lets the particles' alpha fade them over the picture.
        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        for (int row = 0; row <= ROWS; row++) {
            for (int column = 0; column <= COLUMNS; column++) {
                vertexBuffer.put(column * width / (float) COLUMNS).put(row * height / (float) ROWS);
            }
        }
        // Rewound so a later resize refills from index 0 instead of overflowing.
        vertexBuffer.position(0);
    }

    /** Dents the water around the screen point x, y; with the settings on, a drop sounds and particles rise. */
    public synchronized void touch(int x, int y) {
        // x = 100 on a width of 320 gives column 10. With width 0, before any resize, the quotient
        // is NaN or infinite, and the clamp still keeps the index inside the border.
        int column = Math.max(1, Math.min(COLUMNS - 1, Math.round(x * COLUMNS / (float) width)));
        int row = Math.max(1, Math.min(ROWS - 1, Math.round(y * ROWS / (float) height)));
        for (int r = Math.max(1, row - RADIUS); r <= Math.min(ROWS - 1, row + RADIUS); r++) {
            for (int c = Math.max(1, column - RADIUS); c <= Math.min(COLUMNS - 1, column + RADIUS); c++) {
                if ((r - row) * (r - row) + (c - column) * (c - column) <= RADIUS * RADIUS) {
                    heights[r * STRIDE + c] = DISPLACEMENT;
                }
            }
        }
        if (isSoundEnable) {
            // A 50 ms pip per touch.
            tone.startTone(ToneGenerator.TONE_CDMA_PIP, 50);
        }
        if (Setting.Particleefct_Flag) {
            for (int i = 0; i < PARTICLES_PER_TOUCH; i++) {
                // Spawns within 20 px either side of the touch.
                particles.add(new float[] {x + (random.nextFloat() * 2 - 1) * PARTICLE_SPREAD, y, 1f});
            }
        }
    }

    /** Moves the water and the particles one frame on and draws them, the picture panned by xOffset (0 to 1). */
    public synchronized void render(float xOffset) {
        // Each inner height becomes half its neighbours' sum less its value of the frame before,
        // damped: the classic two-buffer wave.
        for (int row = 1; row < ROWS; row++) {
            // Only inner vertices, so the border stays 0 and the four neighbours are always in
            // range.
            for (int i = row * STRIDE + 1; i < row * STRIDE + COLUMNS; i++) {
                previous[i] = ((heights[i - 1] + heights[i + 1] + heights[i - STRIDE] + heights[i + STRIDE]) / 2
                        - previous[i]) * DAMPING;
            }
        }
        // After the swap, previous holds this frame, which the next frame subtracts.
        float[] swap = heights;
        heights = previous;
        previous = swap;

        // Panning spans 0 to 0.5: xOffset 1 gives 0.5, and 0.5 gives 0.25.
        float left = xOffset * (1 - VISIBLE_WIDTH);
        for (int row = 0; row <= ROWS; row++) {
            for (int column = 0; column <= COLUMNS; column++) {
                int i = row * STRIDE + column;
                // Clamped so the border vertices read inside the array and never from the next
                // row.
                float slopeX = heights[Math.min(i + 1, row * STRIDE + COLUMNS)] - heights[Math.max(i - 1, row * STRIDE)];
                float slopeY = heights[Math.min(i + STRIDE, heights.length - 1)] - heights[Math.max(i - STRIDE, 0)];
                // At rest, column 32 with xOffset 0 lands at u = 0.5, and row 48 at v = 1.
                texCoords[i * 2] = left + VISIBLE_WIDTH * column / COLUMNS + slopeX * REFRACTION;
                texCoords[i * 2 + 1] = (float) row / ROWS + slopeY * REFRACTION;
            }
        }
        // put advances the position, so it is rewound for GL.
        texBuffer.put(texCoords).position(0);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texture[0]);
        GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
        GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
        GLES10.glVertexPointer(2, GLES10.GL_FLOAT, 0, vertexBuffer);
        GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, texBuffer);
        GLES10.glDrawElements(GLES10.GL_TRIANGLES, indexBuffer.capacity(), GLES10.GL_UNSIGNED_SHORT, indexBuffer);
        // The vertex array stays enabled for the particle points.
        GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);

        // Texturing is turned off so the points draw in plain colour.
        GLES10.glDisable(GLES10.GL_TEXTURE_2D);
        GLES10.glPointSize(4);
        for (Iterator<float[]> it = particles.iterator(); it.hasNext();) {
            float[] particle = it.next();
            particle[1] -= PARTICLE_RISE;
            particle[2] -= PARTICLE_FADE;
            if (particle[2] <= 0) {
                it.remove();
                continue;
            }
            pointBuffer.put(particle, 0, 2).position(0);
            GLES10.glColor4f(1, 1, 1, particle[2]);
            GLES10.glVertexPointer(2, GLES10.GL_FLOAT, 0, pointBuffer);
            GLES10.glDrawArrays(GLES10.GL_POINTS, 0, 1);
        }
        // Restores white and texturing for the next frame's grid.
        GLES10.glColor4f(1, 1, 1, 1);
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
    }

    /**
     * Only the tone is released here. The texture goes with its GL context.
     */
    public void dispose() {
        tone.release();
    }
}
