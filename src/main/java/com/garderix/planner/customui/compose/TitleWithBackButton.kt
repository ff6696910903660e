/*
 * Draws a header bar: a background-coloured surface holding a padded row with a fixed title from a
 * string resource and a close icon, plus an optional divider below. Tapping the icon calls the
 * caller's onClick, and two flags switch the shadow and the divider.
 */
package com.garderix.planner.customui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme

/**
 * onClick is the only required parameter and comes last, so callers can pass it as a trailing
 * lambda, as the preview does.
 */
@Composable
fun TitleWithBackButton(
    modifier: Modifier = Modifier,
    withShadow: Boolean = true,
    withDivider: Boolean = true,
    onClick: () -> Unit,
) {
    // Elevation is 4.dp when withShadow is true and 0.dp otherwise, so the surface then lies flat
    // on the background.
    Surface(
        modifier = modifier,
        color = MaterialTheme.colorScheme.background,
        shadowElevation = if (withShadow) 4.dp else 0.dp
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the title all row width the icon leaves, and the end padding
                // keeps 16.dp between text and icon.
                Text(
                    text = stringResource(id = R.string.agnostic_images_import_dialog_title),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 16.dp),
                    style = MaterialTheme.typography.headlineLarge,
                )
                // Only the icon's own bounds are clickable, and it has no content description.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = onClick),
                    tint = MaterialTheme.colorScheme.onBackground,
                )
            }

            // The divider sits under the padded row.
            if (withDivider) {
                HorizontalDivider(
                    color = MaterialTheme.extendedColorScheme.borderLight,
                )
            }
        }
    }
}

@Preview
@Composable
private fun TitleWithBackButtonPreview() {
    DHTheme {
        // The empty lambda makes the icon inert here, while the defaults show both shadow and
        // divider.
        TitleWithBackButton {

        }
    }
}
