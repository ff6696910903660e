/*
 * Summarises how many items in a list are selected: none, some or all.
 */
package com.garderix.planner.screens.main.nested.menu

enum class SelectionState {
    NONE,
    PARTIAL,
    ALL
}
