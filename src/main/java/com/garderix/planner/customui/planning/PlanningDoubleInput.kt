/*
 * A numeric settings card that parses the typed text, checks it against a range, shows
 * out-of-range text in red and reports values to a listener. For the DISTANCE_SHORT number type,
 * shown values are in the globally chosen measurement system, while setValue, setRange and the
 * listener use default units. The conversions read numberType when they run, so setNumberType
 * should come before setRange and setValue. afterTextChanged reads min and max as non-null, so
 * setRange has to be called before text is parsed with a listener attached.
 */
package com.garderix.planner.customui.planning

import android.content.Context
import android.content.res.ColorStateList
import android.icu.text.DecimalFormatSymbols
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewDoubleInputBinding
import com.garderix.planner.utils.setTextByMeasurementSystem
import kotlin.math.roundToInt

class PlanningDoubleInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlanningLabeledInput(context, attrs, defStyleAttr) {

    private val binding = ViewDoubleInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept so setRange can report the current text again once it falls inside a new range.
     */
    private var onValueChangedListener: ((Double?) -> Unit)? = null
    private var min: Double? = null
    private var max: Double? = null
    /**
     * setValue sets this so the next in-range text is not reported back to the listener. It is
     * cleared where an in-range value is parsed and again once setValue's own text has been set.
     */
    @Volatile
    private var skipTextChange = false
    /**
     * Captured at construction so in-range text can go back to the original colors after being
     * shown in red.
     */
    private val defaultTextColor: ColorStateList = binding.input.textColors
    private var numberType: ParametricMissionParamNumberType? = null

    init {
        // Gives the inner field its own id, so several instances in one layout do not share saved
        // view state.
        binding.input.id = generateViewId()
    }

    override fun provideLabel(): TextView = binding.label

    /**
     * Each call adds one more TextWatcher. With onlyCorrectChange true, only in-range values are
     * reported; with false, empty or unparsable text reports null and out-of-range values are
     * reported too.
     */
    fun setOnValueChangedListener(
        onlyCorrectChange: Boolean = true,
        onValueChanged: (value: Double?) -> Unit
    ) {
        this.onValueChangedListener = onValueChanged
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun afterTextChanged(s: Editable?) {
                val stringValue = s?.toString()
                if (stringValue.isNullOrEmpty()) {
                    if (!onlyCorrectChange) {
                        onValueChanged(null)
                    }
                    return
                }

                try {
                    // A lone minus sign or separator returns here without being reported or
                    // recolored.
                    if (isValidPartialInput(stringValue)) {
                        return
                    }

                    // With a comma as the locale separator, "2,5" becomes "2.5", which parses to
                    // 2.5.
                    val value = stringValue.replace(DecimalFormatSymbols.getInstance().decimalSeparator, '.').toDouble()
                    // Both bounds are inclusive: with a range of 0 to 100, both 0 and 100 take the
                    // in-range branch.
                    if (!(value <= max!! && min!! <= value)) {
                        binding.input.setTextColor(
                            ContextCompat.getColor(context, R.color.negative_red)
                        )

                        if (!onlyCorrectChange) {
                            onValueChanged(getValueInDefaultUnits(value))
                        }
                    } else {
                        binding.input.setTextColor(defaultTextColor)

                        if (skipTextChange) {
                            skipTextChange = false
                            return
                        }

                        onValueChanged(getValueInDefaultUnits(value))
                    }

                } catch (e: NumberFormatException) {
                    // Clearing the text calls this watcher again with empty text.
                    binding.input.setText("")

                    if (!onlyCorrectChange) {
                        onValueChanged(null)
                    }
                }
            }
        })
    }

    /**
     * Returns true if the input is only a minus sign or a decimal separator, which may become
     * a valid number after further typing. Never true when the lower range bound is non-negative.
     */
    private fun isValidPartialInput(input: String): Boolean {
        // When min is 0 or above, a lone minus sign or separator goes on to parsing, fails and
        // clears the field.
        if (isLowerRangeBoundPositive()) {
            return false
        }

        val minusSign = DecimalFormatSymbols.getInstance().minusSign.toString()
        val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator.toString()

        return input == minusSign || input == decimalSeparator
    }

    private fun isLowerRangeBoundPositive(): Boolean = min != null && min!! >= 0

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
        // setText writes text with "." as its separator, so for "12.5" the cursor goes to index 2,
        // and for "12" it goes to the end.
        val decimalSeparatorIndex = binding.input.text.toString().indexOf(".")
        binding.input.setSelection(
            if (decimalSeparatorIndex == -1) binding.input.text.toString().length else decimalSeparatorIndex
        )
    }

    fun setValue(value: Double) {
        // The flag only guards the in-range branch, so an out-of-range value given here is still
        // reported when onlyCorrectChange is false.
        skipTextChange = true
        setText(convertValueToChosenUnits(value))
        skipTextChange = false
        moveTextCursorToCorrectPosition()
    }

    fun setNumberType(numberType: ParametricMissionParamNumberType?) {
        this.numberType = numberType
    }

    fun setTitle(title: String) {
        binding.title.text = title
        binding.description.text = title
    }

    fun setDescription(description: String) {
        binding.description.text = description
    }

    /**
     * The bounds are given in default units. With round true and both bounds whole after
     * conversion, 0 and 100 give "[0 - 100]"; otherwise the Double forms are used, as in "[0.5 -
     * 100.0]".
     */
    fun setRange(minValue: Float, maxValue: Float, round: Boolean = true) {
        val newMin = convertValueToChosenUnits(minValue.toDouble())
        val newMax = convertValueToChosenUnits(maxValue.toDouble())
        val rangeString = if (round && newMin.roundToInt().toDouble() == newMin && newMax.roundToInt().toDouble() == newMax) {
            "[" + newMin.toInt() + " - " + newMax.toInt() + "]"
        } else {
            "[" + newMin + " - " + newMax + "]"
        }

        this.min = newMin
        this.max = newMax
        // This overwrites whatever setTitle or setDescription put in the description.
        binding.description.setTextByMeasurementSystem(
            R.string.meters_short_lower,
            R.string.feet_short_lower,
            rangeString
        )
        // Text that falls inside the new range is reported whatever onlyCorrectChange is. Text
        // outside it turns red only if the field is not empty.
        val valueWithinRange = getValueWithinRange()
        if (valueWithinRange != null) {
            binding.input.setTextColor(defaultTextColor)
            onValueChangedListener?.invoke(getValueInDefaultUnits(valueWithinRange))
        } else if (binding.input.text.toString().isNotEmpty()) {
            binding.input.setTextColor(ContextCompat.getColor(context, R.color.negative_red))
        }
    }

    private fun getValueWithinRange(): Double? {
        return try {
            // Returns null while either bound is unset.
            min?.let { lo ->
                max?.let { hi ->
                    val value = binding.input.text.toString().toDouble()
                    if (value in lo..hi) value else null
                }
            }
        } catch (_: NumberFormatException) {
            null
        }
    }

    private fun convertValueToChosenUnits(value: Double): Double {
        // Only DISTANCE_SHORT is converted, as a length in the global measurement system. Every
        // other type, including null, passes through unchanged.
        return if (numberType == ParametricMissionParamNumberType.DISTANCE_SHORT) {
            MeasurementSystemUtils.getValueInChosenUnits(
                UnitData(value, MeasurementSystemCategory.LENGTH),
                GlobalSettings.measurementSystem
            )
        } else {
            value
        }
    }

    private fun getValueInDefaultUnits(value: Double): Double {
        // This is the inverse of convertValueToChosenUnits and uses the same type check.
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
}
