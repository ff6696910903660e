/*
 * Logs a failed calibration photo as an error with the throwable's localized message, and neither
 * rethrows nor recovers from it.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object CalibrationPhotoErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("Error on making calibration photo: ${it.localizedMessage}")
    }
}
