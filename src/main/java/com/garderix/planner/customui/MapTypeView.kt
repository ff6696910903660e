/*
 * Shows one map type's icon and name, keeps its guid for later matching, and switches between a
 * highlighted look and the look it was inflated with.
 */
package com.garderix.planner.customui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garderix.maps.MapType
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewMapTypeBinding

class MapTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMapTypeBinding =
        ViewMapTypeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the guid from the last setData call, which MapTypeChooserRow compares with the
     * selected guid.
     */
    private var mapTypeGuid: String = ""

    /**
     * Read before any styling is applied, so setTypeUnselected restores the layout's original
     * colours rather than the primary colour.
     */
    private val defaultColors = binding.tvText.textColors

    fun setData(mapType: MapType) = apply {
        binding.image.setImageDrawable(mapType.icon)
        binding.tvText.text = mapType.getName()
        mapTypeGuid = mapType.guid
    }

    fun setClickListener(onCLick: () -> Unit) = apply {
        setOnClickListener {
            onCLick()
        }
    }

    /**
     * Bold text, the primary colour and the visible selection view together mark the chosen type,
     * and setTypeUnselected undoes all three.
     */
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

    fun setTypeUnselected() {
        binding.tvText.typeface = Typeface.DEFAULT
        binding.tvText.setTextColor(defaultColors)
        binding.selection.visibility = GONE
    }

    fun getMapTypeGuid() = mapTypeGuid
}
