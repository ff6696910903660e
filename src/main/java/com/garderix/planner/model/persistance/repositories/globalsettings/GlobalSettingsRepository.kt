/*
 * Contract for storing and reading the chosen length measurement system; GlobalSettings uses the
 * companion constant as its lock object.
 */
package com.garderix.planner.model.persistance.repositories.globalsettings

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem

interface GlobalSettingsRepository {
    companion object{
        const val MEASUREMENT_SYSTEM_SETTINGS="LENGTH_METRIC_SETTINGS"
    }
    fun setLengthMetric(value: MeasurementSystem)
    fun getLengthMetric(): MeasurementSystem
}
