/*
 * Builds Mapbox annotations and annotation options for the overlay's polygons, polylines and
 * markers. Polygons are created straight on a PolygonAnnotationManager, and drawDashedPolygon
 * creates its outline on a PolylineAnnotationManager. The other line and marker helpers return
 * options that the caller must still pass to a manager. drawMarker turns one MarkerData into a
 * list of MarkerOptions: the main icon, a text label, a drag or rotate handle and corner badges,
 * each with a symbol sort key taken from the marker's height so the pieces stack in a fixed order.
 * Bitmaps are fetched through the caller's cache callbacks by a string key, and are generated and
 * saved only on a miss.
 */
package com.garderix.mapbox

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.PolygonData
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.maps.DrawnMarkerType
import com.garderix.maps.MapDetalization
import com.garderix.maps.MarkerTextSize
import com.garderix.maps.TextColor
import com.garderix.maps.createTextBitmap
import com.garderix.maps.dpToPx
import com.garderix.maps.getAnchorShiftForMarker
import com.garderix.maps.getBitmapFromResId
import com.garderix.maps.getColorForLineType
import com.garderix.maps.getColorForPolygonType
import com.garderix.maps.getIconForMarkerType
import com.garderix.maps.getIconResIdForMarkerType
import com.garderix.maps.getPolylineZIndex
import com.garderix.maps.getTextForMarker
import com.garderix.maps.isDotted
import com.garderix.maps.pxToDp
import com.garderix.shared.entities.Point2d
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import kotlin.math.roundToInt

/**
 * Default line width in dp; drawPolyline converts it to pixels with dpToPx before passing it to
 * Mapbox.
 */
private const val LINE_WIDTH = 1f

/**
 * Creates a filled polygon annotation on the manager and returns it. GeoFence and NoFlyZone areas
 * get a transparent fill with a coloured outline, and every other type gets a white outline with
 * its type colour. It needs at least one point, because points[0] throws on an empty list.
 */
fun drawPolygon(
    context: Context,
    manager: PolygonAnnotationManager,
    polygonData: PolygonData
): PolygonAnnotation {
    // A mutable copy is needed so the first point can be appended after the last one; the caller's
    // list is left unchanged.
    val points = polygonData.points.map { it.toMapboxPoint() }.toMutableList()
    // Close the ring
    points.add(points[0])

    // Mapbox polygons take a list of rings; only one outer ring is passed here, so the polygon has
    // no holes.
    val options = PolygonAnnotationOptions()
        .withPoints(listOf(points))
        .withFillSortKey(0.0)

    val geofenceFillColor = ContextCompat.getColor(context, R.color.transparent)

    // Geofences and no-fly zones are shown as outlines only. The transparent fill keeps the map
    // under them visible, and the outline is red for NoFlyZone and green for GeoFence.
    if (polygonData.type is PolygonType.Area.GeoFence ||
        polygonData.type is PolygonType.Area.NoFlyZone
    ) {
        options.withFillColor(geofenceFillColor)
        options.withFillOutlineColor(
            if (polygonData.type is PolygonType.Area.NoFlyZone) Color.RED else Color.GREEN
        )
    } else {
        options.withFillOutlineColor(Color.WHITE)
        // Every other polygon type is filled with its type colour, requested with alpha so the map
        // under it stays partly visible.
        options.withFillColor(
            getColorForPolygonType(
                context,
                polygonType = polygonData.type,
                withAlpha = true
            )
        )
    }

    val polygon = manager.create(options)
    return polygon
}

/**
 * Draws a polygon's border as a closed polyline rather than a filled shape and creates it on the
 * polyline manager. The colour is green only for GeoFence; any other type, NoFlyZone included,
 * gets red. An empty point list throws at points[0].
 */
fun drawDashedPolygon(
    context: Context,
    manager: PolylineAnnotationManager,
    polygonData: PolygonData
): PolylineAnnotation {
    // The points stay Point2d here because drawPolyline converts them to Mapbox points itself.
    val points = polygonData.points.toMutableList()
    // Close the ring
    points.add(points[0])
    // The sort key of -1.0 sorts this border before lines that use the default key of 0.0.
    val line = drawPolyline(
        context = context,
        points = points,
        lineColor = if (polygonData.type is PolygonType.Area.GeoFence) Color.GREEN else Color.RED,
        isDotted = true,
        sortKey = -1.0
    )
    return manager.create(line)
}

/**
 * Builds options for an overlay line. Colour, the dotted flag and the sort key all come from the
 * line type, and the colour also depends on the detail level. The options are returned without
 * being added to any manager.
 */
fun drawPolyline(
    context: Context,
    detalization: MapDetalization,
    lineData: LineData
): PolylineAnnotationOptions {
    val lineType = lineData.type
    return drawPolyline(
        context,
        lineData.pointsToDraw,
        lineColor = getColorForLineType(context, lineType, detalization),
        isDotted = isDotted(lineType),
        sortKey = getPolylineZIndex(lineType)
    )
}

/**
 * Builds a two-point line from the marker's position to endPoint. The width is passed to Mapbox as
 * given, without the dp conversion that drawPolyline applies.
 */
fun drawMarkerDirectionLine(
    context: Context,
    markerData: MarkerData,
    endPoint: Point2d,
    lineColor: Int = Color.WHITE,
    width: Float = 2f
): PolylineAnnotationOptions {
    // The sort key is the height clamped at zero, minus one, so the line sorts just below area
    // markers at that height. For example, height 5.0 gives 4.0, and a negative height gives -1.0.
    return PolylineAnnotationOptions()
        .withPoints(listOf(markerData.position.toMapboxPoint(), endPoint.toMapboxPoint()))
        .withLineSortKey((markerData.height.coerceAtLeast(0.0) - 1.0))
        .withLineColor(lineColor)
        .apply {
            setLineWidth(width.toDouble())
        }
}

/**
 * Converts the points to Mapbox points and builds polyline options with a round line join. The
 * width is converted from dp to pixels, so the default LINE_WIDTH of 1 becomes one dp in pixels on
 * the device.
 */
fun drawPolyline(
    context: Context,
    points: List<Point2d>,
    lineColor: Int,
    isDotted: Boolean,
    width: Float = LINE_WIDTH,
    sortKey: Double = 0.0
): PolylineAnnotationOptions {

    val polylineAnnotationOptions = points
        .map { it.toMapboxPoint() }
        .let {
            PolylineAnnotationOptions()
                .withPoints(it)
                .withLineSortKey(sortKey)
                .withLineColor(lineColor)
                .withLineJoin(LineJoin.ROUND)
                .apply {
                    setLineWidth(dpToPx(context, width).toDouble())
                }
        }
    return polylineAnnotationOptions
}

/**
 * Builds every annotation piece for one marker, in a fixed order. First comes the main icon,
 * unless the type is text-only. Then come a text label when the text isn't blank, a drag or rotate
 * handle when the motion mode needs one, and corner badges for the proposition index, notes,
 * images that are not uploaded, findings, cluster alerts, the cluster image count and the
 * selection index. The caller gets the list of options and adds them to the map.
 */
fun drawMarker(
    markerData: MarkerData,
    context: Context,
    detalization: MapDetalization,
    measurementSystem: MeasurementSystem,
    cachedBitmapProvider: (key: String) -> Bitmap?,
    saveBitmapToCache: (key: String, bitmap: Bitmap) -> Unit,
): List<MarkerOptions> {
    val markerType = markerData.type
    val markerPosition: Point = markerData.position.toMapboxPoint()
    val markerOptions = mutableListOf<MarkerOptions>()
    // This counts numbered corner badges already placed, so the next one picks a different corner.
    // Only the proposition index badge increments it, so the selection index badge lands at
    // TOP_LEFT when a proposition badge exists and at BOTTOM_LEFT otherwise.
    var cornerMarkersDrawn = 0

    if (!markerType.isOnlyTextMarker) {
        // The icon's drawable resource id, as a string, is the cache key, so markers of a type
        // that share an icon reuse one bitmap.
        val iconKey = getIconResIdForMarkerType(markerData.type, detalization).toString()
        // On a cache miss the icon is generated and saved under the same key, so the next marker
        // with that key skips generation.
        val bitmapMarker = cachedBitmapProvider(iconKey) ?: run {
            getIconForMarkerType(context, markerData.type, detalization).also { bitmap ->
                saveBitmapToCache(iconKey, bitmap)
            }
        }

        val pointAnnotationOptions = PointAnnotationOptions()
            .withPoint(markerPosition)
            .withIconImage(bitmapMarker)
            .withDraggable(false)
            .setZIndexByType(markerData)
            .setOpacityByType(markerData)
            .setAnchorByType(context, markerData, bitmapMarker)
            .apply {
                // Flat icons are rotated by the marker's azimuth so they point in its direction;
                // other icons keep their default orientation.
                if (markerData.type.isFlat) {
                    withIconRotate(markerData.azimuth.toDouble())
                }
            }

        markerOptions.add(
            MarkerOptions(
                DrawnMarkerType.Image(markerData.type.isFlat),
                pointAnnotationOptions, iconKey
            )
        )
    }

    // getTextForMarker returns the label, its size and its colour as one destructured triple; a
    // blank label adds no text piece.
    val (text, markerTextSize, textColor) = getTextForMarker(
        markerData,
        measurementSystem,
        detalization
    )
    if (text.isNotBlank()) {
        createTextMarker(
            markerData = markerData,
            text = text,
            textSize = markerTextSize,
            color = textColor,
            context = context,
            cachedBitmapProvider = cachedBitmapProvider,
            saveBitmapToCache = saveBitmapToCache
        ).let(markerOptions::add)
    }

    if (markerType.motionMode.isWithAuxiliaryMarker) {
        markerOptions.add(
            createDragMarker(markerData, context, cachedBitmapProvider, saveBitmapToCache)
        )
    }

    if (markerType is MarkerType.SupportsProposition) {
        val index = markerType.index
        // A null proposition index adds no badge and leaves the corner counter unchanged.
        if (index != null) {
            // createCornerIconWithNumber returns two pieces, the badge image and the number drawn
            // over it, so addAll is used.
            markerOptions.addAll(
                createCornerIconWithNumber(
                    markerData = markerData,
                    iconId = if (detalization == MapDetalization.MAXIMIZED)
                        R.drawable.ic_tower_index_back
                    else R.drawable.ic_tower_index_back_minimized,
                    number = index,
                    iconAnchor = getIconAnchorByNumberOfIcons(cornerMarkersDrawn + 1),
                    context = context,
                    detalization = detalization,
                    cachedBitmapProvider = cachedBitmapProvider,
                    saveBitmapToCache = saveBitmapToCache
                )
            )
            cornerMarkersDrawn += 1
        }
    }

    // The notes badge has a fixed TOP_RIGHT corner and is added only when the notes list isn't
    // empty.
    if (markerType is MarkerType.SupportsNotes && markerType.notesList.isNotEmpty()) {
        markerOptions.add(
            createCornerMarker(
                markerData = markerData,
                iconId = if (detalization == MapDetalization.MAXIMIZED)
                    R.drawable.ic_tower_message_new
                else R.drawable.ic_tower_message_new_minimized,
                iconAnchor = IconAnchor.TOP_RIGHT,
                context = context,
                detalization = detalization,
                cachedBitmapProvider = cachedBitmapProvider,
                saveBitmapToCache = saveBitmapToCache
            )
        )
    }
    // The badge shows only while images are collected but not uploaded. The explicit == true and
    // == false comparisons add it only for those exact values.
    if (
        markerType is MarkerType.SupportsImageCollection
        && markerType is MarkerType.SupportsImageUpload
        && markerType.isImagesCollected == true
        && markerType.isImagesUploaded == false
    ) {
        markerOptions.add(
            createCornerMarker(
                markerData = markerData,
                iconId = if (detalization == MapDetalization.MAXIMIZED)
                    R.drawable.ic_no_image_uploaded
                else R.drawable.ic_no_image_uploaded_minimized,
                iconAnchor = IconAnchor.BOTTOM_RIGHT,
                context = context,
                detalization = detalization,
                cachedBitmapProvider = cachedBitmapProvider,
                saveBitmapToCache = saveBitmapToCache
            )
        )
    }
    if (
        markerType is MarkerType.SupportsFindings
        && markerType.isFindingsAttached == true
    ) {
        markerOptions.add(
            createCornerMarker(
                markerData = markerData,
                iconId = if (detalization == MapDetalization.MAXIMIZED)
                    R.drawable.ic_tower_findings_new
                else R.drawable.ic_tower_findings_new_minimized,
                iconAnchor = IconAnchor.TOP_LEFT,
                context = context,
                detalization = detalization,
                cachedBitmapProvider = cachedBitmapProvider,
                saveBitmapToCache = saveBitmapToCache
            )
        )
    }
    if (
        markerType is MarkerType.SupportsClusterAlerts
        && markerType.isClusterReviewRequired
    ) {
        markerOptions.add(
            createCornerMarker(
                markerData = markerData,
                iconId = if (detalization == MapDetalization.MAXIMIZED)
                    R.drawable.ic_exclamation_corner_marker
                else R.drawable.ic_exclamation_corner_marker_minimized,
                iconAnchor = IconAnchor.BOTTOM_LEFT,
                context = context,
                detalization = detalization,
                cachedBitmapProvider = cachedBitmapProvider,
                saveBitmapToCache = saveBitmapToCache
            )
        )
    }
    // Cluster centres show their image count at TOP_RIGHT. The custom offsets place the badge
    // image at (15, 12) and the number at (21, 12), so the number sits 6 units to the right of
    // where the image is.
    if (markerType is MarkerType.InspectionCluster.ClusterCentre) {
        markerOptions.addAll(
            createCornerIconWithNumber(
                markerData = markerData,
                iconId = if (detalization == MapDetalization.MAXIMIZED)
                    R.drawable.ic_image_number_corner_marker
                else R.drawable.ic_image_number_corner_marker_minimized,
                number = markerType.imagesNumber,
                iconAnchor = IconAnchor.TOP_RIGHT,
                context = context,
                detalization = detalization,
                cachedBitmapProvider = cachedBitmapProvider,
                saveBitmapToCache = saveBitmapToCache,
                customOffset = listOf(15.0, 12.0) to listOf(21.0, 12.0)
            )
        )
    }

    // Selection numbers are shown only at MAXIMIZED detail, and only for electric towers and lines
    // that carry a selection index.
    val selectionIndexNeeded = isSelectionMarkerNeeded(markerType, detalization)
    if (selectionIndexNeeded) {
        // The type is matched again here to read selectionIndex, which is declared separately on
        // the two subtypes.
        val index = when (markerType) {
            is MarkerType.Area.ElectricTower -> markerType.selectionIndex
            is MarkerType.Area.ElectricLine -> markerType.selectionIndex
            else -> null
        }

        if (index != null) {
            markerOptions.addAll(
                createCornerIconWithNumber(
                    markerData = markerData,
                    iconId = if (detalization == MapDetalization.MAXIMIZED)
                        R.drawable.ic_electric_selection_index
                    else R.drawable.ic_electric_selection_index_minimized,
                    number = index,
                    iconAnchor = getIconAnchorByNumberOfIcons(cornerMarkersDrawn + 1),
                    context = context,
                    detalization = detalization,
                    cachedBitmapProvider = cachedBitmapProvider,
                    saveBitmapToCache = saveBitmapToCache
                )
            )
        }
    }

    return markerOptions
}

/**
 * Because && binds tighter than ||, this reads as (tower and MAXIMIZED and index set) or (line and
 * MAXIMIZED and index set). Each smart cast holds only within its own conjunct.
 */
private fun isSelectionMarkerNeeded(markerType: MarkerType, mapDetalization: MapDetalization) =
    (markerType is MarkerType.Area.ElectricTower) &&
            (mapDetalization == MapDetalization.MAXIMIZED) &&
            (markerType.selectionIndex != null) ||
            (markerType is MarkerType.Area.ElectricLine) &&
            (mapDetalization == MapDetalization.MAXIMIZED) &&
            (markerType.selectionIndex != null)

/**
 * Returns two Corner pieces at the marker's position: the badge bitmap with sort key h + 1, and a
 * text bitmap of the same size with the number at h + 2. Here h is the height rounded and clamped
 * at zero, so the number always draws over its badge. For example, height 12.6 gives keys 14.0 and
 * 15.0, and height -3.0 gives 1.0 and 2.0.
 */
private fun createCornerIconWithNumber(
    markerData: MarkerData,
    @DrawableRes iconId: Int,
    number: Int,
    iconAnchor: IconAnchor,
    context: Context,
    detalization: MapDetalization,
    cachedBitmapProvider: (key: String) -> Bitmap?,
    saveBitmapToCache: (key: String, bitmap: Bitmap) -> Unit,
    customOffset: Pair<List<Double>, List<Double>>? = null
): List<MarkerOptions> {

    val markerPosition = markerData.position.toMapboxPoint()
    // getDimension returns pixels; the rounded value is turned back into dp in
    // getCornerMarkerImageOffset.
    val imageOffset = context.resources
        .getDimension(
            if (detalization == MapDetalization.MAXIMIZED)
                R.dimen.electric_corner_icon_padding
            else
                R.dimen.electric_corner_icon_padding_minimized
        ).roundToInt()
    val iconKey = iconId.toString()
    val bitmap =
        cachedBitmapProvider(iconKey) ?: getBitmapFromResId(iconId, context).also {
            saveBitmapToCache(iconKey, it)
        }

    // Without customOffset the badge and its number get the same computed offset, so the number is
    // centred on the badge.
    val imageOffsetList =
        customOffset?.first
            ?: getCornerMarkerImageOffset(context, iconAnchor, imageOffset)
    val imageOffsetListForText =
        customOffset?.second
            ?: getCornerMarkerImageOffset(context, iconAnchor, imageOffset)
    val pointAnnotationOptions = PointAnnotationOptions()
        .withPoint(markerPosition)
        .withSymbolSortKey(markerData.height.roundToInt().coerceAtLeast(0).toDouble() + 1)
        .withDraggable(false)
        .withIconAnchor(iconAnchor)
        .withIconImage(bitmap)
        .withIconOffset(imageOffsetList)

    // The number bitmap is built on every call and doesn't go through the cache callbacks, unlike
    // the badge image.
    val pointAnnotationOptionsForText = PointAnnotationOptions()
        .withPoint(markerPosition)
        .withSymbolSortKey(markerData.height.roundToInt().coerceAtLeast(0).toDouble() + 2)
        .withDraggable(false)
        .withIconAnchor(iconAnchor)
        .withIconImage(
            createTextBitmap(
                context = context,
                width = bitmap.width,
                height = bitmap.height,
                text = number.toString(),
                markerTextSize = if (detalization == MapDetalization.MAXIMIZED) MarkerTextSize.SMALL
                else MarkerTextSize.MINIMIZED_SMALL,
                color = TextColor.WHITE,
            )
        )
        .withIconOffset(imageOffsetListForText)

    return listOf(
        MarkerOptions(DrawnMarkerType.Corner, pointAnnotationOptions, iconKey),
        MarkerOptions(DrawnMarkerType.Corner, pointAnnotationOptionsForText)
    )
}

/**
 * Builds a single badge image at one corner of the marker. It uses the same padding and offset
 * rules as the numbered badge and the sort key h + 1, with h the height rounded and clamped at
 * zero.
 */
private fun createCornerMarker(
    markerData: MarkerData,
    @DrawableRes iconId: Int,
    iconAnchor: IconAnchor,
    context: Context,
    detalization: MapDetalization,
    cachedBitmapProvider: (key: String) -> Bitmap?,
    saveBitmapToCache: (key: String, bitmap: Bitmap) -> Unit,
): MarkerOptions {
    val markerPosition = markerData.position.toMapboxPoint()
    val imageOffset = context.resources
        .getDimension(
            if (detalization == MapDetalization.MAXIMIZED)
                R.dimen.electric_corner_icon_padding
            else
                R.dimen.electric_corner_icon_padding_minimized
        ).roundToInt()
    val iconKey = iconId.toString()
    val bitmap =
        cachedBitmapProvider(iconKey) ?: getBitmapFromResId(iconId, context).also {
            saveBitmapToCache(iconKey, it)
        }
    val imageOffsetList = getCornerMarkerImageOffset(context, iconAnchor, imageOffset)

    val pointAnnotationOptions = PointAnnotationOptions()
        .withPoint(markerPosition)
        .withSymbolSortKey(markerData.height.roundToInt().coerceAtLeast(0).toDouble() + 1)
        .withDraggable(false)
        .withIconAnchor(iconAnchor)
        .withIconImage(bitmap)
        .withIconOffset(imageOffsetList)

    return MarkerOptions(DrawnMarkerType.Corner, pointAnnotationOptions, iconKey)
}

/**
 * Renders the label into a bitmap and places it at the marker's position. The sort key is the
 * clamped height plus 0.1, which puts the label just above an area marker's icon at the same
 * height.
 */
private fun createTextMarker(
    markerData: MarkerData,
    text: String,
    textSize: MarkerTextSize,
    color: TextColor,
    context: Context,
    iconOffset: List<Double> = emptyList(),
    cachedBitmapProvider: (key: String) -> Bitmap?,
    saveBitmapToCache: (key: String, bitmap: Bitmap) -> Unit
): MarkerOptions {
    // The key combines text, size and colour, so identical labels share one cached bitmap, and
    // changing any of the three gives a new bitmap.
    val bitmapKey = "$text-${textSize.name}-${color.resId}"

    val bitmapMarker =
        cachedBitmapProvider(bitmapKey) ?: createTextBitmap(context, text, textSize, color).also {
            saveBitmapToCache(bitmapKey, it)
        }

    val markerOptions = PointAnnotationOptions()
        .withPoint(markerData.position.toMapboxPoint())
        .withIconOffset(iconOffset)
        .withSymbolSortKey(markerData.height.coerceAtLeast(0.0) + 0.1)
        .withIconImage(bitmapMarker)

    return MarkerOptions(type = DrawnMarkerType.Text, markerOptions, bitmapKey)
}

/**
 * Builds the handle shown next to a movable marker. Markers in DRAGGABLE_WITH_AUXILIARY_MARKER
 * mode get the move icon, and every other mode that reaches here gets the rotate icon. The handle
 * is offset from the point by an amount derived from the azimuth and the bitmap size, and it is
 * not draggable itself.
 */
private fun createDragMarker(
    markerData: MarkerData,
    context: Context,
    cachedBitmapProvider: (key: String) -> Bitmap?,
    saveBitmapToCache: (key: String, bitmap: Bitmap) -> Unit
): MarkerOptions {
    val res = if (markerData.type.motionMode == MarkerType.MotionMode.DRAGGABLE_WITH_AUXILIARY_MARKER)
        R.drawable.ic_move_tool
    else R.drawable.ic_rotate_tool

    val iconKey = res.toString()
    val bitmapMarker =
        cachedBitmapProvider(iconKey) ?: getBitmapFromResId(res, context).also {
            saveBitmapToCache(iconKey, it)
        }
    val offset = getMarkerIconOffsetByAnchor(
        context = context,
        azimuth = markerData.azimuth,
        dragBitmapWidth = bitmapMarker.width,
        dragBitmapHeight = bitmapMarker.height,
        isRotatable = false
    )
    // The sort key is the clamped height with no increment, so for area types it ties with the
    // main icon's key.
    val pointAnnotationOptions = PointAnnotationOptions()
        .withPoint(markerData.position.toMapboxPoint())
        .withSymbolSortKey(markerData.height.coerceAtLeast(0.0))
        .withDraggable(false)
        .withIconImage(bitmapMarker)
        .withIconOffset(offset)

    return MarkerOptions(
        type = DrawnMarkerType.Drag,
        options = pointAnnotationOptions,
        iconKey = iconKey
    )
}

/**
 * Maps the count of numbered badges to a corner: 1 gives BOTTOM_LEFT, 2 TOP_LEFT, 3 BOTTOM_RIGHT,
 * and 0 or 4 and above fall through to TOP_RIGHT.
 */
private fun getIconAnchorByNumberOfIcons(numberOfCornerMarkers: Int): IconAnchor =
    when (numberOfCornerMarkers) {
        1 -> IconAnchor.BOTTOM_LEFT
        2 -> IconAnchor.TOP_LEFT
        3 -> IconAnchor.BOTTOM_RIGHT
        else -> IconAnchor.TOP_RIGHT
    }

/**
 * Returns an offset that pushes the badge further from the marker along the diagonal its anchor
 * already points to. With BOTTOM_LEFT the icon sits up and to the right of the point, and (p, -p)
 * moves it p further right and up, since positive y is down. Anchors other than the four corners
 * get no shift.
 */
private fun getCornerMarkerImageOffset(
    context: Context,
    iconAnchor: IconAnchor,
    offset: Int
): List<Double> {
    val paddingInDp = pxToDp(context, offset).toDouble()
    return when (iconAnchor) {
        IconAnchor.BOTTOM_LEFT -> listOf(paddingInDp, -paddingInDp)
        IconAnchor.TOP_LEFT -> listOf(paddingInDp, paddingInDp)
        IconAnchor.TOP_RIGHT -> listOf(-paddingInDp, paddingInDp)
        IconAnchor.BOTTOM_RIGHT -> listOf(-paddingInDp, -paddingInDp)
        else -> listOf(0.0, 0.0)
    }
}

/**
 * Chooses the symbol sort key by marker type. Drone location and target position get 10001 so they
 * stay above height-based keys below that value. Area, mission and cluster-centre markers use the
 * height clamped at zero, and cluster images use the raw height plus one. The home position gets
 * 0, and all other types get 1000.
 */
private fun PointAnnotationOptions.setZIndexByType(markerData: MarkerData): PointAnnotationOptions {
    val sortKey = when (markerData.type) {
        is MarkerType.SelectedDronePosition.DroneLocation,
        is MarkerType.TargetPosition -> 10_001.0
        is MarkerType.Area.Poi,
        is MarkerType.Area.ElectricTower,
        is MarkerType.Area.SimpleAsset,
        is MarkerType.Area.ElectricLine ->
            markerData.height.coerceAtLeast(0.0)
        is MarkerType.InspectionCluster.ClusterImage ->
            markerData.height + 1
        is MarkerType.SelectedDronePosition.HomePosition -> 0.0
        is MarkerType.Mission -> markerData.height.coerceAtLeast(0.0)
        is MarkerType.InspectionCluster.ClusterCentre -> markerData.height.coerceAtLeast(0.0)
        else -> 1000.0
    }
    return withSymbolSortKey(sortKey)
}

/**
 * Only the drone location icon is drawn partly transparent, at 0.8 opacity; every other type is
 * fully opaque.
 */
private fun PointAnnotationOptions.setOpacityByType(markerData: MarkerData): PointAnnotationOptions {
    val opacity = when (markerData.type) {
        is MarkerType.SelectedDronePosition.DroneLocation -> 0.8
        else -> 1.0
    }
    return withIconOpacity(opacity)
}

/**
 * POI icons are anchored at their bottom edge so the pin's base sits on the point. Facade icons
 * are shifted by their shiftAzimuth, and every other type keeps the options unchanged.
 */
private fun PointAnnotationOptions.setAnchorByType(
    context: Context,
    markerData: MarkerData,
    bitmap: Bitmap,
): PointAnnotationOptions {
    return when (val type = markerData.type) {
        is MarkerType.Area.Poi -> withIconAnchor(IconAnchor.BOTTOM)
        is MarkerType.Area.Facade -> withIconOffset(
            getMarkerIconOffsetByAnchor(
                context = context,
                azimuth = type.shiftAzimuth.toFloat(),
                dragBitmapWidth = bitmap.width,
                dragBitmapHeight = bitmap.height,
                isRotatable = false
            )
        )
        else -> this
    }
}

/**
 * Turns the anchor shift for an azimuth into an icon offset. Each shift component is multiplied by
 * the bitmap's size converted from pixels to dp, and the sign is flipped. For example, a shift of
 * (0.5, 0.0) on a bitmap 40 dp wide gives the offset (-20.0, 0.0).
 */
fun getMarkerIconOffsetByAnchor(
    context: Context,
    azimuth: Float,
    dragBitmapWidth: Int,
    dragBitmapHeight: Int,
    isRotatable: Boolean,
): List<Double> {
    val (offsetX, offsetY) = getAnchorShiftForMarker(azimuth, isRotatable)
    val dragTranslateX = -offsetX * pxToDp(context, dragBitmapWidth).toDouble()
    val dragTranslateY = -offsetY * pxToDp(context, dragBitmapHeight).toDouble()
    return listOf(dragTranslateX, dragTranslateY)
}
