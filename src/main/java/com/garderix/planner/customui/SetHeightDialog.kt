/*
 * Shows a dialog for entering a height, checks it against a range and reports it in default units
 * when Set is pressed. show attaches a range-checking text watcher, sets the unit label and writes
 * the initial value in the user's chosen units. The watcher updates heightCorrect, which the Set
 * button reads. dismiss hides the keyboard and the dialog and detaches the watcher.
 */
package com.garderix.planner.customui

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Toast
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.DialogSetHeightBinding
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.utils.addColorTextWatcherForDouble
import com.garderix.planner.utils.getValueInDefaultUnitsAsDouble
import com.garderix.planner.utils.setTextByMeasurementSystem
import com.garderix.planner.utils.setValueInChosenUnits

class SetHeightDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = DialogSetHeightBinding.inflate(LayoutInflater.from(context), this, true)
    private var textWatcher: TextWatcher? = null
    /**
     * Whether the watcher last judged the text valid. It starts true and dismiss does not reset
     * it.
     */
    private var heightCorrect = true

    fun show(initialValue: Double,
             onSetHeightPressed: (Double) -> Unit,
             onDismiss: () -> Unit) {

        addTextWatcher()
        binding.heightIn.setTextByMeasurementSystem(R.string.height_in_meters, R.string.height_in_feet)
        binding.dshSet.setOnClickListener {
            // Valid input is converted back to default units, and 0.0 is sent when that conversion
            // gives null. Invalid input only shows a toast.
            if (heightCorrect) onSetHeightPressed.invoke(binding.dshEtHeight.getValueInDefaultUnitsAsDouble(MeasurementSystemCategory.LENGTH) ?: 0.0)
            else Toast.makeText(context, R.string.incorrect_value, Toast.LENGTH_SHORT).show()
        }
        // Written after the watcher is attached. The initial value arrives in default units and is
        // shown in the chosen units.
        binding.dshEtHeight.setValueInChosenUnits(UnitData(initialValue, MeasurementSystemCategory.LENGTH))

        binding.dshCancel.setOnClickListener { onDismiss() }
        binding.dshRlBack.setOnClickListener {
            onDismiss()
        }
        binding.dshRlBack.visibility = VISIBLE
    }

    fun dismiss() {
        val input = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        input?.hideSoftInputFromWindow(windowToken, 0)
        clearFocus()
        binding.dshRlBack.visibility = GONE
        // Detaching here keeps the next show, which attaches a new watcher, from leaving the old
        // one registered.
        removeTextWatcher()
    }

    private fun removeTextWatcher() {
        textWatcher?.let {
            binding.dshEtHeight.removeTextChangedListener(it)
        }
        textWatcher = null
    }

    private fun addTextWatcher() {
        // The accepted range is 0 to 1500 default length units, converted to the chosen units so
        // it matches what the user types.
        textWatcher = binding.dshEtHeight.addColorTextWatcherForDouble(
                leftIfOk = MeasurementSystemUtils.getValueInChosenUnits(UnitData(0.0, MeasurementSystemCategory.LENGTH), GlobalSettings.lengthMetric),
                rightIfOk = MeasurementSystemUtils.getValueInChosenUnits(UnitData(1500.0, MeasurementSystemCategory.LENGTH), GlobalSettings.lengthMetric),
                precision = MeasurementSystemCategory.LENGTH.getDefaultPrecision<MeasurementSystemCategory>(),
                ifCorrectFunc = { heightCorrect = true },
                ifIncorrectFunc = { heightCorrect = false })

    }
}
