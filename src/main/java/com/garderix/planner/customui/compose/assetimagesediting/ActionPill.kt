/*
 * Draws a small clickable pill-shaped action button in Compose: a rounded Surface holding an
 * optional icon followed by a text label. The background colour marks an attention action, and the
 * content colours mark whether the action is available.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garderix.planner.customui.theme.extendedColorScheme

/**
 * Only isAvailable == true counts as available, so both null and false give the disabled colour.
 * The flag changes only the colours, and onClick is still passed to the Surface in every case.
 */
@Composable
fun ActionPill(
    text: String,
    iconRes: Int? = null,
    isAvailable: Boolean? = true,
    onClick: () -> Unit,
    isAttentionAction: Boolean = false,
) {
    // The 5dp outer horizontal padding spaces pills placed next to each other.
    Surface(
        onClick = onClick,
        modifier = Modifier.padding(horizontal = 5.dp),
        shape = RoundedCornerShape(8.dp),
        color = if (isAttentionAction) MaterialTheme.extendedColorScheme.attentionBackground else MaterialTheme.colorScheme.primaryContainer,
    ) {
        Row(
            modifier = Modifier
                .height(25.dp)
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and its 8dp spacer appear only when a drawable resource id is given.
            iconRes?.let {
                // The 15dp icon sits top-start inside an 18dp box, which leaves 3dp of room to its
                // right and below it.
                Box(
                    modifier = Modifier
                        .size(18.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // With no content description, the text label is the only accessible name for
                    // the pill.
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = if (isAvailable == true) Color.White else MaterialTheme.extendedColorScheme.disabled,
                    )
                }
                Spacer(Modifier.width(8.dp))
            }
            Text(
                text = text,
                color = if (isAvailable == true) Color.White else MaterialTheme.extendedColorScheme.disabled,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
