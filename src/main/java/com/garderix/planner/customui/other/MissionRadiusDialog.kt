/*
 * A radius picker overlay built around a seekbar, with a label in metres or feet according to the
 * global measurement system. show sets the starting value, wires the seekbar, cancel and confirm
 * callbacks, and makes the overlay visible. radiusValue holds the last rounded value, and confirm
 * reports that value. dismiss hides the overlay and clears radiusValue, so the next show call
 * always rebuilds the picker.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.MissionRadiusDialogBinding
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.utils.AndroidUtils
import kotlin.math.roundToInt

class MissionRadiusDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null while the picker is dismissed; set only through setRadiusValue.
     */
    private var radiusValue : Float? = null
    private val binding: MissionRadiusDialogBinding = MissionRadiusDialogBinding.inflate(LayoutInflater.from(context), this, true )

    fun show(dialogData: RangeDialogData, onRadiusChanged : (Double) -> Unit, onCancel : () -> Unit, onConfirm : (Double) -> Unit) {
        // Already showing this value
        if (dialogData.value == radiusValue) {
            return
        }
        val cleanRadiusValue = cleanRadiusValue(dialogData.value)
        setRadiusValue(cleanRadiusValue)

        if (!dialogData.title.isNullOrBlank()) {
            binding.title.text = dialogData.title
        }

        // Every seekbar change is rounded, shown in the label and stored before onRadiusChanged
        // receives it, so confirm reports the same value the label displays.
        binding.radiusSeekbar.setData(
            dialogData.min,
            dialogData.max,
            dialogData.step,
            cleanRadiusValue,
            {
                val radius = cleanRadiusValue(it)
                setRadiusValue(radius)
                onRadiusChanged(radius.toDouble())
            },
            null
        )
        // Tapping the backdrop and pressing cancel both call onCancel; neither hides the overlay
        // itself, so the caller must call dismiss.
        binding.rlBack.setOnClickListener {
            onCancel()
        }
        binding.cancel.setOnClickListener {
            onCancel()
        }
        binding.confirm.setOnClickListener {
            // Does nothing while radiusValue is null.
            radiusValue?.let { onConfirm(it.toDouble()) }
        }
        binding.rlBack.visibility = VISIBLE
    }

    private fun setRadiusValue(value: Float) {
        // The unit suffix is looked up on every call, so the label follows the measurement system
        // that is current when the value is set.
        val units = AndroidUtils.formatString(if (GlobalSettings.measurementSystem == MeasurementSystem.METRIC) R.string.meters_short_lower else R.string.feet_short_lower)
        // The label shows a whole number; a stored value of 12.6 is displayed as 13 followed by
        // the unit suffix.
        binding.radiusLabel.text = "${value.roundToInt()}$units"
        radiusValue = value
    }

    private fun cleanRadiusValue(value: Float): Float {
        return NumberUtils.round(value, PLACES_AFTER_DOT)
    }

    fun dismiss() {
        radiusValue = null
        binding.rlBack.visibility = GONE
    }

    companion object {
        /**
         * Number of decimal places passed to NumberUtils.round for every radius value, both the
         * starting value and each seekbar change.
         */
        private const val PLACES_AFTER_DOT = 0
    }
}
