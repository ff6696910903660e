/*
 * Mission is an immutable, serializable flight plan: each modifier returns a copy with one or two
 * fields replaced and leaves the receiver unchanged. Shifting and anchoring hand the geometry work
 * to WaypointList and only swap in its result. Calls can be chained in any order because no state
 * is shared between copies.
 */
package com.garderix.shared.entities

import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.OptionalLaunchParams
import kotlinx.serialization.Serializable

@Serializable
data class Mission(
    val guid: String,
    @Deprecated("Do not use, remove when BE is ready")
    val id: Int,
    val name: String,
    val catalogId: String,
    val waypoints: WaypointList,
    val anchoring: AnchoringType = AnchoringType.FIXED,
    val originalAreas: AreasGuidSet,
    val originalDroneProfile: String,
    val originalCameraProfile: String,
    val originalLensProfile: String,
    val metaData: MissionMetaData,
    val zNormalization: AreaZNormalization?,
    val predefinedParams: OptionalLaunchParams?,
    val serializedCreationParams: String?,
) {
    companion object {
        const val RECORDE_CATALOG_ID = "recorded"
        const val MIN_NEGATIVE_WP_ALTITUDE_METERS = -200.0

        /**
         * Substring match, case-sensitive: "terrain_grid" counts as terrain-aware, "Terrain" does
         * not.
         */
        fun isTerrainAwareByCatalogId(catalogId: String) = catalogId.contains("terrain")
    }

    fun applyHorizontalShift(shift: Point2d): Mission {
        return this.copy(
            waypoints = waypoints.applyHorizontalShift(shift),
        )
    }

    fun applyVerticalShift(shift: Double): Mission {
        return this.copy(
            waypoints = waypoints.applyVerticalShift(shift),
        )
    }

    /**
     * Only the list is swapped; any other WaypointList fields are kept, unlike the overload below,
     * which replaces the whole WaypointList.
     */
    fun replaceWaypoints(wpList: List<Waypoint>): Mission {
        return copy(waypoints = waypoints.copy(list = wpList))
    }

    fun replaceWaypoints(waypoints: WaypointList): Mission {
        return copy(waypoints = waypoints)
    }

    fun replaceZNormalization(areaZNormalization: AreaZNormalization): Mission {
        return copy(zNormalization = areaZNormalization)
    }

    fun replaceIdAndGuid(id: Int, guid: String): Mission {
        return copy(id = id, guid = guid)
    }

    /**
     * Stored in its optional form, so the full params become an OptionalLaunchParams.
     */
    fun replaceLaunchParams(launchParams: LaunchParams): Mission {
        return copy(predefinedParams = launchParams.toOptional())
    }

    /**
     * Returns false for an empty waypoint list.
     */
    fun containsPanorama(): Boolean {
        return waypoints.list.any { it.panoramaParams != null }
    }

    /**
     * Only the waypoints are converted; the anchoring field stays as it was.
     */
    fun getAnchoredMission(point: PointWithOrientation): Mission {
        return copy(waypoints = waypoints.getInGeoCoordinates(point))
    }
}
