/*
 * A fixed-height row with a switch and one title/value pair, its height taken from
 * additional_info_row_height through the ExactHeightView base. At construction it sets its own
 * RelativeLayout params. Its setters change the texts, the switch state and a callback for switch
 * clicks.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTwoElementsWithSwitchRowBinding
import kotlin.math.roundToInt

class TwoElementsWithSwitchRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {
    private val binding: ViewTwoElementsWithSwitchRowBinding =
        ViewTwoElementsWithSwitchRowBinding.inflate(LayoutInflater.from(context), this, true)

    private fun computeHeight() = resources.getDimension(R.dimen.additional_info_row_height).roundToInt()

    override val exactHeight = computeHeight()

    init {
        // The width matches the parent and the height is exactHeight; these are RelativeLayout
        // params, so they fit a RelativeLayout parent.
        layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            exactHeight
        )
    }

    fun setTitles(
        switchText: String,
        second: String
    ): TwoElementsWithSwitchRow {
        binding.enableSwitch.text = switchText
        binding.secondTitle.text = second
        return this
    }

    fun setSwitchTitle(title: Int) {
        binding.enableSwitch.setText(title)
    }

    fun setSwitchChecked(checked: Boolean) {
        binding.enableSwitch.isChecked = checked
    }

    fun setSwitchClickListener(action: ((Boolean) -> Unit)?) {
        if (action != null) {
            // A switch toggles before its click listener runs, so action receives the new checked
            // state. Null removes any earlier listener.
            binding.enableSwitch.setOnClickListener {
                action(binding.enableSwitch.isChecked)
            }
        } else {
            binding.enableSwitch.setOnClickListener(null)
        }
    }

    fun setSecondTitle(title: String) {
        binding.secondTitle.text = title
    }

    fun setSecondValue(value: String) {
        binding.secondValue.text = value
    }

    fun setSecondValueMeters(value: Double) {
        // Formats value with the value_meters string resource, so the units text and number format
        // come from that resource.
        binding.secondValue.text = resources.getString(R.string.value_meters, value).format()
    }
}
