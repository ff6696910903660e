/*
 * Lists button color schemes, each pairing a primary and secondary color resource ID.
 */
package com.garderix.planner.entities

import com.garderix.planner.R

enum class ButtonColor(val primaryColor: Int, val secondaryColor: Int) {
    WHITE(R.color.white, R.color.black),
    ORANGE(R.color.color_web_secondary, R.color.white),
    GRAY(R.color.gray_disabled, R.color.white)
}
