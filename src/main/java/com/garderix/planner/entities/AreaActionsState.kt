/*
 * Holds a list of menu actions with an optional tag and back-click handler.
 */
package com.garderix.planner.entities

data class AreaActionsState(
    val actions: List<MenuActionItem>,
    val tag: String? = null,
    val onBackClick: (() -> Unit)? = null
)
