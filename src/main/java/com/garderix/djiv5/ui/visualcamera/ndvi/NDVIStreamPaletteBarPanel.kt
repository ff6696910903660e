package com.garderix.djiv5.ui.visualcamera.ndvi

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.djiv5.databinding.UxsdkPaletteBarPanelBinding

/**
 * The NDVI colour scale, from bare (red) through sparse (yellow) to dense vegetation (green), with
 * the range seekbar over it to pick the part of the scale to look at.
 */
class NDVIStreamPaletteBarPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = UxsdkPaletteBarPanelBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.seekbarIsotherm.background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.RED, Color.YELLOW, Color.GREEN),
        )
    }
}
