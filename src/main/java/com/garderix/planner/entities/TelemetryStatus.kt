/*
 * Three telemetry levels, each pairing an integer code with a color resource.
 */
package com.garderix.planner.entities

import com.garderix.planner.R

enum class TelemetryStatus(val value: Int, val color: Int) {
    NORMAL(0, R.color.white),
    WARNING(1, R.color.yellow),
    DANGER(2, R.color.red)
}
