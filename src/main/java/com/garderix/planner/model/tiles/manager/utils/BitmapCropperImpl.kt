/*
 * Crops a tile's bitmap down to the area covered by its cropped bounds. When the cropped bounds
 * equal the original bounds, the bitmap is returned as is. Otherwise both bounds are projected
 * into meters around the original bounds' center. The cropped edges become fractions of the
 * original width and height, and those fractions are scaled to pixel edges, ordered and clamped to
 * the image. The resulting rectangle is then passed to Bitmap.createBitmap. An empty rectangle or
 * any exception is logged and yields null.
 */
package com.garderix.planner.model.tiles.manager.utils

import android.graphics.Bitmap
import android.graphics.Rect
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.maptiles.SlippyMapTile
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.logger.Logger
import com.garderix.shared.entities.Point2d
import kotlin.math.max
import kotlin.math.min

class BitmapCropperImpl : BitmapCropper {

    override fun cropBitmapToMatchTile(bitmap: Bitmap, tile: SlippyMapTile): Bitmap? {
        // Equal bounds skip every projection and return the very same bitmap instance.
        return if (tile.croppedBounds == tile.originalBounds) {
            bitmap
        } else {
            getCroppedTileImage(bitmap, tile)
        }
    }

    private fun getCroppedTileImage(original: Bitmap, tile: SlippyMapTile): Bitmap? {
        // Exceptions from projection or Bitmap.createBitmap are caught here, so callers only ever
        // see null on failure.
        return try {
            cropImage(original, tile)
        } catch (e: Exception) {
            Logger.logError("Failed to crop tile image: ${e.message}")
            null
        }
    }

    private fun cropImage(original: Bitmap, tile: SlippyMapTile): Bitmap? {
        // A null rectangle means the crop has no area, so no bitmap is created.
        val cropRect = calculateCropRectNotExceedingOriginalImage(original, tile) ?: return null
        return Bitmap.createBitmap(original, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
    }

    private fun calculateCropRectNotExceedingOriginalImage(originalImage: Bitmap, tile: SlippyMapTile): Rect? {
        val width = originalImage.width
        val height = originalImage.height
        val cropRect = calculateCropRect(tile.originalBounds, tile.croppedBounds, width, height)
        // Clamps each edge again to the bitmap's pixel range before the size check.
        val safeCropRect = calculateSafeRect(cropRect, width, height)
        
        // Zero width or height is rejected here, because Bitmap.createBitmap throws for
        // non-positive sizes.
        return if (safeCropRect.width() > 0 && safeCropRect.height() > 0) {
            safeCropRect
        } else {
            Logger.logError("Invalid crop rectangle: $safeCropRect")
            null
        }
    }

    private fun calculateCropRect(
        originalBounds: GeoBounds,
        croppedBounds: GeoBounds,
        bitmapWidth: Int,
        bitmapHeight: Int
    ): Rect {
        return getExtremePixelPositionsInExpectedBounds(
            getEachSideExtremePixelPositions(getCropRatios(originalBounds, croppedBounds), bitmapWidth, bitmapHeight)
        )
    }

    private fun getCropRatios(originalBounds: GeoBounds, croppedBounds: GeoBounds): CropRatios {
        // The original bounds' center anchors both projections, so the original and cropped meters
        // share one frame.
        val center = originalBounds.centerPoint()
        return getCropRatiosInGeoCoordinates(
            getGeoBoundsGeoCoordinates(center, originalBounds),
            getGeoBoundsGeoCoordinates(center, croppedBounds)
        )
    }

    private fun getGeoBoundsGeoCoordinates(anchor: Point2d, bounds: GeoBounds): Coordinates {
        val topLeft = GeoUtils.geoToCartesianMeters(anchor, bounds.northWest())
        val bottomRight = GeoUtils.geoToCartesianMeters(anchor, bounds.southEast())
        // Arguments follow the field order north, south, east, west: north and west come from the
        // north-west corner, south and east from the south-east corner.
        return Coordinates(topLeft.y, bottomRight.y, bottomRight.x, topLeft.x)
    }

    private fun getCropRatiosInGeoCoordinates(
        originalCoordinates: Coordinates,
        croppedCoordinates: Coordinates
    ): CropRatios {
        // Despite the names, these two values are offsets in meters of the cropped west and north
        // edges from the original ones, not ratios yet.
        val widthRatio = croppedCoordinates.west - originalCoordinates.west
        val heightRatio = croppedCoordinates.north - originalCoordinates.north

        val originalWidth = originalCoordinates.east - originalCoordinates.west
        // When y grows northward, south minus north is negative, and so are the north offsets. The
        // divisions below still give positive fractions: with north 100, south -100 and cropped
        // north 50, top is (50-100)/(-200) = 0.25.
        val originalHeight = originalCoordinates.south - originalCoordinates.north

        // In x, with original west -100, east 100 and cropped west -50, left is 50/200 = 0.25 and
        // right is 200/200 = 1.0. On a 256 px bitmap that gives columns 64 to 256.
        return CropRatios(
            left = widthRatio / originalWidth,
            right = (croppedCoordinates.east - originalCoordinates.west) / originalWidth,
            top = heightRatio / originalHeight,
            bottom = (croppedCoordinates.south - originalCoordinates.north) / originalHeight
        )
    }

    private fun getEachSideExtremePixelPositions(cropRatios: CropRatios, bitmapWidth: Int, bitmapHeight: Int): Rect {
        // toInt truncates toward zero, and coerceIn pins fractions below 0 or above 1 to the
        // bitmap edge.
        val left = (cropRatios.left * bitmapWidth).toInt().coerceIn(0, bitmapWidth)
        val right = (cropRatios.right * bitmapWidth).toInt().coerceIn(0, bitmapWidth)
        val top = (cropRatios.top * bitmapHeight).toInt().coerceIn(0, bitmapHeight)
        val bottom = (cropRatios.bottom * bitmapHeight).toInt().coerceIn(0, bitmapHeight)
        return Rect(left, top, right, bottom)
    }

    /**
     * Swaps edges if needed so that left <= right and top <= bottom, since reversed fractions
     * would otherwise give a negative-size Rect.
     */
    private fun getExtremePixelPositionsInExpectedBounds(unboundedPositions: Rect): Rect {
        val left = unboundedPositions.left
        val top = unboundedPositions.top
        val right = unboundedPositions.right
        val bottom = unboundedPositions.bottom
        return Rect(
            min(left, right),
            min(top, bottom),
            max(left, right),
            max(top, bottom)
        )
    }

    /**
     * Clamps each edge to 0..width or 0..height, so createBitmap never reads outside the source.
     */
    private fun calculateSafeRect(croppedRect: Rect, originalWidth: Int, originalHeight: Int): Rect {
        val left = croppedRect.left
        val top = croppedRect.top
        val right = croppedRect.right
        val bottom = croppedRect.bottom
        return Rect(
            left.coerceIn(0, originalWidth),
            top.coerceIn(0, originalHeight),
            right.coerceIn(0, originalWidth),
            bottom.coerceIn(0, originalHeight)
        )
    }

    /**
     * Edge positions in meters relative to the anchor point.
     */
    private data class Coordinates(
        val north: Double,
        val south: Double,
        val east: Double,
        val west: Double
    )

    /**
     * Edges as fractions of the original extent, where 0 is the west or north edge and 1 is the
     * east or south edge.
     */
    private data class CropRatios(
        val left: Double,
        val right: Double,
        val top: Double,
        val bottom: Double
    )
}
