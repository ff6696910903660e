/*
 * Draws one square, tappable tile for a storage choice, showing an icon above its label on a
 * faintly tinted rounded background; it holds no state beyond a remembered interaction source that
 * feeds the ripple.
 */
package com.garderix.planner.customui.storageselection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun StorageSelectionOption(
    label: String,
    icon: Painter,
) {
    // Remembered so the same source survives recomposition; the ripple indication reads the press
    // interactions recorded here.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters: padding comes first, so the 8dp margin sits outside the 95dp box,
    // and clip comes before background and clickable, so both the tint and the ripple stay inside
    // the rounded corners.
    Column(
        modifier =  Modifier
            .padding(8.dp)
            .size(95.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.LightGray.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = {  }
            ),

        verticalArrangement = Arrangement.Center,

        horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // The label doubles as the icon's content description, so accessibility services
            // announce the same text that is shown.
            Icon(
                painter = icon,
                contentDescription = label,
                modifier = Modifier.size(30.dp)
                )
            Spacer(modifier = Modifier.height(7.dp))
            Text(
                label,
                style = MaterialTheme.typography.bodySmall
            )
        }
}
