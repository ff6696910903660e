/*
 * Shows an icon with a label and switches between a highlighted look (bold text in the primary
 * colour, with the selection view visible) and the plain look it was inflated with. setData and
 * setClickListener return the view itself, so calls can be chained.
 */
package com.garderix.planner.customui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewMapProviderBinding

class MapProviderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMapProviderBinding =
        ViewMapProviderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Captured right after inflation, before any selection styling, so that unselect can restore
     * the layout's own colour state list.
     */
    private val defaultColors = binding.tvText.textColors

    fun setData(icon: Drawable, text: String) = apply {
        binding.image.setImageDrawable(icon)
        binding.tvText.text = text
    }

    /**
     * Replaces any earlier listener on the whole view, and the callback takes no arguments.
     */
    fun setClickListener(onCLick: () -> Unit) = apply {
        setOnClickListener {
            onCLick()
        }
    }

    fun setTypeSelected() {
        binding.tvText.typeface = Typeface.DEFAULT_BOLD
        binding.tvText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_web_primary
            )
        )
        binding.selection.visibility = VISIBLE
    }

    fun unselect() {
        binding.tvText.typeface = Typeface.DEFAULT
        binding.tvText.setTextColor(defaultColors)
        binding.selection.visibility = GONE
    }
}
