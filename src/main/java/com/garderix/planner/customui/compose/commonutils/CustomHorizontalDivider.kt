/*
 * Draws a horizontal line across the full available width on a Canvas whose height equals the
 * stroke thickness, and previews it with default arguments inside DHTheme.
 */
package com.garderix.planner.customui.compose.commonutils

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

@Composable
fun CustomHorizontalDivider(
    modifier : Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = MaterialTheme.extendedColorScheme.divider,
    strokeCap: StrokeCap = StrokeCap.Square,
) {
    // The canvas height equals the thickness, so the stroke exactly fills it vertically with no
    // extra space.
    Canvas(
        modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        val thicknessPx: Float = thickness.toPx()
        // Vertical centre of the canvas; a 2px-thick line gets a 2px canvas and is drawn at y = 1.
        val startY = size.height / 2f
        // Inset both ends by half the stroke so the cap stays inside the canvas
        val offset = thicknessPx / 2
        // With a 300px width and a 2px stroke, the line runs from x = 1 to x = 299, and the
        // default square caps extend it back to 0 and 300.
        drawLine(
            color = color,
            start = Offset(offset, startY),
            end = Offset(size.width - offset, startY),
            strokeWidth = thicknessPx,
            cap = strokeCap,
        )
    }
}

@Preview
@Composable
private fun CustomHorizontalDividerPreview() {
    DHTheme {
        CustomHorizontalDivider()
    }
}
