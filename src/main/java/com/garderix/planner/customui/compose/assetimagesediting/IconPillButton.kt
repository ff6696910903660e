package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Clickable rounded pill showing a single icon. The whole surface handles the click, not just the
 * icon.
 */
@Composable
fun IconPillButton(iconRes: Int, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        // A 25dp box around a 15dp icon leaves a 5dp margin on every side.
        Box(modifier = Modifier.size(25.dp), contentAlignment = Alignment.Center) {
            // Null description means screen readers do not announce the icon.
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(15.dp), tint = Color.White)
        }
    }
}
