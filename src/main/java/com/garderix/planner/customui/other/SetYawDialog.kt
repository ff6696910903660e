/*
 * Shows an overlay for picking a yaw value on a seek bar, mirroring the value in a label and in
 * the camera image's rotation. show first derives placesAfterDot from the step, then rounds the
 * initial value and every seek bar change to that precision before storing it and passing it to
 * onValueChanged. dismiss clears both value and placesAfterDot, so cleanValue can only run after
 * show has set the precision.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.databinding.DialogSetWaypointYawBinding
import com.garderix.planner.entities.RangeDialogData
import kotlin.math.floor

class SetYawDialog@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until show sets it; cleanValue asserts that it is non-null.
     */
    private var placesAfterDot: Int? = null
    private val binding: DialogSetWaypointYawBinding = DialogSetWaypointYawBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private var value: Float? = null
    private fun cleanValue(value: Float): Float {
        return NumberUtils.round(value, placesAfterDot!!)
    }

    fun show(
        yawDialogData: RangeDialogData,
        onValueChanged: (value: Float) -> Unit,
        onDismiss: () -> Unit,
        onApply: () -> Unit,
    ) {
        // The raw incoming value is compared with the stored one, so a repeat show with an
        // unchanged value keeps the current setup.
        if (yawDialogData.value == value) {
            return
        }
        // Set before the first cleanValue call, which depends on it.
        placesAfterDot = calculatePlacesAfterDot(yawDialogData.step)

        setValue(cleanValue(yawDialogData.value))

        binding.seekbar.setData(
            yawDialogData.min,
            yawDialogData.max,
            yawDialogData.step,
            cleanValue(yawDialogData.value),
            {
                val cleanValue = cleanValue(it)
                setValue(cleanValue)
                onValueChanged.invoke(cleanValue)
            },
            null
        )

        binding.rlBack.setOnClickListener { onDismiss.invoke() }
        binding.vDismiss.setOnClickListener { onDismiss.invoke() }
        binding.vApply.setOnClickListener { onApply.invoke() }

        binding.rlBack.visibility = View.VISIBLE
    }

    /**
     * Updates the label text, the image rotation and the stored value together, so the check in
     * show compares against what is displayed.
     */
    private fun setValue(value:Float){
        binding.label.setText(value.toString())
        binding.cameraImage.rotation = value.toFloat()
        this.value = value
    }

    // Number of decimal places in the fractional part of the given value
    private fun calculatePlacesAfterDot(value: Float): Int {
        // Works on the string form of the fractional part. Example: step 0.5 gives "0.5"; nothing
        // is trimmed, and length 3 minus 2 for "0." returns 1. Step 1.0 gives "0.0", which is
        // trimmed to "0." and then "0"; with no dot left, it returns 0.
        val valueStringBuilder = StringBuilder((value - floor(value)).toString())
        while (valueStringBuilder.last() == '0') {
            valueStringBuilder.deleteAt(valueStringBuilder.lastIndex)
        }
        if (valueStringBuilder.last() == '.') {
            valueStringBuilder.deleteAt(valueStringBuilder.lastIndex)
        }
        if (valueStringBuilder.indexOf('.') == -1) {
            return 0
        }
        val valueString = valueStringBuilder.toString()
        return (valueString.length - 2)
    }

    fun dismiss() {
        value = null
        placesAfterDot = null
        binding.rlBack.visibility = View.GONE
    }
}
