/*
 * Carries preformatted strings for one manual waypoint row, including per-axis titles and
 * positions with units, and edit and delete callbacks that receive this same item when invoked.
 */
package com.garderix.planner.entities.manualwaypoints

/**
 * Only the FPV window camera type and zoom level may be null, and they default to null when
 * omitted.
 */
class ManualWaypointListItem(
    val id: Int,
    val titleForPositionX: String,
    val titleForPositionY: String,
    val titleForPositionZ: String,
    val positionXWithUnits: String,
    val positionYWithUnits: String,
    val positionZWithUnits: String,
    val cameraPitch: String,
    val imageShotCameraType: String,
    val fpvWindowCameraType: String? = null,
    val shotsType: String,
    val zoomLevel: String? = null,
    val onEditClickListener: (ManualWaypointListItem) -> Unit,
    val onDeleteClickListener: (ManualWaypointListItem) -> Unit
)
