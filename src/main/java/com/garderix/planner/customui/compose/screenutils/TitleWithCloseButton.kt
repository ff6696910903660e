/*
 * Draws a title bar on the background colour with a 4dp shadow. The title from a string resource
 * takes the start, a close control sits at the end, and a light divider runs along the bottom.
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
 * Screen title bar: the title at the start and a close icon at the end, which calls onClose.
 */
@Composable
fun TitleWithCloseButton(
    modifier: Modifier? = null,
    @StringRes title: Int,
    onClose: () -> Unit,
) {
    // modifier is nullable, and null falls back to the empty Modifier, so passing null and leaving
    // it out act the same.
    Surface(
        modifier = modifier ?: Modifier,
        color = MaterialTheme.colorScheme.background,
        shadowElevation = 4.dp,
    ) {
        Column {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Padding after weight keeps a 16dp gap inside the title's share of the row, so a
                // long title wraps before it reaches the close control.
                Text(
                    text = stringResource(id = title),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 16.dp),
                    style = MaterialTheme.typography.headlineLarge,
                )
                // The clickable covers the whole IconWithWord, so tapping either the icon or its
                // word runs onClose.
                IconWithWord(
                    modifier = Modifier.clickable(onClick = onClose),
                    iconResId = R.drawable.ic_close,
                    wordResId = R.string.close,
                    tint = MaterialTheme.colorScheme.onBackground,
                )
            }
            // Placed under the padded Row inside the Surface, so the divider spans the whole bar.
            HorizontalDivider(color = MaterialTheme.extendedColorScheme.borderLight)
        }
    }
}
