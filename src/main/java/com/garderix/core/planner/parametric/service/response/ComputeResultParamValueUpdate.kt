/*
 * Parameter id with optional number, string and boolean values, each defaulting to null.
 */
package com.garderix.core.planner.parametric.service.response

data class ComputeResultParamValueUpdate(
    var paramId: String,
    var valueNumber: Double? = null,
    var valueString: String? = null,
    var valueBoolean: Boolean? = null
)
