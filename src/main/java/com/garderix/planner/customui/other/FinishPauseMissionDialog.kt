/*
 * A hidden overlay driven by a FinishPauseMissionDialogState through the data-binding "state"
 * attribute. A Visible state shows it, restores its checkbox from the state and routes checkbox
 * and close events to that state; any other value, including null, hides it.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import com.garderix.planner.databinding.FinishPauseMissionDialogBinding
import com.garderix.planner.entities.FinishPauseMissionDialogState

class FinishPauseMissionDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = FinishPauseMissionDialogBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Until show() runs, the close button simply hides the view; show() replaces this listener
        // with one that calls the state's onCloseClick and does not hide the view.
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.checkbox.setChecked(false)
        setVisibility(GONE)
    }

    fun show(state: FinishPauseMissionDialogState.Visible) {
        binding.checkbox.setChecked(state.isDoNotShowAgainChecked)
        // The listener is attached after setChecked, so restoring the saved value does not report
        // back to this state.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            state.updateState(isChecked)
        }
        binding.close.setOnClickListener {
            state.onCloseClick()
        }
        setVisibility(VISIBLE)
    }

    fun dismiss() {
        setVisibility(GONE)
    }

    companion object {
        @JvmStatic
        @BindingAdapter("state")
        fun FinishPauseMissionDialog.setState(state: FinishPauseMissionDialogState?) {
            // A null or non-Visible state hides the dialog.
            if (state is FinishPauseMissionDialogState.Visible) {
                show(state)
            } else {
                dismiss()
            }
        }
    }
}
