/*
 * Clips each tile's original bounds to one fixed area. The area and every tile are projected to
 * meters around the area's center, which is computed once. Each tile edge is then clamped into the
 * area's edge range. Boxes left without positive width and height are discarded. Surviving boxes
 * are converted back to latitude and longitude and stored as croppedBounds on a copy of the tile.
 */
package com.garderix.planner.model.tiles.manager.utils

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.maptiles.SlippyMapTile
import com.garderix.core.common.utils.GeoUtils
import com.garderix.shared.entities.Point2d
import kotlin.math.max
import kotlin.math.min

/**
 * Crops tiles to the given geo bounds, dropping tiles that lie outside of them.
 * Edges are compared in meters relative to the center of the geo bounds.
 */
class GeoBoundsTileCropper(
    private val geoBounds: GeoBounds
) : TileCropper {
    /**
     * One shared anchor keeps all meter values comparable across tiles and the area.
     */
    private val anchor = geoBounds.centerPoint()

    override fun cropTiles(tiles: List<SlippyMapTile>): List<SlippyMapTile> {
        // mapNotNull drops rejected tiles and keeps the rest in their input order.
        return tiles.mapNotNull(::getCroppedTile)
    }

    private fun getCroppedTile(tile: SlippyMapTile): SlippyMapTile? {
        val croppedBounds = getCroppedTileBounds(tile) ?: return null
        // Only croppedBounds changes; originalBounds is kept, so a bitmap cropper can later
        // compare the two.
        return tile.copy(croppedBounds = croppedBounds)
    }

    private fun getCroppedTileBounds(tile: SlippyMapTile): GeoBounds? {
        val boundingEdges = getCroppedTileEdges(tile)

        if (!isCroppedTileValid(boundingEdges)) return null

        return croppedTileEdgesToGeoBounds(boundingEdges)
    }

    private fun getCroppedTileEdges(tile: SlippyMapTile): BoundingEdges {
        val geoBounds = getGeoBoundsBoundingEdges()
        val tileBounds = getTileBoundingEdges(tile)

        // Each tile edge is clamped into the area's range. With area top 100 and bottom -100, a
        // tile spanning 150..50 becomes 100..50. A tile spanning 300..200 collapses to 100..100
        // and is later rejected.
        return BoundingEdges(
            top = min(geoBounds.top, max(geoBounds.bottom, tileBounds.top)),
            bottom = max(geoBounds.bottom, min(geoBounds.top, tileBounds.bottom)),
            left = max(geoBounds.left, min(geoBounds.right, tileBounds.left)),
            right = min(geoBounds.right, max(geoBounds.left, tileBounds.right))
        )
    }

    private fun getGeoBoundsBoundingEdges(): BoundingEdges {
        val northwest = GeoUtils.geoToCartesianMeters(anchor, geoBounds.northWest())
        val southeast = GeoUtils.geoToCartesianMeters(anchor, geoBounds.southEast())
        return BoundingEdges(
            top = northwest.y,
            bottom = southeast.y,
            left = northwest.x,
            right = southeast.x
        )
    }

    private fun getTileBoundingEdges(tile: SlippyMapTile): BoundingEdges {
        val northwest = GeoUtils.geoToCartesianMeters(anchor, tile.originalBounds.northWest())
        val southeast = GeoUtils.geoToCartesianMeters(anchor, tile.originalBounds.southEast())
        return BoundingEdges(
            top = northwest.y,
            bottom = southeast.y,
            left = northwest.x,
            right = southeast.x
        )
    }

    private fun isCroppedTileValid(croppedTileEdges: BoundingEdges): Boolean {
        // Rejects inverted and equal pairs, so zero-size tiles are dropped.
        return croppedTileEdges.top > croppedTileEdges.bottom && croppedTileEdges.left < croppedTileEdges.right
    }

    private fun croppedTileEdgesToGeoBounds(croppedTileEdges: BoundingEdges): GeoBounds {
        // The north-east corner is (right, top) and the south-west corner is (left, bottom).
        // GeoBounds receives them as NE latitude, NE longitude, SW latitude, SW longitude.
        val northeast = GeoUtils.cartesianMetersToGeo(anchor, Point2d(croppedTileEdges.right, croppedTileEdges.top))
        val southwest = GeoUtils.cartesianMetersToGeo(anchor, Point2d(croppedTileEdges.left, croppedTileEdges.bottom))
        return GeoBounds(
            northeast.latitude,
            northeast.longitude,
            southwest.latitude,
            southwest.longitude
        )
    }

    private data class BoundingEdges(
        val top: Double,
        val bottom: Double,
        val left: Double,
        val right: Double
    )
}
