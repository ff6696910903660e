/*
 * Declares an application state that combines area and mission states with a selected site, each
 * changed through methods returning a new state.
 */
package com.garderix.core.common.entities.state

import com.garderix.core.common.entities.geo.GeoBounds

interface RState {
    val areaState: AreaState
    val missionState: MissionState
    val selectedSiteId : String?

    fun replaceSiteId(siteId : String?): RState

    fun replaceAreaState(areaState: AreaState) : RState

    fun replaceMissionState(missionState: MissionState) : RState

    val geoBounds: GeoBounds?

    fun isEmpty() : Boolean
}
