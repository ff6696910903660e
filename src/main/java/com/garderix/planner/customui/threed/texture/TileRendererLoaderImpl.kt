/*
 * Turns one map tile into a TextureRenderer. It fetches the tile image through a Glide-backed
 * loader, then places the bitmap between the tile's corners converted to normalized simulator
 * coordinates. The flow runs from loadTile through the asynchronous image callback and renderer
 * creation to onTileLoaded. If the context is null, no loader is built and an error is logged. If
 * bounds are unavailable when the image arrives, the tile is dropped and onTileLoaded never runs.
 */
package com.garderix.planner.customui.threed.texture

import android.content.Context
import android.graphics.Bitmap

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.customui.threed.ThreeDMapTile
import com.garderix.planner.opengl.SimulatorBounds
import com.garderix.planner.opengl.renderers.texture.TextureHandleCache
import com.garderix.planner.opengl.renderers.texture.TextureRenderer

class TileRendererLoaderImpl(
    private val tile: ThreeDMapTile,
    private val textureProgram: Int,
    private val context: Context?,
    private val boundsProvider: () -> SimulatorBounds?,
    private val textureHandlerCache: TextureHandleCache
) : TileRendererLoader {

    /**
     * Null when the context is null; it is built once per tile loader.
     */
    private val bitmapLoader = makeImageLoader()

    override fun loadTile(onTileLoaded: (TextureRenderer) -> Unit) {
        loadImageFromUrl(tile.imageLocationPath) {
            onImageLoaded(it, onTileLoaded)
        }
    }

    private fun loadImageFromUrl(imageUrl: String, onImageLoaded: (Bitmap) -> Unit) {
        if (bitmapLoader == null) {
            // Returning here means the callback passed to loadTile is never invoked for this tile.
            Logger.logError("Failed to load texture image because context is null")
            return
        }
        bitmapLoader.loadImageFromUrl(imageUrl, onImageLoaded)
    }

    private fun onImageLoaded(resource: Bitmap, onTileLoaded: (TextureRenderer) -> Unit) {
        val tileRenderer = makeTextureRenderer(tile, resource) ?: return
        onTileLoaded(tileRenderer)
    }

    private fun makeTextureRenderer(tile: ThreeDMapTile, resource: Bitmap): TextureRenderer? {
        // Bounds are read when the image arrives, not when loading started.
        val bounds = boundsProvider() ?: return null
        return TextureRenderer(
            program = textureProgram,
            bounds = bounds,
            textureHandleCache = textureHandlerCache,
            bottomLeft = getBottomLeftNormalizedPoint(tile, bounds),
            topRight = getTopRightNormalizedPoint(tile, bounds),
            bitmap = resource,
            slippyMapTileIdentity = tile.slippyMapTileIdentity
        )
    }

    private fun getBottomLeftNormalizedPoint(
        tile: ThreeDMapTile,
        bounds: SimulatorBounds
    ): Point {
        // Lifts the 2D corner to height 0, normalizes it against the bounds, then raises its z by
        // the tile offset.
        return bounds.normalizePointCoordinates(tile.bottomLeft.to3Point(0.0).asPoint())
            .makeOffsetPoint()
    }

    private fun getTopRightNormalizedPoint(
        tile: ThreeDMapTile,
        bounds: SimulatorBounds
    ): Point {
        return bounds.normalizePointCoordinates(tile.topRight.to3Point(0.0).asPoint())
            .makeOffsetPoint()
    }

    private fun Point.makeOffsetPoint(): Point {
        // Both corners get the same z shift, so a tile stays flat at one height above the scene.
        return this.add(0.0, 0.0, SimulatorBounds.TILES_OFFSET_IN_OPENGL_COORDINATES)
    }

    private fun makeImageLoader(): ImageLoader? {
        if (context == null) {
            Logger.logError("Failed to initialize texture image loader because context is null")
            return null
        }
        return GlideImageLoader(context)
    }
}
