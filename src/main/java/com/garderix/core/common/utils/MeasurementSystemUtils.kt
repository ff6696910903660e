/*
 * Converts values stored in default units to the chosen measurement system and back again.
 * IMPERIAL multiplies by the category's imperialCoef on the way out and divides by it on the way
 * in, and other systems pass through unchanged. Output is rounded HALF_UP to the unit's precision
 * and wrapped in per-system prefix and suffix text.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.shared.utils.doubleEqualsWithEpsilon

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.roundToLong

class MeasurementSystemUtils {
    companion object {
        fun getValueInChosenUnits(unitData: UnitData, measurementSystem: MeasurementSystem): Double {
            val precisionToSet = unitData.precision ?: unitData.category.defaultPrecision
            return if (measurementSystem == MeasurementSystem.IMPERIAL) {
                // BigDecimal(Double) keeps the double's exact binary value, so e.g. 2.675 at
                // precision 2 rounds to 2.67, because the stored value is slightly below 2.675.
                BigDecimal(unitData.data)
                    .multiply(BigDecimal(unitData.category.imperialCoef))
                    .setScale(precisionToSet, RoundingMode.HALF_UP)
                    .toDouble()
            } else {
                BigDecimal(unitData.data).setScale(precisionToSet, RoundingMode.HALF_UP).toDouble()
            }
        }

        fun getValueInDefaultUnits(value: Double, category: MeasurementSystemCategory, measurementSystem: MeasurementSystem): Double {
            return if (measurementSystem == MeasurementSystem.IMPERIAL) {
                // A fixed scale of 10 keeps divide from throwing on non-terminating quotients;
                // display precision is not applied here.
                BigDecimal(value).divide(BigDecimal(category.imperialCoef), 10, RoundingMode.HALF_UP).toDouble()
            } else {
                value
            }
        }

        fun getConvertedValueAsString(unitData: UnitData, measurementSystem: MeasurementSystem): String {
            val convertedValue = getValueInChosenUnits(unitData, measurementSystem)
            val textBefore = unitData.textBefore?.get((measurementSystem)).orEmpty()
            val textAfter = unitData.textAfter?.get((measurementSystem)).orEmpty()

            val builder = StringBuilder(textBefore)

            // E.g. 5.004 leaves remainder 0.004 and prints as 5, while 4.996 leaves remainder
            // 0.996 and prints unrounded.
            if (unitData.roundIfInt && doubleEqualsWithEpsilon(convertedValue % 1, 0.0, 0.01))
                builder.append(convertedValue.roundToLong())
            else
                builder.append(convertedValue)

            return builder.append(textAfter).toString()
        }
    }
}
