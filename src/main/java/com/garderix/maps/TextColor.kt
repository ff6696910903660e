/*
 * Text colours, each linked to an Android color resource id.
 */
package com.garderix.maps

enum class TextColor(val resId: Int) {
    BLACK(R.color.black),
    WHITE(R.color.white),
    BLUE(R.color.color_web_primary)
}
