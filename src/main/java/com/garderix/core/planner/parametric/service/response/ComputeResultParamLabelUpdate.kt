/*
 * Mutable pair of a parameter id and label text.
 */
package com.garderix.core.planner.parametric.service.response

data class ComputeResultParamLabelUpdate(
    var paramId: String,
    var labelText: String,
)
