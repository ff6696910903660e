/*
 * A row of four title and value pairs with a fixed height. On a phone in portrait, the layout root
 * is stacked vertically and the height doubles; otherwise all pairs share one line at the single
 * row height. Titles can be set together from string resources with the chainable setTitles, or
 * one at a time as text. Values can be set as plain strings or through the unit-formatting helper
 * of ExactHeightView.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewFourElementsRowBinding
import com.garderix.planner.utils.AndroidUtils
import kotlin.math.roundToInt

class FourElementsRow @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

	/**
	 * Computed before binding is inflated, and it reads only context and resources. The dimension
	 * is rounded before doubling: 40.6px rounds to 41, giving 82 on a phone in portrait and 41
	 * otherwise.
	 */
	override val exactHeight = computeHeight()
	private val binding: ViewFourElementsRowBinding =
		ViewFourElementsRowBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		// Width matches the parent and height is exactHeight, set as RelativeLayout params over
		// whatever params the view had.
		layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, exactHeight)
		// Two pairs a line in the doubled height of a phone in portrait.
		if (AndroidUtils.isPhoneInPortrait(context)) binding.root.orientation = LinearLayout.VERTICAL
	}

	private fun computeHeight(): Int {
		return if (AndroidUtils.isPhoneInPortrait(context)) {
			2 * resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
		} else {
			resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
		}
	}

	/**
	 * Returns this so the call can be chained after construction.
	 */
	fun setTitles(
		@StringRes first: Int, @StringRes second: Int, @StringRes third: Int, @StringRes fourth: Int
	): FourElementsRow {
		binding.firstTitle.setText(first)
		binding.secondTitle.setText(second)
		binding.thirdTitle.setText(third)
		binding.fourthTitle.setText(fourth)
		return this
	}

	fun setFirstTitle(title: String) {
		binding.firstTitle.text = title
	}

	fun setFirstValue(value: String) {
		binding.firstValue.text = value
	}

	/**
	 * Goes through ExactHeightView so the value shows with the unit text for its category.
	 */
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

	fun setFourthTitle(title: String) {
		binding.fourthTitle.text = title
	}

	fun setFourthValue(value: String) {
		binding.fourthValue.text = value
	}

	fun setFourthValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
		setValueInChosenUnits(binding.fourthValue, value, category)
	}

}
