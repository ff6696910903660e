/*
 * A FrameLayout with a two-option toggle and a numeric field, where each option has its own
 * maximum. For DISTANCE_SHORT the field shows values in the user's chosen length units, and the
 * listener receives them in default units. Edits pass through InputTextWatcher: in-range numbers
 * restore the normal colour and are reported, numbers above the selected option's maximum turn
 * red, and a lone minus sign flips the option and clears the field. Edits are watched only after
 * setOnValueChangedListener is called. setNumberType should precede setRange and setValue, since
 * both convert through the stored number type.
 */
package com.garderix.planner.customui.planning.toggledoubleinput

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewDoubleDirectedInputBinding
import com.garderix.planner.utils.setTextByMeasurementSystem
import kotlin.math.roundToInt

class PlanningToggleDoubleInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private enum class ToggleButtonSelection { LEFT, RIGHT }

    /**
     * Inflating with attachToRoot true makes the layout this view's child.
     */
    private val binding = ViewDoubleDirectedInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Captured in init, before any error colour is applied, so setTextColorToDefault can restore
     * it.
     */
    private val defaultTextColor: ColorStateList
    private var numberType: ParametricMissionParamNumberType? = null
    /**
     * Both maxima are held in default units, and an unset one counts as 0 in getCurrentMaxValue.
     */
    private var leftOptionMaxValue: Float? = null
    private var rightOptionMaxValue: Float? = null
    private var toggleButtonListener: ToggleButtonClickListener? = null
    private var onValueChangedListener: ((Double?) -> Unit)? = null
    /**
     * When true, only in-range values reach the listener. When false, out-of-range values are
     * reported too, and so is null for cleared or unparseable text.
     */
    private var onlyCorrectChange = false
    /**
     * Set by setValue so the next in-range report is swallowed. It is cleared by that
     * suppressed report or once setValue has set the text.
     */
    @Volatile private var skipTextChange = false


    init {
        // init runs after the property initializers, so the effective default is true until
        // setOnValueChangedListener replaces it.
        onlyCorrectChange = true
        defaultTextColor = binding.input.textColors
        // A generated id keeps several instances in one layout from sharing the field id that
        // comes from the inflated layout.
        binding.input.id = generateViewId()
    }

    fun setOnValueChangedListener(onlyCorrectChange: Boolean = true, onValueChanged: (value: Double?) -> Unit) {
        this.onValueChangedListener = onValueChanged
        this.onlyCorrectChange = onlyCorrectChange
        binding.input.addTextChangedListener(makeInputTextWatcher())
    }

    fun setButtonToggleListeners(onLeftButtonToggled: () -> Unit, onRightButtonToggled: () -> Unit) {
        // Removing the earlier listener first keeps old callbacks from firing alongside the new
        // ones.
        clearToggleListenerIfAlreadyInitialized()
        initializeAndSaveToggleListener(onLeftButtonToggled, onRightButtonToggled)
    }

    fun setLeftButtonToggled() = binding.toggleButton.check(R.id.buttonOptionLeft)

    fun setRightButtonToggled() = binding.toggleButton.check(R.id.buttonOptionRight)

    // A value set programmatically is not reported back to the listener
    fun setValue(value: Double) {
        skipTextChange = true
        setTextToValueConvertingItToCorrectUnits(value)
        skipTextChange = false
        // Puts the cursor before the decimal point, or at the end for whole numbers: "12.5" gets
        // index 2 and "12" gets index 2.
        moveTextCursorToCorrectPosition()
    }

    fun setNumberType(numberType: ParametricMissionParamNumberType?) {
        this.numberType = numberType
    }

    fun setLeftAndRightTitleOptions(leftTitle: String, rightTitle: String) {
        binding.buttonOptionLeft.text = leftTitle
        binding.buttonOptionRight.text = rightTitle
    }

    fun setRange(leftOptionMaxValue: Float, rightOptionMaxValue: Float, round: Boolean = true) {
        this.leftOptionMaxValue = leftOptionMaxValue
        this.rightOptionMaxValue = rightOptionMaxValue
        updateDescriptionWithCurrentMaxValue(round)
        // Re-checks the current text against the new maximum, so a value that was red can turn
        // normal, or the reverse.
        setTextColorAndReportCurrentValue()
    }

    private fun initializeAndSaveToggleListener(onLeftButtonToggled: () -> Unit, onRightButtonToggled: () -> Unit) {
        val listener = ToggleButtonClickListener(onLeftButtonToggled, onRightButtonToggled)
        binding.toggleButton.addOnButtonCheckedListener(listener)
        toggleButtonListener = listener
    }

    private fun setTextToValueConvertingItToCorrectUnits(value: Double) = setText(convertValueToChosenUnits(value))

    private fun updateDescriptionWithCurrentMaxValue(round: Boolean) {
        val maxValue = convertValueToChosenUnits(getCurrentMaxValue().toDouble())
        val newDescription = getDescription(maxValue, round)
        binding.description.setTextByMeasurementSystem(R.string.meters_short_lower, R.string.feet_short_lower, newDescription)
    }

    private fun setTextColorAndReportCurrentValue() {
        // Non-null only when the text parses and does not exceed the selected maximum.
        val newValue = getValueWithinRange()
        if (newValue != null)
            setDefaultTextColorAndReportNewValue(newValue)
        else if (binding.input.text.toString().isNotEmpty())
            setTextColorToError()
    }

    /**
     * With no option checked RIGHT is used, and an unset maximum gives 0. Before setRange, any
     * positive input is therefore out of range.
     */
    private fun getCurrentMaxValue() = when (getCurrentSelection()) {
        ToggleButtonSelection.LEFT -> leftOptionMaxValue
        ToggleButtonSelection.RIGHT -> rightOptionMaxValue
    } ?: 0f


    private fun getCurrentSelection() = when (binding.toggleButton.checkedButtonId) {
        R.id.buttonOptionLeft -> ToggleButtonSelection.LEFT
        R.id.buttonOptionRight -> ToggleButtonSelection.RIGHT
        else -> ToggleButtonSelection.RIGHT
    }

    private fun getDescription(maxValue: Double, round: Boolean): String {
        // With round true, 50.0 gives "max. 50" and 32.8 gives "max. 32.8". With round false, 50.0
        // gives "max. 50.0".
        return if (round && maxValue.roundToInt().toDouble() == maxValue) {
            "max. ${maxValue.toInt()}"
        } else {
            "max. $maxValue"
        }
    }

    private fun clearToggleListenerIfAlreadyInitialized() = toggleButtonListener?.let {
        binding.toggleButton.removeOnButtonCheckedListener(it)
    }

    private fun setText(value: Double) {
        binding.input.setText(
            if (value.toFloat().roundToInt().toFloat() == value.toFloat()) {
                value.toInt().toString()
            } else {
                value.toString()
            }
        )
    }

    private fun moveTextCursorToCorrectPosition() {
        val indexOfDot = binding.input.text.toString().indexOf(".")
        binding.input.setSelection(if (indexOfDot == -1) binding.input.text.toString().length else indexOfDot)
    }

    private fun getValueWithinRange() = try {
        val maxValue = convertValueToChosenUnits(getCurrentMaxValue().toDouble())
        val inputValue = binding.input.text.toString().toDouble()
        // Only the upper bound is checked, so negative values always pass, here and in
        // isValueInValidRange.
        if (inputValue <= maxValue) inputValue else null
    } catch (e: NumberFormatException) {
        null
    }

    private fun convertValueToChosenUnits(value: Double): Double {
        // Values are converted only for DISTANCE_SHORT. Every other type, including null, passes
        // through unchanged.
        return if (numberType == ParametricMissionParamNumberType.DISTANCE_SHORT) {
            MeasurementSystemUtils.getValueInChosenUnits(
                UnitData(value, MeasurementSystemCategory.LENGTH),
                GlobalSettings.measurementSystem
            )
        } else {
            value
        }
    }
    /**
     * Undoes convertValueToChosenUnits, so the listener always gets values in default units.
     */
    private fun getValueInDefaultUnits(value: Double): Double {
        return if (numberType == ParametricMissionParamNumberType.DISTANCE_SHORT) {
            MeasurementSystemUtils.getValueInDefaultUnits(
                value,
                MeasurementSystemCategory.LENGTH,
                GlobalSettings.measurementSystem
            )
        } else {
            value
        }
    }

    private fun setTextColorToDefault() {
        binding.input.setTextColor(defaultTextColor)
    }

    private fun setTextColorToError() {
        binding.input.setTextColor(ContextCompat.getColor(context, R.color.negative_red))
    }

    private fun setTextToEmpty() = binding.input.setText("")

    /**
     * With no option checked, this selects the left one.
     */
    private fun toggleButtonSelectionToOpposite() {
        if (binding.toggleButton.checkedButtonId == R.id.buttonOptionLeft) {
            binding.toggleButton.check(R.id.buttonOptionRight)
        } else {
            binding.toggleButton.check(R.id.buttonOptionLeft)
        }
    }

    private fun makeInputTextWatcher() = InputTextWatcher(
        this::handleMinusSignTypedIn,
        this::handleValidNumberTypedIn,
        this::handleInvalidNumberTypedIn
    )

    /**
     * Clearing re-enters the watcher with empty text, which reaches handleInvalidNumberTypedIn.
     * Null is therefore reported after a minus sign when onlyCorrectChange is false.
     */
    private fun handleMinusSignTypedIn() {
        toggleButtonSelectionToOpposite()
        setTextToEmpty()
    }

    private fun handleValidNumberTypedIn(newValue: Double) {
        if (isValueInValidRange(newValue))
            setDefaultTextColorAndReportNewValue(newValue)
        else
            setErrorTextColorAndReportValueIfNotOnlyCorrectChange(newValue)
    }

    /**
     * The second clear produces the same empty text, which the watcher skips, so this does not
     * recurse.
     */
    private fun handleInvalidNumberTypedIn() = setTextToEmptyAndNotifyNullValue()

    private fun setTextToEmptyAndNotifyNullValue() {
        setTextToEmpty()
        notifyNullValueIfNotOnlyCorrectChange()
    }

    private fun isValueInValidRange(value: Double) = value <= convertValueToChosenUnits(getCurrentMaxValue().toDouble())

    private fun setDefaultTextColorAndReportNewValue(d: Double) {
        setTextColorToDefault()
        // setText in setValue runs the watcher synchronously, so the flag is consumed by that same
        // edit's report.
        if (skipTextChange) {
            skipTextChange = false
        } else {
            reportValueChangedInDefaultUnits(d)
        }
    }

    private fun setErrorTextColorAndReportValueIfNotOnlyCorrectChange(d: Double) {
        setTextColorToError()
        if (!onlyCorrectChange)
            reportValueChangedInDefaultUnits(d)
    }

    private fun reportValueChangedInDefaultUnits(value: Double) {
        onValueChangedListener?.let { it(getValueInDefaultUnits(value)) }
    }

    private fun notifyNullValueIfNotOnlyCorrectChange() {
        if (!onlyCorrectChange)
            onValueChangedListener?.let { it(null) }
    }

}
