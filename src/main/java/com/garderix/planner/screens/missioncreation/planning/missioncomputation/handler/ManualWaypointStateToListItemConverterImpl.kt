/*
 * Builds display-ready list items from manual waypoint state. Each coordinate becomes a direction
 * title chosen by its sign, plus an absolute distance in the user's measurement system. Camera
 * settings become short strings. The two click callbacks given at construction are attached to
 * every item produced, so all items from one converter share the same edit and delete handling.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import com.garderix.core.common.entities.camera.MissionCameraLensType.ZOOM
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils.Companion.getConvertedValueAsString
import com.garderix.core.common.utils.NumberUtils.round
import com.garderix.planner.R
import com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.utils.AndroidUtils.formatString
import kotlin.math.abs

class ManualWaypointStateToListItemConverterImpl(
    private val onEditClickListener: (ManualWaypointListItem) -> Unit,
    private val onDeleteClickListener: (ManualWaypointListItem) -> Unit,
) : ManualWaypointStateToListItemConverter {

    /**
     * Every field is computed afresh on each call, so GlobalSettings.measurementSystem is read at
     * conversion time; items built before a unit change keep the old units until they are
     * converted again. Each listener is wrapped in a new lambda per item that forwards to the
     * constructor's listener.
     */
    override fun convert(manualWaypoint: ManualWaypointState): ManualWaypointListItem {
        return ManualWaypointListItem(
            id = manualWaypoint.id,
            titleForPositionX = getTitleForPositionX(manualWaypoint),
            titleForPositionY = getTitleForPositionY(manualWaypoint),
            titleForPositionZ = getTitleForPositionZ(manualWaypoint),
            positionXWithUnits = getPositionValueInChosenUnits(manualWaypoint.positionX),
            positionYWithUnits = getPositionValueInChosenUnits(manualWaypoint.positionY),
            positionZWithUnits = getPositionValueInChosenUnits(manualWaypoint.positionZ),
            cameraPitch = getCameraPitchFormattedValueForWaypoint(manualWaypoint),
            imageShotCameraType = getCameraTypeFormattedValueForWaypoint(manualWaypoint),
            fpvWindowCameraType = getFpvWindowCameraTypeFormattedValueForWaypoint(manualWaypoint),
            shotsType = getShotsTypeFormattedValueForWaypoint(manualWaypoint),
            zoomLevel = getZoomLevelFromWaypoint(manualWaypoint),
            onEditClickListener = { onEditClickListener.invoke(it) },
            onDeleteClickListener = { onDeleteClickListener.invoke(it) }
        )
    }

    /**
     * Zero counts as positive, so x = 0 is titled right, just as y = 0 is forward and z = 0 is up.
     * The sign chosen here pairs with the absolute value from getPositionValueInChosenUnits.
     */
    private fun getTitleForPositionX(waypoint: ManualWaypointState): String {
        val stringId = if (waypoint.positionX >= 0) {
            R.string.manual_waypoints_param_right
        } else {
            R.string.manual_waypoints_param_left
        }
        return formatString(stringId)
    }

    private fun getTitleForPositionY(waypoint: ManualWaypointState): String {
        val stringId = if (waypoint.positionY >= 0) {
            R.string.manual_waypoints_param_forward
        } else {
            R.string.manual_waypoints_param_back
        }
        return formatString(stringId)
    }

    private fun getTitleForPositionZ(waypoint: ManualWaypointState): String {
        val stringId = if (waypoint.positionZ >= 0) {
            R.string.manual_waypoints_param_up
        } else {
            R.string.manual_waypoints_param_down
        }
        return formatString(stringId)
    }

    /**
     * The sign is dropped because the direction title carries it. For example, x = -5.0 gets the
     * left title and a magnitude of 5.0 converted for the current system, with the metres or feet
     * suffix taken from the map.
     */
    private fun getPositionValueInChosenUnits(value: Double): String {
        val valueData = UnitData(
            data = abs(value),
            category = MeasurementSystemCategory.LENGTH,
            textAfter = hashMapOf(
                MeasurementSystem.METRIC to formatString(R.string.meters_short_lower_wo_space),
                MeasurementSystem.IMPERIAL to formatString(R.string.feet_short_lower_wo_space)
            )
        )
        return getConvertedValueAsString(valueData, GlobalSettings.measurementSystem)
    }

    private fun getCameraPitchFormattedValueForWaypoint(waypoint: ManualWaypointState): String {
        // toInt truncates toward zero, so a pitch of -30.9 shows as -30° and 12.7 as 12°.
        return "${waypoint.cameraPitch.toInt()}°"
    }

    private fun getCameraTypeFormattedValueForWaypoint(waypoint: ManualWaypointState): String {
        // The enum constant's name is shown as it is, not as a localized string.
        return waypoint.imageShotCameraType.name
    }

    private fun getFpvWindowCameraTypeFormattedValueForWaypoint(waypoint: ManualWaypointState): String? {
        // Returns null when the FPV window uses the same camera as image shots, so the item
        // carries a second camera type only when it differs.
        return if (waypoint.imageShotCameraType == waypoint.fpvWindowCameraType) null else waypoint.fpvWindowCameraType.name
    }

    private fun getShotsTypeFormattedValueForWaypoint(waypoint: ManualWaypointState): String {
        return waypoint.shotsType.name
    }

    private fun getZoomLevelFromWaypoint(waypoint: ManualWaypointState): String? {
        // A zoom level is produced only for the ZOOM lens; every other camera type yields null.
        return if (waypoint.imageShotCameraType == ZOOM) {
            getFormattedZoomLevel(waypoint.zoomLevel)
        } else {
            null
        }
    }

    private fun getFormattedZoomLevel(zoomLevel: Double): String {
        // Only the rounded value is displayed; the waypoint's stored zoomLevel is not changed.
        val formattedZoomLevel = round(zoomLevel, 1)

        return formattedZoomLevel.toString()
    }
}
