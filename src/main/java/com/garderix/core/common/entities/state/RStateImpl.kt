/*
 * Holds area state, mission state and an optional selected site id as a data class whose replace
 * methods return copies with one field changed. It counts as empty when both area and mission
 * states are empty. It derives geographic bounds from their contents on every read.
 */
package com.garderix.core.common.entities.state

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.utils.GeoUtils

data class RStateImpl(
    override val areaState: AreaState = AreaStateImpl(),
    override val missionState: MissionState = MissionStateImpl(),
    private val siteId: String? = null
) : RState {

    override val selectedSiteId: String?
        get() = siteId


    override fun isEmpty(): Boolean =
        areaState.isEmpty() && missionState.isEmpty()

    override val geoBounds: GeoBounds?
        get() {
            // Bounds are computed only when some area element or mission exists; otherwise null is
            // returned without calling GeoUtils.
            if (areaState.polygonCount != 0 ||
                areaState.lineCount != 0 ||
                areaState.poiCount != 0 ||
                areaState.fencesCount != 0 ||
                areaState.compositesCount != 0 ||
                missionState.size != 0) {
                return GeoUtils.computeGeoBounds(
                    areaState.areasWithPoints,
                    areaState.getPois(),
                    areaState.getComposites(),
                    missionState.missions,
                    null
                )
            }
            return null
        }

    override fun replaceSiteId(siteId: String?): RState {
        return copy(siteId = siteId)
    }

    override fun replaceAreaState(areaState: AreaState): RState {
        return copy(areaState = areaState)
    }

    override fun replaceMissionState(missionState: MissionState): RState {
        return copy(missionState = missionState)
    }
}
