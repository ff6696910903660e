package com.garderix.planner.customui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Function form of MaterialTheme.extendedColorScheme.
 */
@Composable
fun MaterialTheme.getExtendedColorScheme(): ExtendedColorScheme = LocalExtendedColors.current
