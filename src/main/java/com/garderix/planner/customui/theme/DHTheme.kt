/*
 * Wraps composable content in MaterialTheme with the light scheme and shared typography, and
 * provides the extended colors. Only the light variant is ever applied.
 */
package com.garderix.planner.customui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun DHTheme(content: @Composable () -> Unit) {
    val extendedColorScheme = LightExtendedColorScheme
    // The provider wraps MaterialTheme so the content can read both the Material colors and the
    // extended colors.
    CompositionLocalProvider(LocalExtendedColors provides extendedColorScheme) {
        MaterialTheme(
            colorScheme = LightColorScheme, typography = typography, content = content
        )
    }
}
