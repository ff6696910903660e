/*
 * Shows one tag label inflated from a layout. Its text can be read back, and its selected look
 * swaps the background, text color and check mark together.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTagBinding

class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewTagBinding.inflate(LayoutInflater.from(context), this, true)

    fun getText() = binding.tagText.text.toString()

    /**
     * Returns the view itself, so creating a tag and setting its text can be chained into one
     * expression.
     */
    fun setText(text: String) = this.apply {
        binding.tagText.setText(text)
    }

    /**
     * All three visuals follow the same flag, so the selected and unselected looks never mix.
     */
    fun setTagSelected(selected: Boolean) {
        binding.tagBack.setBackgroundResource(if (selected) R.drawable.tag_back_selected else R.drawable.tag_back)
        binding.tagText.setTextColor(ContextCompat.getColor(context, if (selected) R.color.white else R.color.color_text_dark))
        binding.tagCheck.visibility = if (selected) VISIBLE else GONE
    }
}
