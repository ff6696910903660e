/*
 * Draws dashed line segments from a list of point pairs, and each pair becomes its own two-vertex
 * line. For each segment, the constructor builds a vertex buffer and a step vector. The shader
 * receives that step vector as hPoints, together with the line color and a transparent second
 * color. draw walks both lists by the same index, so they must keep the same length and order.
 */
package com.garderix.planner.opengl;

import android.opengl.GLES31;

import com.garderix.core.common.entities.geo.Point;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class DashedLineShapeRenderer extends ShapeRenderer {

    /**
     * Dash spacing in line coordinates. The step vector is the unit direction divided by this
     * value, so 0.01 scales it to length 100.
     */
    public static final double DASHED_LINE_STEP = 0.01;
    private final OpenGLColor lineColor;
    private final int lineWidth;
    private final boolean normalizePoints;

    private final int lineVertexCount = 2;
    private final List<FloatBuffer> lineVertexBuffers = new ArrayList<>();
    /**
     * One step vector per segment, kept as a plain array because it is uploaded as a uniform, not
     * an attribute.
     */
    private final List<float[]> hVertexBuffers = new ArrayList<>();

    public DashedLineShapeRenderer(int lineProgram,
                                   SimulatorBounds bounds,
                                   List<Point> lineSegments,
                                   boolean normalizePoints,
                                   OpenGLColor lineColor,
                                   int lineWidth) {
        super(lineProgram, bounds);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.normalizePoints = normalizePoints;
        // Points are taken two at a time: (0,1), (2,3) and so on. A trailing unpaired point is
        // ignored, and fewer than two points leave both lists empty, so draw does nothing.
        if (lineSegments.size() >= 2) {
            for (int i = 0; i < lineSegments.size() - 1; i += 2) {
                float[] vertices = calculateCoordinatesForLine(lineSegments.get(i), lineSegments.get(i + 1));
                lineVertexBuffers.add(initFloatBuffer(vertices));
                // The direction runs from the second point to the first. Example: a delta of
                // (0.03, 0.04, 0) has norm 0.05, giving the unit vector (0.6, 0.8, 0) and the step
                // vector (60, 80, 0).
                double deltaX = vertices[0] - vertices[3];
                double deltaY = vertices[1] - vertices[4];
                double deltaZ = vertices[2] - vertices[5];
                double norm = new Point(deltaX, deltaY, deltaZ).norm();
                // A zero-length segment would divide by zero. The tiny norm avoids that, and
                // because every delta is 0 the step vector comes out as zero.
                if (norm == 0) {
                    norm = 1e-7;
                }
                float h_x = (float) (deltaX / norm / DASHED_LINE_STEP);
                float h_y = (float) (deltaY / norm / DASHED_LINE_STEP);
                float h_z = (float) (deltaZ / norm / DASHED_LINE_STEP);
                hVertexBuffers.add(new float[] {h_x, h_y, h_z});
            }
        }
    }

    private float[] calculateCoordinatesForLine(Point p1, Point p2) {
        float[] vertices = new float[6];
        int verticesInitPos = 0;
        int verticesFloatPosition = verticesInitPos;
        // Points go through the bounds normalization only when requested; otherwise their
        // coordinates are written unchanged.
        Point point1 = normalizePoints ? getBounds().normalizePointCoordinates(p1) : p1;
        Point point2 = normalizePoints ? getBounds().normalizePointCoordinates(p2) : p2;
        verticesFloatPosition = writePointCoordinates(point1, vertices, verticesFloatPosition);
        writePointCoordinates(point2, vertices, verticesFloatPosition);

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

        // set the line width
        GLES31.glLineWidth(lineWidth);

        // Get handle to vertex shader's vPosition member
        int positionHandle = GLES31.glGetAttribLocation(getProgram(), "vPosition");

        for (int i = 0; i < lineVertexBuffers.size(); i++) {
            FloatBuffer lineVertexBuffer = lineVertexBuffers.get(i);
            // Enable a handle to the line vertices
            GLES31.glEnableVertexAttribArray(positionHandle);

            // Prepare the line coordinate data
            GLES31.glVertexAttribPointer(positionHandle, 3, GLES31.GL_FLOAT, false, 12, lineVertexBuffer);

            // Pass the dash step vector of this segment
            GLES31.glUniform3fv(GLES31.glGetUniformLocation(getProgram(), "hPoints"), 1, hVertexBuffers.get(i), 0);

            // Set the colors for drawing the dashes
            GLES31.glUniform4fv(GLES31.glGetUniformLocation(getProgram(), "vColor"), 1, lineColor.getColor(), 0);
            GLES31.glUniform4fv(GLES31.glGetUniformLocation(getProgram(), "vColor2"), 1, OpenGLColor.TRANSPARENT.getColor(), 0);

            // Pass the shape's transformation matrix
            GLES31.glUniformMatrix4fv(GLES31.glGetUniformLocation(getProgram(), "uMVPMatrix"), 1, false, modelViewProjectionMatrix, 0);

            // Draw the line
            GLES31.glDrawArrays(GLES31.GL_LINE_STRIP, 0, lineVertexCount);

        }
        // set the line width back to 1f
        GLES31.glLineWidth(1);
        // Disable vertex array
        GLES31.glDisableVertexAttribArray(positionHandle);

    }
}
