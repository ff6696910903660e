/*
 * A numeric value bundled with its unit category and optional display settings.
 */
package com.garderix.core.common.entities.measurementsystems

/**
 * A null precision and null text maps mean no override and no per-system text was given.
 */
data class UnitData(
    val data: Double,
    val category: MeasurementSystemCategory,
    val precision: Int? = null,
    val roundIfInt: Boolean = true,
    val textBefore: Map<MeasurementSystem, String>? = null,
    val textAfter: Map<MeasurementSystem, String>? = null,
)
