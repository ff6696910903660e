/*
 * Overlay view for entering a height in the user's chosen measurement system, checked live against
 * a fixed range and returned in default units. show attaches a validating text watcher, labels the
 * field for metric or imperial, fills it with the converted initial value and reveals the
 * backdrop. dismiss hides the keyboard and backdrop and detaches the watcher. The watcher
 * callbacks keep heightCorrect current, and the Set listener reads it to choose between reporting
 * the value and showing an error toast.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.isVisible
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.DialogSetHeightBinding
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.addColorTextWatcherForDouble
import com.garderix.planner.utils.getValueInDefaultUnitsAsDouble
import com.garderix.planner.utils.setTextByMeasurementSystem
import com.garderix.planner.utils.setValueInChosenUnits

class SetHeightDialog @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private val binding: DialogSetHeightBinding =
		DialogSetHeightBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * Starts true and keeps its last state between shows; only the watcher callbacks change it.
	 */
	private var heightCorrect: Boolean = true
	private var textWatcher: TextWatcher? = null

	fun show(
		initialValue: Double,
		onSetHeightPressed: (Double) -> Unit,
		onDismiss: () -> Unit
	) {
		// Attached before the field is filled below, so the initial text also passes through the
		// watcher.
		addTextWatcher()
		binding.heightIn.setTextByMeasurementSystem(
			metric = R.string.height_in_meters,
			imperial = R.string.height_in_feet
		)
		binding.dshSet.setOnClickListener {
			if (heightCorrect) {
				onSetHeightPressed(
					binding.dshEtHeight.getValueInDefaultUnitsAsDouble(MeasurementSystemCategory.LENGTH) ?: 0.0
				)
			} else {
				Toast.makeText(context, R.string.incorrect_value, Toast.LENGTH_SHORT).show()
			}
		}
		binding.dshEtHeight.setValueInChosenUnits(UnitData(initialValue, MeasurementSystemCategory.LENGTH))
		binding.dshCancel.setOnClickListener { onDismiss() }
		binding.dshRlBack.setOnClickListener { onDismiss() }
		binding.dshRlBack.isVisible = true
	}

	fun dismiss() {
		AndroidUtils.hideKeyboard(this)
		binding.dshRlBack.isVisible = false
		removeTextWatcher()
	}

	private fun removeTextWatcher() {
		// The watcher is kept so it can be removed here; without this, each show would add another
		// watcher to the same field.
		textWatcher?.let { binding.dshEtHeight.removeTextChangedListener(it) }
		textWatcher = null
	}

	private fun addTextWatcher() {
		textWatcher = binding.dshEtHeight.addColorTextWatcherForDouble(
			min = MeasurementSystemUtils.getValueInChosenUnits(
				UnitData(0.0, MeasurementSystemCategory.LENGTH),
				GlobalSettings.measurementSystem
			),
			max = MeasurementSystemUtils.getValueInChosenUnits(
				UnitData(1500.0, MeasurementSystemCategory.LENGTH),
				GlobalSettings.measurementSystem
			),
			precision = MeasurementSystemCategory.LENGTH.defaultPrecision,
			changedCorrectly = { heightCorrect = true },
			changedIncorrectly = { heightCorrect = false }
		)
	}
}
