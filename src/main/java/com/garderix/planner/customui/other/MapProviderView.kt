/*
 * A clickable item that shows an icon with a text label and has a selection marker. setData and
 * setClickListener return the view so calls can be chained. setTypeSelected shows bold,
 * primary-colored text with the marker visible, and unselect brings back normal text in the
 * layout's own colors with the marker gone.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewMapProviderBinding

class MapProviderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewMapProviderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This is captured at construction, before any selection, so unselect can restore the text
     * view's original color state list rather than a single color.
     */
    private val defaultColors = binding.tvText.textColors


    fun setData(icon: Drawable, text: String): MapProviderView {
        binding.image.setImageDrawable(icon)
        binding.tvText.text = text
        return this
    }

    fun setClickListener(onCLick: () -> Unit): MapProviderView {
        setOnClickListener { onCLick() }
        return this
    }

    fun setTypeSelected() {
        binding.tvText.typeface = Typeface.DEFAULT_BOLD
        binding.tvText.setTextColor(ContextCompat.getColor(context, R.color.color_web_primary))
        binding.selection.visibility = View.VISIBLE
    }

    fun unselect() {
        binding.tvText.typeface = Typeface.DEFAULT
        binding.tvText.setTextColor(defaultColors)
        // GONE rather than INVISIBLE, so the marker takes no space while unselected.
        binding.selection.visibility = View.GONE
    }
}
