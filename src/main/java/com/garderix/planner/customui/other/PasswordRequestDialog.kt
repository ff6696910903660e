/*
 * Overlays a password prompt on its parent. show fills in the title and button texts, wires the
 * callbacks and reveals the backdrop, and dismiss hides it again. The click handlers only invoke
 * the callbacks, so closing the prompt is left to the caller, who calls dismiss. contentId records
 * the value the open prompt was shown with and is cleared on dismiss.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible

import com.garderix.planner.databinding.DialogPasswordRequestBinding

class PasswordRequestDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DialogPasswordRequestBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by either show and reset to null by dismiss; callers can read it, but only this class
     * can assign it.
     */
    var contentId: Int? = null
        private set

    fun show(
        titleResId: Int,
        proceedResId: Int,
        cancelResId: Int,
        onProceed: (password: String) -> Unit,
        onDismiss: () -> Unit,
        contentId: Int? = null
    ) {
        // The string overload is handed null for contentId, so the assignment below must come
        // after this call or it would be overwritten with null.
        show(
            context.getString(titleResId),
            context.getString(proceedResId),
            context.getString(cancelResId),
            onProceed,
            onDismiss,
            null
        )

        this.contentId = contentId
    }

    fun show(
        titleText: String,
        proceedText: String,
        cancelText: String,
        onProceed: (password: String) -> Unit,
        onDismiss: () -> Unit,
        contentId: Int? = null
    ) {
        binding.title.text = titleText
        binding.tvProceed.text = proceedText
        binding.tvCancel.text = cancelText
        // Proceed passes on the field's text as it is at tap time. It neither hides the view nor
        // shows loading, so the caller does both.
        binding.tvProceed.setOnClickListener {
            onProceed.invoke(binding.password.text.toString())
        }
        binding.tvCancel.setOnClickListener {
            onDismiss.invoke()
        }
        // A tap on the backdrop is treated the same as cancel.
        binding.rlBack.setOnClickListener {
            onDismiss.invoke()
        }
        binding.rlBack.isVisible = true
        this.contentId = contentId
    }

    /**
     * Toggles only the loading indicator; the prompt and its listeners stay as they are.
     */
    fun showLoading(isVisible: Boolean) {
        binding.loading.isVisible = isVisible
    }

    fun dismiss() {
        binding.rlBack.isVisible = false
        this.contentId = null
    }
}
