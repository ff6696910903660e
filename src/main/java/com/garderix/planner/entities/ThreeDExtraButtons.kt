/*
 * Names three choices: no extra buttons, one, or two.
 */
package com.garderix.planner.entities

enum class ThreeDExtraButtons {
    NONE,
    ONE,
    TWO
}
