/*
 * Base class for the shape renderers. It holds the shader program handle and the simulator bounds,
 * and provides the helpers they share. Subclasses pack coordinates and colors into float arrays
 * with writePointCoordinates and writeColorCoordinates, each of which returns the next free index
 * for chaining. They then wrap the arrays with initFloatBuffer and issue their GLES31 calls in
 * draw.
 */
package com.garderix.planner.opengl.renderers;

import android.opengl.GLES31;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.planner.opengl.OpenGLColor;
import com.garderix.planner.opengl.SimulatorBounds;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public abstract class ShapeRenderer {
    // number of coordinates per vertex
    protected static final int FLOATS_PER_VERTEX = 3;
    protected static final int FLOATS_PER_COLOR = 4;
    /**
     * Twelve bytes per vertex, which matches tightly packed x, y, z floats.
     */
    protected static final int vertexStride = FLOATS_PER_VERTEX * 4; // 4 bytes per float

    private final SimulatorBounds bounds;
    private final int program;

    public ShapeRenderer(int program, SimulatorBounds bounds) {
        this.bounds = bounds;
        this.program = program;
    }

    protected SimulatorBounds getBounds() {
        return bounds;
    }

    protected int getProgram() {
        return program;
    }

    /**
     * Uses a direct buffer in native byte order because the GL calls read it outside the Java
     * heap. The position is set back to 0 so that reading starts at the first float.
     */
    protected FloatBuffer initFloatBuffer(float[] floatCoordinatesArray) {
        // Allocate float buffer for coordinates (4 byte float)
        ByteBuffer bb = ByteBuffer.allocateDirect(floatCoordinatesArray.length * 4);
        bb.order(ByteOrder.nativeOrder());

        FloatBuffer floatBuffer = bb.asFloatBuffer();
        floatBuffer.put(floatCoordinatesArray);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }

    protected void writePointCoordinates(Point geoPoint, List<Float> toPointsList) {
        toPointsList.add((float) geoPoint.getX());
        toPointsList.add((float) geoPoint.getY());
        toPointsList.add((float) geoPoint.getZ());
    }

    /**
     * Returns fromIndex + 3 for the next write. The array must have room for three more floats, or
     * an ArrayIndexOutOfBoundsException is thrown.
     */
    protected int writePointCoordinates(Point geoPoint, float[] toPointsArray, int fromIndex) {
        toPointsArray[fromIndex++] = (float) geoPoint.getX();
        toPointsArray[fromIndex++] = (float) geoPoint.getY();
        toPointsArray[fromIndex++] = (float) geoPoint.getZ();
        return fromIndex;
    }

    /**
     * Copies R, G, B and A in that order and returns fromIndex + 4.
     */
    protected int writeColorCoordinates(OpenGLColor color, float[] toColorsArray, int fromIndex) {
        float[] rgbaArray = color.getColor();

        toColorsArray[fromIndex++] = rgbaArray[0];
        toColorsArray[fromIndex++] = rgbaArray[1];
        toColorsArray[fromIndex++] = rgbaArray[2];
        toColorsArray[fromIndex++] = rgbaArray[3];

        return fromIndex;
    }

    /**
     * Binds the buffer to vPosition, sets vColor and uMVPMatrix, and draws pointCount points
     * starting from the first vertex.
     */
    protected void drawPoints(int pointProgram, float[] mvpMatrix, FloatBuffer pointBuffer, int pointCount, OpenGLColor pointColor) {
        GLES31.glUseProgram(pointProgram);

        // get handle to vertex shader's vPosition member
        int vPositionHandler = GLES31.glGetAttribLocation(getProgram(), "vPosition");

        // Enable a handle to the point vertices
        GLES31.glEnableVertexAttribArray(vPositionHandler);
        GLES31.glVertexAttribPointer(vPositionHandler,
                FLOATS_PER_VERTEX,
                GLES31.GL_FLOAT, false,
                vertexStride,
                pointBuffer);

        GLES31.glUniform4fv(GLES31.glGetUniformLocation(getProgram(), "vColor"), 1, pointColor.getColor(), 0);
        GLES31.glUniformMatrix4fv(GLES31.glGetUniformLocation(getProgram(), "uMVPMatrix"), 1, false, mvpMatrix, 0);

        GLES31.glDrawArrays(GLES31.GL_POINTS, 0, pointCount);
        GLES31.glDisableVertexAttribArray(vPositionHandler);
    }

    /**
     * Does nothing by default.
     */
    public void clear() {

    }

    /**
     * Called once per frame with the current matrices and the light position; each subclass uses
     * only the arguments it needs.
     */
    public abstract void draw(float modelRotationAngles, float[] viewMatrix, float[] mvpMatrix, float[] projectionMatrix, float[] lightPositionInEyeSpace);
}
