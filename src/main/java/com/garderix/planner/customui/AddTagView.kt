/*
 * A single removable tag chip: a text view plus a remove area whose click runs a caller-supplied
 * callback.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.databinding.ViewAddTagBinding

class AddTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewAddTagBinding =
        ViewAddTagBinding.inflate(LayoutInflater.from(context), this, true)

    fun getText(): String = binding.tagText.text.toString()

    /**
     * Returns this so a caller can chain setText with listener setup, as AddTagsView does.
     */
    fun setText(text: String): AddTagView {
        binding.tagText.text = text
        return this
    }

    /**
     * The clicked View is not passed on; callers capture any identity they need inside the lambda.
     */
    fun setOnRemoveClickListener(listener: () -> Unit) = binding.rlRemove.setOnClickListener { listener() }
}
