/*
 * Maps each info-box severity to foreground color, translucent background and icon resources.
 */
package com.garderix.planner.entities

import com.garderix.planner.R

enum class InfoBoxColorState(val color: Int, val backgroundColor: Int, val iconResId: Int) {
    INFO(R.color.color_web_primary, R.color.blue_transparent_0_1, R.drawable.ic_info),
    /**
     * WARNING and ERROR share an icon, differing only by color.
     */
    WARNING(R.color.color_web_secondary, R.color.orange_transparent_0_1, R.drawable.ic_exclamation_mark),
    ERROR(R.color.red, R.color.red_transparent_0_1, R.drawable.ic_exclamation_mark)
}
