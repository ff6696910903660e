/*
 * Shows an overlay for editing an altitude in absolute or relative mode, with one number field per
 * mode, each checked by a text watcher against a range of 0 to 1500 default length units converted
 * into the user's chosen units. show() wires the callbacks, replaces the watchers, fills both
 * fields and selects the mode. Field edits and mode taps go through tryToPushDialogDataUpdate,
 * which sends a new AltitudeDialogData only when both fields parse and both validity flags are
 * true. currentValue holds the last data shown or pushed, so a later show call carrying that same
 * data returns early.
 */
package com.garderix.planner.customui

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.DialogSetWaypointAltitudeBinding
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.utils.addColorTextWatcherForDouble
import com.garderix.planner.utils.getValueInDefaultUnitsAsDouble
import com.garderix.planner.utils.setValueInChosenUnits

class SetAltitudeDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = DialogSetWaypointAltitudeBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )
    /**
     * Set by show and called only from tryToPushDialogDataUpdate, so no update can be sent before
     * the first show.
     */
    private var onStateUpdated: ((AltitudeDialogData) -> Unit)? = null
    /**
     * Compared in show's early return; it is null after dismiss, so the next show always redraws
     * even with identical data.
     */
    private var currentValue: AltitudeDialogData? = null

    /**
     * Read when tryToPushDialogDataUpdate builds the data, so a mode tap sends the new mode along
     * with both current values.
     */
    private var relativeModOn = false

    /**
     * Set by the watcher callbacks and used to gate both pushes and the apply button; while either
     * is false, show redraws even when given unchanged data.
     */
    private var absoluteCorrect: Boolean = true
    private var relativeCorrect: Boolean = true

    /**
     * References are kept so removeTextWatchers can detach them; without that, each show would add
     * one more watcher to the same field.
     */
    private var absoluteEtTextWatcher: TextWatcher? = null
    private var relativeEtTextWatcher: TextWatcher? = null

    fun show(
        dialogData: AltitudeDialogData,
        onStateUpdated: (AltitudeDialogData) -> Unit,
        onDismiss: () -> Unit,
        onApply: () -> Unit,
    ) {
        // If the current value is already being displayed, do not change anything, unless there is an error in the input
        if (dialogData == currentValue && absoluteCorrect && relativeCorrect) return
        currentValue = dialogData
        this.onStateUpdated = onStateUpdated
        // show respective mode
        relativeModOn = dialogData.relativeModeOn
        // update text watchers
        removeTextWatchers()

        // Tapping the background counts as a dismiss, the same as the dismiss button.
        binding.rlBack.setOnClickListener {
            onDismiss()
        }
        binding.absoluteBack.setOnClickListener {
            setTypeAbsolute()
            tryToPushDialogDataUpdate()
        }

        binding.relativeBack.setOnClickListener {
            setTypeRelative()
            tryToPushDialogDataUpdate()
        }

        binding.vApply.setOnClickListener {
            // When both fields are invalid, only the absolute-value message is shown.
            if(absoluteCorrect && relativeCorrect) {
                onApply()
            } else if (!absoluteCorrect) {
                Toast.makeText(context, R.string.incorrect_absolute_value, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, R.string.incorrect_relative_value, Toast.LENGTH_SHORT).show()
            }
        }
        binding.vDismiss.setOnClickListener {
            onDismiss()
        }
        // Watchers are attached before the fields are filled, so any text change made while
        // filling passes through the new validation.
        addTextWatchers()
        // update values in UI
        binding.etTypeRelative.setValueInChosenUnits(UnitData(dialogData.relativeValue, MeasurementSystemCategory.LENGTH))
        binding.etTypeAbsolute.setValueInChosenUnits(UnitData(dialogData.absoluteValue, MeasurementSystemCategory.LENGTH))
        // The mode is set after the values so the visible part and radio buttons match
        // dialogData.relativeModeOn.
        if (dialogData.relativeModeOn) {
            setTypeRelative()
        } else {
            setTypeAbsolute()
        }
        binding.rlBack.visibility = View.VISIBLE
    }

    private fun addTextWatchers() {
        // The bounds are read from GlobalSettings.lengthMetric on each show, so a change of units
        // takes effect the next time the dialog is shown. An invalid entry only clears the flag
        // and sends nothing, so the caller keeps the last valid data.
        absoluteEtTextWatcher = binding.etTypeAbsolute.addColorTextWatcherForDouble(
            from = MeasurementSystemUtils.getValueInChosenUnits(UnitData(0.0, MeasurementSystemCategory.LENGTH), GlobalSettings.lengthMetric),
            to = MeasurementSystemUtils.getValueInChosenUnits(UnitData(1500.0, MeasurementSystemCategory.LENGTH), GlobalSettings.lengthMetric),
            maxNumbersAfterDot = MeasurementSystemCategory.LENGTH.defaultPrecision,

            onValidNumber = {
                absoluteCorrect = true
                tryToPushDialogDataUpdate()
            },
            onInvalidNumber = {
                absoluteCorrect = false
            }
        )

        relativeEtTextWatcher = binding.etTypeRelative.addColorTextWatcherForDouble(
            from = MeasurementSystemUtils.getValueInChosenUnits(UnitData(0.0, MeasurementSystemCategory.LENGTH), GlobalSettings.lengthMetric),
            to = MeasurementSystemUtils.getValueInChosenUnits(UnitData(1500.0, MeasurementSystemCategory.LENGTH), GlobalSettings.lengthMetric),
            maxNumbersAfterDot = MeasurementSystemCategory.LENGTH.defaultPrecision,
            onValidNumber = {
                relativeCorrect = true
                tryToPushDialogDataUpdate()
            },
            onInvalidNumber = {
                relativeCorrect = false
            }
        )
    }

    private fun removeTextWatchers() {
        absoluteEtTextWatcher?.let { textWatcher ->
            binding.etTypeAbsolute.removeTextChangedListener(textWatcher)
        }
        relativeEtTextWatcher?.let { textWatcher ->
            binding.etTypeRelative.removeTextChangedListener(textWatcher)
        }
    }

    /**
     * Returns null when the text can't be parsed, which stops tryToPushDialogDataUpdate from
     * sending anything.
     */
    private fun getRelativeValue(): Double? = try {
        binding.etTypeRelative.getValueInDefaultUnitsAsDouble(MeasurementSystemCategory.LENGTH)
    } catch (e: NumberFormatException) {
        null
    }

    private fun getAbsoluteValue(): Double? = try {
        binding.etTypeAbsolute.getValueInDefaultUnitsAsDouble(MeasurementSystemCategory.LENGTH)
    } catch (e: NumberFormatException) {
        null
    }

    /**
     * Only changes the flag and the UI; the click handlers call tryToPushDialogDataUpdate
     * afterwards to report the switch.
     */
    private fun setTypeRelative() {
        relativeModOn = true
        binding.partAbsolute.visibility = View.GONE
        binding.partRelative.visibility = View.VISIBLE
        binding.rbRelative.isChecked = true
        binding.rbAbsolute.isChecked = false
    }

    private fun setTypeAbsolute() {
        relativeModOn = false
        binding.partAbsolute.visibility = View.VISIBLE
        binding.partRelative.visibility = View.GONE
        binding.rbRelative.isChecked = false
        binding.rbAbsolute.isChecked = true
    }

    /**
     * Example: absolute field valid at 120 but relative field flagged invalid, so relativeCorrect
     * is false and nothing is sent, leaving currentValue at the last good data.
     */
    private fun tryToPushDialogDataUpdate() {
        val relativeValue: Double? = getRelativeValue()
        val absoluteValue: Double? = getAbsoluteValue()
        if(relativeValue != null && absoluteValue != null && absoluteCorrect && relativeCorrect) {
            val data = AltitudeDialogData(
                /* relativeModeOn = */ relativeModOn,
                /* absoluteValue = */ absoluteValue,
                /* relativeValue = */ relativeValue
            )
            currentValue = data
            onStateUpdated?.invoke(data)
        }
    }

    /**
     * Clearing currentValue makes the next show rebuild the dialog even if it gets the same data
     * as before.
     */
    fun dismiss() {
        currentValue = null

        binding.rlBack.visibility = View.GONE
    }
}
