/*
 * An in-layout message panel with a title and an optional body, hidden until show is called. The
 * resource-id overload resolves its strings and delegates to the text overload. contentId records
 * which content the panel is currently showing, and dismiss hides the panel and clears that id.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.MessageDialogBinding

class MessageDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var contentId: Int? = null
        private set
    private val binding = MessageDialogBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = GONE
    }

    /**
     * A null textResId becomes a null body text, which hides the body.
     */
    fun show(titleResId: Int, textResId: Int? = null, contentId: Int? = null) {
        show(context.getString(titleResId), textResId?.let { context.getString(it) }, contentId)
    }

    fun show(titleText: String, text: String? = null, contentId: Int? = null) {
        binding.title.text = titleText
        hideOrShowBody(text)
        // Stored on every call, so a show without a contentId clears the id of the previous
        // message.
        this.contentId = contentId
        visibility = VISIBLE
    }

    fun dismiss() {
        visibility = GONE
        contentId = null
    }

    private fun hideOrShowBody(text: String?) {
        if (text != null) {
            initBodyWithText(text)
        } else {
            hideBody()
        }
    }

    private fun initBodyWithText(text: String) {
        binding.text.text = text
        binding.body.visibility = VISIBLE
    }

    /**
     * Only the visibility changes; the old body text stays in the hidden view until a later
     * message replaces it.
     */
    private fun hideBody() {
        binding.body.visibility = GONE
    }
}
