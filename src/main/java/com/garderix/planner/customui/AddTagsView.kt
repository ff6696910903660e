/*
 * Lays out a list of tag strings as removable AddTagView chips in a flex box and reports which
 * tag's remove control was clicked, passing the tag string as the listener's receiver.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.databinding.ViewAddTagsBinding

class AddTagsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewAddTagsBinding =
        ViewAddTagsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read when a chip is clicked, not when it is built, so a listener set after setTags still
     * applies; while null, clicks do nothing.
     */
    private var onRemoveTag: (String.() -> Unit)? = null

    fun setTags(tags: List<String>) {
        binding.addTagsViewFlexBox.removeAllViews()
        tags.forEach { tag: String ->
            if (tag.isNotEmpty()) {
                binding.addTagsViewFlexBox.addView(
                    AddTagView(binding.addTagsViewFlexBox.context).setText(tag)
                        .also { it.setOnRemoveClickListener { onRemoveTag?.invoke(tag) } })
            }
        }
    }

    fun setOnRemoveTagListener(listener: String.() -> Unit) {
        this.onRemoveTag = listener
    }
}
