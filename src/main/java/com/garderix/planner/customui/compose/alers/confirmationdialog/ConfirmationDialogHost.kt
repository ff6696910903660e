/*
 * Observes the controller's dialog state and, while it holds a dialog, draws a full-screen overlay
 * with a centred card. The card has a title with a close control, optional text, and an optional
 * cancel button beside the proceed button. Every action calls controller.dismiss() before the
 * dialog's own callback, so the dismissal always happens before the callback runs.
 */
package com.garderix.planner.customui.compose.alers.confirmationdialog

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.ButtonCompose
import com.garderix.planner.customui.compose.screenutils.IconWithWord
import com.garderix.planner.customui.theme.extendedColorScheme

/**
 * Shows the dialog the controller currently holds, and nothing while it holds none. Each button
 * first dismisses the dialog and then runs its callback; the close icon runs onClose, or the
 * dismiss callback when there is no onClose.
 */
@Composable
fun ConfirmationDialogHost(controller: ConfirmationDialogController) {
    // Collected as state, so each new value, null included, recomposes the host.
    val data by controller.data.collectAsState()
    // While the controller holds null, nothing is composed, not even the overlay, so taps reach
    // the screen beneath.
    val dialog = data ?: return

    // The trailing Unit makes the lambda a () -> Unit, because the optional invoke alone would
    // yield Unit?. A dialog without onDismiss just closes.
    val onDismiss = {
        controller.dismiss()
        dialog.onDismiss?.invoke()
        Unit
    }
    // Close falls back to onDismiss. With onClose null and onDismiss set, the close icon acts like
    // cancel. With both null it only dismisses.
    val onClose = {
        controller.dismiss()
        (dialog.onClose ?: dialog.onDismiss)?.invoke()
        Unit
    }
    // Proceed is not optional, so its callback always runs, after the dismiss.
    val onProceed = {
        controller.dismiss()
        dialog.onProceed()
    }

    // The outer Surface fills the screen with the overlay colour and takes every tap outside the
    // card. The remembered interaction source and null indication keep those taps free of a
    // ripple.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // Only dialogs with cancelOnBackgroundClick close on an outside tap, and they
                // close through onDismiss, the same path as the cancel button. Otherwise the tap
                // is swallowed.
                if (dialog.cancelOnBackgroundClick) onDismiss()
            },
        color = MaterialTheme.extendedColorScheme.backgroundOverlay,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Surface(
                // Consumes taps on the card so they do not reach the background.
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {},
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.background,
            ) {
                // The card has a fixed width of 320dp, with 12dp of padding above and 16dp below.
                Column(
                    modifier = Modifier
                        .width(320.dp)
                        .padding(top = 12.dp, bottom = 16.dp)
                        .padding(horizontal = 16.dp),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Weight 1f gives the title all the space the close control leaves, so a
                        // long title wraps instead of pushing the control off the card.
                        Text(
                            text = dialog.title,
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.headlineSmall,
                        )
                        // The click goes on the modifier because IconWithWord takes its click that
                        // way. It runs onClose, not onDismiss.
                        IconWithWord(
                            modifier = Modifier.clickable(onClick = onClose),
                            iconResId = R.drawable.ic_close_small_black,
                            wordResId = R.string.close,
                            tint = MaterialTheme.colorScheme.onBackground,
                        )
                    }
                    // With no text there is also no gap, because the 6dp top padding belongs to
                    // the text itself.
                    dialog.text?.let { text ->
                        Text(
                            text = text,
                            modifier = Modifier.padding(top = 6.dp),
                            color = MaterialTheme.colorScheme.secondary,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    Row(
                        modifier = Modifier.padding(top = 12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Without cancelText there is no cancel button and no spacer, so the
                        // proceed button takes the full row width. With cancelText, the two
                        // weighted buttons split the row equally around an 8dp gap.
                        dialog.cancelText?.let { cancelText ->
                            ButtonCompose(
                                modifier = Modifier.weight(1f),
                                text = cancelText,
                                buttonColor = MaterialTheme.colorScheme.background,
                                onButtonColor = MaterialTheme.colorScheme.onBackground,
                                onClick = onDismiss,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        // Always present, since proceedText and onProceed are the only actions
                        // every dialog carries.
                        ButtonCompose(
                            modifier = Modifier.weight(1f),
                            text = dialog.proceedText,
                            onClick = onProceed,
                        )
                    }
                }
            }
        }
    }
}
