/*
 * Pairs an id with nullable string, number and boolean value slots.
 */
package com.garderix.core.planner.parametric.service.request

data class WebRequestPluginComputeParamValue(
    val id: String,
    val stringValue: String?,
    val numberValue: Double?,
    val booleanValue: Boolean?,
)
