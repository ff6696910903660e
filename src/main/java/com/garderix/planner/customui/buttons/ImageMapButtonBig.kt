/*
 * Wraps an inflated layout of an image and a labelled button inside a wrapping view. Image,
 * visibility and clicks are forwarded to those inner views.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.DrawableRes

import com.garderix.planner.databinding.ImageButtonMapBigBinding

class ImageMapButtonBig @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * contentDescription is read during property initialization, after the FrameLayout constructor
     * has applied the XML attributes, so the XML value is present. Later changes to it do not
     * update the label.
     */
    private val binding: ImageButtonMapBigBinding =
        ImageButtonMapBigBinding.inflate(LayoutInflater.from(context), this, true).also {
            // The word under the icon: the content description the using layout gives this button.
            it.button.text = contentDescription
        }

    fun setSrc(@DrawableRes resId: Int) {
        binding.image.setImageResource(resId)
    }

    fun setSrc(src: Drawable) {
        binding.image.setImageDrawable(src)
    }

    /**
     * This overload takes a Boolean, unlike View.setVisibility(Int). It sets GONE on the inner
     * wrap, so the wrap takes no space, and leaves this frame's own visibility unchanged.
     */
    fun setVisibility(isVisible: Boolean) {
        binding.buttonWrap.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Passing null clears the listener on the inner button.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }
}
