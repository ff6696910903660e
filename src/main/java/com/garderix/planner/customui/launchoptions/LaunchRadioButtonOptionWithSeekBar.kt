/*
 * Radio button row with a seek bar whose section appears only while the row is selected. setup
 * sets the title, the selection, a formatted value caption and the seek bar range. Each seek bar
 * change is reported to the caller as an Int, and the caption is refreshed to match.
 */
package com.garderix.planner.customui.launchoptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.LaunchRadioButtonOptionWithSeekBarBinding
import com.garderix.planner.utils.AndroidUtils.formatString
import kotlin.math.roundToInt

class LaunchRadioButtonOptionWithSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), SelectableLaunchOption {

    private val binding = LaunchRadioButtonOptionWithSeekBarBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(
        name: String,
        seekBarInitValue: Int,
        seekBarMinValue: Int,
        seekBarMaxValue: Int,
        seekBarStep: Int,
        seekBarTitleTemplateId: Int,
        isSelected: Boolean,
        itemClickListener: (() -> (Unit)),
        seekBarValueChanged: ((Int) -> (Unit))
    ): LaunchRadioButtonOptionWithSeekBar {
        binding.title.text = name
        setOptionSelected(isSelected)
        // The caption uses the template with the initial value before any seek bar change happens.
        binding.seekBarTitle.text = formatString(seekBarTitleTemplateId, seekBarInitValue)
        binding.seekbar.setData(
            seekBarMinValue.toFloat(),
            seekBarMaxValue.toFloat(),
            seekBarStep.toFloat(),
            seekBarInitValue.toFloat(),
            {
                // The seek bar reports floats, and each one is rounded to the nearest Int before
                // it reaches the caller, so 4.6 becomes 5. The caption below then shows that same
                // rounded number.
                seekBarValueChanged(it.roundToInt())
                binding.seekBarTitle.text = formatString(seekBarTitleTemplateId, it.roundToInt())
            }
        )

        binding.item.setOnClickListener { itemClickListener() }

        return this
    }

    override fun setOptionSelected(selected: Boolean) {
        binding.radioButton.isChecked = selected
        // Unselected rows hide their seek bar section completely, so it takes up no space.
        binding.seekbarLayout.visibility = if (selected) VISIBLE else GONE
    }
}
