package com.garderix.planner.customui.threed.texture

import com.garderix.planner.opengl.renderers.texture.TextureRenderer

/**
 * Loads one tile's image and reports a ready renderer asynchronously.
 */
interface TileRendererLoader {
    fun loadTile(onTileLoaded: (TextureRenderer) -> Unit)
}
