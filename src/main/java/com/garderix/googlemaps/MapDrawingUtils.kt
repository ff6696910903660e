/*
 * Turns overlay state (polygons, lines and markers) into Google Maps shapes and markers, adds each
 * one to the given GoogleMap at once and returns the handles it created. Polygon and polyline
 * styling (stroke, fill, dash or dot pattern, width, z-index) is chosen from the data's type and
 * the map detalization. drawMarker builds a main icon, an optional text label, an optional move or
 * rotate marker and a set of small corner badges. All of these sit on the same position and are
 * told apart by their anchor values and z-index offsets from the marker's height. Each one is
 * collected as a DrawnMarker tagged with its role.
 */
package com.garderix.googlemaps

import android.content.Context
import android.graphics.Color
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.PolygonData
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.maps.DrawnMarkerType
import com.garderix.maps.MapDetalization
import com.garderix.maps.MarkerTextSize
import com.garderix.maps.TextColor
import com.garderix.maps.createTextBitmap
import com.garderix.maps.getAnchorShiftForMarker
import com.garderix.maps.getBitmapFromResId
import com.garderix.maps.getColorForLineType
import com.garderix.maps.getColorForPolygonType
import com.garderix.maps.getIconForMarkerType
import com.garderix.maps.getLineWidthForLineType
import com.garderix.maps.getPolylineZIndex
import com.garderix.maps.getTextForMarker
import com.garderix.maps.isDotted
import com.garderix.shared.entities.Point2d
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.roundToInt

/**
 * Width in screen pixels, used for the area polygon outline and as the default polyline width.
 */
private const val LINE_WIDTH = 5f

/**
 * Repeats along the stroke, so the 2px gaps on each side of a dot add up to 4px between dots; a
 * Dot's length equals the stroke width.
 */
private val dotPattern: List<PatternItem> = listOf(Gap(2f), Dot(), Gap(2f))
/**
 * Repeats as a 5px gap then a 5px dash; used for geofence and no-fly outlines and for marker
 * direction lines.
 */
private val dashPattern: List<PatternItem> = listOf(Gap(5f), Dash(5f))

/**
 * Geofence and no-fly areas get only a dashed outline and no fill color, so the inside stays
 * transparent. Every other polygon type is filled with the color from getColorForPolygonType.
 */
fun drawPolygon(
    context: Context,
    map: GoogleMap,
    polygonData: PolygonData,
): Polygon =
    when (polygonData.type) {
        is PolygonType.Area.GeoFence,
        is PolygonType.Area.NoFlyZone,
        -> {
            // The inner when below only sees GeoFence or NoFlyZone, so its else branch means a
            // geofence, drawn green.
            PolygonOptions()
                .addAll(dhLatLngIterableToGoogle(polygonData.points))
                .strokeWidth(LINE_WIDTH)
                .strokePattern(dashPattern)
                .strokeColor(
                    when (polygonData.type) {
                        is PolygonType.Area.NoFlyZone -> Color.RED
                        else -> Color.GREEN
                    },
                )
        }

        else -> {
            // Only Area.Polygon keeps a thin white border. A stroke width of 0 hides the outline
            // of the other filled types, so only their fill shows.
            PolygonOptions()
                .addAll(dhLatLngIterableToGoogle(polygonData.points))
                .fillColor(
                    context.getColorForPolygonType(
                        polygonType = polygonData.type,
                        isFillColor = true,
                    ),
                ).let {
                    when (polygonData.type) {
                        is PolygonType.Area.Polygon ->
                            it
                                .strokeWidth(1.5f)
                                .strokeColor(Color.WHITE)

                        else -> it.strokeWidth(0f)
                    }
                }
        }
    }.let(map::addPolygon)

/**
 * Runs on lineData.type so that isDotted, getLineWidthForLineType and getPolylineZIndex are
 * resolved from the line type. Only the color also depends on detalization. The work is handed to
 * the private overload below, which Kotlin picks by its different parameter list.
 */
fun drawPolyline(
    map: GoogleMap,
    detalization: MapDetalization,
    lineData: LineData,
    context: Context,
): Polyline =
    lineData.type.run {
        drawPolyline(
            map = map,
            points = lineData.pointsToDraw,
            color =
                context.getColorForLineType(
                    lineType = this,
                    detalization = detalization,
                ),
            isDotted = isDotted(),
            width = getLineWidthForLineType().toFloat(),
            zIndex = getPolylineZIndex().toDouble(),
        )
    }

/**
 * Takes zIndex as a Double but narrows it to Float, because PolylineOptions.zIndex accepts only a
 * float.
 */
private fun drawPolyline(
    map: GoogleMap,
    points: List<Point2d>,
    color: Int,
    isDotted: Boolean,
    width: Float = LINE_WIDTH.toFloat(),
    zIndex: Double = 0.0,
): Polyline {
    val polylineOptions =
        PolylineOptions()
            .color(color)
            .width(width)
            .zIndex(zIndex.toFloat())
            .addAll(
                dhLatLngIterableToGoogle(points).toMutableList(),
            ).let {
                // Without a pattern the polyline is drawn as a solid stroke.
                if (isDotted) {
                    it.pattern(dotPattern)
                } else {
                    it
                }
            }

    return map.addPolyline(polylineOptions)
}

/**
 * Draws a two-point dashed segment from the marker's position to endPoint. Negative heights are
 * clamped to 0 before subtracting 1. For example, height 30 gives z-index 29 and height -5 gives
 * -1.
 */
fun drawMarkerDirectionLine(
    map: GoogleMap,
    markerData: MarkerData,
    endPoint: Point2d,
    color: Int = Color.WHITE,
    width: Float = 2f,
): Polyline {
    val polylineOptions =
        PolylineOptions()
            .add(
                dhLatLngToGoogle(markerData.position),
                dhLatLngToGoogle(endPoint),
            ).color(color)
            .width(width)
            .zIndex((markerData.height.coerceAtLeast(0.0) - 1.0).toFloat())
            .pattern(dashPattern)

    return map.addPolyline(polylineOptions)
}

/**
 * Adds markers in a fixed order and returns them in that order: main icon, text label, move/rotate
 * marker, proposition index badge, notes badge, no-image-uploaded badge, findings badge, cluster
 * alert badge, cluster image count and selection index. The list is empty if the type is
 * text-only, its text is blank and no badge applies.
 */
fun drawMarker(
    map: GoogleMap,
    markerData: MarkerData,
    context: Context,
    detalization: MapDetalization,
    measurementSystem: MeasurementSystem,
): List<DrawnMarker> {
    val type = markerData.type
    val position = dhLatLngToGoogle(markerData.position)
    val markers = mutableListOf<DrawnMarker>()

    // Text-only types skip the image marker, so the list may start with the text label.
    val isOnlyTextMarker = type.isOnlyTextMarker
    if (!isOnlyTextMarker) {
        val iconBitmap = context.getIconForMarkerType(type, detalization)

        MarkerOptions()
            .position(position)
            .draggable(false)
            .flat(type.isFlat)
            .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap))
            .setZIndexByType(markerData)
            .setOpacityByType(markerData)
            .setAnchorByType(markerData)
            .setRotationByAzimuth(markerData)
            .let { map.addMarker(it)!! }
            .let { markers += DrawnMarker(type = DrawnMarkerType.Image(markerData.type.isFlat), marker = it) }
    }

    // A blank text adds no label marker at all.
    val (text, textSize, color) = getTextForMarker(markerData, measurementSystem, detalization)
    if (text.isNotBlank()) {
        markerData
            .createTextMarker(
                text = text,
                textSize = textSize,
                color = color,
                context = context,
            )
            .let {
                // The label is added right after the icon and before any badge, so it follows the
                // image marker in the returned list.
                markers += DrawnMarker(type = DrawnMarkerType.Text, marker = map.addMarker(it)!!)
            }
    }

    // The auxiliary marker shows a move or a rotate tool, chosen in createDragMarker from the
    // motion mode.
    if (type.motionMode.isWithAuxiliaryMarker) {
        markerData
            .createDragMarker(context)
            .let { map.addMarker(it)!! }
            .let { markers += DrawnMarker(type = DrawnMarkerType.Drag, marker = it) }
    }

    // Set only when the proposition index badge is actually drawn. The selection index badge
    // further down then moves from slot 1 to slot 2, so the two do not overlap.
    var isPropositionMarkerNeeded = false
    (type as? MarkerType.SupportsProposition)
        ?.index
        ?.let {
            // The index badge takes slot 1, with anchor (0, 1), which places it up and to the
            // right of the marker's point.
            createCornerIconWithNumber(
                markerData = markerData,
                iconResId =
                    if (detalization == MapDetalization.MAXIMIZED) {
                        R.drawable.ic_tower_index_back
                    } else {
                        R.drawable.ic_tower_index_back_minimized
                    },
                number = it,
                iconAnchor = getIconAnchorByNumberOfIcons(1),
                context = context,
                detalization = detalization,
            )
        }
        ?.let { (icon, numberIcon) ->
            icon.let { map.addMarker(it)!! }.let { markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it) }
            numberIcon.let { map.addMarker(it)!! }.let { markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it) }
            isPropositionMarkerNeeded = true
        }

    // Slot 0 falls to the default anchor (1, 0), which puts the notes badge down and to the left
    // of the point.
    if (type is MarkerType.SupportsProposition &&
        type is MarkerType.SupportsNotes &&
        type.notesList.isNotEmpty()
    ) {
        createCornerMarker(
            markerData = markerData,
            iconResId =
                if (detalization == MapDetalization.MAXIMIZED) {
                    R.drawable.ic_tower_message_new
                } else {
                    R.drawable.ic_tower_message_new_minimized
                },
            iconAnchor = getIconAnchorByNumberOfIcons(0),
            context = context,
            detalization = detalization,
        ).let { map.addMarker(it)!! }
            .let {
                markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it)
            }
    }

    // Both flags are nullable, so a null in either one means no badge. Slot 3 places it up and to
    // the left.
    if (type is MarkerType.SupportsProposition &&
        type is MarkerType.SupportsImageCollection &&
        type is MarkerType.SupportsImageUpload &&
        type.isImagesCollected == true &&
        type.isImagesUploaded == false
    ) {
        createCornerMarker(
            markerData = markerData,
            iconResId =
                if (detalization == MapDetalization.MAXIMIZED) {
                    R.drawable.ic_no_image_uploaded
                } else {
                    R.drawable.ic_no_image_uploaded_minimized
                },
            iconAnchor = getIconAnchorByNumberOfIcons(3),
            context = context,
            detalization = detalization,
        ).let { map.addMarker(it)!! }
            .let {
                markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it)
            }
    }

    // Slot 2 places the findings badge down and to the right.
    if (type is MarkerType.SupportsProposition &&
        type is MarkerType.SupportsFindings &&
        type.isFindingsAttached == true
    ) {
        createCornerMarker(
            markerData = markerData,
            iconResId =
                if (detalization == MapDetalization.MAXIMIZED) {
                    R.drawable.ic_tower_findings_new
                } else {
                    R.drawable.ic_tower_findings_new_minimized
                },
            iconAnchor = getIconAnchorByNumberOfIcons(2),
            context = context,
            detalization = detalization,
        ).let { map.addMarker(it)!! }
            .let {
                markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it)
            }
    }

    if (type is MarkerType.SupportsClusterAlerts &&
        type.isClusterReviewRequired
    ) {
        // Unlike the badges above, a null from addMarker here is skipped instead of forced with
        // !!.
        createCornerMarker(
            markerData = markerData,
            iconResId =
                if (detalization == MapDetalization.MAXIMIZED) {
                    R.drawable.ic_exclamation_corner_marker
                } else {
                    R.drawable.ic_exclamation_corner_marker_minimized
                },
            iconAnchor = getIconAnchorByNumberOfIcons(1),
            context = context,
            detalization = detalization,
        ).let { map.addMarker(it) }
            ?.let { markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it) }
    }

    // The image count badge uses slot 5, centered below the point. Its number is shifted right by
    // textShiftX so that it lands on the badge artwork.
    if (type is MarkerType.InspectionCluster.ClusterCentre) {
        val (markerIcon, numberIcon) =
            createCornerIconWithNumber(
                markerData = markerData,
                iconResId =
                    if (detalization == MapDetalization.MAXIMIZED) {
                        R.drawable.ic_image_number_corner_marker
                    } else {
                        R.drawable.ic_image_number_corner_marker_minimized
                    },
                number = type.imagesNumber,
                iconAnchor = getIconAnchorByNumberOfIcons(5),
                context = context,
                detalization = detalization,
                textShiftX = 0.15f,
            )

        map.addMarker(markerIcon)?.let { markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it) }
        map.addMarker(numberIcon)?.let { markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it) }
    }

    // isSelectionMarkerNeeded already requires MAXIMIZED and a non-null index, so for these two
    // types the when below yields a value. For example, with an index badge present the anchor is
    // slot 2 (0, 0); without one it is slot 1 (0, 1).
    if (type.isSelectionMarkerNeeded(detalization)) {
        when {
            type is MarkerType.Area.ElectricTower -> type.selectionIndex
            type is MarkerType.Area.ElectricLine -> type.selectionIndex
            else -> null
        }?.let { selectionIndex ->
            createCornerIconWithNumber(
                markerData = markerData,
                iconResId =
                    if (detalization == MapDetalization.MAXIMIZED) {
                        R.drawable.ic_electric_selection_index
                    } else {
                        R.drawable.ic_electric_selection_index_minimized
                    },
                number = selectionIndex,
                iconAnchor = getIconAnchorByNumberOfIcons(if (isPropositionMarkerNeeded) 2 else 1),
                context = context,
                detalization = detalization,
            )
        }?.also { (icon, numberIcon) ->
            icon.let { map.addMarker(it)!! }.let { markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it) }
            numberIcon.let { map.addMarker(it)!! }.let { markers += DrawnMarker(type = DrawnMarkerType.Corner, marker = it) }
        }
    }

    return markers
}

/**
 * Only electric towers and lines get a selection badge, and only at MAXIMIZED detalization with a
 * selectionIndex set.
 */
private fun MarkerType.isSelectionMarkerNeeded(detalization: MapDetalization) =
    when {
        this is MarkerType.Area.ElectricTower -> detalization == MapDetalization.MAXIMIZED && selectionIndex != null
        this is MarkerType.Area.ElectricLine -> detalization == MapDetalization.MAXIMIZED && selectionIndex != null
        else -> false
    }

/**
 * Returns a badge marker and a number marker. The number marker is built from a text bitmap with
 * the same width and height as the badge bitmap, so the same anchor overlays the digits exactly on
 * the badge. A positive textShiftX lowers the anchor's x, which moves the text right. For example,
 * the slot 5 anchor of 0.5 minus 0.15 gives 0.35, so the text moves 0.15 of the bitmap width to
 * the right.
 */
private fun createCornerIconWithNumber(
    markerData: MarkerData,
    iconResId: Int,
    number: Int,
    iconAnchor: Pair<Float, Float>,
    context: Context,
    detalization: MapDetalization,
    textShiftX: Float = 0f,
): Pair<MarkerOptions, MarkerOptions> {
    // The padding dimension is converted to pixels and rounded before it is passed to
    // getBitmapFromResId, with a smaller padding when minimized.
    val bitmap =
        getBitmapFromResId(
            iconResId,
            context.resources
                .getDimension(
                    if (detalization == MapDetalization.MAXIMIZED) {
                        R.dimen.electric_corner_icon_padding
                    } else {
                        R.dimen.electric_corner_icon_padding_minimized
                    },
                ).roundToInt(),
            context,
        )

    // height + 1 draws the badge above the main icon for the types that setZIndexByType places at
    // height.
    val icon =
        MarkerOptions()
            .anchor(iconAnchor.first, iconAnchor.second)
            .position(dhLatLngToGoogle(markerData.position))
            .zIndex(markerData.height.toFloat() + 1)
            .draggable(false)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))

    // height + 2 keeps the number above its own badge at height + 1.
    val textIcon =
        MarkerOptions()
            .anchor(iconAnchor.first - textShiftX, iconAnchor.second)
            .position(dhLatLngToGoogle(markerData.position))
            .zIndex(markerData.height.toFloat() + 2)
            .draggable(false)
            .icon(
                createTextBitmapDescriptor(
                    context = context,
                    width = bitmap.width,
                    height = bitmap.height,
                    text = number.toString(),
                    textSize =
                        if (detalization == MapDetalization.MAXIMIZED) {
                            MarkerTextSize.SMALL
                        } else {
                            MarkerTextSize.MINIMIZED_SMALL
                        },
                    color = TextColor.WHITE,
                ),
            )

    return Pair(icon, textIcon)
}

/**
 * Builds the same badge as createCornerIconWithNumber, with the same padding, z-index and anchor
 * handling, but with no number overlay.
 */
private fun createCornerMarker(
    markerData: MarkerData,
    iconResId: Int,
    iconAnchor: Pair<Float, Float>,
    context: Context,
    detalization: MapDetalization,
): MarkerOptions {
    val bitmap =
        getBitmapFromResId(
            iconResId,
            context.resources
                .getDimension(
                    if (detalization == MapDetalization.MAXIMIZED) {
                        R.dimen.electric_corner_icon_padding
                    } else {
                        R.dimen.electric_corner_icon_padding_minimized
                    },
                ).roundToInt(),
            context,
        )

    return MarkerOptions()
        .anchor(iconAnchor.first, iconAnchor.second)
        .position(dhLatLngToGoogle(markerData.position))
        .zIndex(markerData.height.toFloat() + 1)
        .draggable(false)
        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
}

/**
 * A centered, non-flat label, so it faces the screen instead of lying on the map. height + 0.01
 * puts it just above an icon drawn at height.
 */
private fun MarkerData.createTextMarker(
    text: String,
    textSize: MarkerTextSize,
    color: TextColor,
    context: Context,
) = MarkerOptions()
    .anchor(0.5f, 0.5f)
    .position(dhLatLngToGoogle(position))
    .zIndex(height.toFloat() + 0.01f)
    .draggable(false)
    .flat(false)
    .icon(
        createTextBitmapDescriptor(
            context = context,
            text = text,
            textSize = textSize,
            color = color,
        ),
    )

/**
 * The anchor comes from the marker's azimuth with isRotatable false, and the marker lies flat on
 * the map. Its z-index equals the height, the same level as the main icon for asset types.
 */
private fun MarkerData.createDragMarker(context: Context): MarkerOptions {
    val position = dhLatLngToGoogle(position)
    val azimuth = azimuth
    val anchorShift = getMarkerAnchorShift(azimuth, false)

    return MarkerOptions()
        .anchor(anchorShift.x.toFloat(), anchorShift.y.toFloat())
        .position(position)
        .zIndex(height.toFloat())
        .draggable(false)
        .flat(true)
        .icon(
            BitmapDescriptorFactory.fromBitmap(
                getBitmapFromResId(
                    if (type.motionMode ==
                        MarkerType.MotionMode.DRAGGABLE_WITH_AUXILIARY_MARKER
                    ) {
                        R.drawable.ic_move_tool
                    } else {
                        R.drawable.ic_rotate_tool
                    },
                    context,
                ),
            ),
        )
}

// Anchor of a corner icon, picked by the slot it takes around the marker.
private fun getIconAnchorByNumberOfIcons(number: Int): Pair<Float, Float> =
    when (number) {
        // The anchor point is placed on the map position, with (0, 0) the image's top-left and (1,
        // 1) its bottom-right. So (0, 1) draws up-right, (0, 0) down-right, (1, 1) up-left and (1,
        // 0) down-left of the point.
        1 -> Pair(0f, 1f)
        2 -> Pair(0f, 0f)
        3 -> Pair(1f, 1f)
        4 -> Pair(1f, 0f)
        // A y of -0.2 puts the image's top edge 0.2 image heights below the point, centered
        // horizontally.
        5 -> Pair(0.5f, -0.2f)
        else -> Pair(1f, 0f)
    }

/**
 * Asset and cluster centre markers stack by their height. The drone location and target sit at
 * 10001, above every height-based value below that number, and the home position sits at 0.
 * Cluster images use height + 1, and any other type uses 1000.
 */
private fun MarkerOptions.setZIndexByType(data: MarkerData) =
    zIndex(
        when (data.type) {
            is MarkerType.Area.Poi,
            is MarkerType.Area.SimpleAsset,
            is MarkerType.Area.ElectricTower,
            is MarkerType.Area.ElectricLine,
            is MarkerType.Mission,
            is MarkerType.InspectionCluster.ClusterCentre,
            -> data.height.toFloat()

            is MarkerType.SelectedDronePosition.DroneLocation,
            is MarkerType.TargetPosition,
            -> 10001f

            is MarkerType.SelectedDronePosition.HomePosition -> 0f
            is MarkerType.InspectionCluster.ClusterImage -> data.height.toFloat() + 1
            else -> 1000f
        },
    )

/**
 * Only the drone location marker is drawn semi-transparent.
 */
private fun MarkerOptions.setOpacityByType(data: MarkerData) =
    this.alpha(
        when (data.type) {
            is MarkerType.SelectedDronePosition.DroneLocation -> 0.8f
            else -> 1f
        },
    )

/**
 * A point of interest is anchored at its bottom center, so the icon's bottom edge sits on the
 * position. A facade is offset by its shiftAzimuth through getMarkerAnchorShift, and every other
 * type is centered.
 */
private fun MarkerOptions.setAnchorByType(data: MarkerData): MarkerOptions =
    when (val markerType = data.type) {
        is MarkerType.Area.Poi -> {
            anchor(0.5f, 1f)
        }

        is MarkerType.Area.Facade -> {
            val anchorShift = getMarkerAnchorShift(markerType.shiftAzimuth.toFloat(), false)
            anchor(anchorShift.x.toFloat(), anchorShift.y.toFloat())
        }

        else -> {
            anchor(0.5f, 0.5f)
        }
    }

/**
 * Only flat types rotate with the azimuth, since a non-flat marker faces the screen. An azimuth of
 * 0 leaves the default rotation, which is also 0.
 */
private fun MarkerOptions.setRotationByAzimuth(data: MarkerData): MarkerOptions {
    val azimuth = data.azimuth

    return if (azimuth == 0f) {
        this
    } else {
        val type = data.type
        if (type.isFlat) {
            rotation(azimuth)
        } else {
            this
        }
    }
}

/**
 * Lets createTextBitmap size the bitmap to the text; used for label markers.
 */
private fun createTextBitmapDescriptor(
    context: Context,
    text: String,
    textSize: MarkerTextSize,
    color: TextColor,
): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(createTextBitmap(context, text, textSize, color))

/**
 * Forces the bitmap to the given width and height, which corner badge numbers need so that they
 * line up with the badge bitmap.
 */
private fun createTextBitmapDescriptor(
    context: Context,
    width: Int,
    height: Int,
    text: String,
    textSize: MarkerTextSize,
    color: TextColor,
): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(createTextBitmap(context, width, height, text, textSize, color))

/**
 * Recenters the shift from getAnchorShiftForMarker around the image center. For example, a shift
 * of (0.2, -0.1) becomes the anchor (0.7, 0.4).
 */
fun getMarkerAnchorShift(
    azimuth: Float,
    isRotatable: Boolean,
): Point =
    getAnchorShiftForMarker(azimuth, isRotatable).let {
        Point(
            0.5 + it.x,
            0.5 + it.y,
        )
    }
