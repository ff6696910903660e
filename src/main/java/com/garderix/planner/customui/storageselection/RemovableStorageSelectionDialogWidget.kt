/*
 * Shows the removable storage access prompt in Compose inside a classic view, driven by the
 * data-binding "state" attribute. setWidgetState writes the state into a Compose MutableState,
 * which recomposes the content, and sets the view's own visibility, so a null or non-Visible state
 * both empties the content and collapses the view. The two buttons call the callbacks carried by
 * the Visible state itself.
 */
package com.garderix.planner.customui.storageselection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.entities.removablestorages.RemovableStorageSelectionDialogState

/**
 * The media gallery's request for access to a removable storage: its name and message, a grant button and a
 * dismiss button, shown while the state is Visible.
 */
class RemovableStorageSelectionDialogWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Held as Compose state so that a write from setWidgetState recomposes the setContent block;
     * it starts Hidden, so nothing is drawn before the first binding.
     */
    private val currentState: MutableState<RemovableStorageSelectionDialogState> =
        mutableStateOf(RemovableStorageSelectionDialogState.Hidden)

    init {
        addView(ComposeView(context).apply {
            setContent {
                // Reading the value here subscribes this composition to later writes.
                val state = currentState.value
                if (state is RemovableStorageSelectionDialogState.Visible) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        // storageName is optional; with a null name only the message and the two
                        // buttons are shown.
                        state.storageName?.let { Text(it) }
                        Text(stringResource(state.messageResId))
                        TextButton(onClick = state.onGrandPermissionTap) { Text(stringResource(R.string.grant_permissions)) }
                        TextButton(onClick = state.onDismiss) { Text(stringResource(R.string.cancel)) }
                    }
                }
            }
        })
    }

    companion object {
        @BindingAdapter("state")
        @JvmStatic
        fun setWidgetState(widget: RemovableStorageSelectionDialogWidget, state: RemovableStorageSelectionDialogState?) {
            // A null state counts as Hidden. Example: a Visible state draws the column and sets
            // VISIBLE; a later null clears the column and sets GONE.
            widget.currentState.value = state ?: RemovableStorageSelectionDialogState.Hidden
            widget.visibility = if (state is RemovableStorageSelectionDialogState.Visible) View.VISIBLE else View.GONE
        }
    }
}
