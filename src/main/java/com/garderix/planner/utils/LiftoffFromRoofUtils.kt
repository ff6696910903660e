/*
 * Detects whether a mission lifts off from a building roof and posts a temporary warning when the
 * roof height under a liftoff point changes. A liftoff counts as on a roof when its 2D point lies
 * inside a building polygon without zNormalization. The tallest such building supplies the height,
 * and 0.0 means no roof. One overload compares an old and a new mission, while the other matches
 * missions of two State snapshots by guid and posts at most one alert. Alerts are posted to
 * DhEventBus as ShowLocalAlert and auto-dismiss after 10 seconds.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.asPoint
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.ShowLocalAlert
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.Mission

/**
 * Height is endHeightMeters minus startHeightMeters, so a building from 5 m to 20 m (15 m tall)
 * wins over one from 0 m to 12 m (12 m tall). Returns null when no building matches.
 */
fun getHighestBuildingWithoutZNormThatContainsPoint(polygons: Collection<AreaPolygon>, point: Point): AreaPolygon? =
    polygons.asSequence()
        .filter { it.isBuilding && it.zNormalization == null && it.polygon.is2DPointInside2DPolygon(point) }
        .maxByOrNull { it.endHeightMeters - it.startHeightMeters } // take the highest building if we have more buildings

fun getHeightOfTheHighestBuildingWithoutZNormThatContainsPoint(polygons: Collection<AreaPolygon>, point: Point): Double? =
    getHighestBuildingWithoutZNormThatContainsPoint(polygons, point)
        ?.let { it.endHeightMeters - it.startHeightMeters }

/**
 * True when the liftoff's 2D position lies inside a matching building; a missing liftoff or
 * position yields false.
 */
fun isLiftoffFromTheRoof(mission: Mission, polygons: Collection<AreaPolygon>): Boolean = mission.waypoints.liftoff?.position?.point2d
    ?.let { getHighestBuildingWithoutZNormThatContainsPoint(polygons, it.asPoint()) } != null

fun postLocalAlertMissionOnRoofIfNeeded(
    eventBus: DhEventBus,
    newMission: Mission,
    oldMission: Mission,
    areaPolygons: Collection<AreaPolygon>
) {
    val oldLiftoffHeightFromRoofMeters = getMissionLiftoffHeight(oldMission, areaPolygons)
    val newLiftoffHeightFromRoofMeters = getMissionLiftoffHeight(newMission, areaPolygons)
    // Both heights default to 0.0 when there is no roof, so an unchanged height or a mission with
    // no roof in either version posts nothing.
    if (oldLiftoffHeightFromRoofMeters == newLiftoffHeightFromRoofMeters) {
        return
    }

    // Example: old 0.0 and new 12.0 says the mission now starts from the roof, while old 12.0 and
    // new 15.0 falls to the generic height-changed message.
    val message =
        if (oldLiftoffHeightFromRoofMeters == 0.0 && newLiftoffHeightFromRoofMeters != 0.0) {
            AndroidUtils.formatString(R.string.mission_starts_from_roof)
        } else if (newLiftoffHeightFromRoofMeters == 0.0 && oldLiftoffHeightFromRoofMeters != 0.0) {
            AndroidUtils.formatString(R.string.mission_does_not_start_from_roof)
        } else {
            AndroidUtils.formatString(R.string.mission_changed_liftoff_height_changed)
        }

    val alert = SystemAlert(
        message = message,
        warningLevel = WarningLevel.WARNING,
        type = AlertType.MissionFromRoof,
        dismissParam = DismissParam(autoDismiss = true, seconds = 10),
    )
    eventBus.postEvent(ShowLocalAlert(alert))
}

fun postLocalAlertMissionOnRoofIfNeeded(eventBus: DhEventBus, newState: State, oldState: State) {
    val newLiftoffHeightFromRoofMeters = getOverlappingWithCurrentPolygonMissionsLiftoffHeights(newState)
    val oldLiftoffHeightFromRoofMeters = getOverlappingWithCurrentPolygonMissionsLiftoffHeights(oldState)
    // first = new height, second = old height
    val mergeMap = newLiftoffHeightFromRoofMeters
        .map { (key, value) -> key to Pair<Double?, Double?>(value, null) }
        .toMap(HashMap())
    // Adds the old heights. A guid present only in the old state gets a null new height.
    oldLiftoffHeightFromRoofMeters.forEach { (key, value) ->
        mergeMap[key] = Pair(mergeMap[key]?.first, value)
    }
    mergeMap.forEach { (_, value): Map.Entry<String, Pair<Double?, Double?>> ->
        val newHeight = value.first ?: return@forEach
        val oldHeight = value.second ?: return@forEach

        // HashMap iteration order decides which changed mission is reported.
        if (newHeight != oldHeight) {
            val message =
                if (oldHeight == 0.0 && newHeight != 0.0) {
                    AndroidUtils.formatString(R.string.mission_lifoff_starts_from_roof_warning)
                } else if (newHeight == 0.0 && oldHeight != 0.0) {
                    AndroidUtils.formatString(R.string.mission_lifoff_do_not_start_from_roof_warning)
                } else {
                    AndroidUtils.formatString(R.string.mission_liftoff_height_changed)
                }

            eventBus.postEvent(
                ShowLocalAlert(
                    SystemAlert(
                        message = message,
                        warningLevel = WarningLevel.WARNING,
                        type = AlertType.MissionFromRoof,
                        dismissParam = DismissParam(autoDismiss = true, seconds = 10),
                    )
                )
            )
            // This is a non-local return from the inline forEach, so several changed missions
            // still produce only one alert.
            return
        }
    }
}

private fun getOverlappingWithCurrentPolygonMissionsLiftoffHeights(state: State): Map<String, Double> {
    val missions = state.missionState.missions
    val areaPolygons = state.areaState.areaPolygons
    // associate keeps the last mission when a guid repeats.
    return missions.toList().associate { it.guid to getMissionLiftoffHeight(mission = it, areaPolygons = areaPolygons) }
}

/**
 * Returns 0.0 when there is no liftoff, no 2D position or no matching building.
 */
private fun getMissionLiftoffHeight(mission: Mission, areaPolygons: Collection<AreaPolygon>) =
    (mission.waypoints.liftoff?.position?.point2d?.asPoint())
        ?.let { getHighestBuildingWithoutZNormThatContainsPoint(areaPolygons, it) }
        ?.let { it.endHeightMeters - it.startHeightMeters }
        ?: 0.0
