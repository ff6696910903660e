package com.garderix.planner.opengl;

import android.opengl.GLES31;

import com.garderix.core.common.entities.geo.Point;

import java.nio.FloatBuffer;
import java.util.Collection;

/**
 * Draws all given points as one connected polyline, in the collection's iteration order.
 */
public class LineShapeRenderer extends ShapeRenderer {

    private final FloatBuffer lineVertexBuffer;
    private final int lineVertexCount;
    private final OpenGLColor lineColor;
    private final float lineWidth;
    private final boolean normalizePoints;

    public LineShapeRenderer(int lineProgram, SimulatorBounds bounds, Collection<Point> pointsOnLine, boolean normalizePoints, OpenGLColor lineColor, float lineWidth) {
        super(lineProgram, bounds);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.normalizePoints = normalizePoints;

        float[] vertices = calculateCoordinatesForLine(pointsOnLine);
        lineVertexBuffer = initFloatBuffer(vertices);
        // With fewer than two points the strip has no segment, so nothing appears.
        lineVertexCount = vertices.length / 3;
    }

    private float[] calculateCoordinatesForLine(Collection<Point> pointsOnLine) {
        float[] vertices = new float[3 * pointsOnLine.size()];
        int verticesFloatPosition = 0;
        for (Point point : pointsOnLine) {
            // Normalization happens once, at construction. The buffer is final, so later bound
            // changes are not reflected.
            if(normalizePoints) {
                point = getBounds().normalizePointCoordinates(point);
            }
            verticesFloatPosition = writePointCoordinates(point, vertices, verticesFloatPosition);
        }
        return vertices;
    }

    @Override
    public void draw(
            float modelViewX,
            float[] viewMatrix, // The Model View Matrix
            float[] modelViewProjectionMatrix,
            float[] modelMatrix,
            float[] lightPosInEyeSpace) {

        // Add program to OpenGL Environment
        GLES31.glUseProgram(getProgram());

        // Get handle to vertex shader's vPosition member
        int positionHandle = GLES31.glGetAttribLocation(getProgram(), "vPosition");

        // Enable a handle to the line vertices
        GLES31.glEnableVertexAttribArray(positionHandle);

        // Prepare the line coordinate data
        GLES31.glVertexAttribPointer(positionHandle, 3, GLES31.GL_FLOAT, false, 12, lineVertexBuffer);

        // Set the line color
        GLES31.glUniform4fv(GLES31.glGetUniformLocation(getProgram(), "vColor"), 1, lineColor.getColor(), 0);

        // Pass the shape's transformation matrix
        GLES31.glUniformMatrix4fv(GLES31.glGetUniformLocation(getProgram(), "uMVPMatrix"), 1, false, modelViewProjectionMatrix, 0);

        // set the line width
        GLES31.glLineWidth(lineWidth);

        // Draw the line
        GLES31.glDrawArrays(GLES31.GL_LINE_STRIP, 0, lineVertexCount);

        // set the line width back to 1f
        GLES31.glLineWidth(1);

        // Disable vertex array
        GLES31.glDisableVertexAttribArray(positionHandle);
    }
}
