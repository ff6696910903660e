/*
 * Keeps the inspection order as a list of asset guids in a StateFlowable that callers observe
 * through calculatedTowersOrder. Any app state emission calls requestRecompute, and so does any
 * change of the drone's position, home point or remaining charge, throttled. requestRecompute
 * cancels a running computation and starts a new one. compute reads the latest drone values once,
 * collects the poles and turbines of the area state, and hands them with the global settings to
 * the resolver, whose items are reduced to their guids.
 */
package com.garderix.planner.model.taskorder

import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.TaskOrderItem
import com.garderix.planner.model.state.StateManager
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Orders the site's poles, towers and wind turbines for inspection with the connected drone: the
 * nearest ones first, as many as its battery allows before flying back to the remote controller
 * (its home point). Recomputed when asked, when the site's assets change, and as the drone moves or
 * its battery drains. Without a connected drone the order is empty.
 */
@Singleton
class TaskOrderManagerImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val globalSettings: GlobalSettingsRepository,
) : TaskOrderManager {

    /**
     * This is the only resolver used; compute passes it positions, assets, time per pole, speed
     * and remaining battery minutes.
     */
    private val resolver: TaskOrderResolver = GreedyResolver()
    private val order = StateFlowable<List<String>>(emptyList())
    private val disposables = CompositeDisposable()
    /**
     * The running computation, kept so that a new request can dispose it and a late result of an
     * older one is never published.
     */
    private var computation: Disposable? = null

    override val calculatedTowersOrder: FlowableWrapper<List<String>> get() = order

    /**
     * Every StateManager emission triggers a recompute, whatever changed, since the area's assets
     * are read from the last state.
     */
    init {
        disposables.add(
            stateManager.state.subscribe({ requestRecompute() }, { Logger.logError("Task order: state stream failed: ${it.localizedMessage}") })
        )
        // throttleLatest lets at most one trigger through every RECOMPUTE_INTERVAL_SECONDS and
        // keeps the latest one that arrived in between, so a steady position stream does not start
        // a computation per update.
        disposables.add(
            coreApi.aircraftApiFlow
                .switchMap { state ->
                    val dataApi = (state as? AircraftApiConnectionState.Connected)?.api?.dataApi
                    // Without a connected data API one Unit is emitted, so a recompute runs and
                    // publishes the empty order.
                    if (dataApi == null) {
                        Flowable.just(Unit)
                    } else {
                        // Any of the three sources emitting is enough to trigger. Values are
                        // mapped to Unit because compute reads the current values itself.
                        Flowable.merge(
                            dataApi.calibratedAircraftPosition.flowable.map { },
                            dataApi.homeLocation.flowable.map { },
                            dataApi.remainingChargeData.flowable.map { },
                        )
                    }
                }
                .throttleLatest(RECOMPUTE_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .subscribe({ requestRecompute() }, { Logger.logError("Task order: drone stream failed: ${it.localizedMessage}") })
        )
    }

    /**
     * Synchronized because both streams and outside callers reach it, and only one caller at a
     * time may replace computation.
     */
    @Synchronized
    override fun requestRecompute() {
        computation?.dispose()
        computation = compute().subscribe(
            { order.onNextIfChanged(it) },
            { Logger.logError("Task order computation failed: ${it.localizedMessage}") },
        )
    }

    private fun compute(): Single<List<String>> {
        val dataApi = coreApi.connectedAircraftApi?.dataApi ?: return Single.just(emptyList())
        // A missing position or flight-time estimate gives an empty order; a missing home point
        // falls back to the drone's own position.
        val dronePosition = dataApi.calibratedAircraftPosition.value?.point3d?.point2d ?: return Single.just(emptyList())
        val homePosition = dataApi.homeLocation.value?.value ?: dronePosition
        val flightTimeLeftSeconds = dataApi.remainingChargeData.value?.flightTimeEstimationSeconds ?: return Single.just(emptyList())
        // Poles use geoCenterInAbsoluteASL and turbines use geoCenter, both reduced to 2D; other
        // composites are skipped.
        val poles = stateManager.lastState.areaState.getComposites().mapNotNull { composite ->
            when (composite) {
                is AreaElectricPole -> TaskOrderItem(composite.guid, composite.geoCenterInAbsoluteASL.asPoint2d())
                is AreaWindTurbine -> TaskOrderItem(composite.guid, composite.geoCenter.asPoint2d())
                else -> null
            }
        }
        // Seconds become fractional minutes, so 450 s left gives 7.5 minutes.
        return resolver.resolve(
            rcPosition = homePosition,
            dronePosition = dronePosition,
            poles = poles,
            timePerPoleMinutes = globalSettings.timePerPoleMin,
            averageSpeed = globalSettings.averageManualSpeedMS,
            batteryTimeLeftMinutes = flightTimeLeftSeconds / 60.0,
        ).map { items -> items.map { it.guid } }
    }

    private companion object {
        const val RECOMPUTE_INTERVAL_SECONDS = 5L
    }
}
