/*
 * Turns map overlay model types into what the renderer needs: colour resource lookups for lines
 * and polygons, stroke widths, z-indices, drawable ids and bitmaps for markers, and label text
 * with its size and colour. Marker icons flow from getIconResIdForMarkerType into
 * getBitmapFromResId, and labels flow from getTextForMarker into createTextBitmap;
 * getIconSizeForMarkerType reuses the icon path. Geometry helpers compute anchor shifts, the two
 * camera field-of-view endpoints, path length in meters and polygon validity, while the px, dp and
 * sp conversions scale by the display metrics. No state is kept between calls, and the bitmap
 * helpers allocate a new Bitmap on each call. Several functions also come as an extension wrapper
 * whose @JvmName keeps its JVM signature apart from the plain function.
 */
package com.garderix.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayTheme
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SimpleAssetType
import com.garderix.shared.entities.Yaw

import kotlin.math.roundToInt

/**
 * An already resolved ARGB colour Int, unlike the R.color ids that the functions below resolve
 * through ContextCompat.getColor.
 */
const val CAMERA_LINES_COLOR = Color.RED

// Length of the camera field-of-view lines drawn from the drone position
private const val CAMERA_LINES_METERS = 30.0

/**
 * Picks an R.color id from the line's subtype and state, then resolves it against the context. The
 * when has no else branch, so a new LineType subtype needs its own branch here before this
 * compiles.
 */
fun getColorForLineType(context: Context, lineType: LineType, detalization: MapDetalization) =
    ContextCompat.getColor(
        context, when (lineType) {
            is LineType.Area.Line -> {
                // Selection wins: a selected line, or one being edited while the map is MINIMIZED,
                // takes the selection colour. Only the editing case outside MINIMIZED falls
                // through to the theme colour below.
                if (lineType.interactionState.isSelected || (detalization == MapDetalization.MINIMIZED && lineType.interactionState.isInEditing)) {
                    R.color.selection_color
                } else if (lineType.interactionState.isInEditing) {
                    // Lines being edited contrast with the map theme, black on LIGHT and white on
                    // DARK.
                    when (lineType.theme) {
                        OverlayTheme.LIGHT -> R.color.black
                        OverlayTheme.DARK -> R.color.white
                    }
                } else {
                    // Ids 0 to 11 map to the matching standard colour; any other id, negative ones
                    // included, falls back to standard_0.
                    when (lineType.standardColorId) {
                        0 -> R.color.standard_0
                        1 -> R.color.standard_1
                        2 -> R.color.standard_2
                        3 -> R.color.standard_3
                        4 -> R.color.standard_4
                        5 -> R.color.standard_5
                        6 -> R.color.standard_6
                        7 -> R.color.standard_7
                        8 -> R.color.standard_8
                        9 -> R.color.standard_9
                        10 -> R.color.standard_10
                        11 -> R.color.standard_11
                        else -> R.color.standard_0
                    }
                }
            }

            is LineType.Area.Polygon -> {
                // Validity is checked first, so an invalid polygon stays negative_red even while
                // selected or minimized.
                if (lineType.isValid) {
                    // Unlike Line, a valid polygon takes the selection colour whenever the map is
                    // MINIMIZED, whether or not it is being edited.
                    if (lineType.interactionState.isSelected || detalization == MapDetalization.MINIMIZED) {
                        R.color.selection_color
                    } else {
                        when (lineType.theme) {
                            OverlayTheme.LIGHT -> R.color.black
                            OverlayTheme.DARK -> R.color.white
                        }
                    }
                } else {
                    R.color.negative_red
                }
            }

            is LineType.Area.Circle -> {
                // Circles have no validity check: selected or MINIMIZED gives the selection
                // colour, and anything else gives the theme colour.
                if (lineType.interactionState.isSelected || detalization == MapDetalization.MINIMIZED) {
                    R.color.selection_color
                } else {
                    when (lineType.theme) {
                        OverlayTheme.LIGHT -> R.color.black
                        OverlayTheme.DARK -> R.color.white
                    }
                }
            }

            is LineType.Area.Facade -> {
                R.color.facade_color
            }

            is LineType.Area.Electric -> {
                // Electric lines ignore theme and detalization; only the selected flag changes
                // their colour.
                if (lineType.selected) {
                    R.color.color_web_secondary
                } else {
                    R.color.standard_0
                }
            }

            // FlightTrajectory, ExecutingMission and DroneDirectionLine are matched by identity
            // rather than with is, so each is a single instance with one fixed colour.
            LineType.FlightTrajectory -> {
                R.color.flight_trajectory
            }

            is LineType.Mission -> {
                // A valid mission follows the theme, but DARK uses mission_line rather than white.
                // An invalid mission is red whatever the theme.
                if (lineType.isValid) {
                    when (lineType.theme) {
                        OverlayTheme.LIGHT -> R.color.black
                        OverlayTheme.DARK -> R.color.mission_line
                    }
                } else {
                    R.color.red
                }
            }

            LineType.ExecutingMission -> R.color.executing_mission
            LineType.DroneDirectionLine -> R.color.red
            is LineType.RecordedMission -> if (lineType.isValid) {
                // Recorded missions are white when valid regardless of theme, and negative_red
                // when not.
                R.color.white
            } else {
                R.color.negative_red
            }
        }
    )

@JvmName("getColorForLineTypeOf")
fun Context.getColorForLineType(lineType: LineType, detalization: MapDetalization) =
    getColorForLineType(this, lineType, detalization)

/**
 * Rasterizes a drawable at its intrinsic size with no padding, giving the same result as
 * getBitmapFromResId(resId, 0, context).
 */
fun getBitmapFromRes(context: Context, resId: Int): Bitmap {
    // The !! throws a NullPointerException if ContextCompat returns no drawable for the id.
    val drawable = ContextCompat.getDrawable(context, resId)!!
    // Bounds must be set before draw, or the drawable paints into an empty rectangle. Matching
    // them to the bitmap size makes the drawable fill the bitmap exactly.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    // A drawable with no intrinsic size reports -1, and createBitmap rejects a width or height
    // that is not positive.
    val bitmap =
        Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
    // The Canvas only wraps the bitmap, so drawing into it writes the pixels of the bitmap that is
    // returned.
    drawable.draw(Canvas(bitmap))
    return bitmap
}

/**
 * Only polygons and circles use their standardColorId. All other polygon types, and ids outside
 * 0..11, get standard_0. withAlpha picks the matching _transparent colour.
 */
fun getColorForPolygonType(context: Context, polygonType: PolygonType, withAlpha: Boolean) =
    ContextCompat.getColor(
        context, when (polygonType) {
            is PolygonType.Area.Polygon, is PolygonType.Circle -> when (polygonType.standardColorId) {
                // Each branch gives the opaque id when withAlpha is false and the _transparent one
                // when it is true. For example, id 3 with withAlpha true gives
                // standard_3_transparent.
                0 -> if (!withAlpha) R.color.standard_0 else R.color.standard_0_transparent
                1 -> if (!withAlpha) R.color.standard_1 else R.color.standard_1_transparent
                2 -> if (!withAlpha) R.color.standard_2 else R.color.standard_2_transparent
                3 -> if (!withAlpha) R.color.standard_3 else R.color.standard_3_transparent
                4 -> if (!withAlpha) R.color.standard_4 else R.color.standard_4_transparent
                5 -> if (!withAlpha) R.color.standard_5 else R.color.standard_5_transparent
                6 -> if (!withAlpha) R.color.standard_6 else R.color.standard_6_transparent
                7 -> if (!withAlpha) R.color.standard_7 else R.color.standard_7_transparent
                8 -> if (!withAlpha) R.color.standard_8 else R.color.standard_8_transparent
                9 -> if (!withAlpha) R.color.standard_9 else R.color.standard_9_transparent
                10 -> if (!withAlpha) R.color.standard_10 else R.color.standard_10_transparent
                11 -> if (!withAlpha) R.color.standard_11 else R.color.standard_11_transparent
                else -> if (!withAlpha) R.color.standard_0 else R.color.standard_0_transparent
            }

            else -> if (!withAlpha) R.color.standard_0 else R.color.standard_0_transparent
        }
    )

/**
 * isFillColor is passed on as withAlpha, so true picks the _transparent colour.
 */
@JvmName("getColorForPolygonTypeOf")
fun Context.getColorForPolygonType(polygonType: PolygonType, isFillColor: Boolean) =
    getColorForPolygonType(this, polygonType, isFillColor)

/**
 * Facades draw wider, at 6.0 against 5.0 for every other line type.
 */
fun getLineWidthForLineType(lineType: LineType) =
    when (lineType) {
        is LineType.Area.Facade -> 6.0f
        else -> 5.0f
    }

@JvmName("getLineWidthForLineTypeOf")
fun LineType.getLineWidthForLineType() = getLineWidthForLineType(this)

/**
 * Computes the marker anchor as a point offset along a compass direction. Markers that neither
 * have an auxiliary marker in their motion mode nor are a facade get the fixed (0.5, 0.5) instead.
 */
fun getAnchorShiftForMarker(marker: MarkerData) = with(marker.type) {
    if (motionMode.isWithAuxiliaryMarker || this is MarkerType.Area.Facade) {
        // Facades point along their own shiftAzimuth; other markers with an auxiliary marker use
        // the marker's azimuth.
        val direction =
            if (this is MarkerType.Area.Facade) shiftAzimuth else marker.azimuth.toDouble()
        // The direction passes through normalizeTo360Degrees before it becomes a Yaw, and the
        // resulting normalized point is then scaled by 1.25.
        Yaw(NumberUtils.normalizeTo360Degrees(direction)).asNormalizedPoint().multiply(1.25).let {
            // The y component is negated, so the shift's y axis runs opposite to that of the point
            // returned by asNormalizedPoint.
            Point(it.x, it.y * -1)
        }
    } else {
        // Markers without an auxiliary marker all share this fixed shift, whatever their azimuth.
        Point(0.5, 0.5)
    }
}

/**
 * Computes the same offset from a raw azimuth. A rotatable marker always uses yaw 0, so its shift
 * is the same for every azimuth.
 */
fun getAnchorShiftForMarker(azimuth: Float, isRotatable: Boolean) =
    Yaw(if (isRotatable) 0.0 else NumberUtils.normalizeTo360Degrees(azimuth.toDouble()))
        .asNormalizedPoint().multiply(1.25).let {
            // Applies the same y flip as the MarkerData overload, so both overloads agree for one
            // direction.
            Point(it.x, it.y * -1)
        }

/**
 * Only missions that are not selected are drawn dotted; selected missions and all other line types
 * are solid.
 */
fun isDotted(lineType: LineType) = lineType is LineType.Mission && !lineType.isSelected

@JvmName("isDottedOf")
fun LineType.isDotted() = isDotted(this)

/**
 * Renders the marker's full icon bitmap through getIconForMarkerType and keeps only its width and
 * height. Each call therefore allocates and discards a bitmap, and the size is in pixels of that
 * bitmap.
 */
fun getIconSizeForMarkerType(
    context: Context,
    marker: MarkerData,
    detalization: MapDetalization
): Pair<Int, Int> =
    getIconForMarkerType(
        context,
        marker.type,
        detalization,
    ).let {
        Pair(it.width, it.height)
    }

/**
 * Higher values draw on top. The resulting order is: droneDirectionLines flag 10000,
 * DroneDirectionLine 1000, Facade 550, areas being edited and selected missions 500,
 * FlightTrajectory 400, unselected missions 300, executing and recorded missions 250, lines not
 * being edited 200, other areas 100, and 0 for null.
 */
fun getPolylineZIndex(lineType: LineType?, droneDirectionLines: Boolean = false) = when {
    // The flag is tested first, so it overrides any lineType, null included.
    droneDirectionLines -> 10000.0
    // Facades sit at 550, above any area being edited at 500.
    lineType is LineType.Area.Facade -> 550.0
    lineType is LineType.Area.Electric -> 100.0
    lineType is LineType.Area.Polygon -> if (lineType.interactionState.isInEditing) 500.0 else 100.0
    lineType is LineType.Area.Circle -> if (lineType.interactionState.isInEditing) 500.0 else 100.0
    // A line that is not being edited sits at 200, above idle polygons, circles and electric lines
    // at 100.
    lineType is LineType.Area.Line -> if (lineType.interactionState.isInEditing) 500.0 else 200.0
    lineType is LineType.Mission -> if (lineType.isSelected) 500.0 else 300.0
    lineType is LineType.FlightTrajectory -> 400.0
    lineType is LineType.ExecutingMission -> 250.0
    lineType is LineType.RecordedMission -> 250.0
    // The DroneDirectionLine type alone gives 1000; only the droneDirectionLines flag lifts a line
    // to 10000.
    lineType is LineType.DroneDirectionLine -> 1000.0
    else -> 0.0
}

@JvmName("getPolylineZIndexOf")
fun LineType.getPolylineZIndex() = getPolylineZIndex(this)

/**
 * Resolves the drawable id for the marker and its state, then rasterizes it without padding. Each
 * call builds a new bitmap.
 */
fun getIconForMarkerType(context: Context, markerType: MarkerType, detalization: MapDetalization) =
    getBitmapFromResId(
        getIconResIdForMarkerType(markerType, detalization),
        context,
    )

@JvmName("getIconForMarkerTypeOf")
fun Context.getIconForMarkerType(markerType: MarkerType, detalization: MapDetalization) =
    getIconForMarkerType(this, markerType, detalization)

/**
 * Chooses a drawable id from the marker subtype and its selection or motion state, plus
 * detalization and standardColorId for some types. Types not matched fall to else and get 0, which
 * names no drawable.
 */
fun getIconResIdForMarkerType(markerType: MarkerType, detalization: MapDetalization) =
    when (markerType) {
        is MarkerType.Area.Poi -> {
            // POI icons depend on detalization first, then on state, then on colour id.
            when (detalization) {
                // MAXIMIZED keeps all three states apart: selected, moving and unselected each
                // have their own icon set.
                MapDetalization.MAXIMIZED -> with(markerType) {
                    when (state) {
                        MarkerType.Area.Poi.State.SELECTED -> {
                            getSelectedMaximizedPoiResId(standardColorId)
                        }

                        MarkerType.Area.Poi.State.MOVING -> {
                            getSelectedMovingMaximizedPoiResId(standardColorId)
                        }

                        MarkerType.Area.Poi.State.UNSELECTED -> {
                            getNonSelectedMaximizedPoiResId(standardColorId)
                        }
                    }
                }

                MapDetalization.MINIMIZED -> with(markerType) {
                    // MINIMIZED has no moving icon set, so MOVING shares the selected minimized
                    // icon.
                    if (state == MarkerType.Area.Poi.State.UNSELECTED) {
                        getNonSelectedMinimizedPoiResId(standardColorId)
                    } else {
                        getSelectedMinimizedPoiResId(standardColorId)
                    }
                }
            }
        }
        is MarkerType.Area.Vertex -> with(markerType) {
            // Each vertex type has one fixed icon; colour and detalization do not apply.
            when (type) {
                MarkerType.Area.Vertex.Type.SIMPLE -> R.drawable.ic_point
                MarkerType.Area.Vertex.Type.FIRST -> R.drawable.ic_first_point
                MarkerType.Area.Vertex.Type.DRAG -> R.drawable.ic_point_drag
                MarkerType.Area.Vertex.Type.INVALID -> R.drawable.ic_error_point
                MarkerType.Area.Vertex.Type.INVALID_POLYGON -> R.drawable.ic_additional_error_point
                MarkerType.Area.Vertex.Type.DELETE -> R.drawable.ic_delete_point
            }
        }
        is MarkerType.Mission.Selected -> with(markerType) {
            when (this) {
                is MarkerType.Mission.Selected.Unfolded.Middle -> {
                    // A speed value switches to the _with_speed icon. getTextForMarker gives the
                    // same marker a speed label only when speed is set.
                    if (speed == null) {
                        R.drawable.ic_mission_direction
                    } else {
                        R.drawable.ic_mission_direction_with_speed
                    }
                }
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> when (this) {
                    is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Calibration -> R.drawable.ic_waypoint
                    is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme -> when (state) {
                        // A liftoff or landing waypoint moving in a chain shows the shared chain
                        // icon, not its own.
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.MOVING_IN_CHAIN -> R.drawable.ic_chain
                        // Any Extreme that is not Liftoff gets the landing icon, both here and in
                        // the else branch below.
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED ->
                            if (this is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff) {
                                R.drawable.ic_liftoff_wp
                            } else {
                                R.drawable.ic_landing_wp
                            }
                        else -> if (this is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff) {
                            // The remaining states, neither MOVING_IN_CHAIN nor NOT_SELECTED, use
                            // the selected variant.
                            R.drawable.ic_liftoff_wp_selected
                        } else {
                            R.drawable.ic_landing_wp_selected
                        }
                    }
                    is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular -> when (state) {
                        // Selected, moving and rotating waypoints all show the selected icon for
                        // their waypoint type.
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED,
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.MOVING,
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.ROTATING ->
                            when (type) {
                                MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.PANORAMA -> R.drawable.ic_waypoint_selected_pano
                                MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.CONTROL -> R.drawable.ic_waypoint_control_selected
                                MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.REGULAR -> R.drawable.ic_waypoint_selected
                                MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.SUPER_RESOLUTION -> R.drawable.ic_waypoint_super_resolution_selected
                            }

                        // Both chain states show the shared chain icon, so the waypoint type is
                        // not visible.
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.MOVING_IN_CHAIN,
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.ROTATING_IN_CHAIN -> R.drawable.ic_chain
                        // Unselected regular waypoints use the plain icon for their type.
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.NOT_SELECTED ->
                            when (type) {
                                MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.PANORAMA -> R.drawable.ic_waypoint_pano
                                MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.CONTROL -> R.drawable.ic_waypoint_control
                                MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.REGULAR -> R.drawable.ic_waypoint
                                MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.SUPER_RESOLUTION -> R.drawable.ic_waypoint_super_resolution
                            }
                    }
                }
                is MarkerType.Mission.Selected.Unfolded.MultiWaypoints -> R.drawable.ic_multimarker
                is MarkerType.Mission.Selected.WaypointsGroup -> R.drawable.ic_waypoints_group
            }
        }
        is MarkerType.Mission.Preview -> with(markerType) {
            // Preview liftoff and landing markers reuse the unselected Extreme waypoint icons.
            when (this) {
                is MarkerType.Mission.Preview.Liftoff -> R.drawable.ic_liftoff_wp
                is MarkerType.Mission.Preview.Landing -> R.drawable.ic_landing_wp
            }
        }
        is MarkerType.Area.Middle -> R.drawable.ic_add_point
        is MarkerType.Area.Facade ->
            if (markerType.isSelected) {
                R.drawable.ic_facade_selected
            } else {
                R.drawable.ic_facade
            }
        is MarkerType.Area.ElectricTower -> with(markerType) {
            // Selection wins over upload state and colour: a selected tower shows only the
            // selected icon for the detalization.
            if (selected) {
                if (detalization == MapDetalization.MINIMIZED) {
                    R.drawable.ic_electric_tower_selected_new_minimized
                } else {
                    R.drawable.ic_electric_tower_selected_new
                }
            } else {
                if (detalization == MapDetalization.MINIMIZED) {
                    // Only in MINIMIZED, propositionIndex 1 is checked before upload state and
                    // gives the colour 11 icon. A null index skips this test.
                    if (propositionIndex != null && propositionIndex == 1) {
                        R.drawable.ic_electric_tower_new_11_minimized
                    } else if (isImagesUploaded == true) {
                        // isImagesUploaded is nullable and only true counts, so null or false
                        // falls through to the colour icon.
                        R.drawable.ic_electric_tower_finished_minimized
                    } else {
                        when (standardColorId) {
                            0 -> R.drawable.ic_electric_tower_new_0_minimized
                            1 -> R.drawable.ic_electric_tower_new_1_minimized
                            2 -> R.drawable.ic_electric_tower_new_2_minimized
                            3 -> R.drawable.ic_electric_tower_new_3_minimized
                            4 -> R.drawable.ic_electric_tower_new_4_minimized
                            5 -> R.drawable.ic_electric_tower_new_5_minimized
                            6 -> R.drawable.ic_electric_tower_new_6_minimized
                            7 -> R.drawable.ic_electric_tower_new_7_minimized
                            8 -> R.drawable.ic_electric_tower_new_8_minimized
                            9 -> R.drawable.ic_electric_tower_new_9_minimized
                            10 -> R.drawable.ic_electric_tower_new_10_minimized
                            11 -> R.drawable.ic_electric_tower_new_11_minimized
                            else -> R.drawable.ic_electric_tower_new_0_minimized
                        }
                    }
                } else {
                    if (isImagesUploaded == true) {
                        R.drawable.ic_electric_tower_finished
                    } else {
                        when (standardColorId) {
                            0 -> R.drawable.ic_electric_tower_new_0
                            1 -> R.drawable.ic_electric_tower_new_1
                            2 -> R.drawable.ic_electric_tower_new_2
                            3 -> R.drawable.ic_electric_tower_new_3
                            4 -> R.drawable.ic_electric_tower_new_4
                            5 -> R.drawable.ic_electric_tower_new_5
                            6 -> R.drawable.ic_electric_tower_new_6
                            7 -> R.drawable.ic_electric_tower_new_7
                            8 -> R.drawable.ic_electric_tower_new_8
                            9 -> R.drawable.ic_electric_tower_new_9
                            10 -> R.drawable.ic_electric_tower_new_10
                            11 -> R.drawable.ic_electric_tower_new_11
                            else -> R.drawable.ic_electric_tower_new_0
                        }
                    }
                }
            }
        }
        is MarkerType.Area.SimpleAsset -> with(markerType) {
            // Wind turbines and electric poles follow the same selected, uploaded and colour order
            // as ElectricTower, each with its own drawables.
            when (type) {
                // Turbines never check propositionIndex, in either detalization.
                SimpleAssetType.ASSET_WIND_TURBINE -> {
                    if (selected) {
                        if (detalization == MapDetalization.MINIMIZED) {
                            R.drawable.ic_wind_turbine_selected_new_minimized
                        } else {
                            R.drawable.ic_wind_turbine_selected_new
                        }
                    } else if (detalization == MapDetalization.MINIMIZED) {
                        // Uploaded turbines show the finished icon. Otherwise colour ids 0 to 11
                        // pick the icon, and any other id gives colour 0.
                        if (isImagesUploaded == true) {
                            R.drawable.ic_wind_turbine_finished_minimized
                        } else {
                            when (standardColorId) {
                                0 -> R.drawable.ic_wind_turbine_new_0_minimized
                                1 -> R.drawable.ic_wind_turbine_new_1_minimized
                                2 -> R.drawable.ic_wind_turbine_new_2_minimized
                                3 -> R.drawable.ic_wind_turbine_new_3_minimized
                                4 -> R.drawable.ic_wind_turbine_new_4_minimized
                                5 -> R.drawable.ic_wind_turbine_new_5_minimized
                                6 -> R.drawable.ic_wind_turbine_new_6_minimized
                                7 -> R.drawable.ic_wind_turbine_new_7_minimized
                                8 -> R.drawable.ic_wind_turbine_new_8_minimized
                                9 -> R.drawable.ic_wind_turbine_new_9_minimized
                                10 -> R.drawable.ic_wind_turbine_new_10_minimized
                                11 -> R.drawable.ic_wind_turbine_new_11_minimized
                                else -> R.drawable.ic_wind_turbine_new_0_minimized
                            }
                        }
                    } else {
                        if (isImagesUploaded == true) {
                            R.drawable.ic_wind_turbine_finished
                        } else {
                            when (standardColorId) {
                                0 -> R.drawable.ic_wind_turbine_new_0
                                1 -> R.drawable.ic_wind_turbine_new_1
                                2 -> R.drawable.ic_wind_turbine_new_2
                                3 -> R.drawable.ic_wind_turbine_new_3
                                4 -> R.drawable.ic_wind_turbine_new_4
                                5 -> R.drawable.ic_wind_turbine_new_5
                                6 -> R.drawable.ic_wind_turbine_new_6
                                7 -> R.drawable.ic_wind_turbine_new_7
                                8 -> R.drawable.ic_wind_turbine_new_8
                                9 -> R.drawable.ic_wind_turbine_new_9
                                10 -> R.drawable.ic_wind_turbine_new_10
                                11 -> R.drawable.ic_wind_turbine_new_11
                                else -> R.drawable.ic_wind_turbine_new_0
                            }
                        }
                    }
                }
                // Electric poles repeat the ElectricTower rules with the d_tower drawables,
                // including the propositionIndex 1 case in MINIMIZED.
                SimpleAssetType.ASSET_ELECTRIC_POLE -> {
                    if (selected) {
                        if (detalization == MapDetalization.MINIMIZED) {
                            R.drawable.ic_electric_d_tower_selected_new_minimized
                        } else {
                            R.drawable.ic_electric_d_tower_selected_new
                        }
                    } else
                        if (detalization == MapDetalization.MINIMIZED) {
                            if (propositionIndex != null && propositionIndex == 1) {
                                R.drawable.ic_electric_d_tower_new_11_minimized
                            } else if (isImagesUploaded == true) {
                                R.drawable.ic_electric_d_tower_finished_minimized
                            } else {
                                when (standardColorId) {
                                    0 -> R.drawable.ic_electric_d_tower_new_0_minimized
                                    1 -> R.drawable.ic_electric_d_tower_new_1_minimized
                                    2 -> R.drawable.ic_electric_d_tower_new_2_minimized
                                    3 -> R.drawable.ic_electric_d_tower_new_3_minimized
                                    4 -> R.drawable.ic_electric_d_tower_new_4_minimized
                                    5 -> R.drawable.ic_electric_d_tower_new_5_minimized
                                    6 -> R.drawable.ic_electric_d_tower_new_6_minimized
                                    7 -> R.drawable.ic_electric_d_tower_new_7_minimized
                                    8 -> R.drawable.ic_electric_d_tower_new_8_minimized
                                    9 -> R.drawable.ic_electric_d_tower_new_9_minimized
                                    10 -> R.drawable.ic_electric_d_tower_new_10_minimized
                                    11 -> R.drawable.ic_electric_d_tower_new_11_minimized
                                    else -> R.drawable.ic_electric_d_tower_new_0_minimized
                                }
                            }
                        } else {
                            if (isImagesUploaded == true) {
                                R.drawable.ic_electric_d_tower_finished
                            } else {
                                when (standardColorId) {
                                    0 -> R.drawable.ic_electric_d_tower_new_0
                                    1 -> R.drawable.ic_electric_d_tower_new_1
                                    2 -> R.drawable.ic_electric_d_tower_new_2
                                    3 -> R.drawable.ic_electric_d_tower_new_3
                                    4 -> R.drawable.ic_electric_d_tower_new_4
                                    5 -> R.drawable.ic_electric_d_tower_new_5
                                    6 -> R.drawable.ic_electric_d_tower_new_6
                                    7 -> R.drawable.ic_electric_d_tower_new_7
                                    8 -> R.drawable.ic_electric_d_tower_new_8
                                    9 -> R.drawable.ic_electric_d_tower_new_9
                                    10 -> R.drawable.ic_electric_d_tower_new_10
                                    11 -> R.drawable.ic_electric_d_tower_new_11
                                    else -> R.drawable.ic_electric_d_tower_new_0
                                }
                            }
                        }
                }
            }
        }
        is MarkerType.SelectedDronePosition -> with(markerType) {
            when (this) {
                is MarkerType.SelectedDronePosition.DroneLocation -> {
                    // The drone and home position icons shrink in MINIMIZED; liftoff and landing
                    // keep one icon at every detalization.
                    if (detalization == MapDetalization.MAXIMIZED) {
                        R.drawable.ic_drone_green
                    } else {
                        R.drawable.ic_drone_minimized
                    }
                }
                is MarkerType.SelectedDronePosition.HomePosition -> {
                    if (detalization == MapDetalization.MAXIMIZED) {
                        R.drawable.ic_home_position
                    } else {
                        R.drawable.ic_home_position_minimized
                    }
                }
                is MarkerType.SelectedDronePosition.Liftoff -> {
                    R.drawable.ic_liftoff
                }
                is MarkerType.SelectedDronePosition.Landing -> {
                    R.drawable.ic_landing
                }
            }
        }
        is MarkerType.Area.DragPolygon -> R.drawable.ic_drag_icon
        is MarkerType.Area.DragCircle -> R.drawable.ic_drag_icon
        is MarkerType.Area.ResizeCircle.Horizontal -> R.drawable.ic_resize_circle_horizontal
        is MarkerType.Area.ResizeCircle.Vertical -> R.drawable.ic_resize_circle_vertical
        is MarkerType.Area.CellTower -> with(markerType) {
            // Any interaction state other than NOT_SELECTED shows the selected cell tower icon.
            if (interactionState == InteractionState.NOT_SELECTED) {
                if (detalization == MapDetalization.MINIMIZED) {
                    R.drawable.ic_cell_tower_minimized
                } else {
                    R.drawable.ic_cell_tower
                }
            } else {
                if (detalization == MapDetalization.MINIMIZED) {
                    R.drawable.ic_cell_tower_selected_minimized
                } else {
                    R.drawable.ic_cell_tower_selected
                }
            }
        }
        is MarkerType.Area.ElectricLine -> with(markerType) {
            // Electric line markers ignore detalization.
            if (selected) {
                R.drawable.ic_electric_line_selected
            } else {
                R.drawable.ic_electric_line
            }
        }
        is MarkerType.InspectionCluster -> {
            with(markerType) {
                when (this) {
                    is MarkerType.InspectionCluster.ClusterCentre -> {
                        // Cluster centres reuse the asset icons, and use the colour 0 variants
                        // when not selected.
                        if (this.isSelected) {
                            // A null assetType means no asset is assigned and gets the
                            // not-assigned cluster icon.
                            when (assetType) {
                                AssetType.ELECTRIC_TOWER -> R.drawable.ic_electric_tower_selected_new
                                AssetType.WIND_TURBINE -> R.drawable.ic_wind_turbine_selected_new
                                AssetType.ELECTRIC_POLE -> R.drawable.ic_electric_d_tower_selected_new
                                null -> R.drawable.ic_not_assigned_cluster_selected
                            }
                        } else {
                            when (assetType) {
                                AssetType.ELECTRIC_TOWER -> R.drawable.ic_electric_tower_new_0
                                AssetType.WIND_TURBINE -> R.drawable.ic_wind_turbine_new_0
                                AssetType.ELECTRIC_POLE -> R.drawable.ic_electric_d_tower_new_0
                                null -> R.drawable.ic_not_assigned_cluster
                            }
                        }
                    }
                    is MarkerType.InspectionCluster.ClusterImage -> R.drawable.ic_cluster_image_marker
                }
            }
        }
        is MarkerType.TargetPosition -> R.drawable.ic_target
        is MarkerType.DeviceLocation -> R.drawable.ic_location
        // RecordingAnchor is matched by identity, so it is a single instance.
        MarkerType.RecordingAnchor -> R.drawable.ic_recording_anchor
        else -> 0
    }

/**
 * Maps a POI colour id to its icon, with ids outside 0 to 11 falling back to colour 0. The four
 * helpers below follow the same rule for their state and detalization.
 */
private fun getSelectedMovingMaximizedPoiResId(colorId: Int) = when (colorId) {
    0 -> R.drawable.ic_poi_selected_moving_0
    1 -> R.drawable.ic_poi_selected_moving_1
    2 -> R.drawable.ic_poi_selected_moving_2
    3 -> R.drawable.ic_poi_selected_moving_3
    4 -> R.drawable.ic_poi_selected_moving_4
    5 -> R.drawable.ic_poi_selected_moving_5
    6 -> R.drawable.ic_poi_selected_moving_6
    7 -> R.drawable.ic_poi_selected_moving_7
    8 -> R.drawable.ic_poi_selected_moving_8
    9 -> R.drawable.ic_poi_selected_moving_9
    10 -> R.drawable.ic_poi_selected_moving_10
    11 -> R.drawable.ic_poi_selected_moving_11
    else -> R.drawable.ic_poi_selected_moving_0
}

private fun getSelectedMaximizedPoiResId(colorId: Int) = when (colorId) {
    0 -> R.drawable.ic_poi_selected_0
    1 -> R.drawable.ic_poi_selected_1
    2 -> R.drawable.ic_poi_selected_2
    3 -> R.drawable.ic_poi_selected_3
    4 -> R.drawable.ic_poi_selected_4
    5 -> R.drawable.ic_poi_selected_5
    6 -> R.drawable.ic_poi_selected_6
    7 -> R.drawable.ic_poi_selected_7
    8 -> R.drawable.ic_poi_selected_8
    9 -> R.drawable.ic_poi_selected_9
    10 -> R.drawable.ic_poi_selected_10
    11 -> R.drawable.ic_poi_selected_11
    else -> R.drawable.ic_poi_selected_0
}

private fun getNonSelectedMaximizedPoiResId(colorId: Int) = when (colorId) {
    0 -> R.drawable.ic_poi_0
    1 -> R.drawable.ic_poi_1
    2 -> R.drawable.ic_poi_2
    3 -> R.drawable.ic_poi_3
    4 -> R.drawable.ic_poi_4
    5 -> R.drawable.ic_poi_5
    6 -> R.drawable.ic_poi_6
    7 -> R.drawable.ic_poi_7
    8 -> R.drawable.ic_poi_8
    9 -> R.drawable.ic_poi_9
    10 -> R.drawable.ic_poi_10
    11 -> R.drawable.ic_poi_11
    else -> R.drawable.ic_poi_0
}

private fun getSelectedMinimizedPoiResId(colorId: Int) = when (colorId) {
    0 -> R.drawable.ic_poi_selected_minimized_0
    1 -> R.drawable.ic_poi_selected_minimized_1
    2 -> R.drawable.ic_poi_selected_minimized_2
    3 -> R.drawable.ic_poi_selected_minimized_3
    4 -> R.drawable.ic_poi_selected_minimized_4
    5 -> R.drawable.ic_poi_selected_minimized_5
    6 -> R.drawable.ic_poi_selected_minimized_6
    7 -> R.drawable.ic_poi_selected_minimized_7
    8 -> R.drawable.ic_poi_selected_minimized_8
    9 -> R.drawable.ic_poi_selected_minimized_9
    10 -> R.drawable.ic_poi_selected_minimized_10
    11 -> R.drawable.ic_poi_selected_minimized_11
    else -> R.drawable.ic_poi_selected_minimized_0
}

private fun getNonSelectedMinimizedPoiResId(colorId: Int) = when (colorId) {
    0 -> R.drawable.ic_poi_minimized_0
    1 -> R.drawable.ic_poi_minimized_1
    2 -> R.drawable.ic_poi_minimized_2
    3 -> R.drawable.ic_poi_minimized_3
    4 -> R.drawable.ic_poi_minimized_4
    5 -> R.drawable.ic_poi_minimized_5
    6 -> R.drawable.ic_poi_minimized_6
    7 -> R.drawable.ic_poi_minimized_7
    8 -> R.drawable.ic_poi_minimized_8
    9 -> R.drawable.ic_poi_minimized_9
    10 -> R.drawable.ic_poi_minimized_10
    11 -> R.drawable.ic_poi_minimized_11
    else -> R.drawable.ic_poi_minimized_0
}

/**
 * Rasterizes without padding, giving a bitmap exactly the drawable's intrinsic size.
 */
fun getBitmapFromResId(resId: Int, context: Context) = getBitmapFromResId(
    resId,
    0,
    context,
)

/**
 * Draws the drawable at its intrinsic size inside a transparent margin of padding pixels on every
 * side. The !! throws if no drawable is found for the id.
 */
fun getBitmapFromResId(resId: Int, padding: Int, context: Context): Bitmap {
    val drawable = ContextCompat.getDrawable(context, resId)!!
    // Each dimension grows by twice the padding. For example, a 24 by 24 drawable with padding 4
    // gives a 32 by 32 bitmap.
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth + 2 * padding,
        drawable.intrinsicHeight + 2 * padding,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // Bounds are offset by padding so the drawable sits inside the margin. In that example it
    // covers 4,4 to 28,28.
    drawable.setBounds(padding, padding, drawable.intrinsicWidth + padding, drawable.intrinsicHeight + padding)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Returns only the two far endpoints of the camera's field-of-view edges; position itself is not
 * part of the result.
 */
fun getDroneDirectionLinesPoints(
    position: Point2d,
    horizontalAngleDegrees: Double,
    gimbalYaw: Yaw,
    droneYaw: Yaw
): Pair<Point, Point> {
    // The camera heading is droneYaw rotated by the gimbal's clockwise-from-north degrees.
    val cameraDirection = droneYaw.rotate(gimbalYaw.clockwiseFromNorthDegrees)
    // The two edges sit half the horizontal angle on each side of that heading. An angle of 60
    // degrees, for example, puts them at -30 and +30.
    val direction1 = cameraDirection.rotate(-horizontalAngleDegrees / 2)
    val direction2 = cameraDirection.rotate(horizontalAngleDegrees / 2)
    // Each endpoint lies CAMERA_LINES_METERS, 30 meters, from position along its edge direction,
    // moved in the ground plane.
    val target1 =
        GeoUtils.movePointInGroundPlaneByMeters(
            Point(position),
            direction1,
            CAMERA_LINES_METERS
        )
    val target2 =
        GeoUtils.movePointInGroundPlaneByMeters(
            Point(position),
            direction2,
            CAMERA_LINES_METERS
        )
    // first is the edge rotated by minus half the angle, and second is the edge rotated by plus
    // half.
    return Pair(target1, target2)
}

/**
 * Sums the distances in meters over the sections from core getSections; an empty section list sums
 * to 0.0. The fully qualified core GeoUtils is needed because plain GeoUtils here resolves to the
 * class in this package, which supplies the distance.
 */
fun calculateLength(points: List<Point2d>) =
    com.garderix.core.common.utils.GeoUtils.getSections(points)
        .sumOf { GeoUtils.geoPointsDistanceInMeters(it.first, it.second) }

@JvmName("calculateLengthOf")
fun List<Point2d>.calculateLength() = calculateLength(this)

/**
 * Divides by display density, so 48 px at density 2.0 gives 24 dp.
 */
fun pxToDp(context: Context, px: Float) = px / context.resources.displayMetrics.density

/**
 * Converts the Int to Float first, so the result keeps fractions; for example, 5 px at density 2.0
 * gives 2.5.
 */
fun pxToDp(context: Context, px: Int) = pxToDp(context, px.toFloat())

/**
 * Goes through applyDimension with COMPLEX_UNIT_SP, so the result follows the user's font scale as
 * well as density, unlike dpToPx.
 */
fun spToPx(context: Context, sp: Float): Float {
    val r = context.resources
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        r.displayMetrics
    )
}

/**
 * The inverse of pxToDp: it multiplies by density, so 24 dp at density 2.0 is 48 px. The result is
 * not rounded.
 */
fun dpToPx(context: Context, dp: Float) = dp * context.resources.displayMetrics.density

@JvmName("dpToPxOf")
fun Context.dpToPx(dp: Float) = dpToPx(this, dp)

/**
 * polygon is valid if :
 *  - it consists of at least 3 unique points
 *  - it contains no overlapping points
 *  - it have no intersected line segments (have no "bowties")
 */
fun isPolygonValid(points: List<Point2d>): Boolean {
    // Fewer than three points cannot form a polygon, so empty lists and one- or two-point lists
    // return false.
    if (points.size < 3) return false

    // Each Point2d is wrapped in Point. The duplicate check below then relies on Point's equals
    // and hashCode, so two exactly equal coordinates count as overlapping.
    val polygonPoints = points.map(::Point)
    // no overlapping points
    if (polygonPoints.size != HashSet(polygonPoints).size) return false

    // no self-intersections
    val polygonSections = Polygon(polygonPoints).sections
    // Compares each section with every later section that is not its neighbour: j starts at i + 2
    // because sections i and i + 1 share an endpoint. The first and last sections are also skipped
    // as a pair, treating them as neighbours. Checking all pairs costs time quadratic in the point
    // count.
    polygonSections.forEachIndexed { i, polygon1Section ->
        (i + 2..polygonSections.lastIndex).forEach { j ->
            if (!(i == 0 && j == polygonSections.lastIndex)) {
                val polygon2Section = polygonSections[j]
                // A null result is taken as no crossing.
                val intersection = VectorUtils.findLineIntersectionDeltas(
                    polygon1Section.p1,
                    polygon1Section.p2,
                    polygon2Section.p1,
                    polygon2Section.p2
                )
                if (intersection != null) {
                    val x = intersection.x
                    val y = intersection.y
                    // Both deltas must lie strictly between 0 and 1 for the pair to count as
                    // crossing. Values of exactly 0 or 1, or outside that range, let the polygon
                    // pass.
                    if (x > 0.0 && x < 1.0 && y > 0.0 && y < 1.0) {
                        return false
                    }
                }
            }
        }
    }

    // Reached only when there are at least three distinct points and no checked pair of sections
    // crosses.
    return true
}

@JvmName("isPolygonValidOf")
fun List<Point2d>.isPolygonValid() = isPolygonValid(this)

fun List<Point2d>.polygonValid() = isPolygonValid(this)

/**
 * Formats the marker's height with the same rounding and conversion as getNumberAsString.
 */
private fun getHeightString(markerData: MarkerData, measurementSystem: MeasurementSystem) =
    getNumberAsString(markerData.height, measurementSystem)

/**
 * Rounds to the nearest whole number before handing the value to getConvertedValueAsString, so
 * 12.6 is passed as 13.0. roundToInt throws IllegalArgumentException on NaN.
 */
private fun getNumberAsString(number: Double, measurementSystem: MeasurementSystem) =
    MeasurementSystemUtils.getConvertedValueAsString(
        UnitData(
            number.roundToInt().toDouble(),
            MeasurementSystemCategory.LENGTH,
            0,
            true
        ),
        measurementSystem
    )

/**
 * Returns a marker label's text, size and colour as a Triple. Marker types without a label get an
 * empty string with BIG and BLACK. Heights go through measurementSystem, but speed does not.
 */
fun getTextForMarker(
    markerData: MarkerData,
    measurementSystem: MeasurementSystem,
    detalization: MapDetalization
) = with(markerData.type) {
    // Preview liftoff and landing markers show their height in BIG blue text.
    when (this) {
        is MarkerType.Mission.Preview -> Triple(getHeightString(markerData, measurementSystem), MarkerTextSize.BIG, TextColor.BLUE)
        is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> with(this) {
            when (this) {
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular -> with(state) {
                    // Regular waypoints show their height in white while selected, moving or
                    // rotating, in blue when not selected, and no text in the chain states.
                    when (this) {
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED,
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.MOVING,
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.ROTATING ->
                            Triple(getHeightString(markerData, measurementSystem), MarkerTextSize.BIG, TextColor.WHITE)

                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.NOT_SELECTED ->
                            Triple(getHeightString(markerData, measurementSystem), MarkerTextSize.BIG, TextColor.BLUE)

                        else -> Triple("", MarkerTextSize.BIG, TextColor.BLACK)
                    }
                }

                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme -> with(state) {
                    when (this) {
                        // Unlike Regular, an Extreme waypoint moving in a chain still shows its
                        // height.
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.SELECTED,
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.MOVING,
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.MOVING_IN_CHAIN ->
                            Triple(getHeightString(markerData, measurementSystem), MarkerTextSize.BIG, TextColor.WHITE)
                        MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED ->
                            Triple(getHeightString(markerData, measurementSystem), MarkerTextSize.BIG, TextColor.BLUE)
                    }
                }

                else -> Triple("", MarkerTextSize.BIG, TextColor.BLACK)
            }
        }
        is MarkerType.Mission.Selected.Unfolded.Middle -> speed?.let {
            // Speed is rounded to one decimal and shown without measurement-system conversion, in
            // SMALL black text. A null speed gives the empty label.
            Triple(
                NumberUtils.round(it, 1).toString(),
                MarkerTextSize.SMALL,
                TextColor.BLACK
            )
        } ?: Triple("", MarkerTextSize.BIG, TextColor.BLACK)
        is MarkerType.Area.PolygonHeight -> Triple(
        getNumberAsString(height, measurementSystem),
        when (detalization) {
            // Area height labels shrink to SMALL when the map is MINIMIZED.
            MapDetalization.MAXIMIZED -> MarkerTextSize.BIG
            MapDetalization.MINIMIZED -> MarkerTextSize.SMALL
            },
        TextColor.WHITE,
        )
        is MarkerType.Area.CircleHeight -> Triple(
        getNumberAsString(height, measurementSystem),
        when (detalization) {
            MapDetalization.MAXIMIZED -> MarkerTextSize.BIG
            MapDetalization.MINIMIZED -> MarkerTextSize.SMALL
            },
        TextColor.WHITE,
        )

        else -> Triple("", MarkerTextSize.BIG, TextColor.BLACK)
    }
}

/**
 * Draws text centred in a bitmap of the given size. Text wider than width is clipped at the bitmap
 * edge.
 */
fun createTextBitmap(
    context: Context,
    width: Int,
    height: Int,
    text: String,
    markerTextSize: MarkerTextSize,
    color: TextColor,
): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // The text size comes from the marker's sp value through spToPx, so it follows the font scale.
    paint.textSize = spToPx(context, markerTextSize.sp)
    paint.color = ContextCompat.getColor(context, color.resId)
    // CENTER alignment makes the x passed to drawText the middle of the text, so width / 2 centres
    // it horizontally.
    paint.textAlign = Paint.Align.CENTER

    val bounds = Rect()
    // Only the height of the measured bounds is used, to place the baseline.
    paint.getTextBounds(text, 0, text.length, bounds)
    val textHeight = bounds.height()

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The baseline goes half the text height below the centre. For example, height 40 and text
    // height 12 put it at y 26, so text above the baseline sits about centred while descenders
    // fall below it.
    canvas.drawText(
        text,
        width / 2f,
        height / 2f + textHeight / 2f,
        paint
    )

    return bitmap
}

/**
 * Sizes the bitmap to fit the text, with the baseline at -ascent so the tops of the glyphs are not
 * cut off.
 */
fun createTextBitmap(
    context: Context,
    text: String,
    size: MarkerTextSize,
    color: TextColor,
): Bitmap {
    val paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = spToPx(context, size.sp)
            // Inside apply, the parameter named color shadows Paint.color, so the setter is called
            // explicitly.
            setColor(ContextCompat.getColor(context, color.resId))
            textAlign = Paint.Align.LEFT
        }
    val baseline = -paint.ascent() // ascent() is negative
    // Adding 0.5 before toInt rounds the measured width to the nearest pixel. Empty text measures
    // 0, and createBitmap rejects a zero width with IllegalArgumentException.
    val width = (paint.measureText(text) + 0.5f).toInt()
    // Height spans ascent to descent, rounded the same way. For example, ascent -20.5 and descent
    // 5.2 give baseline 20.5 and height 26.
    val height = (baseline + paint.descent() + 0.5f).toInt()
    val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(image)
    // LEFT alignment with x 0 starts the text at the bitmap's left edge.
    canvas.drawText(text, 0f, baseline, paint)
    return image
}
