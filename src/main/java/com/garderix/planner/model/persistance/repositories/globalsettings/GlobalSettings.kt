/*
 * Wraps a GlobalSettingsRepository as a process-wide singleton that forwards every repository call
 * to it, while keeping the current length measurement system in a static field that can be read
 * without the repository. The first getInstance call builds the instance, and its init loads the
 * stored value into that field. setLengthMetric then writes the repository and the field together.
 * Until an instance exists, the field reads METRIC.
 */
package com.garderix.planner.model.persistance.repositories.globalsettings

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem

class GlobalSettings private constructor(
        private val repositoryImpl: GlobalSettingsRepository
) : GlobalSettingsRepository by repositoryImpl {

    /**
     * The cached value starts as the length system the repository holds.
     */
    init {
        lengthMetric = repositoryImpl.getLengthMetric()
    }

    override fun setLengthMetric(value: MeasurementSystem) {
        // Writes the repository first and the cached field second, both under one lock, so
        // concurrent setters leave the two in the same order.
        synchronized(GlobalSettingsRepository.MEASUREMENT_SYSTEM_SETTINGS) {
            repositoryImpl.setLengthMetric(value)
            lengthMetric = value
        }
    }

    companion object {
        @Volatile
        var lengthMetric: MeasurementSystem = MeasurementSystem.METRIC
            private set

        @Volatile
        private var INSTANCE: GlobalSettings? = null

        /**
         * Double-checked creation: only the call that builds the instance uses its repository
         * argument, and later calls return the existing instance whatever they pass.
         */
        fun getInstance(globalSettingsRepository: GlobalSettingsRepository) =
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: GlobalSettings(globalSettingsRepository)
                            .also {
                                INSTANCE = it
                            }
                }
    }
}
