package com.garderix.planner.customui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing shared by the Compose screens.
 */
object DHDimens {
    val RegularPadding: Dp = 16.dp
}
