package com.garderix.planner.customui.theme

import androidx.compose.ui.graphics.Color

/**
 * Extended color scheme for colors that don't fit in standard Material 3 ColorScheme.
 * Used for alert colors, status colors, and disabled colors.
 */
data class ExtendedColorScheme(
    val alertInfo: Color,
    val onAlertInfo: Color,
    val successStatus: Color,
    val onSuccessStatus: Color,
    val failureStatus: Color,
    val onFailureStatus: Color,
    val disabled: Color,
    val onDisabled: Color,
    val backgroundOverlay: Color,
    val divider: Color,
    val borderLight: Color,
    val screenBackground: Color,
    val attentionBackground: Color
)
