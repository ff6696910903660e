/*
 * Joins mission data and mission commands in one Disposable interface, so observers and
 * controllers share a single entry point.
 */
package com.garderix.core.endpoints.api.drone.mission

import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.api.drone.mission.action.MissionActionApi
import com.garderix.core.endpoints.api.drone.mission.data.MissionDataApi

interface MissionApi: Disposable {
    val dataApi: MissionDataApi
    val actionApi: MissionActionApi
}
