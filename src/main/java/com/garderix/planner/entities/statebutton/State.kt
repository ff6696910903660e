/*
 * Defines four button states: NO_BUTTON plus WHITE, ACCENT and GREEN.
 */
package com.garderix.planner.entities.statebutton

enum class State {
    NO_BUTTON,
    WHITE,
    ACCENT,
    GREEN,
}
