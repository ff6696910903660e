@file:JvmName("AreaEditingStateKt")

package com.garderix.planner.entities

import com.garderix.core.common.entities.overlaystate.InteractionState

/**
 * Extension function that converts AreaEditingState to InteractionState.
 * This maps the planner-specific editing states to the common library's overlay states.
 *
 * Mapping:
 * - NOT_EDITING -> InteractionState.NOT_SELECTED
 * - EDITING -> InteractionState.EDITING
 * - CREATING -> InteractionState.CREATING
 */
fun AreaEditingState.getInteractionState(): InteractionState {
    // This exhaustive when has no else, so a new AreaEditingState fails to compile until mapped.
    return when (this) {
        // This is the only state whose name differs from its InteractionState.
        AreaEditingState.NOT_EDITING -> InteractionState.NOT_SELECTED
        AreaEditingState.EDITING -> InteractionState.EDITING
        AreaEditingState.CREATING -> InteractionState.CREATING
    }
}
