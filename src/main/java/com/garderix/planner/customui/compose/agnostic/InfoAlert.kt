/*
 * Draws a rounded banner with an info icon and text on the theme's alert-info colours. The banner
 * can be made tappable, and the caller's extra content is composed after it.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
 * An info banner: an info icon and the text on the info colours. With onClick the banner is
 * tappable; content is composed after the banner, e.g. a dialog the tap opens.
 */
@Composable
fun InfoAlert(
    modifier: Modifier = Modifier,
    text: String,
    content: @Composable () -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    // Order matters here. Clip comes before background and clickable, so the fill and the touch
    // ripple stay inside the rounded corners. Padding comes last, so taps on the padding count
    // too. With a null onClick the chain passes on unchanged and the banner takes no clicks.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.extendedColorScheme.alertInfo)
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_info_outlined),
            tint = MaterialTheme.extendedColorScheme.onAlertInfo,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = MaterialTheme.extendedColorScheme.onAlertInfo,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // Composed outside the Row and after it, so it takes no place in the banner's layout.
    content()
}
