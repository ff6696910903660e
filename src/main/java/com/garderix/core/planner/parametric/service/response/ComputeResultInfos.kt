/*
 * Pairs a message text with its information type; both fields are mutable.
 */
package com.garderix.core.planner.parametric.service.response

data class ComputeResultInfos(
    var type: ComputeResultInformationType,
    var text: String,
)
