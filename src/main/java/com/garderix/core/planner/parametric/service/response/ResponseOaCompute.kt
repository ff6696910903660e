/*
 * Holds an error string, whether the mission changed, and the resulting mission.
 */
package com.garderix.core.planner.parametric.service.response

import com.garderix.core.common.entities.json.JsonMission

data class ResponseOaCompute(
    val errString: String,
    val missionUpdated: Boolean,
    val mission: JsonMission,
)
