/*
 * Holds the result of a remote plugin compute call: optional error text, missions, area state,
 * parameter value and label updates, and info entries, all nullable and null by default.
 */
package com.garderix.core.planner.parametric.service.response

import com.garderix.core.common.entities.json.JsonAreaState
import com.garderix.core.common.entities.json.JsonMission

data class ResponsePluginComputeRemote(
		var errString: String? = null,
		var missions: List<JsonMission>? = null,
		var areaState: JsonAreaState? = null,
		var paramValueUpdates: List<ComputeResultParamValueUpdate>? = null,
		var paramLabelUpdates: List<ComputeResultParamLabelUpdate>? = null,
		var infos: List<ComputeResultInfos>? = null,
)
