/*
 * Maps slippy map tile identities to OpenGL texture handles: lookup, store, clear, size.
 */
package com.garderix.planner.opengl.renderers.texture

interface TextureHandleCache {
    fun getTextureHandle(slippyMapTileIdentity: Int): Int?
    fun setTextureHandle(slippyMapTileIdentity: Int, textureHandle: Int)
    fun clear()
    fun getSize(): Int
}
