/*
 * Draws a modal-style confirmation prompt: a full-area tinted overlay with a centred rounded card
 * that holds a title, a description and a pair of buttons. The card keeps no visibility state, so
 * the caller decides when it is shown and must remove it from composition inside the callbacks.
 * The close icon and the cancel button both call onCancelDialogClick, so one handler covers both
 * ways of backing out.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.screenutils.IconWithWord
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme

/**
 * Renders the dialog in light and dark themes inside DHTheme, so the MaterialTheme colours
 * resolve, using error colours for a destructive confirm.
 */
@PreviewLightDark
@Composable
private fun ConfirmationDialogPreview() {
    DHTheme {
        ConfirmationDialog(
            title = "Confirm Deletion",
            description = "Are you sure you want to delete this item? This action cannot be undone.",
            confirmButtonText = "Delete",
            cancelButtonText = "Cancel",
            confirmButtonBgColor = MaterialTheme.colorScheme.error,
            confirmButtonTextColor = MaterialTheme.colorScheme.onError,
            onConfirmDialogClick = { },
            onCancelDialogClick = { }
        )
    }
}

/**
 * The default button labels and colours are read from string resources and the theme during
 * composition, so callers pass explicit colours, such as error and onError, to restyle the confirm
 * button.
 */
@Composable
fun ConfirmationDialog(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    confirmButtonText: String = stringResource(id = R.string.confirm),
    cancelButtonText: String = stringResource(id = R.string.cancel),
    confirmButtonTextColor: Color = MaterialTheme.colorScheme.primary,
    confirmButtonBgColor: Color = MaterialTheme.colorScheme.onPrimary,
    onConfirmDialogClick: () -> Unit,
    onCancelDialogClick: () -> Unit
) {
    // The caller's modifier sets the overlay's bounds, and backgroundOverlay tints everything
    // behind the card.
    Surface(
        modifier = modifier,
        color = MaterialTheme.extendedColorScheme.backgroundOverlay
    ) {
        // fillMaxSize stretches the Box over all the space the overlay gets, so Center places the
        // card in the middle of it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.background
            ) {
                // width is applied before padding, so the padding sits inside the 320dp and leaves
                // 288dp for content, for example.
                Column(
                    modifier = Modifier
                        .width(320.dp)
                        .padding(top = 12.dp, bottom = 16.dp)
                        .padding(horizontal = 16.dp),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = title, style = MaterialTheme.typography.headlineSmall)
                        // The weighted spacer takes the leftover width, which pushes the close
                        // control to the row's end however long the title is.
                        Spacer(Modifier.weight(1f))
                        // The interaction source is remembered, so the ripple keeps the same
                        // source across recompositions instead of getting a new one each time.
                        IconWithWord(
                            modifier = Modifier.clickable(
                                indication = ripple(),
                                interactionSource = remember { MutableInteractionSource() },
                                onClick = onCancelDialogClick
                            ),
                            iconResId = R.drawable.ic_close_small_black,
                            wordResId = R.string.close,
                            tint = MaterialTheme.colorScheme.onBackground
                        )
                    }
                    Text(
                        text = description,
                        modifier = Modifier.padding(top = 6.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Row(
                        modifier = Modifier.padding(top = 12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each button has weight 1f, so the 288dp is split into two 144dp halves.
                        ButtonCompose(
                            Modifier.weight(1f),
                            cancelButtonText,
                            false,
                            MaterialTheme.colorScheme.background,
                            MaterialTheme.colorScheme.onBackground,
                            false
                        ) {
                            onCancelDialogClick()
                        }
                        // Padding comes after weight, so the 8dp gap is taken from the confirm
                        // button's own 144dp share, leaving it 136dp of content.
                        ButtonCompose(
                            Modifier
                                .weight(1f)
                                .padding(start = 8.dp),
                            confirmButtonText,
                            false,
                            confirmButtonBgColor,
                            confirmButtonTextColor,
                            false
                        ) {
                            onConfirmDialogClick()
                        }
                    }
                }
            }
        }
    }
}
