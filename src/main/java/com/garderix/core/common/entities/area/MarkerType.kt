/*
 * Enumerates every kind of map marker and sorts the kinds with predicate methods. Each predicate
 * is a fixed when-table or is built from other predicates, so a new constant must be placed in
 * every table by hand. The twelve POI colors each come as a plain and a drag constant.
 * toStandardColorId and fromColorId convert between those pairs and an index from 0 to 11. The
 * waypoint predicates build on isWaypoint, and belongsToArea is its exact complement.
 */
package com.garderix.core.common.entities.area

enum class MarkerType {
    LIFTOFF,
    EDITABLE_LIFTOFF,
    LANDING,
    EDITABLE_LANDING,
    DRONE_GREEN,
    LOCATION,
    VERTEX,
    VERTEX_FIRST,
    VERTEX_DRAG,
    INVALID_VERTEX,
    VERTEX_INVALID_POLYGON,
    VERTEX_DELETE,
    AREA_MIDDLE_MARKER,
    MISSION_MIDDLE_MARKER,
    DRAG_POLYGON,

    WAYPOINT,
    ELECTRIC_TOWER,
    ELECTRIC_TOWER_SELECTED,
    CELL_TOWER,
    CELL_TOWER_SELECTED,
    CALIBRATION,

    WAYPOINT_LIFTOFF,
    WAYPOINT_LIFTOFF_SELECTED,
    WAYPOINT_LANDING,
    WAYPOINT_LANDING_SELECTED,
    MULTI_WAYPOINTS,
    WAYPOINT_SELECTED,
    WAYPOINT_MOVING,
    WAYPOINT_MOVING_CHAIN,
    WAYPOINT_MOVING_TOOL,
    WAYPOINT_ROTATING,
    WAYPOINT_ROTATING_CHAIN,
    WAYPOINT_ROTATING_TOOL,

    WAYPOINT_LINE,

    POI_COLOR_0,
    POI_COLOR_1,
    POI_COLOR_2,
    POI_COLOR_3,
    POI_COLOR_4,
    POI_COLOR_5,
    POI_COLOR_6,
    POI_COLOR_7,
    POI_COLOR_8,
    POI_COLOR_9,
    POI_COLOR_10,
    POI_COLOR_11,

    POI_DRAG_0,
    POI_DRAG_1,
    POI_DRAG_2,
    POI_DRAG_3,
    POI_DRAG_4,
    POI_DRAG_5,
    POI_DRAG_6,
    POI_DRAG_7,
    POI_DRAG_8,
    POI_DRAG_9,
    POI_DRAG_10,
    POI_DRAG_11;


    /**
     * Covers the vertex states except VERTEX_DELETE, the editable liftoff and landing markers,
     * AREA_MIDDLE_MARKER, DRAG_POLYGON, all POI drag constants, and WAYPOINT_MOVING with its
     * chain. WAYPOINT_MOVING_TOOL and MISSION_MIDDLE_MARKER stay false, and every constant in
     * isWithShift is also listed here.
     */
    fun isDraggable(): Boolean = when (this) {
        VERTEX,
        EDITABLE_LIFTOFF,
        EDITABLE_LANDING,
        VERTEX_FIRST,
        AREA_MIDDLE_MARKER,
        INVALID_VERTEX,
        VERTEX_INVALID_POLYGON,
        DRAG_POLYGON,
        POI_DRAG_0,
        POI_DRAG_1,
        POI_DRAG_2,
        POI_DRAG_3,
        POI_DRAG_4,
        POI_DRAG_5,
        POI_DRAG_6,
        POI_DRAG_7,
        POI_DRAG_8,
        POI_DRAG_9,
        POI_DRAG_10,
        POI_DRAG_11,
        VERTEX_DRAG,
        WAYPOINT_MOVING,
        WAYPOINT_MOVING_CHAIN,
        -> true
        else -> false
    }

    /**
     * Only the rotating waypoint and its chain; WAYPOINT_ROTATING_TOOL returns false.
     */
    fun isRotatable(): Boolean = when (this) {
        WAYPOINT_ROTATING, WAYPOINT_ROTATING_CHAIN, -> true
        else -> false
    }

    /**
     * Because this is the negation of isWaypoint, towers, POIs, CALIBRATION, LOCATION and
     * DRONE_GREEN all count as area markers.
     */
    fun belongsToArea(): Boolean = !isWaypoint()

    /**
     * POI_COLOR_0, POI_DRAG_0 and every non-POI constant all give 0, so a result of 0 does not
     * mark a POI. Example: POI_DRAG_7 gives 7, and fromColorId(7, false) turns that into
     * POI_COLOR_7.
     */
    fun toStandardColorId(): Int = when (this) {
        POI_COLOR_1, POI_DRAG_1 -> 1
        POI_COLOR_2, POI_DRAG_2 -> 2
        POI_COLOR_3, POI_DRAG_3 -> 3
        POI_COLOR_4, POI_DRAG_4 -> 4
        POI_COLOR_5, POI_DRAG_5 -> 5
        POI_COLOR_6, POI_DRAG_6 -> 6
        POI_COLOR_7, POI_DRAG_7 -> 7
        POI_COLOR_8, POI_DRAG_8 -> 8
        POI_COLOR_9, POI_DRAG_9 -> 9
        POI_COLOR_10, POI_DRAG_10 -> 10
        POI_COLOR_11, POI_DRAG_11 -> 11
        else -> 0
    }

    fun isLandingPoint(): Boolean = when (this) {
        WAYPOINT_LANDING, WAYPOINT_LANDING_SELECTED -> true
        else -> false
    }

    fun isElectricTower(): Boolean = when (this) {
        ELECTRIC_TOWER, ELECTRIC_TOWER_SELECTED -> true
        else -> false
    }

    /**
     * CELL_TOWER and both liftoff waypoint constants count as flat, while ELECTRIC_TOWER, the
     * landing waypoints and all 24 POI constants do not.
     */
    fun isFlat(): Boolean = !isPoi() && !isLandingPoint() && !isElectricTower()

    /**
     * Every constant whose name starts with WAYPOINT, plus MULTI_WAYPOINTS and
     * MISSION_MIDDLE_MARKER.
     */
    fun isWaypoint() = when (this) {
        WAYPOINT, WAYPOINT_LIFTOFF, WAYPOINT_LIFTOFF_SELECTED,
        WAYPOINT_LANDING,
        WAYPOINT_LANDING_SELECTED,
        WAYPOINT_SELECTED,
        MULTI_WAYPOINTS,
        WAYPOINT_LINE,
        WAYPOINT_ROTATING, WAYPOINT_ROTATING_TOOL,
        WAYPOINT_MOVING, WAYPOINT_MOVING_TOOL, WAYPOINT_MOVING_CHAIN, WAYPOINT_ROTATING_CHAIN,
        MISSION_MIDDLE_MARKER,
        -> true

        else -> false
    }


    /**
     * Equals isWaypoint minus WAYPOINT_LIFTOFF and WAYPOINT_LANDING, so this and
     * isUnselectedMissionWaypoint place each waypoint constant in exactly one of the two groups.
     */
    fun isSelectedMissionWaypoint(): Boolean = when (this) {
        WAYPOINT, WAYPOINT_LIFTOFF_SELECTED,
        WAYPOINT_LANDING_SELECTED,
        WAYPOINT_SELECTED,
        MULTI_WAYPOINTS,
        WAYPOINT_LINE,
        WAYPOINT_ROTATING, WAYPOINT_ROTATING_TOOL,
        WAYPOINT_MOVING, WAYPOINT_MOVING_TOOL, WAYPOINT_MOVING_CHAIN, WAYPOINT_ROTATING_CHAIN,
        MISSION_MIDDLE_MARKER,
        -> true

        else -> false
    }

    /**
     * Narrower than isSelectedMissionWaypoint, because it leaves out the tool, line, multi,
     * liftoff and landing variants.
     */
    fun isSelectedWaypoint(): Boolean = when (this) {
        WAYPOINT_SELECTED, WAYPOINT_ROTATING,
        WAYPOINT_MOVING,
        WAYPOINT_ROTATING_CHAIN,
        WAYPOINT_MOVING_CHAIN,
        -> true

        else -> false
    }

    fun isUnselectedMissionWaypoint(): Boolean = when (this) {
        WAYPOINT_LIFTOFF,
        WAYPOINT_LANDING,
        -> true

        else -> false
    }

    /**
     * Each constant here is also accepted by isDraggable.
     */
    fun isWithShift() = when (this) {
        VERTEX_DRAG,
        POI_DRAG_0,
        POI_DRAG_1,
        POI_DRAG_2,
        POI_DRAG_3,
        POI_DRAG_4,
        POI_DRAG_5,
        POI_DRAG_6,
        POI_DRAG_7,
        POI_DRAG_8,
        POI_DRAG_9,
        POI_DRAG_10,
        POI_DRAG_11,
        EDITABLE_LIFTOFF, EDITABLE_LANDING, -> true

        else -> false
    }

    /**
     * Includes VERTEX_DELETE, which isDraggable rejects.
     */
    fun isVertex() = when (this) {
        VERTEX, VERTEX_DRAG, VERTEX_DELETE, INVALID_VERTEX, VERTEX_INVALID_POLYGON, VERTEX_FIRST -> true
        else -> false
    }

    /**
     * The equality checks repeat members of isVertex, so the resulting set is the six vertex
     * states plus DRAG_POLYGON and AREA_MIDDLE_MARKER. Because `or` is not short-circuit, every
     * operand is evaluated.
     */
    fun isPolygonMarker(): Boolean =
        isVertex() or (this == VERTEX_DELETE) or (this == DRAG_POLYGON) or (this == INVALID_VERTEX) or (this == VERTEX_INVALID_POLYGON) or (this == AREA_MIDDLE_MARKER)

    /**
     * Same set as isPolygonMarker except DRAG_POLYGON.
     */
    fun isLineMarker(): Boolean =
        isVertex() or (this == VERTEX_DELETE) or (this == INVALID_VERTEX) or (this == VERTEX_INVALID_POLYGON) or (this == AREA_MIDDLE_MARKER)

    fun isPoi(): Boolean = when (this) {
        POI_COLOR_0,
        POI_COLOR_1,
        POI_COLOR_2,
        POI_COLOR_3,
        POI_COLOR_4,
        POI_COLOR_5,
        POI_COLOR_6,
        POI_COLOR_7,
        POI_COLOR_8,
        POI_COLOR_9,
        POI_COLOR_10,
        POI_COLOR_11,
        POI_DRAG_0,
        POI_DRAG_1,
        POI_DRAG_2,
        POI_DRAG_3,
        POI_DRAG_4,
        POI_DRAG_5,
        POI_DRAG_6,
        POI_DRAG_7,
        POI_DRAG_8,
        POI_DRAG_9,
        POI_DRAG_10,
        POI_DRAG_11,
        -> true

        else -> false
    }

    /**
     * The liftoff and landing waypoints, each in both its selected and unselected form.
     */
    fun isFirstOrLastWaypoint(): Boolean = when (this) {

        WAYPOINT_LIFTOFF_SELECTED, WAYPOINT_LANDING_SELECTED, WAYPOINT_LIFTOFF, WAYPOINT_LANDING, -> {
            true
        }

        else -> {
            false
        }
    }

    enum class ShiftType {
        NONE, VERTICAL, ANCHOR
    }

    companion object {

        /**
         * Any color outside 1..11, including 0 and negatives, falls back to index 0. A true
         * isSelected picks the POI_DRAG form, which isDraggable and isWithShift accept.
         */
        fun fromColorId(color: Int, isSelected: Boolean) = when (color) {
            1 -> if (isSelected) POI_DRAG_1 else POI_COLOR_1
            2 -> if (isSelected) POI_DRAG_2 else POI_COLOR_2
            3 -> if (isSelected) POI_DRAG_3 else POI_COLOR_3
            4 -> if (isSelected) POI_DRAG_4 else POI_COLOR_4
            5 -> if (isSelected) POI_DRAG_5 else POI_COLOR_5
            6 -> if (isSelected) POI_DRAG_6 else POI_COLOR_6
            7 -> if (isSelected) POI_DRAG_7 else POI_COLOR_7
            8 -> if (isSelected) POI_DRAG_8 else POI_COLOR_8
            9 -> if (isSelected) POI_DRAG_9 else POI_COLOR_9
            10 -> if (isSelected) POI_DRAG_10 else POI_COLOR_10
            11 -> if (isSelected) POI_DRAG_11 else POI_COLOR_11
            else -> if (isSelected) POI_DRAG_0 else POI_COLOR_0
        }
    }

}
