/*
 * Shows a yaw picker overlay. show copies a RangeDialogData's range into fields, sizes the SeekBar
 * so each progress unit is one step, and sets the label and camera image rotation from the value.
 * SeekBar moves map back to min + progress × step, rounded to as many decimals as the step has,
 * and only moves made by the user reach onValueChanged. Taps on the dismiss and apply views go to
 * the caller's callbacks. show must run before the rounding helpers, because they read the
 * nullable fields it sets; dismiss clears those fields and hides the overlay.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.databinding.DialogSetWaypointYawBinding
import com.garderix.planner.entities.RangeDialogData
import kotlin.math.floor
import kotlin.math.roundToInt

class SetYawDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: DialogSetWaypointYawBinding

    @Volatile
    private var skipTextChange: Boolean = false

    @Volatile
    private var skipRangeChange: Boolean = false

    /**
     * Last value shown. show skips all setup when it gets the same value again, and dismiss resets
     * it to null so the next show always proceeds.
     */
    private var value: Float? = null
    private var min: Float? = null
    private var max: Float? = null
    private var step: Float? = null
    private var placesAfterDot: Int? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = DialogSetWaypointYawBinding.inflate(inflater, this, true)
    }

    /**
     * Rounds to the step's decimal count, so it throws if show has not yet set placesAfterDot.
     */
    private fun cleanValue(value: Float): Float {
        return NumberUtils.round(value, placesAfterDot!!)
    }

    fun show(
        yawDialogData: RangeDialogData,
        onValueChanged: (Float) -> Unit,
        onDismiss: () -> Unit,
        onApply: () -> Unit,
    ) {
        if (yawDialogData.value == this.value) {
            return
        }
        this.min = yawDialogData.min
        this.max = yawDialogData.max
        this.step = yawDialogData.step
        this.value = yawDialogData.value
        this.placesAfterDot = calculatePlacesAfterDot(yawDialogData.step)

        // One progress unit per step: for example, min -180, max 180 and step 5 give max 72.
        binding.seekbar.max = ((yawDialogData.max - yawDialogData.min) / yawDialogData.step).roundToInt()

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Example: progress 10 with min -180 and step 5 yields -130.
                val value = progress * yawDialogData.step + yawDialogData.min
                val cleanedValue = cleanValue(value)
                skipTextChange = true
                setValue(cleanedValue)
                if (skipRangeChange) {
                    skipRangeChange = false
                    return
                }
                if (fromUser) {
                    // The callback gets the unrounded min + progress × step, not the rounded value
                    // shown in the label.
                    onValueChanged(seekBar.progress * yawDialogData.step + yawDialogData.min)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.rlBack.setOnClickListener { onDismiss() }

        setValue(cleanValue(yawDialogData.value))
        val normalizedValue = cleanValue(normalizeValue(yawDialogData.value, yawDialogData.step))
        // When the progress actually changes, setting it fires the listener with fromUser false.
        // The label is then reset to the snapped value without calling onValueChanged.
        binding.seekbar.progress = calculateValueForSeekBar(normalizedValue)
        binding.vDismiss.setOnClickListener { onDismiss() }
        binding.vApply.setOnClickListener { onApply() }
        binding.rlBack.visibility = View.VISIBLE
    }

    private fun setValue(value: Float) {
        binding.label.text = value.toString()
        binding.cameraImage.rotation = value
        this.value = value
    }

    /**
     * Snaps to a multiple of step counted from zero, not from min: for example, 37 with step 5
     * becomes 35.
     */
    private fun normalizeValue(value: Float, step: Float) =
        (value / step).roundToInt() * step

    /**
     * Example: 35 with min -180 and step 5 gives progress 43.
     */
    private fun calculateValueForSeekBar(value: Float) =
        ((value - min!!) / step!!).roundToInt()

    // Number of decimal digits in the fractional part of the given value
    private fun calculatePlacesAfterDot(value: Float): Int {
        // Example: step 0.5 gives "0.5", which is kept as is, so the result is 1. Step 1.0 gives
        // "0.0", which is trimmed to "0", so the result is 0.
        var valueWithoutInt = (value - floor(value)).toString()
        while (valueWithoutInt[valueWithoutInt.lastIndex] == '0') {
            valueWithoutInt = valueWithoutInt.substring(0, valueWithoutInt.lastIndex)
        }
        if (valueWithoutInt[valueWithoutInt.lastIndex] == '.') {
            valueWithoutInt = valueWithoutInt.substring(0, valueWithoutInt.lastIndex)
        }
        return if (valueWithoutInt.indexOf('.') == -1) 0 else valueWithoutInt.lastIndex - 1
    }

    fun dismiss() {
        this.value = null
        this.min = null
        this.max = null
        this.step = null
        this.placesAfterDot = null
        binding.rlBack.visibility = GONE
    }
}
