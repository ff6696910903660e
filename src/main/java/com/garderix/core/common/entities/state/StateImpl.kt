/*
 * Data-class implementation of State holding area state, mission state and an optional site id and
 * name pair. Each replace method returns a copy, and the whitelist and filter calls delegate to
 * the area state before swapping the result in. geoBounds derives a padded bounding box from areas
 * and missions, or null when there is nothing to bound.
 */
package com.garderix.core.common.entities.state

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.HideInspectedAssets
import com.garderix.shared.entities.MapAreasFilters
import kotlin.math.max

data class StateImpl(
    override val areaState: AreaState = AreaStateImpl(),
    override val missionState: MissionState = MissionStateImpl(),
    private val siteIdAndName: Pair<String, String>? = null
) : State {

    override val selectedSiteIdName: Pair<String, String>?
        get() = siteIdAndName

    override val selectedSiteId: String?
        get() = siteIdAndName?.first

    override val selectedSiteName: String?
        get() = siteIdAndName?.second

    override val geoBounds: GeoBounds?
        get() {
            // With no polygons, lines, POIs, fences, composites or missions there is nothing to
            // bound.
            if (areaState.polygonCount == 0 &&
                areaState.lineCount == 0 &&
                areaState.poiCount == 0 &&
                areaState.fencesCount == 0 &&
                areaState.compositesCount == 0 &&
                missionState.size == 0
            ) {
                return null
            }
            // A null result from computeGeoBounds also yields null bounds.
            val bounds = GeoUtils.computeGeoBounds(
                areaState.areasWithPoints,
                areaState.getPois(),
                areaState.getComposites(),
                missionState.missions,
                null
            ) ?: return null

            // Padding is 10% of the larger side passed through minMaxBounds with 10 and 500; a box
            // 2000 m east-west and 800 m north-south gives 200 m before that step.
            val largerExtentMeters = max(bounds.eastWestMeters(), bounds.northSouthMeters())
            return bounds.padMeters(NumberUtils.minMaxBounds(largerExtentMeters * 0.10, 10.0, 500.0))
        }

    override fun replaceSiteIdAndName(siteIdName: Pair<String, String>?): State {
        return this.copy(siteIdAndName = siteIdName)
    }

    override fun replaceAreaState(areaState: AreaState): State= this.copy(areaState = areaState)

    override fun replaceMissionState(missionState: MissionState): State= this.copy(missionState = missionState)

    /**
     * A null whitelist leaves the state as is; otherwise areas are filtered and missions replaced
     * by an empty MissionStateImpl.
     */
    override fun applyWhiteList(areasWhiteList: AreasGuidSet?): State {
        areasWhiteList ?: return this
        return this
            .replaceAreaState(areaState.applyWhiteList(areasWhiteList))
            .replaceMissionState(MissionStateImpl())
    }

    override fun applyMapAreaFilters(
        filters: MapAreasFilters,
        inspectedIds: Set<String>,
        hideInspected: HideInspectedAssets?
    ): State {
        // Only areas are filtered; the mission state is carried over unchanged.
        val newAreaState = areaState.applyMapAreaFilters(filters, inspectedIds, hideInspected)
        return this.replaceAreaState(newAreaState)
    }

    override fun isEmpty(): Boolean
    {
        return areaState.isEmpty() && missionState.isEmpty()
    }
    override fun isWithASL(): Boolean {
        // True when any mission has a zNormalization or the area state reports ASL.
        return missionState.missions.any { it.zNormalization!=null } || areaState.isWithASL()
    }
}
