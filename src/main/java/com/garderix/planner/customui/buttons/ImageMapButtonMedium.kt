/*
 * Wraps an inflated icon-and-label layout in a FrameLayout so a screen can treat it as one button.
 * Clicks are passed on to the inner button.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.customui.placeholderWord
import com.garderix.planner.databinding.ImageButtonMapMediumBinding

class ImageMapButtonMedium @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = ImageButtonMapMediumBinding.inflate(LayoutInflater.from(context), this, true).also {
        // The word under the icon: the content description the using layout gives this button.
        it.button.text = contentDescription
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    fun setSrc(resId: Int) {
        binding.image.setImageResource(resId)
        // If placeholderWord returns a string resource for resId, that string becomes the label.
        // If it returns null, the label falls back to the content description, as it does at
        // construction.
        binding.button.text = placeholderWord(resId)?.let(context::getString) ?: contentDescription
    }

    fun setSrc(drawable: Drawable) {
        binding.image.setImageDrawable(drawable)
    }
}
