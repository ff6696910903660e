/*
 * Wraps caller content in a Surface with 16dp rounded corners, the theme background colour and a
 * 1dp borderLight border, and insets the content by 16dp.
 */
package com.garderix.planner.customui.compose.screenutils

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garderix.planner.customui.theme.extendedColorScheme

/**
 * The caller's modifier applies to the Surface, so size and outer spacing set there sit outside
 * the border.
 */
@Composable
fun ScreenPanel(
    modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight),
    ) {
        // Padding is applied inside the border, and content runs in BoxScope, so children can use
        // align within the padded area.
        Box(modifier = Modifier.padding(16.dp)) {
            content()
        }
    }
}
