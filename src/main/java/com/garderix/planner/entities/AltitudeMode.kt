/*
 * Tells whether an altitude is set directly or raised or lowered relatively.
 */
package com.garderix.planner.entities

enum class AltitudeMode {
    ABSOLUTE,
    RELATIVE_INCREASE,
    RELATIVE_DECREASE
}
