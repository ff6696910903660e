/*
 * Combines a slider and a text box into one numeric input whose value moves between min and max in
 * fixed steps. init stores the range, sizes the slider in steps, sets up the box and units label,
 * and wires two listeners: typed text is snapped to the step grid and pushed to the slider, and
 * slider moves write the text back. Both listeners report through the onValueChanged callback,
 * while setValue feeds values in from outside without reporting them. Two skip flags let each
 * programmatic change suppress the listener pass it triggers. init must run before setValue does
 * anything.
 */
package com.garderix.planner.customui.planning

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewSeekbarInputBinding

import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * The range fields stay null until init runs; the helpers that dereference min, step and
 * placesAfterDot with !! rely on that call having happened.
 */
class PlanningRangeInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlanningLabeledInput(context, attrs, defStyleAttr) {

    private val binding: ViewSeekbarInputBinding
    private var numberType: ParametricMissionParamNumberType? = null
    private var step: Float? = null
    private var min: Float? = null
    private var max: Float? = null
    /**
     * Decimal places of step, used by cleanValue to trim float noise; a step of 0.25 gives 2, a
     * step of 1 gives 0.
     */
    private var placesAfterDot: Int? = null

    /**
     * Set by setValue just before it moves the slider and cleared by the next slider callback that
     * sees it, so that callback does not report.
     */
    @Volatile
    private var skipRangeChange = false

    /**
     * Set right before every programmatic text change; afterTextChanged clears it and returns, so
     * that change is neither reparsed nor reported.
     */
    @Volatile
    private var skipTextChange = false

    init {
        binding = ViewSeekbarInputBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Hands the label view to PlanningLabeledInput.
     */
    override fun provideLabel(): TextView {
        return binding.label
    }

    fun init(
        onValueChanged: (Float) -> Unit,
        min: Float,
        max: Float,
        step: Float,
        updateOnSlide: Boolean,
        numberType: ParametricMissionParamNumberType
    ) {
        this.numberType = numberType
        this.min = min.also { this.min = it }
        this.max = max.also { this.max = it }
        this.step = step.also { this.step = it }
        placesAfterDot = calculatePlacesAfterDot(step).also { placesAfterDot = it }
        // Slider positions count steps from min: min 0, max 10 and step 0.5 give 20 positions past
        // zero.
        binding.seekbar.max = ((max - min) / step).roundToInt()

        // Captured before any error color is applied, so the listeners can restore the original
        // colors later.
        val defaultTextColor = binding.res.textColors
        val isDistanceShort = numberType == ParametricMissionParamNumberType.DISTANCE_SHORT
        val isMetric = GlobalSettings.measurementSystem == MeasurementSystem.METRIC

        // set up editbox -
        if (step > 1 || (isDistanceShort && !isMetric)) {
            // Typing is allowed only for steps of 1 or less, and not for short distances shown in
            // feet, where the box holds converted text; otherwise the box is made non-focusable
            // and greyed.
            binding.res.isClickable = false
            binding.res.isFocusable = false
            binding.res.setBackgroundResource(R.drawable.rounded_full_light_gray)
        } else {
            binding.res.isClickable = true
            binding.res.isFocusable = true
            binding.res.setBackgroundResource(R.drawable.rounded_back_stroke)
        }

        // set up units label
        if (isDistanceShort) {
            val res = when (GlobalSettings.measurementSystem) {
                MeasurementSystem.METRIC -> R.string.meters_short_lower
                MeasurementSystem.IMPERIAL -> R.string.feet_short_lower
            }
            binding.units.setText(res)
            binding.units.visibility = VISIBLE
        } else {
            binding.units.setText("")
            binding.units.visibility = INVISIBLE
        }

        // set up listeners for editbox & slider -
        binding.res.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A pass triggered by this class's own setText consumes the flag here.
                if (skipTextChange) {
                    skipTextChange = false
                    return
                }
                // Empty text is left alone: nothing is reported and the slider stays where it is.
                if (s.isNullOrEmpty()) return

                // Find dots
                val dots = s.toList().filter { it == '.' }

                // A single trailing dot is still being typed; more than one dot is cut back
                if (s.last() == '.' && dots.size == 1) return
                // For example "1.2.3" is cut back to "1.2".
                if (dots.size > 1) return cleanTextAfterDot()

                // set edittext value & slider progress
                try {
                    // Text that does not parse, such as a lone "-", lands in the catch and is
                    // ignored.
                    val value = s.toString().toFloat()

                    // Typed 2.3 with min 0 and step 0.5 becomes 2.5.
                    val newValue = cleanValue(normalizeValue(value, step))

                    // Text that already holds the snapped value is left as typed, so "1.0" can grow.
                    if (newValue != value) {
                        skipTextChange = true // skip recursive calls when adjusting text (moving cursor)
                        setText(newValue)
                        moveTextCursorToCorrectPosition()
                    }

                    // Out-of-range values stay in the box in red and are neither sent to the
                    // slider nor reported.
                    if (newValue in min..max) {
                        // This fires onProgressChanged with fromUser false, which leaves the
                        // text as it is and does not report the value a second time.
                        binding.seekbar.progress = calculateValueForSeekBar(newValue)
                        binding.res.setTextColor(defaultTextColor)
                        onValueChanged(newValue)
                    } else {
                        binding.res.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.negative_red
                            )
                        )
                    }
                } catch (exc: NumberFormatException) {
                    return
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit
        })
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 5 with min 0 and step 0.5 gives 2.5; cleanValue trims float noise from
                // the product.
                val value = cleanValue((progress * step) + min)

                // Programmatic changes come from the text box or setValue, which set the text themselves.
                if (fromUser) {
                    skipTextChange = true // skip recursive calls when adjusting text (moving cursor)
                    setText(value)
                    moveTextCursorToCorrectPosition()
                }

                // Consumes the flag set by setValue, so its programmatic progress change goes
                // unreported.
                if (skipRangeChange) {
                    skipRangeChange = false; return
                }

                // With updateOnSlide every drag position is reported; otherwise only the release
                // reports, in onStopTrackingTouch.
                if (updateOnSlide && fromUser) {
                    onValueChanged(value)
                    binding.res.setTextColor(defaultTextColor) // restore default text color
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Dropping focus and the keyboard keeps typing from competing with the drag.
                rootView?.findFocus()?.clearFocus() // hide cursor

                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                    seekBar.windowToken,
                    0
                ) // hide keyboard
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // A flag still left over from setValue is consumed here, and that release is not
                // reported.
                if (skipRangeChange) {
                    skipRangeChange = false; return
                }

                if (!updateOnSlide && !skipRangeChange) {
                    onValueChanged(cleanValue((seekBar.progress * step) + min))
                    binding.res.setTextColor(defaultTextColor) // restore default text color
                }
            }
        })
    }

    /**
     * Shows an outside value without reporting it, and does nothing before init. Values past the
     * range are clamped on the slider, while the text shows the snapped value.
     */
    fun setValue(value: Float) {
        val step = this.step
        if (min == null || step == null) return

        val normalizedValue = cleanValue(normalizeValue(value, step))
        val valueForSeekBar = calculateValueForSeekBar(normalizedValue).coerceIn(0, binding.seekbar.max)

        // Setting the progress it already has fires no callback, so the flag is set only when the
        // slider will really move and clear it.
        if (valueForSeekBar != binding.seekbar.progress) {
            skipRangeChange = true // skip recursive calls when adjusting slider
            binding.seekbar.progress = valueForSeekBar
        }
        skipTextChange = true // skip recursive calls when adjusting text (moving cursor)
        setText(normalizedValue)
        binding.res.setSelection(binding.res.text.toString().length) // move text cursor to end
    }

    /**
     * Clearing focus also drops the caret from the disabled box.
     */
    fun setDisabled() {
        binding.seekbar.isEnabled = false
        binding.res.isEnabled = false
        binding.res.clearFocus()
    }

    fun setEnabled() {
        binding.seekbar.isEnabled = true
        binding.res.isEnabled = true
    }

    fun setTitle(title: String) {
        // Drops the format placeholder, so the title keeps only its fixed words.
        binding.title.text = title.replace("%1\$s", "")
    }

    // region helpers

    private fun getValueInUnits(value: Float): Float {
        // Metric values are shown as they are; imperial values go through MeasurementSystemUtils
        // as lengths.
        return when (GlobalSettings.measurementSystem) {
            MeasurementSystem.METRIC -> value
            MeasurementSystem.IMPERIAL -> MeasurementSystemUtils.getValueInChosenUnits(
                UnitData(value.toDouble(), MeasurementSystemCategory.LENGTH, 1),
                MeasurementSystem.IMPERIAL
            ).toFloat()
        }
    }

    /**
     * Writes a value to the box, converted for short distances in imperial; whole numbers drop the
     * fraction, so 3.0 shows as "3" and 2.5 as "2.5". Every caller sets skipTextChange first.
     */
    private fun setText(value: Float) {
        val units =
            if (numberType == ParametricMissionParamNumberType.DISTANCE_SHORT) {
                getValueInUnits(value)
            } else {
                value
            }
        binding.res.setText(if (units.roundToInt().toFloat() == units) units.toInt().toString() else units.toString())
    }

    /**
     * The caller calls this only after finding two or more dots; characters are cut from the end
     * back to the last dot, and that dot goes too.
     */
    private fun cleanTextAfterDot() {
        var text = binding.res.text.toString()

        while (text.last() != '.') {
            text = text.substring(0, text.lastIndex)
        }

        text = text.substring(0, text.lastIndex) // remove extra dot

        skipTextChange = true // skip recursive calls when adjusting text (moving cursor)
        binding.res.setText(text)
        binding.res.setSelection(binding.res.text.toString().length) // move text cursor to end
    }

    private fun normalizeValue(value: Float, step: Float): Float {
        // Nearest multiple of step counted from min. For example, 2.3 with min 0 and step 0.5
        // gives 4.6, which rounds to 5, giving 2.5.
        return ((value - min!!) / step).roundToInt() * step + min!!
    }

    /*
    * Rounds to the number of decimal places of the step.
    */
    private fun cleanValue(value: Float): Float {
        return NumberUtils.round(value, placesAfterDot!!)
    }

    /*
    * Must be called after text set.
    */
    private fun moveTextCursorToCorrectPosition() {
        // The caret goes to the end, after any digits behind the dot.
        binding.res.setSelection(binding.res.text.toString().length)
    }

    /**
     * Inverse of the slider mapping: 2.5 with min 0 and step 0.5 gives position 5.
     */
    private fun calculateValueForSeekBar(value: Float): Int {
        return ((value - min!!) / step!!).roundToInt()
    }

    /**
     * Counts decimals from the string form of the fractional part: 0.25 gives "0.25", length 4
     * minus the "0." prefix gives 2; 1.0 gives "0.0", trimmed to "0" with no dot, giving 0.
     */
    private fun calculatePlacesAfterDot(value: Float): Int {
        var remainder = (value - floor(value)).toString()
        while (remainder.last() == '0') {
            remainder = remainder.substring(
                0,
                remainder.lastIndex
            )
        }
        if (remainder.last() == '.') remainder = remainder.substring(0, remainder.lastIndex)
        if (remainder.indexOf('.') == -1) return 0
        return remainder.length - 2
    }

    // endregion
}
