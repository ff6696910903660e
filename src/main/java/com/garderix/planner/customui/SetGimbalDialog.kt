/*
 * Shows a slider dialog for a gimbal value between min and max in fixed steps, with a text label
 * and a camera image rotated to match. show stores the range, sizes the seek bar, wires the
 * listeners and snaps the starting value onto the step grid. The seek bar listener turns each
 * progress change back into a value, redraws the label and image, and reports moves made by the
 * user. dismiss clears the stored state so the next show rebuilds everything.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.databinding.DialogSetWaypointGimbalBinding
import com.garderix.planner.entities.RangeDialogData
import kotlin.math.floor
import kotlin.math.roundToInt

class SetGimbalDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DialogSetWaypointGimbalBinding.inflate(LayoutInflater.from(context), this, true)
    @Volatile private var skipTextChange = false
    @Volatile private var skipRangeChange = false
    private var value: Float? = null
    private var min: Float? = null
    private var max: Float? = null
    private var step: Float? = null
    private var placesAfterDot: Int? = null

    /**
     * Rounds to the number of decimals in the step. placesAfterDot is set only by show, so calling
     * this before show or after dismiss throws.
     */
    private fun cleanValue(value: Float) =
            NumberUtils.round(value, placesAfterDot!!)

    fun show(gimbalDialogData: RangeDialogData,
             onValueChanged : (Float) -> Unit,
             onDismiss : () -> Unit,
             onApply: () -> Unit) {
        // Showing the value that is already displayed does nothing, so the listeners and progress
        // are not reset.
        if (gimbalDialogData.value == value) return

        min = gimbalDialogData.min
        max = gimbalDialogData.max
        step = gimbalDialogData.step
        value = gimbalDialogData.value
        placesAfterDot = calculatePlacesAfterDot(value = gimbalDialogData.step)

        // One seek bar unit per step: min -90, max 30 and step 0.5 give 120 / 0.5 = 240.
        binding.seekbar.max = ((max!! - min!!) / step!!).roundToInt()
        binding.seekbar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        //dont used
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        //don't used
                    }

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Maps progress back to a value: progress 200 with step 0.5 and min -90
                        // gives 10.0.
                        val value = cleanValue(progress * gimbalDialogData.step + gimbalDialogData.min)
                        skipTextChange = true
                        setValue(value)
                        if (skipRangeChange) {
                            skipRangeChange = false
                            return
                        }
                        // Progress set from code arrives with fromUser false and is not reported.
                        // The callback gets the unrounded value.
                        if (fromUser) onValueChanged.invoke(seekBar.progress * gimbalDialogData.step + gimbalDialogData.min)
                    }
                })

        binding.rlBack.setOnClickListener {
            onDismiss()
        }

        // The label first shows the raw value. If setting progress below changes it, the listener
        // fires and replaces the label with the snapped value.
        setValue(cleanValue(value = gimbalDialogData.value))
        val normalizedValue = normalizeValue(value = gimbalDialogData.value, step = gimbalDialogData.step)
        val cleanedValue = cleanValue(value = normalizedValue)
        binding.seekbar.progress = calculateValueForSeekBar(value = cleanedValue)
        binding.vDismiss.setOnClickListener { onDismiss() }
        binding.vApply.setOnClickListener { onApply() }

        binding.rlBack.visibility = VISIBLE
    }

    private fun setValue(value: Float) {
        binding.label.setText(value.toString())
        binding.cameraImage.rotation = 360 - value
        this.value = value
    }

    /**
     * Rounds to the nearest multiple of step counted from zero, not from min: 12.3 with step 0.5
     * becomes 12.5.
     */
    private fun normalizeValue(value: Float, step: Float) =
            (value / step).roundToInt() * step

    /**
     * Converts a value to seek bar units: 12.5 with min -90 and step 0.5 gives 205.
     */
    private fun calculateValueForSeekBar(value: Float) =
            ((value - min!!) / step!!).roundToInt()

    /**
     * Counts the decimals in the step's fractional part. 2.5 gives "0.5", so 1. 1.0 gives "0.0",
     * which is stripped to "0", so 0.
     */
    private fun calculatePlacesAfterDot(value: Float): Int {
        var str = (value - floor(value)).toString()
        while (str.last() == '0') {
            str = str.substring(0, str.lastIndex)
        }
        if (str.last() == '.') str = str.substring(0, str.lastIndex)
        return if (str.indexOf('.') != -1) {
            str.length - 2
        } else {
            0
        }
    }

    fun dismiss() {
        value = null
        min = null
        max = null
        step = null
        placesAfterDot = null
        binding.rlBack.visibility = GONE
    }
}
