/*
 * Single tag chip that reads and writes its editable text and forwards clicks on its remove area
 * to a caller lambda.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.ViewAddTagBinding

class AddTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewAddTagBinding = ViewAddTagBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun getText(): String {
        return binding.tagText.text.toString()
    }

    /**
     * Returns this so creation and setting the text fit in one expression.
     */
    fun setText(text: String): AddTagView {
        binding.tagText.setText(text)
        return this
    }

    /**
     * Each call replaces the earlier click listener on the remove area.
     */
    fun setOnRemoveClickListener(listener: () -> Unit) {
        binding.rlRemove.setOnClickListener {
            listener()
        }
    }
}
