/*
 * Draws an 8 dp high horizontal progress bar. A pill-shaped track fills the full width, and a
 * rounded fill on top of it grows with percents. The value is clamped to 0..100 before drawing,
 * and both colors come from the Material color scheme.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garderix.planner.customui.theme.DHTheme

/**
 * Simple progress bar. [percents] 0..100.
 */
@Composable
fun LoadingBar(modifier: Modifier = Modifier, percents: Int) {
    // Out-of-range input is clamped, so 150 draws as full and -5 draws as empty.
    val value = percents.coerceIn(0, 100)
    val barHeight = 8.dp
    val trackColor = MaterialTheme.colorScheme.surfaceVariant
    val progressColor = MaterialTheme.colorScheme.primary
    Canvas(
        modifier = modifier
            .height(barHeight)
    ) {
        val w = size.width
        val h = size.height
        // Skips drawing when the canvas has no area, for example before it is measured.
        if (w <= 0f || h <= 0f) return@Canvas
        // Half the height gives fully rounded ends. For example, 8 px tall gives a 4 px radius.
        val radius = h / 2f
        drawRoundRect(
            color = trackColor,
            topLeft = Offset.Zero,
            size = Size(w, h),
            cornerRadius = CornerRadius(radius, radius)
        )
        // For example, a width of 200 px at 50 gives a 100 px fill.
        val fillWidth = w * value / 100f
        if (fillWidth > 0f) {
            // Limits the radius to half the fill width so short fills stay well-formed. For
            // example, a 6 px fill gets a 3 px radius instead of 4 px.
            val fillRadius = minOf(radius, fillWidth / 2f)
            drawRoundRect(
                color = progressColor,
                topLeft = Offset.Zero,
                size = Size(fillWidth, h),
                cornerRadius = CornerRadius(fillRadius, fillRadius)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LoadingBarPreview() = DHTheme {
    // Shows the bar half filled.
    LoadingBar(percents = 50)
}
