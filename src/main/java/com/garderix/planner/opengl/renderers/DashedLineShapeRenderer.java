/*
 * Draws separate line segments from the points taken two at a time: (0,1), (2,3) and so on. With
 * fewer than two points nothing is built, and an odd last point is ignored. For each segment the
 * constructor stores a vertex buffer and a direction vector. draw passes that vector to the shader
 * as the uniform hPoints, along with the line color and a transparent second color. The segment
 * buffers and vectors are built once and reused on every draw.
 */
package com.garderix.planner.opengl.renderers;

import android.opengl.GLES31;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.planner.opengl.OpenGLColor;
import com.garderix.planner.opengl.SimulatorBounds;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class DashedLineShapeRenderer extends ShapeRenderer {
    private final List<FloatBuffer> lineVertexBuffers = new ArrayList<>();
    /**
     * Holds one 3-float vector per segment, matched by index to lineVertexBuffers.
     */
    private final List<float[]> hVertexBuffers = new ArrayList<>();
    private final int lineVertexCount;
    private final OpenGLColor lineColor;
    private final int lineWidth;
    private final boolean normalizePoints;

    public static final double DASHED_LINE_STEP = 0.01;

    public DashedLineShapeRenderer(
            int lineProgram,
            SimulatorBounds bounds,
            List<Point> geoPoints,
            boolean normalizePoints,
            OpenGLColor lineColor,
            int lineWidth
    ) {
        super(lineProgram, bounds);
        // Each segment is always drawn with exactly two vertices.
        lineVertexCount = 2;

        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.normalizePoints = normalizePoints;

        if (geoPoints.size() >= 2) {
            // For 5 points, i takes the values 0 and 2, giving segments (0,1) and (2,3); point 4
            // is dropped.
            for (int i = 0; i < geoPoints.size() - 1; i = i + 2) {
                float[] lineVertexBuffer = calculateCoordinatesForLine(geoPoints.get(i), geoPoints.get(i + 1));
                lineVertexBuffers.add(initFloatBuffer(lineVertexBuffer));

                // The difference is first point minus second point, so the vector points from the
                // second vertex toward the first.
                double dx = lineVertexBuffer[0] - lineVertexBuffer[3];
                double dy = lineVertexBuffer[1] - lineVertexBuffer[4];
                double dz = lineVertexBuffer[2] - lineVertexBuffer[5];

                // The norm is never 0 after this check, which avoids dividing by zero. A
                // zero-length segment then gives a zero vector, because dx, dy and dz are all 0.
                double norm = new Point(dx, dy, dz).norm();
                // infinity error prevention
                if (norm == 0) {
                    norm = 0.0000001;
                }

                // The unit direction is scaled by 1/DASHED_LINE_STEP, which is 100. For example,
                // dx=3, dy=4, dz=0 gives norm 5 and the vector (60, 80, 0).
                float dashStepX = (float) (dx / norm / DASHED_LINE_STEP);
                float dashStepY = (float) (dy / norm / DASHED_LINE_STEP);
                float dashStepZ = (float) (dz / norm / DASHED_LINE_STEP);

                hVertexBuffers.add(new float[] { dashStepX, dashStepY, dashStepZ });
            }

        }
    }

    private float[] calculateCoordinatesForLine(Point firstPoint, Point secondPoint) {
        float[] pointCoordinates = new float[6];

        int currentIndex = 0;
        // Both ends are normalized through the bounds only when normalizePoints is set; otherwise
        // the raw coordinates are used.
        currentIndex = writePointCoordinates(normalizePoints ? getBounds().normalizePointCoordinates(firstPoint) : firstPoint, pointCoordinates, currentIndex);
        writePointCoordinates(normalizePoints ? getBounds().normalizePointCoordinates(secondPoint) : secondPoint, pointCoordinates, currentIndex);

        return pointCoordinates;
    }

    @Override
    public void draw(float modelRotationAngle, float[] viewMatrix, float[] mvpMatrix, float[] projectionMatrix, float[] lightPositionInEyeSpace) {
        GLES31.glUseProgram(getProgram());

        GLES31.glLineWidth(lineWidth);

        int vPositionHandler = GLES31.glGetAttribLocation(getProgram(), "vPosition");

        // Each segment is drawn with its own draw call, and the uniform locations are looked up
        // again for each one.
        for (int i = 0; i < lineVertexBuffers.size(); i++) {
            FloatBuffer lineVertexBuffer = lineVertexBuffers.get(i);

            GLES31.glEnableVertexAttribArray(vPositionHandler);
            GLES31.glVertexAttribPointer(vPositionHandler,
                    FLOATS_PER_VERTEX,
                    GLES31.GL_FLOAT, false,
                    vertexStride,
                    lineVertexBuffer);

            GLES31.glUniform3fv(GLES31.glGetUniformLocation(getProgram(), "hPoints"), 1, hVertexBuffers.get(i), 0);
            GLES31.glUniform4fv(GLES31.glGetUniformLocation(getProgram(), "vColor"), 1, lineColor.getColor(), 0);
            GLES31.glUniform4fv(GLES31.glGetUniformLocation(getProgram(), "vColor2"), 1, OpenGLColor.TRANSPARENT.getColor(), 0);
            GLES31.glUniformMatrix4fv(GLES31.glGetUniformLocation(getProgram(), "uMVPMatrix"), 1, false, mvpMatrix, 0);

            GLES31.glDrawArrays(GLES31.GL_LINE_STRIP, 0, lineVertexCount);
        }

        // Resetting the width to 1 keeps the wide width from applying to later line draws.
        GLES31.glLineWidth(1);

        GLES31.glDisableVertexAttribArray(vPositionHandler);
    }
}
