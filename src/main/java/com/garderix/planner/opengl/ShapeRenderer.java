package com.garderix.planner.opengl;

import android.opengl.GLES31;

import com.garderix.core.common.entities.geo.Point;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Base for renderers that share one shader program and map points through SimulatorBounds;
 * vertices are written in x, z, y order.
 */
public abstract class ShapeRenderer {

    protected static final int FLOATS_PER_VERTEX = 3;
    protected static final int FLOATS_PER_COLOR = 4;
    /**
     * Byte distance between consecutive vertices: 3 floats × 4 bytes = 12.
     */
    protected static final int vertexStride = FLOATS_PER_VERTEX * 4; // 4 bytes per float

    private final SimulatorBounds bounds;
    private final int program;

    public ShapeRenderer(int program, SimulatorBounds bounds) {
        this.bounds = bounds;
        this.program = program;
    }

    protected SimulatorBounds getBounds() {
        return this.bounds;
    }

    protected int getProgram() {
        return program;
    }

    protected FloatBuffer initFloatBuffer(float[] input) {
        // GL reads client arrays from native memory, so the buffer is direct and uses the platform
        // byte order.
        ByteBuffer bb = ByteBuffer.allocateDirect(input.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer res = bb.asFloatBuffer();
        res.put(input);
        // put advances the position to the end; rewinding to 0 makes GL read from the first float.
        res.position(0);
        return res;
    }

    protected void writePointCoordinates(Point p, List<Float> output) {
        output.add((float) p.getX());
        // Z goes into the second slot and Y into the third, matching the array overload below.
        output.add((float) p.getZ());
        output.add((float) p.getY());
    }

    /**
     * Returns the next free offset, e.g. off 0 gives 3.
     */
    protected int writePointCoordinates(Point p, float[] output, int off) {
        output[off++] = (float) p.getX();
        output[off++] = (float) p.getZ();
        output[off++] = (float) p.getY();
        return off;
    }

    protected int writeColorCoordinates(OpenGLColor c, float[] output, int off) {
        float[] color = c.getColor();
        output[off++] = color[0];
        output[off++] = color[1];
        output[off++] = color[2];
        output[off++] = color[3];
        return off;
    }

    /**
     * numPoints must not exceed the vertices in points; the attribute array is disabled again
     * after drawing.
     */
    protected void drawPoints(int pointProgram, float[] model, FloatBuffer points, int numPoints, OpenGLColor color) {
        GLES31.glUseProgram(pointProgram);

        int mPositionHandle = GLES31.glGetAttribLocation(getProgram(), "vPosition");

        GLES31.glEnableVertexAttribArray(mPositionHandle);

        // Prepare the point coordinate data
        GLES31.glVertexAttribPointer(mPositionHandle, FLOATS_PER_VERTEX,
                GLES31.GL_FLOAT, false,
                vertexStride, points);

        // Get handle to fragment shader's vColor member
        int mColorHandle = GLES31.glGetUniformLocation(getProgram(), "vColor");

        // Set color for drawing the points
        float[] theColor = color.getColor();
        GLES31.glUniform4fv(mColorHandle, 1, theColor, 0);

        // get handle to shape's transformation matrix
        int mMVPMatrixHandle = GLES31.glGetUniformLocation(getProgram(), "uMVPMatrix");

        // Apply the projection and view transformation
        GLES31.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, model, 0);

        // Draw the points
        GLES31.glDrawArrays(GLES31.GL_POINTS, 0, numPoints);

        // Disable vertex array
        GLES31.glDisableVertexAttribArray(mPositionHandle);
    }

    /**
     * No GPU resources to release by default.
     */
    public void clear() {

    }

    /**
     * Draw the shape.
     *  @param modelRotationAngle rotation angle of the model
     * @param mViewMatrix         The camera view matrix
     * @param mMVPMatrix          The model-view-projection matrix
     * @param mProjectionMatrix   The projection matrix
     * @param mLightPosInEyeSpace The light position in eye space
     */
    public abstract void draw(float modelRotationAngle, float[] mViewMatrix, float[] mMVPMatrix, float[] mProjectionMatrix, float[] mLightPosInEyeSpace);
}
