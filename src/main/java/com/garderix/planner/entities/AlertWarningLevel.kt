/*
 * Ranks alert levels from 1 to 3, each with a color resource and a display time in milliseconds.
 */
package com.garderix.planner.entities

import androidx.annotation.ColorRes
import com.garderix.planner.R

enum class AlertWarningLevel(
    val priority: Int,
    @param:ColorRes val colorResId: Int,
    val millisVisible: Long
) {
    NORMAL(1, R.color.white, 2000L),
    WARNING(2, R.color.yellow, 3000L),
    DANGER(3, R.color.red, 5000L);
}
