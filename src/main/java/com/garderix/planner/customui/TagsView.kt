/*
 * A flexbox of TagView chips built from name and selected pairs. setTags rebuilds the whole set,
 * and a tap on any chip passes its name to the listener stored by setOnTagChosenListener.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.ViewTagsBinding

class TagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewTagsBinding.inflate(LayoutInflater.from(context), this, true)
    private var onTagChosen : ((String) -> Unit)? = null

    fun setTags(tags: List<Pair<String, Boolean>>) {
        binding.tagsViewFlexBox.removeAllViews()
        tags.forEach { tag ->
            if (tag.first.isNotEmpty()) {
                val tagView = TagView(binding.tagsViewFlexBox.context).setText(tag.first)
                tagView.setTagSelected(tag.second)
                // The listener is read at tap time, so it can be set before or after setTags; with
                // none set, taps do nothing.
                tagView.setOnClickListener { onTagChosen?.invoke(tag.first) }
                binding.tagsViewFlexBox.addView(tagView)
            }
        }
    }

    fun setOnTagChosenListener(listener: (String) -> Unit) {
        onTagChosen = listener
    }
}
