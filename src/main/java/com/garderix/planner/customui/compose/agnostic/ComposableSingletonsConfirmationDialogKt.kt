/*
 * Provides two shared composable lambda instances that show a ConfirmationDialog asking to close
 * smart matching. One renders the dialog bare and the other wraps the same Content call in a
 * Surface using the theme background color.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.garderix.planner.R
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.customui.theme.failureStatusVariant

internal object ComposableSingletonsConfirmationDialogKt {
    /**
     * The key is a fixed integer handed to composableLambdaInstance; tracked = false means the
     * instance does not record scopes for later invalidation.
     */
    internal val lambda228352593 =
        composableLambdaInstance(
            key = 228352593,
            tracked = false,
            block = @Composable { Content() },
        )

    internal val lambda248273548 =
        composableLambdaInstance(
            key = 248273548,
            tracked = false,
            block = @Composable { Preview() },
        )

    @Composable
    private fun Content() {
        // All four strings come from resources, so the sample follows the current locale. The
        // confirm text uses onFailureStatus from the extended scheme and the icon uses
        // failureStatusVariant, giving the close action a failure tint. Both callbacks do nothing.
        ConfirmationDialog(
            title = stringResource(id = R.string.close_smart_matching),
            message = stringResource(id = R.string.close_smart_matching_description),
            confirmText = stringResource(id = R.string.close),
            cancelText = stringResource(id = R.string.cancel),
            confirmTextColor = MaterialTheme.extendedColorScheme.onFailureStatus,
            iconColor = failureStatusVariant,
            onConfirm = { },
            onCancel = { },
        )
    }

    @Composable
    private fun Preview() {
        Surface(color = MaterialTheme.colorScheme.background) {
            Content()
        }
    }
}
