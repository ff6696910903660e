/*
 * Draws a horizontal line that fills the available width, with a height equal to its thickness and
 * a default colour taken from the theme's extended divider colour. A private preview shows it with
 * default arguments inside DHTheme.
 */
package com.garderix.planner.customui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme

/**
 * The Canvas is exactly as tall as the stroke, and the line is centred at size.height / 2, so the
 * stroke fills the full height.
 */
@Composable
fun CustomHorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = MaterialTheme.extendedColorScheme.divider,
    strokeCap: StrokeCap = StrokeCap.Square
) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        // toPx converts using the current density. For example, 1.dp at density 3 gives 3f, so the
        // line runs from x = 1.5 to width − 1.5.
        val pixelThickness = thickness.toPx()
        // Ends are inset by half the stroke so the caps stay inside the canvas
        drawLine(
            color = color,
            start = Offset(pixelThickness / 2, size.height / 2),
            end = Offset(size.width - pixelThickness / 2, size.height / 2),
            strokeWidth = pixelThickness,
            cap = strokeCap
        )
    }
}

@Preview
@Composable
private fun CustomHorizontalDividerPreview() {
    // DHTheme supplies the theme that the default divider colour is read from.
    DHTheme() {
        CustomHorizontalDivider()
    }
}
