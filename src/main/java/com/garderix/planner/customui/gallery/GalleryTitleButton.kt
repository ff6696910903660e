/*
 * Title-bar button that shows an image and can swap it for a progress spinner while work runs. The
 * image comes from the gallery_title_button_src attribute, read once in init, or later from
 * setImageDrawable.
 */
package com.garderix.planner.customui.gallery

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewGalleryTitleButtonBinding

class GalleryTitleButton @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the layout's views straight into this frame.
     */
    private val binding = ViewGalleryTitleButtonBinding.inflate(
        /* inflater = */ LayoutInflater.from(context),
        /* parent = */ this
    )

    init {
        applyAttributes()
    }

    /**
     * INVISIBLE rather than GONE keeps both views' space in the layout, so the button's size does
     * not change when the icon and spinner swap.
     */
    fun startLoading() {
        binding.ivGalleryTitleButton.visibility = View.INVISIBLE
        binding.pbGalleryTitleLoading.visibility = View.VISIBLE
    }

    fun stopLoading() {
        binding.ivGalleryTitleButton.visibility = View.VISIBLE
        binding.pbGalleryTitleLoading.visibility = View.INVISIBLE
    }

    fun setImageDrawable(drawable: Drawable) {
        binding.ivGalleryTitleButton.setImageDrawable(drawable)
    }

    private fun applyAttributes() {
        val styledAttrs = getStyledAttributes()

        // The TypedArray is recycled in finally so it is released even when applying the image
        // throws.
        try {
            applyImageSource(styledAttrs)
        } finally {
            styledAttrs.recycle()
        }
    }

    private fun applyImageSource(styledAttrs: TypedArray) {
        val imageSrc = styledAttrs.getResourceId(
            /* index = */ R.styleable.GalleryTitleButton_gallery_title_button_src,
            /* defaultValue = */ 0
        )
        binding.ivGalleryTitleButton.setImageResource(imageSrc)
    }

    private fun getStyledAttributes(): TypedArray {
        return context.theme.obtainStyledAttributes(attrs, R.styleable.GalleryTitleButton, 0, 0)
    }
}
