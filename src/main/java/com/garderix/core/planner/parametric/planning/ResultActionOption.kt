/*
 * Lists the result action choices SAVE, LAUNCH and NONE that a plugin descriptor can carry.
 */
package com.garderix.core.planner.parametric.planning

enum class ResultActionOption {
    SAVE,
    LAUNCH,
    NONE
}
