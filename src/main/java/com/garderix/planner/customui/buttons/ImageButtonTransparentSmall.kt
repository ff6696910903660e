/*
 * Wraps an inflated layout of a transparent button with an image, and forwards image and click
 * setup to the views inside it.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.DrawableRes

import com.garderix.planner.databinding.ImageButtonTransparentSmallBinding

class ImageButtonTransparentSmall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    private val binding: ImageButtonTransparentSmallBinding =
        ImageButtonTransparentSmallBinding.inflate(LayoutInflater.from(context), this, true)
    
    fun setSrc(@DrawableRes resId: Int) {
        binding.transparentButtonImage.setImageResource(resId)
    }
    
    /**
     * A null drawable clears the image.
     */
    fun setSrc(src: Drawable?) {
        binding.transparentButtonImage.setImageDrawable(src)
    }
    
    /**
     * Overriding sends any listener set on this wrapper, from code or data binding, to the inner
     * button instead of this frame. Passing null removes it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }
}
