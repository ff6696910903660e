/*
 * Draws a single point, normalized through the bounds once at construction and stored as a
 * one-vertex buffer. draw hands that buffer to the shared drawPoints helper with a count of 1 and
 * this renderer's color.
 */
package com.garderix.planner.opengl.renderers;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.planner.opengl.OpenGLColor;
import com.garderix.planner.opengl.SimulatorBounds;

import java.nio.FloatBuffer;

public class PointShapeRenderer extends ShapeRenderer {
    private FloatBuffer pointBuffer;
    private final OpenGLColor color;
    private final int diameter;

    public PointShapeRenderer(
            int shapeProgram,
            SimulatorBounds bounds,
            Point geoPoint,
            int diameter,
            OpenGLColor color
    ) {
        super(shapeProgram, bounds);
        this.color = color;
        this.diameter = diameter;

        Point point = getBounds().normalizePointCoordinates(geoPoint);
        float[] pointCoordinates = new float[FLOATS_PER_VERTEX];

        int currentIndex = 0;
        // Fills all three floats of the array; the returned next index is not needed.
        writePointCoordinates(point, pointCoordinates, currentIndex);
        this.pointBuffer = initFloatBuffer(pointCoordinates);
    }

    @Override
    public void draw(float modelRotationAngle, float[] viewMatrix, float[] mvpMatrix, float[] projectionMatrix, float[] lightPositionInEyeSpace) {
        drawPoints(getProgram(), mvpMatrix, pointBuffer, 1, color);
    }

}
