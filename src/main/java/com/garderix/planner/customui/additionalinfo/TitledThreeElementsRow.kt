/*
 * A titled row with three title/value pairs and a height that depends on device form and
 * orientation. The height is fixed at construction and applied as MATCH_PARENT-wide RelativeLayout
 * params. Each value can be set as plain text, as meters through the value_meters string resource,
 * or in chosen units by delegating to setValueInChosenUnits on the value view. None of its setters
 * set tooltip text.
 */
package com.garderix.planner.customui.additionalinfo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTitledThreeElementsRowBinding
import com.garderix.planner.utils.AndroidUtils
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class TitledThreeElementsRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    /**
     * The height is computed once here, before binding is initialized. A later orientation change
     * does not update it on this instance.
     */
    override val exactHeight = computeHeight()
    private val binding: ViewTitledThreeElementsRowBinding =
        ViewTitledThreeElementsRowBinding.inflate(LayoutInflater.from(getContext()), this, true)

    init {
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            exactHeight
        )
    }

    /**
     * A phone in portrait gets two row heights, and anything else gets one. Rounding happens
     * before doubling, so a 40.4px dimension gives 80, not 81.
     */
    private fun computeHeight(): Int {
        return when {
            AndroidUtils.isPhoneInPortrait(context) -> 2 * resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
            else -> resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
        }
    }

    /**
     * All four arguments are string resource ids, starting with the row-wide title. The method
     * returns this for chaining.
     */
    fun setTitles(global: Int, first: Int, second: Int, third: Int): TitledThreeElementsRow {
        binding.title.setText(global)
        binding.firstTitle.setText(first)
        binding.secondTitle.setText(second)
        binding.thirdTitle.setText(third)

        return this
    }

    fun setFirstTitle(title: String) {
        binding.firstTitle.text = title
    }

    fun setFirstValue(value: String) {
        binding.firstValue.text = value
    }

    /**
     * The Double is passed to the value_meters resource as its format argument.
     */
    fun setFirstValueMeters(value: Double) {
        binding.firstValue.text = String.format(
            resources.getString(R.string.value_meters, value)
        )
    }

    /**
     * Unit choice and formatting belong to the value view's setValueInChosenUnits, so this row
     * holds no unit state of its own.
     */
    fun setFirstValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        binding.firstValue.setValueInChosenUnits(value, category)
    }

    fun setSecondTitle(title: String) {
        binding.secondTitle.text = title
    }

    fun setSecondValue(value: String) {
        binding.secondValue.text = value
    }

    fun setSecondValueMeters(value: Double) {
        binding.secondValue.text = String.format(
            resources.getString(R.string.value_meters, value)
        )
    }

    fun setSecondValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        binding.secondValue.setValueInChosenUnits(value, category)
    }

    fun setThirdTitle(title: String) {
        binding.thirdTitle.text = title
    }

    fun setThirdValue(value: String) {
        binding.thirdValue.text = value
    }

    /**
     * This formats exactly like the other meters setters, but targets the third value view.
     */
    fun setThirdValueMeters(value: Double) {
        binding.thirdValue.text = String.format(
            resources.getString(R.string.value_meters, value)
        )
    }

    fun setThirdValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        binding.thirdValue.setValueInChosenUnits(value, category)
    }
}
