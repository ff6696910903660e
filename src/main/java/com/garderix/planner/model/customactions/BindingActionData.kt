/*
 * Serializable record of a bound action id with optional extra action data.
 */
package com.garderix.planner.model.customactions

import kotlinx.serialization.Serializable

@Serializable
data class BindingActionData(
    val actionId: String,
    val actionData: String? = null,
)
