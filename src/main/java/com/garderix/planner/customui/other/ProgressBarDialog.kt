/*
 * Shows a full-screen backdrop with a cancel control: show reveals it and dismiss hides it.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible

import com.garderix.planner.databinding.ProgressBarDialogBinding

class ProgressBarDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ProgressBarDialogBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A cancel tap only invokes onDismiss, so hiding is left to the caller via dismiss. Each call
     * replaces the previous listener.
     */
    fun show(totalNumber: Int, onDismiss: () -> Unit) {
        binding.rlBack.isVisible = true
        binding.vCancel.setOnClickListener {
            onDismiss()
        }
    }

    fun dismiss() {
        binding.rlBack.isVisible = false
    }
}
