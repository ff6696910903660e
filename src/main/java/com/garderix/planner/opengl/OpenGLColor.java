/*
 * Holds one RGBA color as four floats for OpenGL, built either from explicit components or from a
 * packed ARGB int whose bytes are scaled to 0..1; preset constants cover common colors.
 */
package com.garderix.planner.opengl;

import java.nio.ByteBuffer;

public class OpenGLColor {

    private final float[] color;

    public static final OpenGLColor RED = new OpenGLColor(1.0f, 0.0f, 0.0f, 1);
    public static final OpenGLColor GREEN = new OpenGLColor(0.0f, 1.0f, 0.0f, 1);
    public static final OpenGLColor BLUE = new OpenGLColor(0.0f, 0.0f, 1.0f, 1);
    public static final OpenGLColor YELLOW = new OpenGLColor(1.0f, 1.0f, 0.0f, 1);
    public static final OpenGLColor CYAN = new OpenGLColor(0.0f, 1.0f, 1.0f, 1);
    public static final OpenGLColor MAGENTA = new OpenGLColor(1.0f, 0.0f, 1.0f, 1);
    public static final OpenGLColor WHITE = new OpenGLColor(1.0f, 1.0f, 1.0f, 1);
    public static final OpenGLColor GRAY = new OpenGLColor(0.5f, 0.5f, 0.5f, 1);
    public static final OpenGLColor BLACK = new OpenGLColor(0.0f, 0.0f, 0.0f, 1);
    public static final OpenGLColor TRANSPARENT = new OpenGLColor(0.0f, 0.0f, 0.0f, 0);

    public OpenGLColor(float red, float green, float blue, float alpha) {
        this.color = new float[]{red, green, blue, alpha};
    }

    public OpenGLColor(int val) {
        // ARGB int split into bytes, reordered to RGBA
        byte[] argbBytes = ByteBuffer.allocate(4).putInt(val).array();
        // ByteBuffer writes big-endian, so 0x80FF0000 gives bytes 80, FF, 00, 00 and thus RGBA (1,
        // 0, 0, about 0.502).
        this.color = new float[]{toFloatValue(argbBytes[1]), toFloatValue(argbBytes[2]), toFloatValue(argbBytes[3]), toFloatValue(argbBytes[0])};
    }

    public float[] getColor() {
        return color;
    }

    private float toFloatValue(byte b) {
        // Masking undoes Java's signed byte, so byte 0xFF (-1) becomes 255 and maps to 1.0 rather
        // than a negative value.
        int val = b & 0xFF;
        return (float) val / 255f;
    }
}
