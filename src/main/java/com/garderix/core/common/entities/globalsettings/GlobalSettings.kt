/*
 * Passes every setting through to the given repository and adds two side effects. The length unit
 * is copied into a static field that can be read without an instance. The obstacle-avoidance flag
 * is pushed to the connected aircraft. Instances come only from getInstance, which builds one
 * shared object under a lock; later calls return that object and ignore their arguments. On
 * creation the static unit is seeded from storage, and a drone-ready subscription resends the
 * stored obstacle-avoidance flag on each ready signal. Errors from these aircraft calls are
 * dropped.
 */
package com.garderix.core.common.entities.globalsettings

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.endpoints.api.CoreApi

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class GlobalSettings private constructor(
    private val repositoryImpl: GlobalSettingsRepository,
    private val coreApi: CoreApi
) : GlobalSettingsRepository {

    /**
     * Collects the drone-ready subscription and every obstacle-avoidance push made by the setter
     * below.
     */
    private val disposables = CompositeDisposable()
    /**
     * Tracks only the latest resend triggered by drone readiness, so a new ready signal can cancel
     * one still in flight.
     */
    private var settingsDisposable: Disposable? = null

    /**
     * This block must stay below the disposables field, because the readiness subscription is
     * added to it and would otherwise meet an uninitialised field.
     */
    init {
        measurementSystem = lengthMetric ?: MeasurementSystem.METRIC
        updateDroneDependentSettingsWhenReady()
    }

    override var lengthMetric: MeasurementSystem
        get() = repositoryImpl.lengthMetric
        set(value) {
            // Locking on the interned key constant lets the static copy and the stored value
            // change as one step when setters run concurrently.
            synchronized(GlobalSettingsRepository.MEASUREMENT_SYSTEM_SETTINGS) {
                measurementSystem = value
                repositoryImpl.lengthMetric = value
            }
        }

    override var isProximitySensorsEnabled: Boolean
        get() = repositoryImpl.isProximitySensorsEnabled
        set(enabled) {
            // Push the setting to the connected aircraft, if any
            coreApi.connectedAircraftApi
                ?.actionApi
                ?.setObstacleAvoidanceEnabled(enabled)
                ?.subscribe({}, {})
                ?.let { disposables.add(it) }
            // The value is stored whether or not an aircraft is connected, and whether or not the
            // push fails.
            repositoryImpl.isProximitySensorsEnabled = enabled
        }

    override var isDangerSystemMessagesAutoDisplayEnabled: Boolean
        get() = repositoryImpl.isDangerSystemMessagesAutoDisplayEnabled
        set(value) {
            repositoryImpl.isDangerSystemMessagesAutoDisplayEnabled = value
        }

    override var isWarningSystemMessagesAutoDisplayEnabled: Boolean
        get() = repositoryImpl.isWarningSystemMessagesAutoDisplayEnabled
        set(value) {
            repositoryImpl.isWarningSystemMessagesAutoDisplayEnabled = value
        }

    override var isInfoSystemMessagesAutoDisplayEnabled: Boolean
        get() = repositoryImpl.isInfoSystemMessagesAutoDisplayEnabled
        set(value) {
            repositoryImpl.isInfoSystemMessagesAutoDisplayEnabled = value
        }

    override var isWindWarningEnabled: Boolean
        get() = repositoryImpl.isWindWarningEnabled
        set(value) {
            repositoryImpl.isWindWarningEnabled = value
        }

    override var isLowSignalWarningEnabled: Boolean
        get() = repositoryImpl.isLowSignalWarningEnabled
        set(value) {
            repositoryImpl.isLowSignalWarningEnabled = value
        }

    override var isObstacleWarningSoundOn: Boolean
        get() = repositoryImpl.isObstacleWarningSoundOn
        set(value) {
            repositoryImpl.isObstacleWarningSoundOn = value
        }


    override fun setMakeSoundOnImageTaken(enable: Boolean) {
        repositoryImpl.setMakeSoundOnImageTaken(enable)
    }

    override fun makeSoundOnImageTaken(): Boolean {
        return repositoryImpl.makeSoundOnImageTaken()
    }

    override var timePerPoleMin: Float
        get() = repositoryImpl.timePerPoleMin
        set(value) {
            repositoryImpl.timePerPoleMin = value
        }

    /**
     * This is read-only here and changes through setAverageSpeedMs.
     */
    override val averageManualSpeedMS: Float
        get() = repositoryImpl.averageManualSpeedMS

    override fun setAverageSpeedMs(speed: Float) {
        repositoryImpl.setAverageSpeedMs(speed)
    }

    override val lengthMetricFlow: Flowable<MeasurementSystem>
        get() = repositoryImpl.lengthMetricFlow

    /**
     * Completes at once when no aircraft is connected. Otherwise it sends the stored proximity
     * flag, which lets callers resync the aircraft with local settings.
     */
    fun updateSettingsOnDrone(): Completable {
        val aircraftApi = coreApi.connectedAircraftApi ?: return Completable.complete()
        return aircraftApi.actionApi.setObstacleAvoidanceEnabled(repositoryImpl.isProximitySensorsEnabled)
    }

    /**
     * Each true from isDroneReady disposes the previous resend and starts a new one. False values
     * and errors on the stream are ignored.
     */
    private fun updateDroneDependentSettingsWhenReady() {
        disposables.add(
            coreApi.isDroneReady.flowable.subscribe(
                { isDroneReady ->
                    if (isDroneReady) {
                        settingsDisposable?.dispose()
                        settingsDisposable = updateSettingsOnDrone().subscribe(
                            {},
                            {}
                        )
                    }
                },
                {}
            )
        )
    }

    companion object {

        /**
         * Static mirror of the length unit, seeded in init and updated by the lengthMetric setter;
         * its volatile writes are seen by other threads.
         */
        @Volatile
        var measurementSystem: MeasurementSystem = MeasurementSystem.METRIC
            private set

        @Volatile
        private var instance: GlobalSettings? = null


        /**
         * Returns null until getInstance has created the shared instance.
         */
        fun getMeasurementSystemFlow(): Flowable<MeasurementSystem>? {
            return instance?.lengthMetricFlow
        }

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from each building one.
         */
        fun getInstance(
            globalSettingsRepository: GlobalSettingsRepository,
            coreApi: CoreApi
        ): GlobalSettings =
            instance ?: synchronized(this) {
                instance ?: GlobalSettings(globalSettingsRepository, coreApi).also {
                    instance = it
                }
            }
    }
}
