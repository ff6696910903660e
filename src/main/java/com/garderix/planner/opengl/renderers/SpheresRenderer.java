/*
 * Builds triangle meshes for a list of spheres on the CPU and draws them with OpenGL ES 3.1. Each
 * sphere centre is normalized through SimulatorBounds and expanded by createSphere into
 * spacesCount by spacesCount latitude and longitude quads of two triangles each, and each vertex
 * gets the sphere's single RGBA colour; the results fill _positions and _colors, which
 * createBuffers wraps in direct FloatBuffers. draw uploads both buffers into two GL buffer objects
 * whose names sit in a static field shared by every instance, binds them to a_Position and
 * a_Color, and issues one glDrawArrays call. clear deletes those shared names, and the next draw
 * generates new ones.
 */
package com.garderix.planner.opengl.renderers;

import android.opengl.GLES31;

import com.garderix.core.common.entities.area.Poi;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.planner.constants.GraphicsConstants;
import com.garderix.planner.opengl.OpenGLColor;
import com.garderix.planner.opengl.SimulatorBounds;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class SpheresRenderer extends ShapeRenderer {

    private static final int COORDS_PER_VERTEX = 3;
    private static final int BYTES_PER_FLOAT = 4;
    private static final int POSITION_DATA_SIZE = 3;
    private static final int COLOR_DATA_SIZE = 4;
    /**
     * Two GL buffer names, index 0 for positions and 1 for colours; being static, all instances
     * share the same pair, and each draw refills them with its own data before drawing.
     */
    private static IntBuffer glSphereBuffers;

    /**
     * Four floats per vertex, repeating the owning sphere's RGBA for each of its vertices.
     */
    private float[] _colors;
    /**
     * Three floats per vertex, spheres stored one after another, each taking 6 × spacesCount²
     * vertices.
     */
    private float[] _positions;
    private int positionsCount = 0;
    /**
     * CPU-side copies of _positions and _colors, replaced by each createBuffers and sent to the
     * GPU only by draw.
     */
    private FloatBuffer positionsBuffer = null;
    private FloatBuffer colorsBuffer = null;

    /**
     * points, colors and radii are read by the same index, so colors and radii need at least as
     * many entries as points; the buffer names are generated only when none exist yet, and the GL
     * calls need a current GL context on this thread.
     */
    public SpheresRenderer(int program, SimulatorBounds bodyBounds, int spacesCount, List<Point> points, List<OpenGLColor> colors, List<Double> radii) {
        super(program, bodyBounds);
        synchronized (this) {
            if (glSphereBuffers == null) {
                glSphereBuffers = IntBuffer.allocate(2);
                GLES31.glGenBuffers(glSphereBuffers.capacity(), glSphereBuffers);
            }
        }
        createBuffers(bodyBounds, points, colors, radii, spacesCount);
    }

    /**
     * Each Poi becomes a centre via asPoint(getPoint3d()) and a colour via
     * getOpenGLColorForId(getColorId()), keeping the order of pois so radii entry i still belongs
     * to poi i.
     */
    public SpheresRenderer(int program, SimulatorBounds bodyBounds, int spacesCount, List<Poi> pois, List<Double> radii) {
        this(
                program,
                bodyBounds,
                spacesCount,
                StreamSupport.stream(pois).map(poi -> UtilsKt.asPoint(poi.getPoint3d())).collect(Collectors.toList()),
                StreamSupport.stream(pois).map(poi -> GraphicsConstants.getOpenGLColorForId(poi.getColorId())).collect(Collectors.toList()),
                radii
        );
    }

    /**
     * Nothing reaches the GPU here; the next draw uploads whatever these buffers hold at that
     * time.
     */
    public synchronized void createBuffers(SimulatorBounds bounds, List<Point> points, List<OpenGLColor> colors, List<Double> radii, int spacesCount) {
        computeSpherePositionsAndColors(bounds, points, colors, radii, spacesCount);
        positionsBuffer = createFloatBuffer(_positions);
        colorsBuffer = createFloatBuffer(_colors);
    }

    public synchronized void createBuffers(SimulatorBounds bounds, List<Poi> pois, List<Double> radii, int spacesCount) {
        createBuffers(
                bounds,
                StreamSupport.stream(pois).map(poi -> UtilsKt.asPoint(poi.getPoint3d())).collect(Collectors.toList()),
                StreamSupport.stream(pois).map(poi -> GraphicsConstants.getOpenGLColorForId(poi.getColorId())).collect(Collectors.toList()),
                radii,
                spacesCount
        );
    }

    @Override
    public void draw(float angleDegrees, float[] viewMatrix, float[] aMVPMatrix, float[] aMVMatrix, float[] aLightPos) {
        // Both arrays are re-uploaded on every call, and buffer names are generated first if clear
        // has dropped them.
        uploadBuffers();
        GLES31.glUseProgram(getProgram());
        int MVPMatrixHandle = GLES31.glGetUniformLocation(getProgram(), "u_MVPMatrix");

        int positionHandle = GLES31.glGetAttribLocation(getProgram(), "a_Position");
        int colorHandle = GLES31.glGetAttribLocation(getProgram(), "a_Color");
        GLES31.glUniformMatrix4fv(MVPMatrixHandle, 1, false, aMVPMatrix, 0);
        // glVertexAttribPointer with offset 0 reads from whichever buffer is bound to
        // GL_ARRAY_BUFFER at the time of the call, so each bind must come before its pointer call.
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, glSphereBuffers.get(0));
        {
            GLES31.glEnableVertexAttribArray(positionHandle);
            // Stride 0 means tightly packed: three floats per vertex here, four for colour below.
            GLES31.glVertexAttribPointer(positionHandle, POSITION_DATA_SIZE, GLES31.GL_FLOAT, false, 0, 0);
        }
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, glSphereBuffers.get(1));
        {
            GLES31.glEnableVertexAttribArray(colorHandle);
            GLES31.glVertexAttribPointer(colorHandle, COLOR_DATA_SIZE, GLES31.GL_FLOAT, false, 0, 0);
        }
        // Every three vertices form one triangle, and each sphere contributes 6 × spacesCount²
        // vertices.
        GLES31.glDrawArrays(GLES31.GL_TRIANGLES, 0, positionsCount);
        GLES31.glDisableVertexAttribArray(positionHandle);
        GLES31.glDisableVertexAttribArray(colorHandle);
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, 0);
    }

    @Override
    synchronized public void clear() {
        // Deleting the shared names affects every instance; nulling the field makes the next draw
        // or constructor generate a new pair.
        if (glSphereBuffers != null) {
            GLES31.glDeleteBuffers(2, glSphereBuffers);
            glSphereBuffers = null;
        }
    }

    private void uploadBuffers() {
        if (glSphereBuffers == null) {
            glSphereBuffers = IntBuffer.allocate(2);
            GLES31.glGenBuffers(glSphereBuffers.capacity(), glSphereBuffers);
        }
        uploadFloatBufferToGPU(positionsBuffer, glSphereBuffers.get(0), GLES31.GL_STATIC_DRAW);
        uploadFloatBufferToGPU(colorsBuffer, glSphereBuffers.get(1), GLES31.GL_STATIC_DRAW);
    }

    private FloatBuffer createFloatBuffer(float[] data) {
        // Size is four bytes per float, for example 1152 floats take 4608 bytes; direct allocation
        // in native byte order is the form the GL bindings read.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * BYTES_PER_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data);
        // put leaves the position at the end; rewinding to 0 makes the upload read from the first
        // float.
        buffer.position(0);
        return buffer;
    }

    private void uploadFloatBufferToGPU(FloatBuffer floatBuffer, int bufferPointer, int glDrawStrategy) {
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, bufferPointer);
        // The byte size comes from capacity, not remaining, so the whole array is sent.
        GLES31.glBufferData(GLES31.GL_ARRAY_BUFFER, floatBuffer.capacity() * BYTES_PER_FLOAT, floatBuffer, glDrawStrategy);
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, 0);
    }

    /**
     * sphereColors and sphereRadii must have at least spherePoints.size() entries, since sphere i
     * reads colour i and radius i.
     */
    private void computeSpherePositionsAndColors(SimulatorBounds bounds, List<Point> spherePoints, List<OpenGLColor> sphereColors, List<Double> sphereRadii, int spacesCount) {
        float[] sphereCoordsList = new float[spherePoints.size() * 3];
        for (int i = 0; i < spherePoints.size(); i++) {
            Point bodyPoint = spherePoints.get(i);
            // Centres are moved into normalized space before meshing, while radii are used as
            // given.
            Point normalizedBodyPoint = bounds.normalizePointCoordinates(bodyPoint);
            writePointCoordinates(normalizedBodyPoint, sphereCoordsList, i * 3);
        }

        float[] sphereColorsList = new float[sphereColors.size() * 4];
        for (int i = 0; i < sphereColors.size(); i++) {
            OpenGLColor color = sphereColors.get(i);
            writeColorCoordinates(color, sphereColorsList, i * 4);
        }

        float[] sphereRadiiList = new float[sphereRadii.size()];
        for (int i = 0; i < sphereRadii.size(); i++) {
            sphereRadiiList[i] = (float) sphereRadii.get(i).doubleValue();
        }

        // Each sphere gives spacesCount² quads of 6 vertices, times 3 floats for positions and 4
        // for colours; for spacesCount 8 and two spheres that is 2304 position floats and 3072
        // colour floats.
        _positions = new float[6 * spacesCount * spacesCount * sphereCoordsList.length];
        _colors = new float[6 * spacesCount * spacesCount * sphereColorsList.length];

        // The sphere count comes from the points, not from the colours or radii.
        int positionsIdx = 0, spheresCount = sphereCoordsList.length / 3;
        for (int i = 0; i < spheresCount; i++) {
            // The mesh radius is twice the listed value, so a listed 0.5 yields a sphere reaching
            // 1 unit from its centre.
            float[] positions = createSphere(2.0f * sphereRadiiList[i], spacesCount, spacesCount, new float[]{sphereCoordsList[i * 3], sphereCoordsList[i * 3 + 1], sphereCoordsList[i * 3 + 2]});
            System.arraycopy(positions, 0, _positions, positionsIdx, positions.length);
            positionsIdx += positions.length;

            float[] color = new float[]{sphereColorsList[i * 4], sphereColorsList[i * 4 + 1], sphereColorsList[i * 4 + 2], sphereColorsList[i * 4 + 3]};
            for (int j = 0; j < positions.length / 3; j++) {
                // Sphere i's colours start at i × vertices per sphere × 4; with spacesCount 8 each
                // sphere has 384 vertices, so sphere 1 starts at 1536 and its vertex j at 1536 +
                // 4j.
                System.arraycopy(color, 0, _colors, i * 4 * positions.length / 3 + j * 4, 4);
            }
        }
        // _positions already holds the vertices of every sphere
        positionsCount = _positions.length / 3;
    }

    /**
     * Returns _lats × _longs quads of 6 vertices × 3 floats each around spherePoint; _lats divides
     * latitude from −π/2 to π/2 and _longs divides the full circle of longitude.
     */
    private float[] createSphere(double radius, int _lats, int _longs, float[] spherePoint) {
        float[] result = new float[_lats * _longs * 6 * 3];
        int i, j;
        int pos = 0;  // Position into the array
        for (i = 0; i < _lats; i++) {
            // lat0 and lat1 bound band i: with _lats 4, band 0 runs from −π/2 to −π/4 and band 3
            // from π/4 to π/2; z already includes the centre offset, while zr scales x and y
            // below.
            double lat0 = Math.PI * (-0.5 + (double) i / _lats);
            double z0 = Math.sin(lat0) * radius + spherePoint[2];
            double zr0 = Math.cos(lat0);

            double lat1 = Math.PI * (-0.5 + (double) (i + 1) / _lats);
            double z1 = Math.sin(lat1) * radius + spherePoint[2];
            double zr1 = Math.cos(lat1);

            for (j = 0; j < _longs; j++) {
                // lng0 trails lng1 by one step, so column j spans angles j−1 to j; with _longs 4
                // the columns start at −π/2, 0, π/2 and π and together close the circle.
                double lng0 = 2 * Math.PI * (double) (j - 1) / _longs;
                double x0 = Math.cos(lng0) * radius;
                double y0 = Math.sin(lng0) * radius;

                double lng1 = 2 * Math.PI * (double) (j) / _longs;
                double x1 = Math.cos(lng1) * radius;
                double y1 = Math.sin(lng1) * radius;

                // First triangle: the lng0 corner at lat0, the lng0 corner at lat1, then the lng1
                // corner at lat0.
                result[pos++] = (float) (x0 * zr0) + spherePoint[0];
                result[pos++] = (float) (y0 * zr0) + spherePoint[1];
                result[pos++] = (float) z0;

                result[pos++] = (float) (x0 * zr1) + spherePoint[0];
                result[pos++] = (float) (y0 * zr1) + spherePoint[1];
                result[pos++] = (float) z1;

                result[pos++] = (float) (x1 * zr0) + spherePoint[0];
                result[pos++] = (float) (y1 * zr0) + spherePoint[1];
                result[pos++] = (float) z0;

                // Second triangle: lng1 at lat0, lng0 at lat1, lng1 at lat1, sharing the quad's
                // diagonal with the first.
                result[pos++] = (float) (x1 * zr0) + spherePoint[0];
                result[pos++] = (float) (y1 * zr0) + spherePoint[1];
                result[pos++] = (float) z0;

                result[pos++] = (float) (x0 * zr1) + spherePoint[0];
                result[pos++] = (float) (y0 * zr1) + spherePoint[1];
                result[pos++] = (float) z1;

                result[pos++] = (float) (x1 * zr1) + spherePoint[0];
                result[pos++] = (float) (y1 * zr1) + spherePoint[1];
                result[pos++] = (float) z1;
            }
        }
        return result;
    }

}
