/*
 * Acts as an in-layout confirmation prompt. show fills in the title, optional body and confirm
 * label, wires the confirm action, reveals the rlBack container and records an optional content
 * id. dismiss hides the container and clears that id. The resource-id overload only resolves
 * strings and delegates to the String overload.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.garderix.planner.databinding.DialogConfirmationBinding

class ConfirmationDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = DialogConfirmationBinding.inflate(LayoutInflater.from(context), this, true)
    private var contentId: Int? = null
    fun getContentId() = contentId

    /**
     * @param onConfirm invoked when the confirm button or the background is clicked
     */
    fun show(
        @StringRes titleResId:Int,
        @StringRes textResId: Int?,
        @StringRes confirmResId: Int,
        onConfirm: () -> Unit,
        contentId: Int? = null,
    ) = show(
        context.getString(titleResId),
        textResId?.let { context.getString(it) },
        context.getString(confirmResId),
        onConfirm,
        contentId,
    )

    /**
     * @param onConfirm invoked when the confirm button or the background is clicked
     */
    fun show(
        titleText: String,
        text: String?,
        confirmText: String,
        onConfirm: () -> Unit,
        contentId: Int? = null,
    ) {
        binding.title.text = titleText
        // A null body hides the text view, so no text from an earlier show remains.
        if (text != null) {
            binding.text.text = text
            binding.text.visibility = View.VISIBLE
        } else {
            binding.text.visibility = View.GONE
        }
        binding.tvProceed.text = confirmText
        // Both listeners are replaced on each show. Neither one hides the prompt, so dismiss must
        // be called separately.
        binding.tvProceed.setOnClickListener {
            onConfirm.invoke()
        }

        binding.rlBack.setOnClickListener {
            onConfirm.invoke()
        }

        binding.rlBack.visibility = View.VISIBLE
        // getContentId returns this value until dismiss or the next show.
        this.contentId = contentId
    }


    fun dismiss() {
        // The click listeners stay attached here; the next show overwrites them.
        binding.rlBack.visibility = View.GONE
        contentId = null
    }
}
