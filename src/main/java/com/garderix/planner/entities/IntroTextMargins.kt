/*
 * Top, left and right margins for intro text, with no bottom margin stored.
 */
package com.garderix.planner.entities

data class IntroTextMargins(
    val topMargin: Int,
    val leftMargin: Int,
    val rightMargin: Int,
)
