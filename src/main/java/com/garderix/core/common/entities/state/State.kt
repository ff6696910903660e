/*
 * Top-level snapshot combining area state, mission state and an optional selected site id and
 * name; its replace methods return a new State, which StateImpl builds with copy.
 */
package com.garderix.core.common.entities.state

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.HideInspectedAssets
import com.garderix.shared.entities.MapAreasFilters

interface State {
    fun replaceSiteIdAndName(siteIdName: Pair<String, String>?): State
    /**
     * First is the site id and second the site name, as StateImpl's selectedSiteId and
     * selectedSiteName read them.
     */
    val selectedSiteIdName: Pair<String, String>?
    val selectedSiteId: String?
    val selectedSiteName: String?
    val geoBounds: GeoBounds?

    val areaState: AreaState
    val missionState: MissionState
    fun replaceAreaState(areaState: AreaState): State
    fun replaceMissionState(missionState: MissionState): State
    fun applyWhiteList(areasWhiteList: AreasGuidSet?): State

    fun applyMapAreaFilters(
        filters: MapAreasFilters,
        inspectedIds: Set<String>,
        hideInspected: HideInspectedAssets?
    ): State

    fun isEmpty(): kotlin.Boolean
    fun isWithASL(): kotlin.Boolean
}
