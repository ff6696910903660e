/*
 * Hosts a Compose dialog inside a classic View layout so that data binding can drive it through a
 * "state" attribute. One observable state holds the current dialog state and starts Hidden.
 * setState, or the binding adapter that calls it, writes that state, and the ComposeView's content
 * recomposes. It draws the dialog only while the state is Visible, passing along its options and
 * callbacks.
 */
package com.garderix.planner.customui.imageupload

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.BindingAdapter
import com.garderix.planner.entities.imageupload.ImageUploadTargetSelectionDialogState

class ImageUploadTargetSelectionDialogWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Starts Hidden, so nothing is drawn until a state is set.
     */
    private val currentState: MutableState<ImageUploadTargetSelectionDialogState> = mutableStateOf(
        ImageUploadTargetSelectionDialogState.Hidden)
    private val composeView = ComposeView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        setContent {
            // Reading the state's value inside the composition subscribes to it, so each setState
            // triggers a recomposition.
            val state by rememberUpdatedState(currentState.value)
            // The dialog is only shown while the state is Visible
            (state as? ImageUploadTargetSelectionDialogState.Visible)?.let {
                ImageUploadTargetSelectionDialog(
                    items = it.uploadTargetOptions,
                    onSelectClick = { item -> it.onSelectClick(item) },
                    onConfirmTarget = it.onConfirmTarget,
                    onDismiss = it.onDismiss
                )
            }
        }
    }
    fun setState(state: ImageUploadTargetSelectionDialogState) {
        currentState.value = state
    }

    companion object{
        /**
         * Data binding needs a static method here, and the extension receiver becomes its first
         * parameter, which is the view.
         */
        @JvmStatic
        @BindingAdapter("state")
        fun ImageUploadTargetSelectionDialogWidget.setWidgetState(
            state: ImageUploadTargetSelectionDialogState,
        ) {
            setState(state)
        }
    }

    /**
     * Kotlin runs initializers in source order, so this block must stay below composeView's
     * declaration or it would add an uninitialized view.
     */
    init {
        addView(composeView)
    }
}
