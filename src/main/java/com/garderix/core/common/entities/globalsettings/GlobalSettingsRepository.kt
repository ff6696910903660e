/*
 * Declares the settings store that GlobalSettings wraps. It covers a length unit, warning and
 * message-display flags, sound options, a per-pole time, an average manual speed and a stream of
 * unit changes. The companion holds one string key for the unit and one for each boolean setting,
 * but none for the two float values. GlobalSettings also uses the unit key as its lock.
 */
package com.garderix.core.common.entities.globalsettings

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem

import io.reactivex.rxjava3.core.Flowable

interface GlobalSettingsRepository {
    var lengthMetric: MeasurementSystem
    var isProximitySensorsEnabled: Boolean
    var isDangerSystemMessagesAutoDisplayEnabled: Boolean
    var isWarningSystemMessagesAutoDisplayEnabled: Boolean
    var isInfoSystemMessagesAutoDisplayEnabled: Boolean
    var isWindWarningEnabled: Boolean
    var isLowSignalWarningEnabled: Boolean
    var isObstacleWarningSoundOn: Boolean
    fun setMakeSoundOnImageTaken(enable: Boolean)
    fun makeSoundOnImageTaken(): Boolean
    var timePerPoleMin: Float
    val averageManualSpeedMS: Float
    fun setAverageSpeedMs(speed: Float)
    /**
     * Stream of the length unit, which GlobalSettings.getMeasurementSystemFlow hands out once an
     * instance exists.
     */
    val lengthMetricFlow: Flowable<MeasurementSystem>
    companion object {
        // This constant's value is what GlobalSettings synchronizes on when the unit changes.
        const val MEASUREMENT_SYSTEM_SETTINGS = "LENGTH_METRIC_SETTINGS"
        const val IS_PROXIMITY_SENSORS_ENABLED = "IS_PROXIMITY_SENSORS_ENABLED"
        const val MAKE_SOUND_ON_IMAGE_TAKEN = "MAKE_SOUND_ON_IMAGE_TAKEN"
        const val IS_WARNING_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED = "IS_WARNING_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED"
        const val IS_DANGER_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED = "IS_DANGER_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED"
        const val IS_INFO_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED = "IS_INFO_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED"
        const val IS_WIND_WARNING_ENABLED = "IS_WIND_WARNING_ENABLED"
        const val IS_LOW_SIGNAL_WARNING_ENABLED = "IS_LOW_SIGNAL_WARNING_ENABLED"
        const val IS_OBSTACLE_WARNING_SOUND_ON = "IS_OBSTACLE_WARNING_SOUND_ON"
    }
}
