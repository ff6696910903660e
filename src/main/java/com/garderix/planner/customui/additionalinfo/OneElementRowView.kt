/*
 * Shows one row with a title and a single value, and inflates its layout into itself at a fixed
 * row height. The value can be set as plain text, or as a number formatted with unit labels for a
 * measurement category.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewOneElementRowBinding
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.planner.utils.setValueInChosenUnits
import kotlin.math.roundToInt

class OneElementRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates with attachToParent set to true, so the row's views become children of this
     * FrameLayout.
     */
    private val binding = ViewOneElementRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The row fills the parent's width, and its height comes from the row-height dimension
        // rounded to whole pixels.
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
        )
    }

    /**
     * Returns this so that a value call can be chained after setting the title.
     */
    fun setTitle(@StringRes resId: Int): OneElementRowView {
        binding.title.setText(resId)

        return this
    }

    fun setValue(value: String) {
        binding.value.text = value
    }

    fun setValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        binding.value.setValueInChosenUnits(value, category)
    }

    /**
     * Resolves each label resource id for the category to its string, keeping the map keys. It
     * then passes the value and these labels to the UnitData overload.
     */
    private fun TextView.setValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        val textResForValues = EnumToResUtils.getUnitUpperTextByMeasurementSystemCategory(category)
        val texts = textResForValues.mapValues { context.resources.getString(it.value) }
        setValueInChosenUnits(UnitData(value, category, textAfter = texts))
    }
}
