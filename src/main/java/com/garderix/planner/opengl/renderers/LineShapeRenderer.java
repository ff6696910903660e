/*
 * Draws a polyline through all the given points, in the collection's iteration order, as one
 * GL_LINE_STRIP. The vertex buffer is built once in the constructor. When normalizePoints is set,
 * each point is mapped through the bounds, and normalized 3D points are also raised by
 * verticalOffset. draw sets the line width for its own call only and then resets it to 1.
 */
package com.garderix.planner.opengl.renderers;

import android.opengl.GLES31;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.planner.opengl.OpenGLColor;
import com.garderix.planner.opengl.SimulatorBounds;

import java.nio.FloatBuffer;
import java.util.Collection;

public class LineShapeRenderer extends ShapeRenderer {
    private final FloatBuffer lineVertexBuffer;
    private final int lineVertexCount;
    private final OpenGLColor lineColor;
    private final float lineWidth;
    private final boolean fixedLineWidth;
    private final boolean normalizePoints;
    private final double verticalOffset;

    public LineShapeRenderer(
            int lineProgram,
            SimulatorBounds bounds,
            Collection<Point> geoPoints,
            boolean normalizePoints,
            OpenGLColor lineColor,
            float lineWidth,
            boolean fixedLineWidth
    ) {
        // Uses a vertical offset of 0.
        this(lineProgram, bounds, geoPoints, normalizePoints, lineColor, lineWidth, fixedLineWidth, 0d);
    }

    public LineShapeRenderer(
            int lineProgram,
            SimulatorBounds bounds,
            Collection<Point> geoPoints,
            boolean normalizePoints,
            OpenGLColor lineColor,
            float lineWidth,
            boolean fixedLineWidth,
            double verticalOffset
    ) {
        super(lineProgram, bounds);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.fixedLineWidth = fixedLineWidth;
        this.normalizePoints = normalizePoints;
        this.verticalOffset = verticalOffset;

        float[] lineVertexBuffer = calculateCoordinatesForLine(geoPoints);
        this.lineVertexBuffer = initFloatBuffer(lineVertexBuffer);

        // There is one vertex per point. An empty collection gives a count of 0, and a single
        // point gives a strip with too few vertices to draw a line.
        this.lineVertexCount = lineVertexBuffer.length / FLOATS_PER_VERTEX;
    }

    private float[] calculateCoordinatesForLine(Collection<Point> geoPoints) {
        float[] pointCoordinates = new float[geoPoints.size() * FLOATS_PER_VERTEX];

        int currentIndex = 0;

        for (Point lineGeoPoint : geoPoints) {
            currentIndex = writePointCoordinates(normalizePoints ? normalizePoint(lineGeoPoint) : lineGeoPoint, pointCoordinates, currentIndex);
        }

        return pointCoordinates;
    }

    /**
     * The offset is added only to normalized points that are 3D. Two-dimensional points and
     * un-normalized points never get it.
     */
    private Point normalizePoint(Point point) {
        Point result = getBounds().normalizePointCoordinates(point);
        if (point.is3Point()) {
            return result.add(0, 0, verticalOffset);
        } else {
            return result;
        }
    }

    @Override
    public void draw(float modelRotationAngle, float[] viewMatrix, float[] mvpMatrix, float[] projectionMatrix, float[] lightPositionInEyeSpace) {
        GLES31.glUseProgram(getProgram());

        int vPositionHandler = GLES31.glGetAttribLocation(getProgram(), "vPosition");

        GLES31.glEnableVertexAttribArray(vPositionHandler);
        GLES31.glVertexAttribPointer(vPositionHandler,
                FLOATS_PER_VERTEX,
                GLES31.GL_FLOAT, false,
                vertexStride,
                lineVertexBuffer);

        GLES31.glUniform4fv(GLES31.glGetUniformLocation(getProgram(), "vColor"), 1, lineColor.getColor(), 0);
        GLES31.glUniformMatrix4fv(GLES31.glGetUniformLocation(getProgram(), "uMVPMatrix"), 1, false, mvpMatrix, 0);

        // The width is set just before drawing and reset to 1 afterwards, so other line renderers
        // keep their own width.
        GLES31.glLineWidth(lineWidth);

        GLES31.glDrawArrays(GLES31.GL_LINE_STRIP, 0, lineVertexCount);

        GLES31.glLineWidth(1);

        GLES31.glDisableVertexAttribArray(vPositionHandler);
    }

}
