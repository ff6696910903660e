/*
 * Countdown display state: hidden, or visible with a time in whole seconds.
 */
package com.garderix.planner.entities

sealed class ReturnHomeCountdownVisibility {
    data object Hidden : ReturnHomeCountdownVisibility()
    data class Visible(val timeSeconds: Int) : ReturnHomeCountdownVisibility()
}
