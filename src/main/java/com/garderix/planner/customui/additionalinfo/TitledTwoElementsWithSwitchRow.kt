/*
 * Builds a full-width, single-height row with a heading, a switch that serves as the first
 * column's title, and a titled second value. The height comes from the shared row-height dimension
 * and is set as RelativeLayout params after inflation. Unlike the other rows, setTitles takes
 * plain strings. The switch state is set directly and reported back through an optional click
 * callback.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTitledTwoElementsWithSwitchRowBinding
import kotlin.math.roundToInt

class TitledTwoElementsWithSwitchRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    override val exactHeight = computeHeight()
    private val binding = ViewTitledTwoElementsWithSwitchRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, exactHeight)
    }

    private fun computeHeight(): Int {
        return resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
    }

    fun setTitles(
        global: String,
        switchText: String,
        second: String
    ): TitledTwoElementsWithSwitchRow {
        binding.title.text = global
        binding.enableSwitch.text = switchText
        binding.secondTitle.text = second
        return this
    }

    /**
     * Takes a string resource id, whereas setTitles sets the switch label from a string.
     */
    fun setSwitchTitle(title: Int){
        binding.enableSwitch.setText(title)
    }

    /**
     * Setting the state here does not run the click callback, because only clicks trigger it.
     */
    fun setSwitchChecked(checked: Boolean){
        binding.enableSwitch.isChecked = checked
    }

    fun setSwitchClickListener(action: ((Boolean) -> Unit)?){
        // The switch toggles before its click listener runs, so the callback gets the new state:
        // clicking an unchecked switch passes true. A null action removes the listener.
        if(action !== null) binding.enableSwitch.setOnClickListener {
            action.invoke(binding.enableSwitch.isChecked)
        } else binding.enableSwitch.setOnClickListener(null)

    }

    fun setSecondTitle(title: String){
        binding.secondTitle.text = title
    }

    fun setSecondValue(value: String) {
        binding.secondValue.text = value
    }

    fun setSecondValueMeters(value: Double){
        binding.secondValue.text = String.format(resources.getString(R.string.value_meters, value))
    }
}
