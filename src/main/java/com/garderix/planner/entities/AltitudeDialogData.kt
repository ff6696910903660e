/*
 * Pairs an altitude mode with an absolute and a relative altitude value.
 */
package com.garderix.planner.entities

data class AltitudeDialogData(
    val mode: AltitudeMode,
    val absoluteValue: Double,
    val relativeValue: Double
)
