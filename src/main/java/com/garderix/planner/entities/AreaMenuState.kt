/*
 * A menu is either hidden, or shown with optional params and actions.
 */
package com.garderix.planner.entities

sealed class AreaMenuState {
    data class Visible(
        val params: List<AreaMenuParam>?,
        val actions: AreaActionsState?,
        val showParamsHorizontally: Boolean = true
    ) : AreaMenuState() {
        /**
         * True when params and the actions list are each null or empty.
         */
        fun isEmpty() : Boolean = params.isNullOrEmpty() && actions?.actions.isNullOrEmpty()
    }
    data object Invisible : AreaMenuState()
}
