/*
 * Overlay view with a slider for a gimbal value within a range, mirrored in a label and a rotated
 * camera image. show derives the decimal precision from the step, rounds the initial value and
 * every slider change to it, and forwards each change to onValueChanged, while Apply and Dismiss
 * only call their callbacks. dismiss clears value and placesAfterDot, so the next show starts
 * fresh.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.databinding.DialogSetWaypointGimbalBinding
import com.garderix.planner.entities.RangeDialogData
import kotlin.math.floor

class SetGimbalDialog @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private val binding: DialogSetWaypointGimbalBinding =
		DialogSetWaypointGimbalBinding.inflate(LayoutInflater.from(context), this, true)

	private var value: Float? = null
	private var placesAfterDot: Int? = null

	/**
	 * Dereferences placesAfterDot, so show must set it before the first call.
	 */
	private fun cleanValue(value: Float) = NumberUtils.round(value, placesAfterDot!!)

	fun show(
		gimbalDialogData: RangeDialogData,
		onValueChanged: (Float) -> Unit,
		onDismiss: () -> Unit,
		onApply: () -> Unit
	) {
		// A repeated show with the value already displayed returns without rebinding; dismiss
		// resets value to null so this check passes afterwards.
		if (gimbalDialogData.value == value) return
		placesAfterDot = calculatePlacesAfterDot(gimbalDialogData.step)

		setValue(cleanValue(gimbalDialogData.value))
		binding.seekbar.setData(
			min = gimbalDialogData.min,
			max = gimbalDialogData.max,
			threshold = gimbalDialogData.step,
			currentValue = cleanValue(gimbalDialogData.value),
			onChangeListener = { newValue ->
				val cleanedValue = cleanValue(newValue)
				setValue(cleanedValue)
				onValueChanged(cleanedValue)
			},
			onFinishedChanging = null
		)
		binding.rlBack.setOnClickListener { onDismiss() }
		binding.vDismiss.setOnClickListener { onDismiss() }
		binding.vApply.setOnClickListener { onApply() }
		binding.rlBack.isVisible = true
	}

	private fun setValue(value: Float) {
		binding.label.text = value.toString()
		// Turns the image opposite to the value, so 30 gives a rotation of 330 degrees.
		binding.cameraImage.rotation = 360 - value
		this.value = value
	}

	// Number of decimal digits in the fractional part of the given value
	private fun calculatePlacesAfterDot(value: Float): Int {
		// For step 0.25 the fraction prints as "0.25" with no trailing zeros, and 4 minus the two
		// characters of "0." gives 2; step 1.0 prints as "0.0", loses its zero and then its dot,
		// and returns 0.
		var afterDot = (value - floor(value)).toString()
		while (afterDot.last() == '0') {
			afterDot = afterDot.substring(0, afterDot.lastIndex)
		}
		if (afterDot.last() == '.') {
			afterDot = afterDot.substring(0, afterDot.lastIndex)
		}
		if (afterDot.indexOf('.') == -1) return 0
		return afterDot.length - 2
	}

	fun dismiss() {
		value = null
		placesAfterDot = null
		binding.rlBack.isVisible = false
	}
}
