/*
 * Stores app-wide settings in one SharedPreferences instance, with a fixed key and default for
 * each setting. Most getters read preferences directly on every access, while the proximity-sensor
 * state is cached in memory and written through on set. The length metric also feeds a
 * StateFlowable that is seeded from preferences at construction, pushed to on every set and
 * exposed as lengthMetricFlow. Construction also deletes obsolete gallery keys through
 * GalleryRedundantPreferencesRemover.
 */
package com.garderix.planner.model.persistance.repositories.globalsettings

import android.content.SharedPreferences

import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GlobalSettingsRepositoryImpl @Inject constructor(private val preferences: SharedPreferences) :
    GlobalSettingsRepository {
    /**
     * Property initializers run in declaration order, so this runs first and reads lengthMetric
     * from preferences; if the stored name fails valueOf, constructing the repository throws.
     */
    private val lengthMetricSubject: StateFlowable<MeasurementSystem> = initLengthMetricSubject()

    /**
     * Read from preferences once at construction; afterwards only the isProximitySensorsEnabled
     * setter changes it, so writes to this key made elsewhere are not seen until a new instance is
     * built. Volatile makes the latest value visible across threads.
     */
    @Volatile
    private var cachedProximitySensorsEnabled = preferences.getBoolean("IS_PROXIMITY_SENSORS_ENABLED", true)
    /**
     * Runs after both property initializers, each time an instance is constructed.
     */
    init {
        removeRedundantGalleryPreferences()
    }

    /**
     * Defaults to true when the key was never written, as do the wind and low-signal warnings
     * below; apply makes the new value visible to later reads at once and writes it to disk
     * asynchronously.
     */
    override var isObstacleWarningSoundOn: Boolean
        @Synchronized get() {
            return preferences.getBoolean("IS_OBSTACLE_WARNING_SOUND_ON", true)
        }
        set(value) {
            with(preferences.edit()) {
                putBoolean("IS_OBSTACLE_WARNING_SOUND_ON", value)
                apply()
            }
        }

    override var isWindWarningEnabled: Boolean
        @Synchronized get() {
            return preferences.getBoolean("IS_WIND_WARNING_ENABLED", true)
        }
        set(value) {
            with(preferences.edit()) {
                putBoolean("IS_WIND_WARNING_ENABLED", value)
                apply()
            }
        }

    override var isLowSignalWarningEnabled: Boolean
        @Synchronized get() {
            return preferences.getBoolean("IS_LOW_SIGNAL_WARNING_ENABLED", true)
        }
        set(value) {
            with(preferences.edit()) {
                putBoolean("IS_LOW_SIGNAL_WARNING_ENABLED", value)
                apply()
            }
        }

        /**
     * Controls the auto-display behavior for danger-level system messages.
     *
     * @return `true` if auto-display should occur, `false` otherwise.
     */
    override var isDangerSystemMessagesAutoDisplayEnabled: Boolean
        /**
         * Defaults to false when unset, like the warning and info variants below.
         */
        @Synchronized get() {
            return preferences.getBoolean("IS_DANGER_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED", false)
        }
        set(value) {
            with(preferences.edit()) {
                putBoolean("IS_DANGER_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED", value)
                apply()
            }
        }

        /**
     * Controls the auto-display behavior for warning-level system messages.
     *
     * @return `true` if auto-display should occur, `false` otherwise.
     */
    override var isWarningSystemMessagesAutoDisplayEnabled: Boolean
        @Synchronized get() {
            return preferences.getBoolean("IS_WARNING_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED", false)
        }
        set(value) {
            with(preferences.edit()) {
                putBoolean("IS_WARNING_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED", value)
                apply()
            }
        }

        /**
     * Controls the auto-display behavior for info-level system messages.
     *
     * @return `true` if auto-display should occur, `false` otherwise.
     */
    override var isInfoSystemMessagesAutoDisplayEnabled: Boolean
        @Synchronized get() {
            return preferences.getBoolean("IS_INFO_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED", false)
        }
        set(value) {
            with(preferences.edit()) {
                putBoolean("IS_INFO_SYSTEM_MESSAGE_AUTO_DISPLAY_ENABLED", value)
                apply()
            }
        }

    /**
     * Reads never touch preferences; the setter updates the cache before persisting, under the
     * same lock, so a get right after a set returns the new value.
     */
    override var isProximitySensorsEnabled: Boolean
        @Synchronized get() {
            return cachedProximitySensorsEnabled
        }
        @Synchronized set(enabled) {
            cachedProximitySensorsEnabled = enabled
            with(preferences.edit()) {
                putBoolean("IS_PROXIMITY_SENSORS_ENABLED", enabled)
                apply()
            }
        }

    override var lengthMetric: MeasurementSystem
        @Synchronized get() {
            // valueOf throws IllegalArgumentException if the stored name matches no MeasurementSystem
            // constant, for example after a constant is renamed. Nothing stored reads as METRIC.
            preferences.getString("LENGTH_METRIC_SETTINGS", null)?.let {
                return MeasurementSystem.valueOf(it)
            } ?: return MeasurementSystem.METRIC
        }
        @Synchronized set(value) {
            with(preferences.edit()) {
                putString("LENGTH_METRIC_SETTINGS", value.name)
                apply()
            }
            // The value is persisted before it is emitted, so a subscriber that calls
            // lengthMetric sees the new value. Both steps hold the lock, so emissions follow the
            // order of the setter calls.
            lengthMetricSubject.onNext(value)
        }

    /**
     * Defaults to true when the key was never written.
     */
    @Synchronized
    override fun makeSoundOnImageTaken(): Boolean {
        return preferences.getBoolean("MAKE_SOUND_ON_IMAGE_TAKEN", true)
    }

    @Synchronized
    override fun setMakeSoundOnImageTaken(enable: Boolean) {
        with(preferences.edit()) {
            putBoolean("MAKE_SOUND_ON_IMAGE_TAKEN", enable)
            apply()
        }
    }

    /**
     * Defaults to 2.0 when unset and is stored under a prefixed key from the companion object.
     */
    override var timePerPoleMin: Float
        @Synchronized get() {
            return preferences.getFloat(TIME_PER_POLE_MIN, 2.0f)
        }
        @Synchronized set(timePerPole) {
            with(preferences.edit()) {
                putFloat(TIME_PER_POLE_MIN, timePerPole)
                apply()
            }
        }

    /**
     * Written here and read back through averageManualSpeedMS, which returns 10.0 if this was
     * never called.
     */
    @Synchronized
    override fun setAverageSpeedMs(speed: Float) {
        with(preferences.edit()) {
            putFloat(AVERAGE_SPEED, speed)
            apply()
        }
    }

    override val averageManualSpeedMS: Float
        @Synchronized get() {
            return preferences.getFloat(AVERAGE_SPEED, 10.0f)
        }

    /**
     * Each access builds a new chain on the shared subject; subscription and delivery both run on
     * io scheduler threads.
     */
    override val lengthMetricFlow: Flowable<MeasurementSystem> get() {
        return lengthMetricSubject.flowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    private fun initLengthMetricSubject(): StateFlowable<MeasurementSystem> {
        return StateFlowable<MeasurementSystem>(lengthMetric)
    }

    private fun removeRedundantGalleryPreferences() {
        GalleryRedundantPreferencesRemover.removeRedundantPreferences(preferences)
    }
    /**
     * Unlike the inline literal keys above, these two carry a globalsettings prefix; changing
     * either string loses the value stored under the old key.
     */
    companion object {
        private const val AVERAGE_SPEED = "globalsettings.AVERAGE_SPEED"
        private const val TIME_PER_POLE_MIN = "globalsettings.TIME_PER_POLE_MIN"
    }


}
