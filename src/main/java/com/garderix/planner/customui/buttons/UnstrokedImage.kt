/*
 * Frame that shows an image with an optional caption word, both held in an inflated child layout.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.customui.placeholderWord
import com.garderix.planner.databinding.ImageUnstrokedBinding

class UnstrokedImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ImageUnstrokedBinding.inflate(LayoutInflater.from(context), this, true)

    fun setSrc(resId: Int) {
        binding.unstrokedImage.setImageResource(resId)
        // placeholderWord may give no string resource for this image, and in that case the caption
        // text is cleared to null.
        binding.unstrokedWord.text = placeholderWord(resId)?.let(context::getString)
    }

    /**
     * Drawables carry no resource id, so the caption stays as the last setSrc(resId) call left it.
     */
    fun setSrc(drawable: Drawable) {
        binding.unstrokedImage.setImageDrawable(drawable)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.root.setOnClickListener(l)
    }
}
