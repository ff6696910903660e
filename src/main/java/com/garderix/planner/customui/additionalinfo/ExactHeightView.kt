/*
 * Base FrameLayout for rows that report a fixed pixel height through exactHeight. It also offers a
 * helper that writes a number, in the user's chosen units, into a TextView, either as a method or
 * as a TextView extension.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.planner.utils.setValueInChosenUnits

abstract class ExactHeightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract val exactHeight: Int

    protected fun setValueInChosenUnits(
        view: TextView, value: Double, category: MeasurementSystemCategory
    ) {
        // Keeps the keys of the category's unit map and turns each string resource id into its
        // text, which is then passed as the text after the value.
        val extendData = EnumToResUtils.getUnitUpperTextByMeasurementSystemCategory(category)
            .mapValues { resources.getString(it.value) }
        view.setValueInChosenUnits(
            UnitData(value, category, textAfter = extendData)
        )
    }

    /**
     * The member and this extension share the JVM signature (TextView, Double, category), so
     * JvmName gives the extension a distinct name.
     */
    @JvmName("setTextViewValueInChosenUnits")
    protected fun TextView.setValueInChosenUnits(value: Double, category: MeasurementSystemCategory) =
        setValueInChosenUnits(this, value, category)

}
