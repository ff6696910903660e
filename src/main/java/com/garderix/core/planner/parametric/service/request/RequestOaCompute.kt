/*
 * Bundles an area state, a mission and RequestOaParams into one immutable compute request value.
 */
package com.garderix.core.planner.parametric.service.request

import com.garderix.core.common.entities.json.JsonAreaState
import com.garderix.core.common.entities.json.JsonMission

data class RequestOaCompute(
    val areaState: JsonAreaState,
    val mission: JsonMission,
    val oaParams: RequestOaParams
)
