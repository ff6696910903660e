/*
 * Draws one tappable menu row: a tinted icon, a title, a value pushed to the right end and a fixed
 * chevron, all in white. The caller supplies the texts, the icon and the click action, and chooses
 * whether the row shows as selected.
 */
package com.garderix.planner.customui.compose.moremenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garderix.planner.R

/**
 * The caller's modifier is applied first, so any size or offset it sets comes before the row's own
 * clip, background and click handling.
 */
@Composable
fun MoreMenuGroup(
    title: String,
    value: String,
    icon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // Selected rows get a translucent dark background
    val bg = if (selected) Color.Black.copy(alpha = 0.30f) else Color.Transparent

    // Order matters here: clipping before background and clickable keeps both the fill and the
    // press ripple inside the rounded corners, and padding after clickable makes the padding part
    // of the touch area. The 18dp minimum applies inside that padding, so a row is at least 34dp
    // tall (8 + 18 + 8).
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .defaultMinSize(minHeight = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = icon,
            modifier = Modifier.size(20.dp),
            contentDescription = null,
            tint = Color.White
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = title,
            color = Color.White,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                lineHeight = 14.sp
            ),
        )
        // Takes all leftover width, so the value and chevron sit at the row's end however short
        // the title is.
        Spacer(Modifier.weight(1f))
        // Only the value is held to one line with an ellipsis; the title has no such limit.
        Text(
            text = value,
            color = Color.White,
            style = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                lineHeight = 13.sp
            ),
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        Spacer(Modifier.width(8.dp))
        // Drawn on every row whatever the arguments, since the caller does not pass it in.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            modifier = Modifier.size(20.dp),
            contentDescription = null,
            tint = Color.White
        )
    }
}
