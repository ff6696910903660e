/*
 * A speed section view that pairs a seekbar with a label showing the chosen speed and an optional
 * ETA. setData passes the range, threshold and current value to the seekbar and relays its change
 * and finish callbacks to the caller. On each change the label is rebuilt before the caller's
 * listener runs. The label shows the value rounded to the SPEED_MPS_MPH precision, plus a km/h or
 * mph string picked by the global measurement system.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewMissionSectionSpeedBinding
import com.garderix.planner.utils.AndroidUtils

class MissionSectionSpeed @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot set to true, so the layout becomes this FrameLayout's child and
     * needs no addView.
     */
    private val binding: ViewMissionSectionSpeedBinding =
        ViewMissionSectionSpeedBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(
        min: Float,
        max: Float,
        threshold: Float,
        currentValue: Float,
        groupName: String,
        eta: String?,
        onChangeListener: (Float) -> Unit,
        onFinishedChangingSpeedValue: (() -> Unit)? = null,
    ) {
        // The change lambda refreshes the label first and only then notifies the caller, so both
        // see the same value.
        binding.seekbar.setData(
            min,
            max,
            threshold,
            currentValue,
            {
                setTextValue(it, groupName)
                onChangeListener(it)
            },
            { onFinishedChangingSpeedValue?.invoke() },
        )
        // Sets the label for currentValue here, without depending on any callback from the
        // seekbar.
        setTextValue(currentValue, groupName)
        // A null eta leaves whatever text tvEta already shows unchanged; it is not cleared.
        eta?.let { binding.tvEta.text = eta }
    }

    private fun setTextValue(value: Float, groupName: String) {
        // Precision comes from the m/s category, while the converted part below uses the km/h
        // category, so the two numbers may be rounded differently.
        val precision = MeasurementSystemCategory.SPEED_MPS_MPH.defaultPrecision
        val formattedValue = NumberUtils.round(value, precision)
        // An empty groupName falls back to "Maximum inspection". For example, value 5 gives 5
        // rounded to the m/s precision, and 18.0 is passed to the converter, whose suffix comes
        // from textAfter for the current measurement system.
        binding.tvSpeed.text = AndroidUtils.formatString(
            R.string.mission_speed_template,
            groupName.ifEmpty { "Maximum inspection" },
            formattedValue.toString(),
            MeasurementSystemUtils.getConvertedValueAsString(
                UnitData(
                    // m/s to km/h
                    value.toDouble() * 3.6,
                    MeasurementSystemCategory.SPEED_KMPH_MPH,
                    textAfter = hashMapOf(
                        MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.kmph_short_lower),
                        MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.mph_short_lower),
                    ),
                ),
                GlobalSettings.measurementSystem,
            ),
        )
    }
}
