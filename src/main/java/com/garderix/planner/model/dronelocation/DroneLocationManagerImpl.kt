/*
 * Tracks the aircraft's calibrated position while the aircraft API is connected, and republishes
 * each update through a PublishSubject. The init block subscribes to connection-state changes and
 * also applies the present state once. A Connected state replaces any earlier position
 * subscription. A Disconnected state or a stream error first saves the held position through the
 * repository, then clears it and emits an empty wrapper.
 */
package com.garderix.planner.model.dronelocation

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.geo.PositionWrapper
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.eventbus.AppFinishing
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.PointWithOrientation

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DroneLocationManagerImpl @Inject constructor(
    api: CoreApi,
    eventBus: DhEventBus,
    droneDataRepositoryArg: DroneDataRepository
): DroneLocationManager {

    private val droneDataRepository: DroneDataRepository = droneDataRepositoryArg

    /**
     * Held so that a reconnect or a disconnect can cancel the previous position stream before
     * another one starts.
     */
    private var aircraftLocationDisposable: Disposable? = null
    private var currentPosition: PointWithOrientation? = null
    private val locationFlow = PublishSubject.create<PositionWrapper>()

    init {
        api
            .aircraftApi
            .flowable
            .subscribe(
                { state ->
                    onNewAircraftApiConnectionState(state)
                },
                {
                    Logger.logError(it.localizedMessage ?: "Aircraft api error: ${it.javaClass.name}")
                    onApiDisconnected()
                }
            )

        // Applies the state present at construction, and treats a missing value as Disconnected.
        onNewAircraftApiConnectionState(api.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))

        // When the app is finishing, the live position, if any, is saved so that
        // getLastKnownLocation can read it from the repository. Errors on this stream are ignored.
        eventBus.getEvents(AppFinishing::class).subscribe({
            currentPosition?.let { droneDataRepository.saveLastPosition(it) }
        }, {})
    }

    private fun onNewAircraftApiConnectionState(state: AircraftApiConnectionState) {
        when (state) {
            is AircraftApiConnectionState.Connected -> {
                // Disposes first, so a repeated Connected state never leaves two subscriptions
                // writing currentPosition.
                disposeAircraftLocationSubscription()

                // Seeds the position from the stream's current value so getCurrentLocation can
                // answer before the first emission. This seed value is not pushed to locationFlow.
                currentPosition = state.api.dataApi.calibratedAircraftPosition.value

                aircraftLocationDisposable = state.api.dataApi.calibratedAircraftPosition.flowable.subscribe(
                    { position ->
                        currentPosition = position
                        locationFlow.onNext(PositionWrapper(currentPosition))
                    },
                    {}
                )
            }
            is AircraftApiConnectionState.Disconnected -> {
                onApiDisconnected()
            }
        }
    }

    private fun onApiDisconnected() {
        // Saves before the position is cleared below; in the reverse order the position would be
        // lost.
        currentPosition?.let { droneDataRepository.saveLastPosition(it) }

        disposeAircraftLocationSubscription()
        currentPosition = null
        locationFlow.onNext(PositionWrapper(null))
    }

    private fun disposeAircraftLocationSubscription() {
        aircraftLocationDisposable?.dispose()
        aircraftLocationDisposable = null
    }

    override fun getCurrentLocation(): PointWithOrientation? = currentPosition
    /**
     * Uses the persisted position only while no live one is held, for example after a disconnect.
     */
    override fun getLastKnownLocation(): PointWithOrientation? = currentPosition ?: droneDataRepository.getLastPosition()

    /**
     * PublishSubject keeps no history, so a new subscriber waits for the next update. LATEST keeps
     * only the newest item when the consumer lags.
     */
    override fun getLocationFlow(): Flowable<PositionWrapper> =
        locationFlow
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
}
