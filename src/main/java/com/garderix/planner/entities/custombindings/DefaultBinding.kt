/*
 * Serializable pairing of a binding id with the action data it triggers by default.
 */
package com.garderix.planner.entities.custombindings

import com.garderix.planner.model.customactions.BindingActionData

import kotlinx.serialization.Serializable

@Serializable
data class DefaultBinding(
    val id: String,
    val actionData: BindingActionData
)
