/*
 * Renders one fixed point: the constructor normalizes the location once into a one-vertex buffer,
 * and each draw passes that buffer, the MVP matrix and the color to the shared point-drawing
 * routine.
 */
package com.garderix.planner.opengl;

import com.garderix.core.common.entities.geo.Point;

import java.nio.FloatBuffer;

public class PointShapeRenderer extends ShapeRenderer {
    private final OpenGLColor color;
    private final int diameter;
    private FloatBuffer pointBuffer;

    public PointShapeRenderer(int shaderProgramHandle, SimulatorBounds bounds, Point location, int diameter, OpenGLColor color) {
        super(shaderProgramHandle, bounds);
        this.color = color;
        this.diameter = diameter;

        Point pos = getBounds().normalizePointCoordinates(location);
        float[] modelLocation = new float[FLOATS_PER_VERTEX];
        // Writes the coordinates in X, Z, Y order, so the point's Y becomes the vertex's third
        // component.
        writePointCoordinates(pos, modelLocation, 0);
        pointBuffer = initFloatBuffer(modelLocation);
    }

    @Override
    public void draw(float modelRotationAngle, float[] viewMatrix, float[] modelViewProjectionMatrix, float[] mProjectionMatrixMono, float[] lightPosInEyeSpace) {
        // Only the MVP matrix is used; the other matrices, the angle and the light position are
        // ignored.
        drawPoints(getProgram(), modelViewProjectionMatrix, pointBuffer, 1, color);
    }
}
