/*
 * Draws one convex polygon as a triangle fan, giving every vertex the same normal and color. The
 * vertex and normal buffers are built on the first draw call, and vertexCount doubles as the flag
 * that they exist. The color is either the fixed polygonColor or a shade of it that depends on
 * where the polygon faces relative to the model rotation. A shaded color is rebuilt on every draw,
 * because the rotation angle can change between frames.
 */
package com.garderix.planner.opengl.renderers;

import android.opengl.GLES31;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.planner.opengl.OpenGLColor;
import com.garderix.planner.opengl.SimulatorBounds;
import com.garderix.shared.entities.Yaw;
import com.garderix.shared.utils.UtilsKt;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.List;

public class ConvexPolygonShapeRenderer extends ShapeRenderer {
    private FloatBuffer vertexBuffer;
    private FloatBuffer vertexNormalsBuffer;
    // number of vertices; 0 until the vertices are calculated
    private volatile int vertexCount = 0;

    /**
     * Its coordinates go to the GPU as they are: no bounds normalization is applied to them in
     * this class.
     */
    private final Polygon normalizedPolygon;
    private final OpenGLColor polygonColor;
    private FloatBuffer colorsBuffer;
    /**
     * When true, the colors are computed once, with the first buffers. When false, the shading is
     * recomputed on each draw.
     */
    private final boolean fixedColor;

    public ConvexPolygonShapeRenderer(
            int program,
            SimulatorBounds bounds,
            Polygon originalPolygon,
            OpenGLColor polygonColor,
            boolean fixedColor
    ) {
        super(program, bounds);
        this.normalizedPolygon = originalPolygon;
        this.polygonColor = polygonColor;
        this.fixedColor = fixedColor;
    }

    /**
     * A flat polygon has a single normal, so that normal is written once for each vertex, next to
     * that vertex's coordinates. The point order becomes the fan order.
     */
    private void calculateVerticesNormalsAndColorsForConvexPolygon(float modelRotationAngle) {
        List<Point> polygonPoints = normalizedPolygon.getPoints();
        Point normal = normalizedPolygon.getPolygonNormal();
        final int numberOfAllCoordinates = normalizedPolygon.getPointCount() * FLOATS_PER_VERTEX;

        float[] verticesCoordinates = new float[numberOfAllCoordinates];
        float[] directionVectors = new float[normalizedPolygon.getPointCount() * FLOATS_PER_VERTEX];

        int indexOfVertexCoordinate = 0;
        int indexOfNormalCoordinate = 0;

        for (int i = 0; i < polygonPoints.size(); i++) {
            // filling the vertices array in the vertex buffer
            indexOfVertexCoordinate = writePointCoordinates(polygonPoints.get(i), verticesCoordinates, indexOfVertexCoordinate);
            indexOfNormalCoordinate = writePointCoordinates(normal, directionVectors, indexOfNormalCoordinate);
        }
        // This is the point count; for example, 5 points give 15 floats, which gives a count of 5.
        vertexCount = numberOfAllCoordinates / FLOATS_PER_VERTEX;
        // initialize vertex float buffer for shape coordinates
        vertexBuffer = initFloatBuffer(verticesCoordinates);
        vertexNormalsBuffer = initFloatBuffer(directionVectors);
        calculateColors(modelRotationAngle);
    }

    /**
     * Every vertex gets the same RGBA value, so the polygon is filled with one flat color.
     */
    private void calculateColors(float modelRotationAngle) {
        List<Point> polygonPoints = normalizedPolygon.getPoints();

        OpenGLColor color = fixedColor
                ? polygonColor
                : computeWallColor(normalizedPolygon, modelRotationAngle);

        float[] colors = new float[normalizedPolygon.getPointCount() * FLOATS_PER_COLOR];

        int indexOfColorCoordinate = 0;

        for (int i = 0; i < polygonPoints.size(); i++) {
            indexOfColorCoordinate = writeColorCoordinates(color, colors, indexOfColorCoordinate);
        }

        colorsBuffer = initFloatBuffer(colors);
    }

    /**
     * A horizontal surface, whose normal z is ±1 within 1e-6, keeps its full color. For any other
     * surface, alpha is the heading of the normal's horizontal part, turned back by the model
     * angle and measured clockwise from north in degrees. The coefficient is 0.1 + 0.9·(1 − |alpha
     * − 180|/180) − 0.05. So alpha 180 gives 0.95, alpha 90 gives 0.5, and alpha 0 or 360 gives
     * 0.05.
     */
    private OpenGLColor computeWallColor(Polygon polygon, float modelRotationAngle) {
        Point wallNormal = polygon.getPolygonNormal();

        float colorCoefficient;
        if (UtilsKt.doubleEqualsWithEpsilon(Math.abs(wallNormal.getZ()), 1.0, 0.000001)) {
            colorCoefficient = 1;
        } else {
            double alpha = Yaw.fromCartPoint(wallNormal.to2Point().asPoint2d()).rotate(-modelRotationAngle).getClockwiseFromNorthDegrees();
            colorCoefficient = (float) (0.1 + 0.9 * (1 - Math.abs(alpha - 180.0) / 180.0)) - 0.05f;
        }

        float[] xmlColor = polygonColor.getColor();

        // Only RGB is scaled; alpha is always 1, whatever alpha polygonColor has.
        return new OpenGLColor(xmlColor[0] * colorCoefficient, xmlColor[1] * colorCoefficient, xmlColor[2] * colorCoefficient, 1f);
    }

    @Override
    public void draw(float modelRotationAngle, float[] viewMatrix, float[] mvpMatrix, float[] projectionMatrix, float[] lightPositionInEyeSpace) {
        int program = getProgram();

        GLES31.glUseProgram(program);

        // The first draw builds everything. Later draws rebuild only the colors, and only when the
        // shading depends on the rotation.
        if (vertexCount == 0) {
            calculateVerticesNormalsAndColorsForConvexPolygon(modelRotationAngle);
        } else if (!fixedColor) {
            calculateColors(modelRotationAngle);
        }

        // get handle to shape's transformation matrix
        int mvpMatrixHandle = GLES31.glGetUniformLocation(program, "u_MVPMatrix");
        int mvMatrixHandle = GLES31.glGetUniformLocation(program, "u_MVMatrix");
        int lightItPositionHandle = GLES31.glGetUniformLocation(program, "u_LightPos");

        // get handle to vertex shaders' member variables
        int positionHandle = GLES31.glGetAttribLocation(program, "a_Position");
        int colorHandle = GLES31.glGetAttribLocation(program, "a_Color");
        int vertexNormalHandle = GLES31.glGetAttribLocation(program, "a_Normal");

        // The view matrix is what gets uploaded as the model-view matrix.
        GLES31.glUniformMatrix4fv(mvMatrixHandle, 1, false, viewMatrix, 0);
        GLES31.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        GLES31.glUniform3f(lightItPositionHandle, lightPositionInEyeSpace[0], lightPositionInEyeSpace[1], lightPositionInEyeSpace[2]);

        // Prepare the surface and normal data
        ((Buffer) vertexBuffer).position(0);
        GLES31.glVertexAttribPointer(positionHandle, FLOATS_PER_VERTEX,
                GLES31.GL_FLOAT, false,
                0, vertexBuffer);
        GLES31.glEnableVertexAttribArray(positionHandle);

        ((Buffer) colorsBuffer).position(0);
        GLES31.glVertexAttribPointer(colorHandle, FLOATS_PER_COLOR,
                GLES31.GL_FLOAT, false,
                0, colorsBuffer);
        GLES31.glEnableVertexAttribArray(colorHandle);

        ((Buffer) vertexNormalsBuffer).position(0);
        GLES31.glVertexAttribPointer(vertexNormalHandle, FLOATS_PER_VERTEX,
                GLES31.GL_FLOAT, false, 0,
                vertexNormalsBuffer);
        GLES31.glEnableVertexAttribArray(vertexNormalHandle);

        // Draw
        GLES31.glDrawArrays(GLES31.GL_TRIANGLE_FAN, 0, vertexCount);

        // Disable vertex array
        GLES31.glDisableVertexAttribArray(positionHandle);
        GLES31.glDisableVertexAttribArray(colorHandle);
        GLES31.glDisableVertexAttribArray(vertexNormalHandle);
    }

}
