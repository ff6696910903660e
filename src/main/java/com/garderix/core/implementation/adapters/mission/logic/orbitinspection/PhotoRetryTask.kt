/*
 * Timer task that retries one orbit photo through the manager, passing its photo number, angle and
 * the map of photo progress by angle.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import com.garderix.core.common.utils.logger.Logger

import java.util.TimerTask

class PhotoRetryTask(
    private val manager: OrbitInspectionManagerImpl,
    private val photoNumber: Int,
    private val angle: Double,
    private val photosProgressByAngles: Map<Double, Boolean>
) : TimerTask() {
    override fun run() {
        // Catching here keeps a failure from leaving run(), which under java.util.Timer would end
        // the timer thread.
        try {
            manager.makePhotoWithRetry(photoNumber, angle, null, photosProgressByAngles)
        } catch (e: Exception) {
            Logger.logError("Error during orbit makePhotoWithRetry: ${e.localizedMessage}")
        }
    }
}
