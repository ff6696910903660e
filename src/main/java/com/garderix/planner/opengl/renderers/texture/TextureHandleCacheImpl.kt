package com.garderix.planner.opengl.renderers.texture

import android.opengl.GLES31
import java.util.concurrent.ConcurrentHashMap

/**
 * Cache for texture handles assigned in the OpenGL context, keyed by slippy map tile identity.
 * ATTENTION: Not for caching actual textures (content of the texture; slippy tiles), but only texture handles (identifiers of the actual textures)
 */
class TextureHandleCacheImpl : TextureHandleCache {
    /**
     * The concurrent map allows lookups and inserts from several threads. The GL deletions in
     * clear still need the thread that owns the GL context.
     */
    private val textureHandles = ConcurrentHashMap<Int, Int>()

    /**
     * Returns texture handle for slippyMapTileIdentity, if any. If not present, null is returned.
     */
    override fun getTextureHandle(slippyMapTileIdentity: Int): Int? {
        return textureHandles[slippyMapTileIdentity]
    }

    /**
     * Caches texture handle to given slippyMapTileIdentity.
     */
    override fun setTextureHandle(slippyMapTileIdentity: Int, textureHandle: Int) {
        textureHandles[slippyMapTileIdentity] = textureHandle
    }

    override fun clear() {
        // Handles are deleted from GL before the map is emptied. Otherwise the handles would be
        // lost while their textures stay allocated in the context.
        deleteAllStoredTextureHandlesFromOpenGLContext()
        textureHandles.clear()
    }

    override fun getSize(): Int {
        return textureHandles.size
    }

    private fun deleteAllStoredTextureHandlesFromOpenGLContext() {
        textureHandles.values.forEach { textureHandle ->
            deleteTextureFromOpenGLContext(textureHandle)
        }
    }

    private fun deleteTextureFromOpenGLContext(textureHandle: Int) {
        // GL silently ignores zero and names that are not textures.
        GLES31.glDeleteTextures(1, intArrayOf(textureHandle), 0)
    }
}
