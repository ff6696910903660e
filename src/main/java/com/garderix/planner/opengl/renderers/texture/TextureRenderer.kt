/*
 * Draws one slippy map tile bitmap as a textured quad spanning bottomLeft to topRight. Every draw
 * call makes the program current, looks up attribute and uniform locations, rebuilds the quad and
 * texture-coordinate buffers, uploads the bitmap only when needed, then binds the texture and
 * draws two triangles. The GL texture handle comes from the shared TextureHandleCache keyed by
 * tile identity, so renderers for the same tile reuse one handle. Uploads happen on the first draw
 * and after setNeedsUpdate or clear mark the texture stale, and the synchronized methods keep that
 * flag from changing mid-upload.
 */
package com.garderix.planner.opengl.renderers.texture

import android.graphics.Bitmap
import android.opengl.GLES31
import android.opengl.GLUtils
import android.util.Log
import com.garderix.core.common.entities.geo.Point
import com.garderix.planner.opengl.SimulatorBounds
import com.garderix.planner.opengl.renderers.ShapeRenderer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class TextureRenderer(
    program: Int,
    bounds: SimulatorBounds,
    private val textureHandleCache: TextureHandleCache,
    private val bottomLeft: Point,
    private val topRight: Point,
    private val bitmap: Bitmap,
    private val slippyMapTileIdentity: Int
) : ShapeRenderer(program, bounds) {
    private var mvpMatrixHandle: Int = 0
    private var vertexBuffer: FloatBuffer? = null
    private var textureBuffer: FloatBuffer? = null
    private var quadPositionHandle: Int = 0
    private var texturePositionHandle: Int = 0
    private var textureHandle: Int = 0
    /**
     * GL texture name for this tile; 0 means none has been assigned yet, since glGenTextures never
     * returns 0.
     */
    private var renderedTexture = 0

    /**
     * Starts true so the first draw uploads the bitmap; initTexture resets it after each upload
     * attempt.
     */
    @Volatile
    private var isTextureNeedsUpdate = true

    override fun draw(
        modelRotationAngle: Float,
        viewMatrix: FloatArray,
        mvpMatrix: FloatArray,
        projectionMatrix: FloatArray,
        lightPositionInEyeSpace: FloatArray,
    ) {
        // The program must be current before locations and uniforms are set, and the texture must
        // be bound and the attributes enabled before glDrawElements.
        useProgram()
        initHandles()
        initBuffers()
        initTexture()
        setupMatrix(mvpMatrix)
        renderTexture()
        setupVertexAttributesTwoBuffers()
        drawElementsByDrawOrder()
        disableVertexArrays()
    }

    /**
     * renderedTexture is kept; only the stale flag is set, so the next draw re-uploads the bitmap
     * into the same handle.
     */
    @Synchronized
    override fun clear() {
        super.clear()
        setNeedsUpdate()
    }

    @Synchronized
    fun setNeedsUpdate(needsUpdate: Boolean = true) {
        this.isTextureNeedsUpdate = needsUpdate
    }

    private fun useProgram() {
        GLES31.glUseProgram(program)
        checkGlError("glUseProgram")
    }

    private fun initHandles() {
        quadPositionHandle = GLES31.glGetAttribLocation(program, "a_Position")
        texturePositionHandle = GLES31.glGetAttribLocation(program, "a_TexCoord")
        mvpMatrixHandle = GLES31.glGetUniformLocation(program, "u_MVPMatrix")
        textureHandle = GLES31.glGetUniformLocation(program, "u_Texture")
    }

    private fun initBuffers() {
        initVertexBuffer(bottomLeft, topRight)
        initTextureBuffer()
    }

    /**
     * Shares the instance monitor with setNeedsUpdate and clear, so a stale request arriving
     * during an upload is applied after setNeedsUpdate(false) and triggers another upload on the
     * next draw.
     */
    @Synchronized
    private fun initTexture() {
        if (!shouldTextureBeInitialized()) return

        if (!isTextureHandleInitialized()) {
            initTextureHandle()
        }
        switchContextToCurrentTexture()
        setupTextureParameters()
        loadBitmapIntoTexture()
        // Runs even when the bitmap was recycled and nothing was uploaded, so no retry happens
        // until the texture is marked stale again.
        setNeedsUpdate(false)
    }

    private fun shouldTextureBeInitialized() = !isTextureHandleInitialized() || isTextureNeedsUpdate

    private fun isTextureHandleInitialized(): Boolean = (renderedTexture != 0)

    private fun initTextureHandle() {
        // A handle cached under the same tile identity is reused, otherwise a new GL texture is
        // generated; either way the handle is written back to the cache.
        val textureHandle = textureHandleCache.getTextureHandle(slippyMapTileIdentity)
        assignTextureHandleToCurrentAndCache(textureHandle ?: getNewTextureHandle())
    }

    private fun getNewTextureHandle(): Int {
        val textures = IntArray(1)
        GLES31.glGenTextures(1, textures, 0)

        return textures[0]
    }

    private fun assignTextureHandleToCurrentAndCache(textureHandle: Int) {
        this.renderedTexture = textureHandle
        textureHandleCache.setTextureHandle(slippyMapTileIdentity, textureHandle)
    }

    private fun switchContextToCurrentTexture() {
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, renderedTexture)
        GLES31.glActiveTexture(getActiveTextureIndex())
    }

    private fun loadBitmapIntoTexture() {
        if (bitmap.isRecycled.not()) {
            GLUtils.texImage2D(GLES31.GL_TEXTURE_2D, 0, bitmap, 0)
            // The minification filter set in setupTextureParameters samples mipmap levels, so
            // without them the texture would be incomplete.
            GLES31.glGenerateMipmap(GLES31.GL_TEXTURE_2D)
        }
    }

    private fun setupMatrix(mvpMatrix: FloatArray) {
        GLES31.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)
    }

    /**
     * Binds the handle again because initTexture skips binding on frames without an upload.
     */
    private fun renderTexture() {
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, renderedTexture)
        GLES31.glUniform1i(textureHandle, getActiveTextureIndex())
    }

    /**
     * Quad vertices are 0 top-left, 1 bottom-left, 2 bottom-right, 3 top-right, so the index list
     * gives triangles (top-right, top-left, bottom-left) and (bottom-left, bottom-right,
     * top-right). It is rebuilt into a fresh direct buffer on every draw.
     */
    private fun drawElementsByDrawOrder() {
        // Define order in which the points of the 2 triangles constructing quad will be drawn
        val drawOrder = shortArrayOf(3, 0, 1, 1, 2, 3)

        // initialize byte buffer for the draw list
        val dlb = ByteBuffer.allocateDirect(drawOrder.size * Short.SIZE_BYTES)
        // Native byte order is needed for GL to read the direct buffer's shorts correctly.
        dlb.order(ByteOrder.nativeOrder())
        val drawListBuffer = dlb.asShortBuffer()
        drawListBuffer.put(drawOrder)
        // put advanced the position to the end, so it is rewound for GL to read from the first
        // index.
        drawListBuffer.position(0)

        // Draw the triangles
        GLES31.glDrawElements(
            GLES31.GL_TRIANGLES, drawOrder.size,
            GLES31.GL_UNSIGNED_SHORT, drawListBuffer
        )
    }

    private fun disableVertexArrays() {
        GLES31.glDisableVertexAttribArray(quadPositionHandle)
        GLES31.glDisableVertexAttribArray(texturePositionHandle)
    }

    private fun setupVertexAttributesTwoBuffers() {
        // Each buffer is rewound before glVertexAttribPointer; stride 0 means tightly packed
        // floats.
        vertexBuffer?.apply {
            // Prepare the quad coordinate data
            position(0)
            GLES31.glVertexAttribPointer(quadPositionHandle, FLOATS_PER_QUAD_VERTEX_COUNT, GLES31.GL_FLOAT, false, 0, this)
            GLES31.glEnableVertexAttribArray(quadPositionHandle)
        }
        textureBuffer?.apply {
            // Prepare the texture coordinates
            position(0)
            GLES31.glVertexAttribPointer(texturePositionHandle, FLOATS_PER_TEXTURE_VERTEX_COUNT, GLES31.GL_FLOAT, false, 0, this)
            GLES31.glEnableVertexAttribArray(texturePositionHandle)
        }
    }

    /**
     * GL_CLAMP_TO_EDGE on both axes stops edge texels from wrapping onto the opposite edge of the
     * tile.
     */
    private fun setupTextureParameters() {
        // Set texture parameters
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_S, GLES31.GL_CLAMP_TO_EDGE)
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_T, GLES31.GL_CLAMP_TO_EDGE)
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MIN_FILTER, GLES31.GL_LINEAR_MIPMAP_LINEAR)
    }

    private fun initVertexBuffer(bottomLeftNormalized: Point, topRightNormalized: Point) {
        vertexBuffer = initFloatBuffer(
            create3dQuadVertices(
                bottomLeftPoint = bottomLeftNormalized,
                topRightPoint = topRightNormalized
            )
        )
    }

    private fun initTextureBuffer() {
        textureBuffer = initFloatBuffer(createSeparateTextureCoordinates())
    }

    /**
     * Top corners take trz and bottom corners blz, so the quad tilts when the two points differ in
     * z.
     */
    private fun create3dQuadVertices(bottomLeftPoint: Point, topRightPoint: Point): FloatArray {
        val (blx, bly, blz) = bottomLeftPoint
        val (trx, trY, trz) = topRightPoint

        // four corners of the quad, each as x, y, z
        val quadArray =
            listOf(
                blx, trY, trz,
                blx, bly, blz,
                trx, bly, blz,
                trx, trY, trz
            )

        return quadArray.map(Double::toFloat).toFloatArray()
    }

    /**
     * Generate coordinates for texture.
     * 0,1=======1,1
     * |          |
     * |          |
     * |          |
     * 0,0=======1,0
     */
    private fun createSeparateTextureCoordinates(): FloatArray {
        // The i-th pair here goes with the i-th quad vertex from create3dQuadVertices.
        return floatArrayOf(
            0f, 0f,
            1f, 0f,
            1f, 1f,
            0f, 1f
        )
    }

    /**
     * Only logs the error code and does not throw; it is called only after glUseProgram.
     */
    private fun checkGlError(op: String = "") {
        val error = GLES31.glGetError()
        if (error != GLES31.GL_NO_ERROR) {
            val msg = op + ": glError " + error
            Log.e("OpenGLES", msg)
        }
    }

    private fun getActiveTextureIndex() = TEXTURE_0

    companion object {
        private const val TEXTURE_0 = 0
        private const val FLOATS_PER_TEXTURE_VERTEX_COUNT = 2 //1 row -> 2 cols -> 2 floats
        private const val FLOATS_PER_QUAD_VERTEX_COUNT = 3 //1 matrix -> 3 rows -> 1 col -> 3 floats
    }
}
