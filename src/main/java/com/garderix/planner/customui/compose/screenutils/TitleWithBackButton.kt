/*
 * Draws a title bar on the background colour with a 4dp shadow. A back control sits at the start,
 * the title from a string resource fills the rest, and a light divider runs along the bottom.
 */
package com.garderix.planner.customui.compose.screenutils

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.extendedColorScheme

/**
 * Screen title bar: a back chevron with its word under it, which calls onBackClick, followed by the title.
 */
@Composable
fun TitleWithBackButton(
    modifier: Modifier = Modifier,
    @StringRes titleResId: Int,
    onBackClick: () -> Unit,
) {
    Surface(
        modifier = modifier,
        color = MaterialTheme.colorScheme.background,
        shadowElevation = 4.dp,
    ) {
        Column {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // End padding is applied before clickable, so the 16dp gap to the title lies
                // outside the touch area and tapping it does nothing.
                IconWithWord(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .clickable(onClick = onBackClick),
                    iconResId = R.drawable.ic_chevron_left,
                    wordResId = R.string.back,
                    tint = MaterialTheme.colorScheme.onBackground,
                )
                // Weight 1f gives the title the rest of the row, so a long title wraps instead of
                // overflowing.
                Text(
                    text = stringResource(id = titleResId),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.headlineLarge,
                )
            }
            // The divider sits under the padded Row but inside the Surface, so it spans the full
            // bar width without the 16dp inset.
            HorizontalDivider(color = MaterialTheme.extendedColorScheme.borderLight)
        }
    }
}
