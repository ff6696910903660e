package com.garderix.planner.model.obstacleawareness

import android.content.Context
import android.media.MediaPlayer

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.perception.ObstacleProximity
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.aircraft.AircraftApi
import com.garderix.planner.R

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Beeps on a fixed 300 ms timer at a rate set by the obstacle proximity the connected aircraft
 * reports. init starts the timer and follows aircraft API connection changes. On each connection,
 * the proximity and flying streams are combined, filtered by settings and stored in an atomic
 * reference that the timer thread reads. On disconnect, the aircraft subscription is dropped and
 * proximity and the tick counter are reset. Each init call starts another timer and subscription.
 */
@Singleton
class ObstacleAwarenessManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val coreApi: CoreApi,
    private val globalSettings: GlobalSettings,
) : ObstacleAwarenessManager {

    /**
     * Holds the connection-state subscription for the manager's lifetime.
     */
    private val disposables = CompositeDisposable()
    /**
     * Cleared on every connect and disconnect, so at most one aircraft stream feeds the proximity
     * state.
     */
    private val aircraftDisposables = CompositeDisposable()

    /**
     * MediaPlayer.create returns a prepared player, so every beep just calls start on this one
     * instance.
     */
    private val beepingPlayer = MediaPlayer.create(context, R.raw.single_beep)
    /**
     * Written by the Rx subscriber and read by the timer thread.
     */
    private val obstacleProximity = AtomicReference(ObstacleProximity.NO_OBSTACLE)
    private val tickCounter = AtomicInteger(0)

    override fun init() {
        initTimer()
        subscribeToApiConnectionUpdates()
    }

    private fun initTimer() {
        val timer = Timer()
        // Zero delay: the first tick runs at once, then one runs every BEEPING_INTERVAL_MS.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                try {
                    val tickCount = tickCounter.incrementAndGet()
                    // DANGER beeps on every tick (every 300 ms). WARNING beeps only on even ticks:
                    // of ticks 1 to 4, only 2 and 4 beep, which gives one beep every 600 ms.
                    when (obstacleProximity.get()) {
                        ObstacleProximity.DANGER -> playBeepingSoundIfEnabled()
                        ObstacleProximity.WARNING -> if (tickCount % 2 == 0) {
                            playBeepingSoundIfEnabled()
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    // An uncaught exception would end the Timer thread and stop all later beeps.
                    return
                }
            }
        }, 0, BEEPING_INTERVAL_MS)
    }

    private fun subscribeToApiConnectionUpdates() {
        val disposable = coreApi.aircraftApi.flowable.subscribe(
            { processAircraftApiConnectionState(it) },
            { /* Empty error consumer */ }
        )
        disposables.add(disposable)

        // The current state is also handled directly. Handling Connected twice is harmless because
        // the connected path clears the previous subscription first.
        val currentState = coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected) as AircraftApiConnectionState
        processAircraftApiConnectionState(currentState)
    }

    /**
     * Serializes clearing and resubscribing between the subscriber and the direct call above.
     */
    @Synchronized
    private fun processAircraftApiConnectionState(state: AircraftApiConnectionState) {
        when (state) {
            is AircraftApiConnectionState.Connected -> processAircraftApiConnected(state.api)
            is AircraftApiConnectionState.Disconnected -> processAircraftApiDisconnected()
        }
    }

    private fun processAircraftApiConnected(api: AircraftApi) {
        aircraftDisposables.clear()

        // compute obstacle proximity from raw data, while taking into account user's settings and flight status (ground vs in air)
        val disposable = Flowable.combineLatest(
            api.dataApi.obstacleProximity.flowable.startWithItem(ObstacleProximity.NO_OBSTACLE),
            api.dataApi.isFlying.flowable.startWithItem(false),
            BiFunction { newObstacleProximity, isFlying -> resolveObstacleProximity(newObstacleProximity, isFlying) })
            .subscribe({
                onNewObstacleProximity(it)
            }, {
                // After an error the subscription ends, and the last stored proximity stays until
                // the next connection.
                Logger.logError("Failed to receive obstacle proximity data: ${it.localizedMessage}")
            })
        aircraftDisposables.add(disposable)
    }

    private fun processAircraftApiDisconnected() {
        aircraftDisposables.clear()

        // stop beeping when disconnected
        obstacleProximity.set(ObstacleProximity.NO_OBSTACLE)
        // With the counter back at zero, the next WARNING counts ticks from 1 again.
        tickCounter.set(0)
    }

    /**
     * The sensor setting is read only when a new proximity or flying value arrives, so toggling it
     * takes effect at the next update.
     */
    private fun resolveObstacleProximity(newObstacleProximity: ObstacleProximity, isFlying: Boolean): ObstacleProximity {
        return when {
            // no obstacle when parked on the ground
            !isFlying -> ObstacleProximity.NO_OBSTACLE

            // no obstacle if sensor is disabled in config
            !globalSettings.isProximitySensorsEnabled -> ObstacleProximity.NO_OBSTACLE

            else -> newObstacleProximity
        }
    }

    private fun onNewObstacleProximity(newObstacleProximity: ObstacleProximity) {
        obstacleProximity.set(newObstacleProximity)
    }

    private fun playBeepingSoundIfEnabled() {
        try {
            // Read on every beep, so turning the sound off takes effect on the next tick.
            if (globalSettings.isObstacleWarningSoundOn) {
                beepingPlayer.start()
            }
        } catch (e: Exception) {
            Logger.logError(e.message)
            return
        }
    }

    companion object {
        const val BEEPING_INTERVAL_MS = 300L
    }
}
