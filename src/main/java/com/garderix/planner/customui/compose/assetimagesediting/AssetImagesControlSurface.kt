/*
 * Wraps a Material Surface so the background and the color handed to content switch together
 * between active and dimmed looks, and clicks are only taken while enabled.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp

/**
 * Clickable rounded surface whose background follows the [enabled] state.
 * [content] receives the [Color] to pair with the current [enabled] state.
 */
@Composable
fun AssetImagesControlSurface(
    enabled: Boolean,
    onClick: () -> Unit,
    content: @Composable (contentColor: Color) -> Unit,
) {
    // When disabled, the background is primaryContainer blended 15% toward black, so it keeps its
    // hue but reads darker.
    val inactiveBackground = lerp(MaterialTheme.colorScheme.primaryContainer, Color.Black, 0.15f)
    // Disabled content color is white blended 20% toward black, a light grey.
    val inactiveContent = lerp(Color.White, Color.Black, 0.2f)
    Surface(
        onClick = onClick,
        enabled = enabled,
        color = if (enabled) MaterialTheme.colorScheme.primaryContainer else inactiveBackground,
        shape = RoundedCornerShape(8.dp),
    ) {
        content(if (enabled) Color.White else inactiveContent)
    }
}
