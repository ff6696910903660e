/*
 * A single selectable tag chip. setText fills the label and returns the same view so it can be
 * chained from the constructor, and setTagSelected swaps the background drawable, the text color
 * and the check mark visibility together.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTagBinding

class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private val binding = ViewTagBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reads the label as it is shown now, so it reflects the most recent setText.
     */
    val text: String
        get() = binding.tagText.text.toString()

    fun setText(text: String): TagView {
        binding.tagText.setText(text)
        return this
    }

    fun setTagSelected(selected: Boolean) {
        binding.tagBack.setBackgroundResource(if (selected) R.drawable.tag_back_selected else R.drawable.tag_back)
        binding.tagText.setTextColor(ContextCompat.getColor(context, if (selected) R.color.white else R.color.color_text_dark))
        binding.tagCheck.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
