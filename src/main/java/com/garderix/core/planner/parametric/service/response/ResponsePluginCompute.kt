/*
 * Collects a plugin computation's outcome: an error, missions, area state, parameter value and
 * label updates, and infos.
 */
package com.garderix.core.planner.parametric.service.response

import com.garderix.core.common.entities.state.AreaState
import com.garderix.shared.entities.Mission

/**
 * Every field is a mutable nullable var defaulting to null, so an empty result can be built first
 * and filled in afterwards.
 */
data class ResponsePluginCompute(
    var errString: String? = null,
    var missions: List<Mission>? = null,
    var areaState: AreaState? = null,
    var paramValueUpdates: List<ComputeResultParamValueUpdate>? = null,
    var paramLabelUpdates: List<ComputeResultParamLabelUpdate>? = null,
    var infos: List<ComputeResultInfos>? = null,
)
