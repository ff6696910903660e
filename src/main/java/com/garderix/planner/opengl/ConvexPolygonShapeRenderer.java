/*
 * Draws a convex polygon face as one OpenGL triangle fan with per-vertex positions, normals and
 * colors. The buffers are built lazily on the first draw, because the shading depends on the view
 * rotation that only draw receives. A vertexCount of 0 signals that they are not built yet. With a
 * fixed color the colors stay as first computed; otherwise they are rebuilt on every draw so wall
 * brightness follows the view. The polygon's points are written as given, without the bounds
 * normalization.
 */
package com.garderix.planner.opengl;

import android.opengl.GLES31;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.geo.Yaw;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.utils.NumberUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.List;

public class ConvexPolygonShapeRenderer extends ShapeRenderer {

    /**
     * One vertex per polygon point. It also stays 0 for a polygon without points, so such a
     * polygon is rebuilt on every draw and draws nothing.
     */
    private volatile int vertexCount = 0;
    private final Polygon normalizedPolygon;
    private final OpenGLColor polygonColor;
    private final boolean fixedColor;

    private FloatBuffer vertexBuffer;
    private FloatBuffer vertexNormalsBuffer;
    private FloatBuffer colorsBuffer;


    public ConvexPolygonShapeRenderer(int program,
                                      SimulatorBounds bounds,
                                      Polygon normalizedPolygon,
                                      OpenGLColor polygonColor,
                                      boolean fixedColor) {
        super(program, bounds);
        this.normalizedPolygon = normalizedPolygon;
        this.polygonColor = polygonColor;
        this.fixedColor = fixedColor;


    }
    /**
     * Every vertex gets the same polygon normal, so the face is lit flat. Points go out in list
     * order, and the fan needs that to be the boundary order, fanning out from the first point.
     */
    private void calculateVerticesNormalsAndColorsForConvexPolygon(float modelViewX) {
        List<Point> points = normalizedPolygon.getPoints();
        Point normalizedPolygonNormal = normalizedPolygon.getPolygonNormal();
        int coordPerVertex = 3;
        int vertexFloatsNeededForFan = coordPerVertex * normalizedPolygon.getPointCount();
        float[] vertices = new float[vertexFloatsNeededForFan];
        float[] normals = new float[coordPerVertex * normalizedPolygon.getPointCount()];

        int verticesFloatPosition = 0;
        int normalsFloatPosition = 0;
        for (int pointIndex = 0; pointIndex < points.size(); pointIndex++) {
            verticesFloatPosition = writePointCoordinates(points.get(pointIndex), vertices, verticesFloatPosition);
            normalsFloatPosition = writePointCoordinates(normalizedPolygonNormal, normals, normalsFloatPosition);
        }

        // Equals getPointCount(); for example a 4-point wall gives 12 floats and 4 vertices.
        vertexCount = vertexFloatsNeededForFan / coordPerVertex;

        vertexBuffer = initFloatBuffer(vertices);
        vertexNormalsBuffer = initFloatBuffer(normals);
        calculateColors(modelViewX);
    }

    /**
     * Writes the same four RGBA floats for each point, so the face is one uniform color.
     */
    private void calculateColors(float modelViewX) {
        List<Point> points = normalizedPolygon.getPoints();
        int colorInt = 0;
        OpenGLColor color;
        if (fixedColor) {
            color = polygonColor;
        } else {
            color = computeWallColor(normalizedPolygon, modelViewX);
        }

        float[] colors = new float[4 * normalizedPolygon.getPointCount()];
        for (int i = 0; i < points.size(); i++) {
            colorInt = writeColorCoordinates(color, colors, colorInt);
        }
        colorsBuffer = initFloatBuffer(colors);
    }

    /**
     * Scales polygonColor by a light factor and forces alpha to 1. A normal with |z| within 1e-6
     * of 1 counts as a roof and keeps full brightness. For a wall, the heading is rotated by
     * -modelViewX, folded to 0..180 and mapped to 0.1..1.0, then 0.05 is subtracted. Heading 0
     * gives 0.05, 90 or 270 gives 0.5, and 180 gives 0.95.
     */
    private OpenGLColor computeWallColor(Polygon polygon, float modelViewX) {
        Point normal = polygon.getPolygonNormal();
        float ambientLightFactor;
        if (NumberUtils.doubleEqualsWithEpsilon(Math.abs(normal.getZ()), 1.0, 1.0e-6)) { // roof
            ambientLightFactor = 1.0f;
        } else { // wall
            final double MIN_WALL_LIGHT = 0.1;
            final double WALL_LIGHT_RANGE = 1.0 - MIN_WALL_LIGHT;
            final double NORTH_WALL_SHIFT = 0.05;
            double angleOfRotation = Yaw.fromCartPoint(normal.to2Point()).rotate(-modelViewX).getClockwiseFromNorthDegrees();
            // 0 to 180 degrees
            double inverseAngle = 180 - Math.abs(180 - angleOfRotation);
            // 0 to 1
            double angleLightFactor = inverseAngle / 180;
            ambientLightFactor = (float) (MIN_WALL_LIGHT + (angleLightFactor * WALL_LIGHT_RANGE));
            ambientLightFactor -= (float) NORTH_WALL_SHIFT;
        }
        float[] color = polygonColor.getColor();
        return new OpenGLColor(color[0] * ambientLightFactor, color[1] * ambientLightFactor, color[2] * ambientLightFactor, 1.f);
    }

    @Override
    public void draw(
            float modelViewX,
            float[] viewMatrix, // The Model View Matrix
            float[] modelViewProjectionMatrix,
            float[] modelMatrix,
            float[] lightPosInEyeSpace) {
        int mProgram = getProgram();
        GLES31.glUseProgram(mProgram);

        // Later draws rebuild only the colors, because positions and normals do not depend on the
        // view.
        if (vertexCount == 0){
            calculateVerticesNormalsAndColorsForConvexPolygon(modelViewX);
        }
        else if(fixedColor == false){
            calculateColors(modelViewX);
        }

        int mvpMatrixHandle = GLES31.glGetUniformLocation(mProgram, "u_MVPMatrix");
        int mvMatrixHandle = GLES31.glGetUniformLocation(mProgram, "u_MVMatrix");
        int lightPosHandle = GLES31.glGetUniformLocation(mProgram, "u_LightPos");
        int positionHandle = GLES31.glGetAttribLocation(mProgram, "a_Position");
        int mColorHandle = GLES31.glGetAttribLocation(mProgram, "a_Color");
        int mNormalHandle = GLES31.glGetAttribLocation(mProgram, "a_Normal");

        GLES31.glUniformMatrix4fv(mvMatrixHandle, 1, false, viewMatrix, 0);
        GLES31.glUniformMatrix4fv(mvpMatrixHandle, 1, false, modelViewProjectionMatrix, 0);
        GLES31.glUniform3f(lightPosHandle, lightPosInEyeSpace[0], lightPosInEyeSpace[1], lightPosInEyeSpace[2]);

        // Pass the vertices of the polygon
        vertexBuffer.position(0);
        // Stride 0 means tightly packed floats: three per position and normal, four per color,
        // matching how the arrays were filled.
        GLES31.glVertexAttribPointer(positionHandle, 3, GLES31. GL_FLOAT, false, 0, vertexBuffer);
        GLES31.glEnableVertexAttribArray(positionHandle);

        // Here is where we set the color for each vertex of the polygon
        colorsBuffer.position(0);
        GLES31.glVertexAttribPointer(mColorHandle, 4, GLES31.GL_FLOAT, false, 0, colorsBuffer);
        GLES31.glEnableVertexAttribArray(mColorHandle);

        // Here we pass all the vertex normal to the fragment shader
        vertexNormalsBuffer.position(0);
        GLES31.glVertexAttribPointer(mNormalHandle, 3, GLES31.GL_FLOAT, false, 0, vertexNormalsBuffer);
        GLES31.glEnableVertexAttribArray(mNormalHandle);

        // Draw the plane
        GLES31.glDrawArrays(GLES31.GL_TRIANGLE_FAN, 0, vertexCount);

        // Disable the vertices
        GLES31.glDisableVertexAttribArray(positionHandle);
        // Each enabled attribute array is disabled again, so the next renderer does not start with
        // these arrays enabled.
        GLES31.glDisableVertexAttribArray(mColorHandle);
        GLES31.glDisableVertexAttribArray(mNormalHandle);
    }
}
