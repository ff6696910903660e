/*
 * Shows a confirm or cancel prompt inside a full-size overlay layout rather than a platform
 * dialog. The resource-id overload resolves strings and delegates to the String overload, which
 * fills the title, optional body and both buttons, wires the callbacks and shows the backdrop.
 * Neither button hides the overlay itself; the caller must call dismiss.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.core.view.isVisible

import com.garderix.planner.databinding.DialogAreYouSureBinding

class AreYouSureDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: DialogAreYouSureBinding =
        DialogAreYouSureBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null textResId passes null through, which hides the body text.
     */
    fun show(
        @StringRes titleResId: Int,
        @StringRes textResId: Int?,
        @StringRes proceedResId: Int,
        @StringRes cancelResId: Int,
        onProceed: () -> Unit,
        onDismiss: () -> Unit
    ) = show(
        context.getString(titleResId),
        textResId?.let(context::getString),
        context.getString(proceedResId),
        context.getString(cancelResId),
        onProceed,
        onDismiss
    )

    fun show(
        titleText: String,
        text: String?,
        proceedText: String,
        cancelText: String,
        onProceed: () -> Unit,
        onDismiss: () -> Unit
    ) {
        binding.title.text = titleText
        // Hiding on null keeps a body from an earlier show call from reappearing.
        if (text != null) {
            binding.text.text = text
            binding.text.isVisible = true
        } else {
            binding.text.isVisible = false
        }
        binding.tvProceed.text = proceedText
        binding.tvCancel.text = cancelText
        binding.tvProceed.setOnClickListener { onProceed() }
        binding.tvCancel.setOnClickListener { onDismiss() }
        // Tapping the backdrop runs the same callback as cancel.
        binding.rlBack.setOnClickListener { onDismiss() }
        binding.rlBack.isVisible = true
    }

    /**
     * Only hides the backdrop; the click listeners stay set until the next show.
     */
    fun dismiss() {
        binding.rlBack.isVisible = false
    }
}
