/*
 * Renders a rounded pill in the failure-status colours that holds a message, with an optional
 * small warning icon in front of it.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.extendedColorScheme

/**
 * A small pill telling that a cluster needs review, with the reason as its text and, if asked, a
 * warning icon in front.
 */
@Composable
fun ReviewRequiredPanel(
    modifier: Modifier = Modifier,
    message: String,
    showHeaderIcon: Boolean = false,
) {
    // Clip comes before background, so the fill takes the 8dp rounded shape. Padding is applied
    // inside the fill, which gives the pill an inset of 8dp on the sides and 4dp on top and
    // bottom.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.extendedColorScheme.failureStatus)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With showHeaderIcon false the Row holds only the text, so no gap is left at the start.
        // When shown, the icon carries its own 4dp end padding as the gap.
        if (showHeaderIcon) {
            Icon(
                painter = painterResource(id = R.drawable.ic_warning),
                tint = MaterialTheme.extendedColorScheme.onFailureStatus,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(16.dp),
            )
        }
        // Message and icon both use onFailureStatus, so they read against the failure background.
        Text(
            text = message,
            color = MaterialTheme.extendedColorScheme.onFailureStatus,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
