/*
 * A fixed-height row that shows three title and value pairs followed by a button, all inflated
 * through a view binding into this view. Its height is computed once when the view is built and
 * applied as RelativeLayout parameters. After that, callers fill the texts through the setters, or
 * pass a number and a measurement category to get a value in the chosen units. The button runs
 * whatever lambda was last set, or nothing once it is cleared.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewFourElementsWithLastButtonRowBinding
import com.garderix.planner.utils.AndroidUtils
import kotlin.math.roundToInt

class FourElementsWithLastButtonRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    /**
     * Initialised before the binding, since properties run in declaration order; computeHeight
     * only needs resources and context, which the super constructor has already set up.
     */
    override val exactHeight: Int = computeHeight()

    private val binding: ViewFourElementsWithLastButtonRowBinding =
        ViewFourElementsWithLastButtonRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Replaces any layout params taken from XML so the row always spans its parent's width at
        // exactly exactHeight.
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, exactHeight)
    }

    private fun computeHeight(): Int {
        // On a phone in portrait the row is twice as tall, e.g. a 48px dimension gives 96.
        val multiplier = if (AndroidUtils.isPhoneInPortrait(context)) 2 else 1
        // Rounding happens before doubling, so 40.6px becomes 41 and then 82, not 81.
        return (resources.getDimension(R.dimen.additional_info_row_height)
            .roundToInt() * multiplier)
    }

    /**
     * Takes string resource ids and returns this so calls can be chained; the button text is set
     * separately.
     */
    fun setTitles(firstTitle: Int, secondTitle: Int, thirdTitle: Int): FourElementsWithLastButtonRow {
        binding.firstTitle.setText(firstTitle)
        binding.secondTitle.setText(secondTitle)
        binding.thirdTitle.setText(thirdTitle)
        return this
    }

    fun setFirstTitle(title: String) {
        binding.firstTitle.text = title
    }

    fun setFirstValue(value: String) {
        binding.firstValue.text = value
    }

    fun setFirstValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        setValueInChosenUnits(binding.firstValue, value, category)
    }

    fun setSecondTitle(title: String) {
        binding.secondTitle.text = title
    }

    fun setSecondValue(value: String) {
        binding.secondValue.text = value
    }

    fun setSecondValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        setValueInChosenUnits(binding.secondValue, value, category)
    }

    fun setThirdTitle(title: String) {
        binding.thirdTitle.text = title
    }

    fun setThirdValue(value: String) {
        binding.thirdValue.text = value
    }

    fun setThirdValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        setValueInChosenUnits(binding.thirdValue, value, category)
    }

    fun setButtonText(buttonText: String) {
        binding.button.text = buttonText
    }

    /**
     * A null action detaches the listener so taps no longer call a previous lambda.
     */
    fun setButtonAction(action: (() -> Unit)?) {
        if (action != null) binding.button
            .setOnClickListener { action() }
        else binding.button
            .setOnClickListener(null)
    }
}
