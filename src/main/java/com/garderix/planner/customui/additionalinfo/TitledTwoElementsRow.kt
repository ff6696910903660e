/*
 * Builds a full-width, single-height row with an optional heading and two titled value columns.
 * Its height comes from the shared row-height dimension, rounded to pixels, and is applied as
 * RelativeLayout params once the layout has been inflated into this view. setTitles takes resource
 * ids and returns the row for chaining. Each of the other setters overwrites one title or value,
 * using plain text, a spannable, or a number formatted in meters.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import android.widget.TextView
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTitledTwoElementsRowBinding
import kotlin.math.roundToInt

class TitledTwoElementsRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    override val exactHeight = computeHeight()
    private val binding = ViewTitledTwoElementsRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, exactHeight)
    }

    private fun computeHeight(): Int {
        return resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
    }

    fun setTitles(
        global: Int?,
        first: Int,
        second: Int,
    ): TitledTwoElementsRow {
        // A null heading id leaves the heading the layout already shows.
        global?.let{ binding.title.setText(it)}
        binding.firstTitle.setText(first)
        binding.secondTitle.setText(second)
        return this
    }

    fun setFirstTitle(title: String){
        binding.firstTitle.text = title
    }

    fun setFirstValue(value: String) {
        binding.firstValue.text = value
    }

    fun setFirstValueMeters(value: Double){
        // The number is passed as the argument of the value_meters string resource.
        binding.firstValue.text = String.format(resources.getString(R.string.value_meters, value))
    }

    fun setSecondTitle(title: String){
        binding.secondTitle.text = title
    }

    fun setSecondValue(value: String) {
        binding.secondValue.text = value
    }

    fun setSecondSpannableValue(spannable: Spannable) {
        // Storing the text as SPANNABLE keeps its spans and lets them be changed later through the
        // view's text.
        binding.secondValue.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    fun setSecondValueMeters(value: Double){
        binding.secondValue.text = String.format(resources.getString(R.string.value_meters, value))
    }
}
