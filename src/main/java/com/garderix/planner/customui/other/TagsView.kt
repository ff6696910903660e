/*
 * Fills a flex box container with one TagView per named tag and reports the name of the tapped tag
 * through a single listener.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.databinding.ViewTagsBinding

class TagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewTagsBinding.inflate(LayoutInflater.from(context), this, true)
    private var onTagChosen: ((String) -> Unit)? = null

    fun setTags(tags: List<Pair<String, Boolean>>) {
        // Clearing first makes each call replace the previous tags rather than add to them.
        binding.tagsViewFlexBox.removeAllViews()
        tags.forEach {
            // Entries with an empty name are skipped and get no view.
            if (it.first.isNotEmpty()) {
                val view = TagView(binding.tagsViewFlexBox.context).setText(it.first)
                view.setTagSelected(it.second)
                // The listener is read at click time, so it may be set before or after setTags.
                view.setOnClickListener { _ -> onTagChosen?.invoke(it.first) }
                binding.tagsViewFlexBox.addView(view)
            }
        }
    }

    fun setOnTagChosenListener(listener: (String) -> Unit) {
        onTagChosen = listener
    }
}
