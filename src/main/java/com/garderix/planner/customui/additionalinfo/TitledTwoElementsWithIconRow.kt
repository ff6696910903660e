/*
 * Builds a full-width, single-height row with an optional heading, a titled first value, and a
 * second value whose title is an icon rather than text. The height comes from the shared
 * row-height dimension and is applied as RelativeLayout params after the layout is inflated into
 * this view. setTitles returns the row for chaining, and each of the other setters replaces one
 * title, icon or value.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTitledTwoElementsWithIconRowBinding
import kotlin.math.roundToInt

class TitledTwoElementsWithIconRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    override val exactHeight = computeHeight()
    private val binding = ViewTitledTwoElementsWithIconRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, exactHeight)
    }

    private fun computeHeight(): Int {
        return resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
    }

    fun setTitles(
        global: Int?,
        first: Int,
        secondIconResId: Int,
    ): TitledTwoElementsWithIconRow {
        // A null id leaves the layout's heading unchanged, while the other two arguments are
        // always applied.
        global?.let{ binding.title.setText(it)}
        binding.firstTitle.setText(first)
        binding.secondTitleIcon.setImageResource(secondIconResId)
        return this
    }

    fun setFirstTitle(title: String){
        binding.firstTitle.text = title
    }

    fun setFirstValue(value: String) {
        binding.firstValue.text = value
    }

    fun setFirstValueMeters(value: Double){
        binding.firstValue.text = String.format(resources.getString(R.string.value_meters, value))
    }

    /**
     * Has the same effect as the icon argument of setTitles, so the icon can be changed without
     * resetting the titles.
     */
    fun setSecondTitleIcon(iconResId: Int){
        binding.secondTitleIcon.setImageResource(iconResId)
    }

    fun setSecondValue(value: String) {
        binding.secondValue.text = value
    }

    fun setSecondValueMeters(value: Double){
        binding.secondValue.text = String.format(resources.getString(R.string.value_meters, value))
    }
}
