/*
 * Shows one antenna's three length values. Each value is wrapped in a UnitData of category LENGTH,
 * with a metre and a foot suffix, and passed to setValueInChosenUnits on its own field. The row's
 * background comes from a color resource given at construction. Both setup and updateValues route
 * the numbers through the same three private setters.
 */
package com.garderix.planner.customui.celltower

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.planner.R
import com.garderix.planner.databinding.AntennaInfoViewBinding
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.setValueInChosenUnits

class AntennaInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @ColorRes colorId: Int = android.R.color.transparent
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = AntennaInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Inflation from XML goes through the shorter JvmOverloads constructors, so colorId stays
        // transparent there; only code that passes it explicitly gets a tinted row.
        binding.item.setBackgroundColor(ContextCompat.getColor(context, colorId))
    }

    /**
     * Works like updateValues but returns this, so a newly built view can be configured and added
     * in one expression.
     */
    fun setup(height: Double, radius: Double, thickness: Double): AntennaInfoView {
        updateValues(height, radius, thickness)
        return this
    }

    fun updateValues(height: Double, radius: Double, thickness: Double) {
        setAltitudeStartInChosenUnits(height)
        setRadiusInChosenUnits(radius)
        // The thickness argument is shown in the altitudeEnd field.
        setAltitudeEndInChosenUnits(thickness)
    }

    private fun setAltitudeStartInChosenUnits(altitudeStart: Double) {
        // textAfter maps each measurement system to its short lowercase suffix, metres for METRIC
        // and feet for IMPERIAL; the strings are formatted anew on every call.
        val unit = UnitData(
            data = altitudeStart,
            category = MeasurementSystemCategory.LENGTH,
            textAfter = hashMapOf(
                MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower_wo_space),
                MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower_wo_space)
            )
        )
        binding.altitudeStart.setValueInChosenUnits(unit)
    }

    private fun setRadiusInChosenUnits(radius: Double) {
        val unit = UnitData(
            data = radius,
            category = MeasurementSystemCategory.LENGTH,
            textAfter = hashMapOf(
                MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower_wo_space),
                MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower_wo_space)
            )
        )
        binding.radius.setValueInChosenUnits(unit)
    }

    private fun setAltitudeEndInChosenUnits(altitudeEnd: Double) {
        val unit = UnitData(
            data = altitudeEnd,
            category = MeasurementSystemCategory.LENGTH,
            textAfter = hashMapOf(
                MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower_wo_space),
                MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower_wo_space)
            )
        )
        binding.altitudeEnd.setValueInChosenUnits(unit)
    }
}
