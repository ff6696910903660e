package com.garderix.planner.model.areafences

import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils3D
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.GeoUtils
import com.garderix.planner.utils.getSections
import com.garderix.shared.entities.AreaZNormalization
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d

/**
 * Checks whether the validity of a [Mission] is allowed by the given [State], that is the
 * [AreaFence]s and their properties.
 *
 * Rules are checked sequentially, in order of geoFences and noFlyZones.
 * @param mission that will be checked
 * @param state that contains areaFences of an area that could prohibit the flight
 * @return whether the Mission is permitted or not
 */
fun isMissionAllowedByFences(mission: Mission, state: State): Boolean {
    // If there are no fences at all, the mission is always allowed, whatever the two checks below
    // return.
    val allAreaFences = state.areaState.getFences().toMutableList()
    val noFlyZones = allAreaFences.filter { areaFence -> areaFence.isNoFlyZone }
    val geoFences = allAreaFences.filter { areaFence -> areaFence.isGeoFence }

    /* [Start] geofence check */
    val geofenceAllows: Boolean = checkGeoFencesForMission(
        mission,
        geoFences
    )
    /* [End] geofence check */

    /* [Start] NO_FLY_ZONE check */
    val noFlyZoneAllows: Boolean = checkNoFlyZonesForMission(
        mission,
        noFlyZones
    )
    /* [End] NO_FLY_ZONE check */

    return allAreaFences.isEmpty() || (geofenceAllows && noFlyZoneAllows)
}

private fun checkGeoFencesForMission(
    mission: Mission,
    geoFences: List<AreaFence>
): Boolean = isEachPointInsideSameGeoFence(
    geoFences = geoFences,
    mission = mission
) && isEachLineInsideSameGeoFence(
    geoFences = geoFences,
    mission = mission
)

private fun checkNoFlyZonesForMission(
    mission: Mission,
    noFlyZones: List<AreaFence>
): Boolean = isEachPointOutsideNoFlyZone(mission, noFlyZones)
        && isEachLineOutsideNoFlyZone(mission, noFlyZones)

private fun isEachPointInsideSameGeoFence(geoFences: List<AreaFence>, mission: Mission): Boolean {
    if (geoFences.isEmpty()) return true

    // Every waypoint must lie in one common geofence. If waypoint A is only in fence 1 and
    // waypoint B only in fence 2, the result is false even when the fences overlap.
    return geoFences.any { geofence ->
        mission.waypoints.list.all { waypoint ->
            isPointInsideFence(geofence, waypoint.position, mission)
        }
    }
}

private fun isEachLineInsideSameGeoFence(geoFences: List<AreaFence>, mission: Mission): Boolean {
    val geoFencesOfLiftOffPoint = mutableListOf<AreaFence>()

    // A missing liftoff point returns true from the whole function at the first fence and skips
    // the wall test. With no geofences the loop never runs.
    geoFences.forEach { geoFence ->
        // assume that there is always a liftoff point
        mission.waypoints.liftoff?.position?.let { liftOffPoint ->
            if (isPointInsideFence(geoFence, liftOffPoint, mission)) {
                geoFencesOfLiftOffPoint.add(geoFence)
            }
        } ?: return true // true as the fly path must exist for this to be valid
    }

    if (geoFences.isEmpty() || mission.waypoints.isEmpty()) return true
    // Geofences exist but none holds the liftoff point. Only the first fence that does is
    // wall-tested, so list order matters when fences overlap.
    if (geoFencesOfLiftOffPoint.isEmpty()) return false
    // all waypoints must be inside the ONE fence the path is in

    return isEachMissionSectionOutsideAreaFence(geoFencesOfLiftOffPoint.first(), mission)
}

private fun isEachPointOutsideNoFlyZone(mission: Mission, noFlyZones: List<AreaFence>): Boolean {
    if (noFlyZones.isEmpty()) return true
    // Each waypoint must clear every no-fly zone, either horizontally or vertically.
    return noFlyZones.all { noFlyZone ->
        mission.waypoints.list
            .all { waypoint ->
                isPointOutsideNoFlyZone(
                    noFlyZone,
                    waypoint.position,
                    mission.zNormalization
                )
            }
    }
}

private fun isEachLineOutsideNoFlyZone(mission: Mission, noFlyZones: List<AreaFence>): Boolean {
    if (noFlyZones.isEmpty() || mission.waypoints.isEmpty()) return true
    return noFlyZones.all { isEachMissionSectionOutsideAreaFence(it, mission) }
}


// Item Point and AreaZNormalization differ by offsetAltitude. To accommodate this we
// normalize the mission point to an absolute height
private fun isPointInsideFence(
    fence: AreaFence,
    point: Point3d,
    mission: Mission
): Boolean {
    val startHeight = fence.startHeightMeters
    val fenceEnd = fence.endHeightMeters
    val fenceHeight = fenceEnd - startHeight
    // Mission altitudes and fence limits are both moved to ASL, and a missing normalization counts
    // as 0. Altitude 30 with mission ASL 100 gives 130, which is inside a fence with ASL 120 and
    // height 50 (120 to 170).
    val missionNormalization = mission.zNormalization?.aslMeters ?: 0.0
    val waypointAslHeight = point.altitude + missionNormalization
    val fenceNormalization = fence.zNormalization?.aslMeters ?: 0.0

    val aboveFenceBottom = fenceNormalization <= waypointAslHeight
    val belowFenceTop = waypointAslHeight <= fenceNormalization + fenceHeight

    // a fence height of 0 means the fence has no vertical limits
    return fence.isPointInside(point.point2d) && (fenceHeight == 0.0 || (aboveFenceBottom && belowFenceTop))
}

/**
 * Tests whether none of the sections of the [mission] crosses the vertical walls of the [areaFence].
 */
private fun isEachMissionSectionOutsideAreaFence(
    areaFence: AreaFence,
    mission: Mission
): Boolean {
    val fenceNormalization = areaFence.zNormalization?.aslMeters ?: 0.0

    val modifiedAreaFenceAslHeight = getAreaFenceHeightMeters(areaFence)

    val cartMissionSections = getMissionSectionsNormalized(mission, areaFence)

    val normalizedPolygon = getNormalizedPolygon(areaFence, mission.zNormalization)
    val polygonCenter = normalizedPolygon.centerOfGravity
    // Mission sections are projected around this same center, so fence walls and path share one
    // cartesian frame.
    val cartPolygon = GeoUtils.geoPolygonToCartesian(polygonCenter, normalizedPolygon)

    // A polygon without sections has no walls to cross.
    if (cartPolygon.sections.isEmpty()) return true

    cartPolygon.sections.forEach { fenceSection ->
        if (cartMissionSections.isEmpty()) return@forEach

        cartMissionSections.forEach { geoSection ->
            val cartMissionSection = Section(GeoUtils.geoToCartesianMeters(polygonCenter, geoSection.p1), GeoUtils.geoToCartesianMeters(polygonCenter, geoSection.p2))
            if (isVerticalFacetIntersecting3DLine(
                    fenceSection,
                    fenceNormalization,
                    fenceNormalization + modifiedAreaFenceAslHeight,
                    cartMissionSection
                )
            ) {
                // One crossing of any wall by any mission section is enough to fail.
                return false
            }
        }
    }
    return true
}

private fun isVerticalFacetIntersecting3DLine(
    fenceSection: Section,
    areaFenceAsl: Double,
    areaFenceAslHeight: Double,
    cartMissionSection: Section
): Boolean = VectorUtils3D.isVerticalFacetIntersecting3DLine(
    wallLineOnGroundStart = fenceSection.p1,
    wallLineOnGroundEnd = fenceSection.p2,
    wallStart = areaFenceAsl, // this is the minimum z in asl
    wallEnd = areaFenceAslHeight, // this is the maximum z in asl
    lineInSpaceStart = cartMissionSection.p1,
    lineInSpaceEnd = cartMissionSection.p2
)

private fun getMissionSectionsNormalized(
    mission: Mission,
    areaFence: AreaFence,
): List<Section> {
    val missionNormalization = mission.zNormalization

    val missionSections = mission.waypoints.getSections()

    val fenceNormalization = areaFence.zNormalization

    return getNormalizedSections(
        missionSections,
        fenceNormalization,
        missionNormalization
    )
}

private fun getNormalizedSections(
    missionSections: List<Section>,
    areaFenceNormalization: AreaZNormalization?,
    missionZNormalization: AreaZNormalization?
): MutableList<Section> = missionSections.map { section ->
    if (areaFenceNormalization != null && missionZNormalization != null) {
        // Z is shifted to ASL only when both normalizations exist. Otherwise sections keep their
        // relative altitudes.
        val p1 = section.p1.to3Point(section.p1.z + missionZNormalization.aslMeters)
        val p2 = section.p2.to3Point(section.p2.z + missionZNormalization.aslMeters)
        Section(p1, p2)
    } else {
        section
    }
}.toMutableList()

private fun getNormalizedPolygon(
    areaFence: AreaFence,
    missionZNormalization: AreaZNormalization?
): Polygon {
    val fenceNormalization = areaFence.zNormalization
    if (fenceNormalization == null || missionZNormalization == null) {
        return areaFence.polygon
    }
    // Fence points are lifted by the fence ASL under the same rule as the mission sections: only
    // when both normalizations exist.
    return Polygon(areaFence.points.map { point ->
        point.to3Point(point.altitude + fenceNormalization.aslMeters)
    })
}

private fun getAreaFenceHeightMeters(areaFence: AreaFence) = run {
    val height = areaFence.endHeightMeters - areaFence.startHeightMeters
    // A zero-height fence has no vertical limit. Its walls are then tested up to 10000 m above the
    // fence base.
    if (height == 0.0) {
        10000.0
    } else {
        height
    }
}

// Point and AreaZNormalization differ by offsetAltitude. To accommodate this we
// normalize the mission point to an absolute height
private fun isPointOutsideNoFlyZone(
    noFlyZone: AreaFence,
    missionPoint: Point3d,
    missionZNormalization: AreaZNormalization?
): Boolean {
    // A point is clear if it is outside the polygon, or inside it but above the top or below the
    // base. isOutsideVerticalBounds normalizes the point itself.
    return isOutsideHorizontalBounds(noFlyZone, missionPoint) ||
            isOutsideVerticalBounds(noFlyZone, missionPoint, missionZNormalization)
}

private fun getAreaFenceNormalizedHeight(areaFence: AreaFence, missionZNormalization: AreaZNormalization?): Double {
    var modifiedAreaFenceAslHeight = areaFence.endHeightMeters - areaFence.startHeightMeters
    val areaFenceZNormalization = areaFence.zNormalization
    if (missionZNormalization == null || areaFenceZNormalization == null) {
        return modifiedAreaFenceAslHeight
    } else {
        // A zero-height zone returns 0 here. The caller's own fenceHeight check treats it as
        // having no top.
        if (modifiedAreaFenceAslHeight == 0.0) {
            // AreaFence is infinitely high
            return 0.0
        } else {
            // Height 50 with fence ASL 120 gives a top of 170 m ASL.
            modifiedAreaFenceAslHeight += areaFenceZNormalization.aslMeters
        }
    }
    return modifiedAreaFenceAslHeight
}

private fun getMissionNormalizedPoint(
    missionPoint: Point3d,
    missionZNormalization: AreaZNormalization?,
    areaFenceZNormalization: AreaZNormalization?
): Point3d = if (missionZNormalization != null && areaFenceZNormalization != null) {
    missionPoint.replaceZ(missionPoint.altitude + missionZNormalization.aslMeters)
} else {
    missionPoint
}

private fun isOutsideVerticalBounds(
    areaFence: AreaFence,
    missionPoint: Point3d,
    missionZNormalization: AreaZNormalization?
): Boolean {
    if (!areaFence.isPointInside(missionPoint.point2d)) return true

    val fenceHeight = areaFence.endHeightMeters - areaFence.startHeightMeters

    val modifiedAreaFenceAslHeight =
        getAreaFenceNormalizedHeight(areaFence, missionZNormalization)

    val normalizedMissionPoint = getMissionNormalizedPoint(
        missionPoint,
        missionZNormalization,
        areaFence.zNormalization
    )

    // A zero-height zone has no top, so a point inside its polygon can only clear it by lying
    // below the base.
    val outsideFenceAltitude = fenceHeight != 0.0 &&
            modifiedAreaFenceAslHeight < normalizedMissionPoint.altitude

    // Being below the base only counts when both normalizations exist. Without them the zone has
    // no lower bound.
    val missionCrossingFence = missionZNormalization != null &&
            areaFence.zNormalization != null &&
            (areaFence.zNormalization?.aslMeters ?: 0.0) > normalizedMissionPoint.altitude

    return outsideFenceAltitude || missionCrossingFence
}

private fun isOutsideHorizontalBounds(areaFence: AreaFence, point: Point3d): Boolean =
    !areaFence.isPointInside(point.point2d)
