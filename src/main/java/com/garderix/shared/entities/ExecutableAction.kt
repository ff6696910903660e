/*
 * Serializable record of an action type and whether it has finished.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable

@Serializable
data class ExecutableAction(
    val action: ActionType,
    val isFinished: Boolean
)
