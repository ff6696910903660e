package com.garderix.planner.opengl;

import android.opengl.GLES31;

import com.garderix.core.common.entities.area.Poi;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.planner.constants.GraphicsConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Renders pois as spheres into 3d space
 */
public class SpheresRenderer extends ShapeRenderer {

    private static final int BYTES_PER_FLOAT = 4;

    private static final int POSITION_DATA_SIZE = 3;// Number of coordinates per vertex in the position buffer.
    private static final int COLOR_DATA_SIZE = 4;// Number of color components per vertex in the color buffer.

    private static final int COORDS_PER_VERTEX = 3;

    /**
     * Two buffer ids shared by every instance: index 0 holds positions, index 1 colors. Being
     * static, they hold whichever instance's data was uploaded last.
     */
    private static IntBuffer glSphereBuffers = null;
    private int positionsCount = 0;
    private float[] _positions;
    private float[] _colors;
    private FloatBuffer positionsBuffer = null;
    private FloatBuffer colorsBuffer = null;

    public SpheresRenderer(int mSphereProgramHandle, SimulatorBounds bounds, int sphereResolution,
                           List<Point> positions, List<OpenGLColor> colors, List<Double> radii) {
        super(mSphereProgramHandle, bounds);

        //if global buffers have not already been allocated, create the size and buffer obj
        synchronized (this) {
            // Generated when absent, e.g. on the first construction; like every GL call this must
            // run on a thread with a current GL context.
            if (glSphereBuffers == null) {
                glSphereBuffers = IntBuffer.allocate(2);
                GLES31.glGenBuffers(glSphereBuffers.capacity(), glSphereBuffers);
            }
        }

        // Only CPU-side arrays are built here; the GPU upload waits until draw.
        createBuffers(bounds, positions, colors, radii, sphereResolution);
    }

    public SpheresRenderer(int mSphereProgramHandle, SimulatorBounds bounds, int sphereResolution,
                           List<Poi> pois, List<Double> radii) {
        this(mSphereProgramHandle, bounds, sphereResolution, StreamSupport
                .stream(pois).map(p -> p.getPosition3d().asPoint()).collect(Collectors.toList()),
                StreamSupport.stream(pois)
                        .map(p -> GraphicsConstants.getOpenGLColorForId(p.getColorId()))
                        .collect(Collectors.toList()),
                radii);
    }

    /**
     * Replaces this instance's mesh; it takes effect at the next draw, which uploads the new
     * arrays.
     */
    public synchronized void createBuffers(SimulatorBounds bounds, List<Point> positions,
                                           List<OpenGLColor> colors, List<Double> radii, int sphereResolution) {
        computeSpherePositionsAndColors(bounds, positions, colors, radii, sphereResolution);
        this.positionsBuffer = createFloatBuffer(this._positions);
        this.colorsBuffer = createFloatBuffer(this._colors);
    }

    public synchronized void createBuffers(SimulatorBounds bounds, List<Poi> pois, List<Double> radii, int sphereResolution) {
        createBuffers(bounds, StreamSupport
                .stream(pois).map(p -> p.getPosition3d().asPoint()).collect(Collectors.toList()),
                StreamSupport.stream(pois)
                        .map(p -> GraphicsConstants.getOpenGLColorForId(p.getColorId()))
                        .collect(Collectors.toList()),
                radii, sphereResolution);
    }


    /**
     * Draw the sphere(s)!
     *  @param modelRotationAngle rotation angle of the model
     * @param mViewMatrix               The camera view matrix
     * @param mMVPMatrix                The model-view-projection matrix
     * @param mProjectionMatrix         The projection matrix
     * @param mLightPosInEyeSpace       The light position in eye space
     */
    @Override
    public synchronized void draw(float modelRotationAngle, float[] mViewMatrix, float[] mMVPMatrix, float[] mProjectionMatrix, float[] mLightPosInEyeSpace) {
        // Re-uploads on every draw because the GL buffers are shared between instances and may
        // hold another instance's data.
        uploadBuffers();
        // Tell OpenGL to use this shader program
        GLES31.glUseProgram(getProgram());

        // Get handles to shader uniforms
        int mvpMatrixHandle = GLES31.glGetUniformLocation(getProgram(), "u_MVPMatrix");

        // Get handles to shader attributes
        int mPositionHandle = GLES31.glGetAttribLocation(getProgram(), "a_Position");
        int mColorHandle = GLES31.glGetAttribLocation(getProgram(), "a_Color");

        //apply mvp matrix to uniforms
        GLES31.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mMVPMatrix, 0);

        //populate position attributes
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, glSphereBuffers.get(0));
        GLES31.glEnableVertexAttribArray(mPositionHandle);
        // glVertexAttribPointer captures the buffer bound at call time, so each bind must precede
        // its pointer call. Stride 0 means tightly packed, and offset 0 reads from the buffer
        // start.
        GLES31.glVertexAttribPointer(mPositionHandle, POSITION_DATA_SIZE, GLES31.GL_FLOAT, false, 0, 0);
        //populate color attributes
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, glSphereBuffers.get(1));
        GLES31.glEnableVertexAttribArray(mColorHandle);
        GLES31.glVertexAttribPointer(mColorHandle, COLOR_DATA_SIZE, GLES31.GL_FLOAT, false, 0, 0);

        //draw
        GLES31.glDrawArrays(GLES31.GL_TRIANGLES, 0, this.positionsCount);

        GLES31.glDisableVertexAttribArray(mPositionHandle);
        GLES31.glDisableVertexAttribArray(mColorHandle);
        // Unbind buffer
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, 0);
    }


    @Override
    public synchronized void clear() {
        // Deletes the ids shared by all instances, not only this one's data.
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
        uploadFloatBufferToGPU(this.positionsBuffer, glSphereBuffers.get(0), GLES31.GL_STATIC_DRAW);
        uploadFloatBufferToGPU(this.colorsBuffer, glSphereBuffers.get(1), GLES31.GL_STATIC_DRAW);
    }

    private FloatBuffer createFloatBuffer(float[] floats) {
        FloatBuffer floatBuffer = ByteBuffer.allocateDirect(floats.length * BYTES_PER_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer();
        floatBuffer.put(floats);
        floatBuffer.position(0);
        return floatBuffer;
    }

    /**
     * Uploads the float buffer to the GPU.
     *  @param floatBuffer     FloatBuffer to upload.
     * @param bufferPointer   Buffer pointer
     * @param glDrawStrategy openGL draw strategy
     */
    private void uploadFloatBufferToGPU(FloatBuffer floatBuffer, int bufferPointer, int glDrawStrategy) {
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, bufferPointer);
        // Size is in bytes and covers the whole capacity, e.g. one sphere at resolution 8: 384
        // vertices × 3 floats × 4 = 4608 bytes.
        GLES31.glBufferData(GLES31.GL_ARRAY_BUFFER, BYTES_PER_FLOAT * floatBuffer.capacity(), floatBuffer, glDrawStrategy);
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, 0);
    }

    private void computeSpherePositionsAndColors(SimulatorBounds bounds, List<Point> _in_spherePositions,
                                                 List<OpenGLColor> _in_sphereColors, List<Double> _in_sphereRadius, int _in_sphereRes) {


        /*
        read and normalize raw positions into sphere center coordinates
         */
        float[] sphereCenterCoords = new float[_in_spherePositions.size() * COORDS_PER_VERTEX];
        // Same x, z, y order as writePointCoordinates, applied after mapping through bounds.
        for (int i = 0; i < _in_spherePositions.size(); i++) {
            int baseIdx = i * COORDS_PER_VERTEX;
            Point pos = bounds.normalizePointCoordinates(_in_spherePositions.get(i));
            sphereCenterCoords[baseIdx] = (float) pos.getX();
            sphereCenterCoords[baseIdx + 1] = (float) pos.getZ();
            sphereCenterCoords[baseIdx + 2] = (float) pos.getY();
        }
        /*
        read and parse raw colors
         */
        final int numParsedColors = _in_sphereColors.size();
        float[] colorArr = new float[numParsedColors * 4];
        // Colors are packed 4 floats per sphere, in list order.
        for (int i = 0; i < numParsedColors; i++) {
            int baseIdx = i * COLOR_DATA_SIZE;
            OpenGLColor col = _in_sphereColors.get(i);
            float[] vals = col.getColor();
            colorArr[baseIdx] = vals[0];
            colorArr[baseIdx + 1] = vals[1];
            colorArr[baseIdx + 2] = vals[2];
            colorArr[baseIdx + 3] = vals[3];
        }


        /*
        read and parse sphere radii (radfloats)
         */
        int numParsedRadii = _in_sphereRadius.size();
        float[] radfloats = new float[numParsedRadii];
        for (int i = 0; i < numParsedRadii; i++) {
            radfloats[i] = _in_sphereRadius.get(i).floatValue();
        }

        /*
        translate each sphere and give it the proper color
         */
        int sphereCount = sphereCenterCoords.length / COORDS_PER_VERTEX;
        //declare per-vertex (3 floats) and per-color(4 floats) float arrays
        final int triangleCount = 2 * (_in_sphereRes * _in_sphereRes);
        // Each latitude/longitude cell is two triangles, so resolution 8 gives 128 triangles and
        // 384 vertices per sphere.
        final int verticesPerSphere = 3 * triangleCount;
        this._positions = new float[verticesPerSphere * sphereCount * COORDS_PER_VERTEX];
        // Sized by the color count. The loop below indexes colors and radii by sphere index, so
        // both lists need at least as many entries as positions.
        this._colors = new float[verticesPerSphere * numParsedColors * COLOR_DATA_SIZE];
        //outer loop concats positions of individual spheres into local float[] 'positions'
        //inner loop concats colors of individual sphere into local float[] 'colors'
        int posBufPtr = 0;
        for (int i = 0; i < sphereCount; i++) {
            int idx = i * COORDS_PER_VERTEX;

            // creates sphere mesh
            // and adds all points to mesh set
            float[] mesh = createSphere(radfloats[i] * 2f, _in_sphereRes, _in_sphereRes, new float[]{sphereCenterCoords[idx], sphereCenterCoords[idx + 1], sphereCenterCoords[idx + 2]});
            // Meshes are appended back to back, so sphere i starts at i × verticesPerSphere × 3
            // floats.
            for (int k = 0; k < mesh.length; k++) {
                this._positions[posBufPtr++] = mesh[k];
            }

            //create float array to represent total color(s) of current sphere
            float[] currPortionOfColors = new float[3 * 2 * (_in_sphereRes * _in_sphereRes) * COLOR_DATA_SIZE];

            //each vertex of the sphere gets the sphere's 4-float color
            int currColorIdx = i * 4;
            //this is the current color of the sphere we're adding to the global 'colors' buffer
            float[] currColor = new float[]{colorArr[currColorIdx], colorArr[currColorIdx + 1], colorArr[currColorIdx + 2], colorArr[currColorIdx + 3]};

            //now copy the sphere color once per vertex into the local colors array
            for (int k = 0; k < mesh.length / 3; k++) {
                // One RGBA copy per vertex; mesh.length / 3 is the vertex count.
                System.arraycopy(currColor, 0, currPortionOfColors, k * 4, 4);
            }
            // Sphere i's colors start at i × verticesPerSphere × 4 floats, keeping them aligned
            // with its positions, e.g. 1536 floats per sphere at resolution 8.
            System.arraycopy(currPortionOfColors, 0, this._colors, 3 * triangleCount * COLOR_DATA_SIZE * i, currPortionOfColors.length);
        }

        // Vertex count handed to glDrawArrays; it is 0 when no positions are given, which draws
        // nothing.
        this.positionsCount = this._positions.length / COORDS_PER_VERTEX;

    }

    /**
     * Builds a triangle mesh of a sphere, two triangles per latitude/longitude cell.
     *
     * @param radius   sphere radius
     * @param _lats    number of latitude steps
     * @param _longs   number of longitude steps
     * @param position sphere center
     * @return vertex coordinates of the mesh
     */
    private float[] createSphere(double radius, int _lats, int _longs, float[] position) {
        // lats × longs cells, each two triangles of 3 vertices with 3 floats: 18 floats per cell.
        float[] vertices = new float[_lats * _longs * 6 * COORDS_PER_VERTEX];
        int vi = 0;
        int lats = _lats, longs = _longs;
        // Latitude runs from -π/2 to π/2 in lats steps, e.g. 8 steps of 22.5°.
        double latInc = 1.0 / (double) lats * Math.PI;
        double latStart = -Math.PI / 2.0;
        double longInc = 2.0 * Math.PI / (double) longs;
        double longStart = 0;
        for (int i = 0; i < lats; i++) {
            double theta = latStart + i * latInc;
            // The third component is the pole axis. zr is the ring radius at that latitude; it is
            // essentially 0 at the poles, so pole cells collapse to degenerate triangles.
            double z0 = position[2] + radius * Math.sin(theta);
            double zr0 = radius * Math.cos(theta);
            theta = latStart + (i + 1) * latInc;
            double z1 = position[2] + radius * Math.sin(theta);
            double zr1 = radius * Math.cos(theta);
            for (int j = 0; j < longs; j++) {
                // At j = 0 the angle -longInc equals the last longitude, so the ring closes
                // without a gap.
                double x0 = Math.cos(longStart + (j - 1) * longInc);
                double y0 = Math.sin(longStart + (j - 1) * longInc);

                double x1 = Math.cos(longStart + j * longInc);
                double y1 = Math.sin(longStart + j * longInc);

                float xa = position[0] + (float) (x0 * zr0);
                float xb = position[0] + (float) (x0 * zr1);
                float xc = position[0] + (float) (x1 * zr0);
                float xd = position[0] + (float) (x1 * zr1);
                float ya = position[1] + (float) (y0 * zr0);
                float yb = position[1] + (float) (y0 * zr1);
                float yc = position[1] + (float) (y1 * zr0);
                float yd = position[1] + (float) (y1 * zr1);

                // Two triangles per cell: (a, b, c) and (c, b, d), where a and c lie on the lower
                // ring and b and d on the upper ring.
                vertices[vi++] = xa;
                vertices[vi++] = ya;
                vertices[vi++] = (float) z0;
                vertices[vi++] = xb;
                vertices[vi++] = yb;
                vertices[vi++] = (float) z1;
                vertices[vi++] = xc;
                vertices[vi++] = yc;
                vertices[vi++] = (float) z0;
                vertices[vi++] = xc;
                vertices[vi++] = yc;
                vertices[vi++] = (float) z0;
                vertices[vi++] = xb;
                vertices[vi++] = yb;
                vertices[vi++] = (float) z1;
                vertices[vi++] = xd;
                vertices[vi++] = yd;
                vertices[vi++] = (float) z1;
            }
        }

        return vertices;
    }
}
