/*
 * Drives an in-layout panel that expands either an add-point section with an altitude field or a
 * set-speed section with a checkbox and a seek bar. show() copies the speed range into fields,
 * derives the seek bar scale and decimal precision from the step, maps the current value to a
 * progress position, and wires every control to the caller's callbacks. dismiss() clears that
 * range state and hides the panel. The seek bar works in whole steps: progress p stands for min +
 * p * step, rounded to the step's decimal places.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.widget.doAfterTextChanged
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.DialogAddPointOrSpeedBinding
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.setTextIfHasChanged
import kotlin.math.floor
import kotlin.math.roundToInt

class AddPointOrSpeedDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binding: DialogAddPointOrSpeedBinding = DialogAddPointOrSpeedBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * These fields are non-null only between show() and dismiss(); cleanValue and
     * calculateValueForSeekBar force-unwrap them.
     */
    private var min: Float? = null
    private var max: Float? = null
    private var step: Float? = null
    private var value: Float? = null
    private var placesAfterDot: Int? = null
    /**
     * Kept so the next show() can detach this watcher; without that, each call would add another
     * watcher and fire the altitude callback several times per edit.
     */
    private var altitudeWatcher: TextWatcher? = null

    /**
     * Rounds to the step's precision; throws if placesAfterDot is null, that is, before show() or
     * after dismiss().
     */
    private fun cleanValue(value: Float) = NumberUtils.round(value, placesAfterDot!!)
    @Volatile
    private var skipTextChange = false
    @Volatile
    private var skipRangeChange = false

    fun show(
        addingPoint: Boolean,
        setSpeedChecked: Boolean,
        speedData: RangeDialogData,
        altitudeValue: Double,
        onAddPointClick: () -> Unit,
        onSetSpeedClick: () -> Unit,
        onSetSpeedCheckChange: (isChecked: Boolean) -> Unit,
        onSpeedValueChanged: (value: Float) -> Unit,
        onAltitudeValueUpdated: (value: Double) -> Unit,
        onDismiss: () -> Unit,
        onApply: () -> Unit
    ) {
        binding.cbSpeed.isChecked = setSpeedChecked
        min = speedData.min
        max = speedData.max
        step = speedData.step
        value = speedData.value

        // Precision must be set here, before the first cleanValue call just below.
        placesAfterDot = calculatePlacesAfterDot(speedData.step)
        // Number of whole steps in the range, e.g. min 0, max 10, step 0.5 gives a seek bar max of
        // 20.
        binding.seekbar.max = ((speedData.max - speedData.min) / speedData.step).roundToInt()
        setSpeedValue(cleanValue(speedData.value))
        // Snaps the value to a multiple of step counted from zero, e.g. 3.7 with step 0.5 gives
        // 7.4 rounded to 7, times 0.5 = 3.5; calculateValueForSeekBar then offsets by min, so with
        // min 0 progress becomes 7.
        val valueNormalized = normalizeValue(speedData.value, speedData.step)
        val cleanedValueNormalized = cleanValue(valueNormalized)
        binding.seekbar.progress = calculateValueForSeekBar(cleanedValueNormalized)

        binding.rlBack.visibility = View.VISIBLE
        binding.sbContainer.visibility = if (setSpeedChecked) View.VISIBLE else View.GONE
        // The expanded section gets the down chevron and the other one the right chevron.
        binding.addWaypointChevron.setImageResource(if (addingPoint) R.drawable.ic_chevron_down else R.drawable.ic_chevron_right)
        binding.setSpeedChevron.setImageResource(if (addingPoint) R.drawable.ic_chevron_right else R.drawable.ic_chevron_down)
        binding.customSpeedBack.visibility = if (addingPoint) View.GONE else View.VISIBLE
        binding.addPointExpanded.visibility = if (addingPoint) View.VISIBLE else View.GONE

        // Removing the old watcher before writing the initial altitude keeps that write from
        // firing the previous callback; the new watcher is attached only afterwards.
        altitudeWatcher?.let { binding.etAltitude.removeTextChangedListener(it) }
        binding.etAltitude.setTextIfHasChanged(altitudeValue.toString())
        altitudeWatcher = binding.etAltitude.doAfterTextChanged {
            // Empty or unparseable text is ignored, so no callback fires until the field holds a
            // valid number.
            val value = it?.toString()?.toDoubleOrNull()
            if (value != null) {
                onAltitudeValueUpdated(value)
            }
        }

        // Setting a listener replaces the earlier one, so repeated show() calls do not stack seek
        // bar listeners.
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Rebuilds the value from the progress position, e.g. progress 7, step 0.5, min 0
                // gives 3.5 for the label.
                val value = cleanValue(progress * speedData.step + speedData.min)
                skipTextChange = true
                setSpeedValue(value)
                if (skipRangeChange) {
                    skipRangeChange = false
                    return
                }
                // Only user drags reach the callback, and it gets the product without cleanValue
                // rounding.
                if (fromUser) {
                    onSpeedValueChanged(seekBar.progress * speedData.step + speedData.min)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Do nothing
            }
        })

        binding.rlAddPoint.setOnClickListener {
            onAddPointClick()
        }

        binding.rlSetSpeed.setOnClickListener {
            onSetSpeedClick()
        }

        binding.bAply.setOnClickListener {
            AndroidUtils.hideKeyboard(this)
            onApply()
        }

        binding.bCancel.setOnClickListener {
            AndroidUtils.hideKeyboard(this)
            onDismiss()
        }

        binding.rlBack.setOnClickListener {
            AndroidUtils.hideKeyboard(this)
            onDismiss()
        }

        binding.cbSpeed.setOnCheckedChangeListener { _, checked ->
            onSetSpeedCheckChange(checked)
        }
    }

    /**
     * Clears the range state and hides the panel; listeners stay attached, and show() must run
     * again before the seek bar mapping can be used.
     */
    fun dismiss() {
        min = null
        max = null
        step = null
        value = null
        placesAfterDot = null

        binding.rlBack.visibility = View.GONE
    }

    private fun setSpeedValue(value: Float) {
        binding.label.text = value.toString()
        this.value = value
    }

    private fun normalizeValue(value: Float, step: Float) =
        (value / step).roundToInt() * step

    private fun calculateValueForSeekBar(value: Float) =
        ((value - min!!) / step!!).roundToInt()


    /**
     * Counts the decimals of the step's fractional part through its string form: 0.25 gives
     * "0.25", length 4 minus the leading "0." is 2; a whole step like 1.0 gives "0.0", stripped to
     * "0", so 0.
     */
    private fun calculatePlacesAfterDot(value: Float): Int {
        var valueString =
            (value - floor(value)).toString()
        while (valueString.last() == '0') {
            valueString = valueString.substring(0, valueString.lastIndex)
        }
        if (valueString.last() == '.') {
            valueString = valueString.substring(0, valueString.lastIndex)
        }
        return if (valueString.indexOf('.') == -1) 0 else valueString.length - 2
    }
}
