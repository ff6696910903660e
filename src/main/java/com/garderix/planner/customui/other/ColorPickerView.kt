/*
 * Shows twelve color swatches and keeps at most one selected, marked by showing that swatch's
 * check image. Swatch clicks and setSelectedColor both go through processColorSelection, which
 * sets check visibility and selectedColor, then notifies the listener.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.garderix.planner.databinding.ColorPickerViewBinding

class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ColorPickerViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the visible check image and its color id. The image is compared by reference to find
     * the current swatch, and null means nothing is selected.
     */
    private var selectedColor: Pair<ImageView, Int>? = null

    private var onValueChangeListener: ((Int?) -> Unit)? = null
    fun setOnValueChangeListener(action: ((Int?) -> Unit)? = null) {
        onValueChangeListener = action
    }

    fun setSelectedColor(colorId: Int?) {
        // An id found in colors goes through selection without toggling. Null or any other id, for
        // example 12, hides the current check and reports null.
        colors[colorId]?.let { processColorSelection(it, false) } ?: run {
            selectedColor?.first?.visibility = View.GONE
            selectedColor = null
            onValueChangeListener?.invoke(null)
        }
    }

    fun getSelectedColor(): Int? {
        return this.selectedColor?.second
    }

    /**
     * This must stay declared before the init block, because initializers and init blocks run in
     * source order. The keys equal each entry's third element, so colors[5] reports color 5.
     */
    private var colors: HashMap<Int, Triple<View, ImageView, Int>> = hashMapOf(
        0 to Triple(binding.dscCi0, binding.dscIvSc0, 0),
        1 to Triple(binding.dscCi1, binding.dscIvSc1, 1),
        2 to Triple(binding.dscCi2, binding.dscIvSc2, 2),
        3 to Triple(binding.dscCi3, binding.dscIvSc3, 3),
        4 to Triple(binding.dscCi4, binding.dscIvSc4, 4),
        5 to Triple(binding.dscCi5, binding.dscIvSc5, 5),
        6 to Triple(binding.dscCi6, binding.dscIvSc6, 6),
        7 to Triple(binding.dscCi7, binding.dscIvSc7, 7),
        8 to Triple(binding.dscCi8, binding.dscIvSc8, 8),
        9 to Triple(binding.dscCi9, binding.dscIvSc9, 9),
        10 to Triple(binding.dscCi10, binding.dscIvSc10, 10),
        11 to Triple(binding.dscCi11, binding.dscIvSc11, 11)
    )

    init {
        colors.values.forEach(::setupColor)
    }

    private fun setupColor(color: Triple<View, ImageView, Int>) {
        color.first.setOnClickListener {
            processColorSelection(color, shouldPropagate = true)
        }
    }

    private fun processColorSelection(color: Triple<View, ImageView, Int>, shouldPropagate: Boolean) {
        selectedColor = when {
            selectedColor != null && color.second == selectedColor?.first -> {
                // A touch on the already selected color clears the selection
                if (shouldPropagate) {
                    color.second.visibility = View.GONE
                    null
                } else {
                    // A programmatic reselection keeps the current color selected and visible.
                    selectedColor
                }
            }
            // The previous check is hidden before the new one is shown, so at most one check is
            // ever visible.
            selectedColor != null && color.second != selectedColor?.first -> {
                selectedColor?.first?.visibility = View.GONE
                color.second.visibility = View.VISIBLE
                Pair(color.second, color.third)
            }
            else -> {
                color.second.visibility = View.VISIBLE
                Pair(color.second, color.third)
            }
        }

        // The listener fires even when nothing changed, for example setSelectedColor(3) while 3 is
        // already selected.
        onValueChangeListener?.invoke(selectedColor?.second)
    }
}
