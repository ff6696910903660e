/*
 * A single map-type tile showing an icon and a label, with a selected style of bold,
 * primary-coloured text and a visible selection mark. setData fills it from a MapType and records
 * that type's guid, which MapTypeChooserRow compares when choosing the selected tile. The setters
 * return the view so they can be chained.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.content.res.ColorStateList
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
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewMapTypeBinding = ViewMapTypeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Written only by setData; a tile built with setImage and setText alone keeps its initial
     * value.
     */
    var mapTypeGuid: String = ""
        private set
    /**
     * Read during construction, before any colour change, so setTypeUnselected can restore the
     * layout's original text colours rather than a fixed colour.
     */
    private val defaultColors: ColorStateList = binding.tvText.textColors

    fun setData(mapType: MapType): MapTypeView {
        binding.image.setImageDrawable(mapType.icon)
        binding.tvText.text = mapType.style.displayName
        mapTypeGuid = mapType.guid
        return this
    }

    fun setImage(res: Int): MapTypeView {
        binding.image.setImageResource(res)
        return this
    }

    fun setText(text: String): MapTypeView {
        binding.tvText.text = text
        return this
    }

    /**
     * Replaces any earlier listener on the whole tile, so only the last callback set is active.
     */
    fun setClickListener(onCLick: () -> Unit): MapTypeView {
        setOnClickListener { _ -> onCLick.invoke() }
        return this
    }

    fun setTypeSelected() {
        binding.tvText.typeface = Typeface.DEFAULT_BOLD
        binding.tvText.setTextColor(ContextCompat.getColor(context, R.color.color_web_primary))
        binding.selection.visibility = VISIBLE
    }

    fun setTypeUnselected() {
        binding.tvText.typeface = Typeface.DEFAULT
        binding.tvText.setTextColor(defaultColors)
        binding.selection.visibility = GONE
    }
}
