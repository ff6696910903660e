/*
 * Draws a compact clickable pill: a Material3 Surface with 8dp rounded corners in the theme's
 * primary container color, holding a row of a small white icon, a fixed 8dp gap and white text,
 * with the caller's onClick attached to the Surface.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Clickable rounded pill showing an icon with its [text] beside it, as [ActionPill] has it. The
 * whole surface handles the click, not just the icon.
 */
@Composable
fun IconPillButton(iconRes: Int, text: String, onClick: () -> Unit) {
    // The Surface overload that takes onClick is itself clickable, so no separate clickable
    // modifier is needed.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        // The height is fixed at 25dp whatever the text size, and the 10dp horizontal padding sits
        // inside the pill around the icon and text.
        Row(modifier = Modifier.height(25.dp).padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // With a null contentDescription, accessibility services announce only the text, and
            // the white tint replaces the drawable's own colors.
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(15.dp), tint = Color.White)
            Spacer(Modifier.width(8.dp))
            Text(text = text, color = Color.White)
        }
    }
}
