/*
 * Collects battery telemetry from a DJI aircraft and republishes it as RxJava streams of charge
 * state and extended charge state. init registers a state callback on each battery, falling back
 * to the single battery property when the list is empty. Each callback merges its battery's
 * converted state into copies of the last emitted lists, holding a lock on the object, and then
 * emits both lists. init also starts a single-thread executor that polls cell voltages into a
 * shared map once a second, which later conversions read, and that queries the air-link channel.
 * dispose completes the extended stream, stops polling and clears the aircraft; a later init
 * replaces the completed extended subject.
 */
package com.garderix.dji.droneapi.batteries

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.hardware.aircraft.battery.ChargeState
import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedBatteryState
import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedChargeState
import com.garderix.core.common.root.Disposable

import dji.common.battery.BatteryState
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import dji.sdk.products.Aircraft

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object BatteriesDroneDataApi : Disposable {
    private var logger: Logger? = null
    private var aircraft: Aircraft? = null
    /**
     * Emits once, at the end of init, after battery callbacks are registered; when no battery is
     * found it does not emit.
     */
    private val stateUpdatedFlow = BehaviorSubject.create<Unit>()
    private val chargeStateFlow = BehaviorSubject.create<ChargeState>()
    /**
     * It is a var so that init can replace it after dispose has completed it, because a completed
     * BehaviorSubject ignores further onNext calls.
     */
    private var extendedChargeStateFlow = BehaviorSubject.create<ExtendedChargeState>()
    private var updatingExecutor: ScheduledExecutorService? = null
    /**
     * Keyed by the battery's position in aircraft.batteries. The polling thread writes it under
     * the object lock, and toDhBatteryState reads it when a state callback arrives.
     */
    private var voltages = HashMap<Int, Array<Int>>()

    /**
     * Initialize
     */
    fun init(aircraft: Aircraft, logger: Logger?) {
        // Without this, re-initialising after dispose would leave the extended stream completed,
        // so subscribers would never receive another value.
        if (extendedChargeStateFlow.hasComplete()) extendedChargeStateFlow = BehaviorSubject.create()
        var error = false
        // A null list becomes an empty list, so an aircraft that exposes only the single battery
        // property still gets one callback, at index 0.
        val batteries = aircraft.batteries ?: ArrayList()
        if (batteries.isEmpty()) {
            val battery = aircraft.battery
            if (battery == null) {
                error = true
                logger?.logError("Failed to get a battery from DJI.")
            } else {
                batteries.add(battery)
            }
        }

        // When no battery was found, no callbacks are set and nothing is emitted, but the logger
        // and aircraft are still stored and polling still starts.
        if (!error) {
            for (index in batteries.indices) {
                // Each callback captures its loop index, and that index identifies the battery in
                // both emitted lists.
                batteries[index].setStateCallback { batteryState: BatteryState? ->
                    batteryState?.let {
                        // Starts from copies of the last emitted lists so entries for the other
                        // batteries are kept.
                        synchronized(BatteriesDroneDataApi) {
                        val chargeState = chargeStateFlow.value
                        val batteryStates = ArrayList(chargeState?.batteries.orEmpty())
                        val expandedBatteryStates = ArrayList(extendedChargeStateFlow.value?.batteries.orEmpty())
                        val newState = toDhBatteryState(index, batteryState)
                        // A battery's first report adds an entry in index order; later reports
                        // replace it only when the value differs.
                        val pos = batteryStates.indexOfFirst { it.index == index }
                        if (pos < 0) {
                            batteryStates.add(newState)
                            // Example: if battery 1 reports first, the list is [1]. When battery 0
                            // then reports, it is appended as [1, 0], and sorting makes it [0, 1].
                            batteryStates.sortBy { it.index }
                        } else if (newState != batteryStates[pos]) {
                            batteryStates[pos] = newState
                        }
                        val newExtendedState = toDhExtendedBatteryState(index, batteryState)
                        val extPos = expandedBatteryStates.indexOfFirst { it.index == index }
                        if (extPos < 0) {
                            expandedBatteryStates.add(newExtendedState)
                            expandedBatteryStates.sortBy { it.index }
                        } else if (newExtendedState != expandedBatteryStates[extPos]) {
                            expandedBatteryStates[extPos] = newExtendedState
                        }
                        // Both lists are emitted on every callback, even when neither entry
                        // changed, so subscribers can receive equal consecutive values.
                        chargeStateFlow.onNext(ChargeState(batteryStates))
                        extendedChargeStateFlow.onNext(ExtendedChargeState(expandedBatteryStates))
                        }
                    }
                }
            }
            stateUpdatedFlow.onNext(Unit)
        }

        this.logger = logger
        this.aircraft = aircraft
        startUpdatingThread()
    }

    private fun startUpdatingThread() {
        // Shutting down any earlier executor keeps a repeated init from leaving two pollers
        // running.
        updatingExecutor?.shutdownNow()
        updatingExecutor = Executors.newSingleThreadScheduledExecutor()
        // The first run comes one second after start, and each later run comes one second after
        // the previous run finishes. Both queries run in turn on the one thread.
        updatingExecutor?.scheduleWithFixedDelay(
                {
                    updateBatteryCellValues()
                    updateRadioChannel()
                }, 1000, 1000, TimeUnit.MILLISECONDS
            )
    }

    private fun updateBatteryCellValues() {
        // Only the batteries list is polled. When it is null or empty, or the aircraft has been
        // cleared by dispose, no voltages are stored, so cells stay empty.
        val batteries = aircraft?.batteries ?: return
        for (batteryIndex in batteries.indices) {
            batteries[batteryIndex].getCellVoltages(
                object : CommonCallbacks.CompletionCallbackWith<Array<Int>> {
                    override fun onSuccess(value: Array<Int>?) {
                        value?.let {
                            // A null result is ignored, so the last stored voltages for that
                            // battery remain.
                            synchronized(BatteriesDroneDataApi) { voltages[batteryIndex] = it }
                        }
                    }

                    override fun onFailure(error: DJIError) {
                        logger?.logError("Error getting battery ($batteryIndex) cell voltage: ${error.description}")
                    }
                }
            )
        }
    }

    private fun updateRadioChannel() {
        val channelCallback = object : CommonCallbacks.CompletionCallbackWith<Int> {
            override fun onSuccess(value: Int) {}

            override fun onFailure(error: DJIError) {
                logger?.logError("Error getting air-link channel: ${error.description}")
            }

        }

        // The Lightbridge link is preferred and OcuSync is the fallback. If the air link or both
        // links are null, nothing is queried.
        val airLink = aircraft?.airLink ?: return
        val lightBridgeLink = airLink.lightbridgeLink
        if (lightBridgeLink != null) {
            lightBridgeLink.getChannelNumber(channelCallback)
        } else {
            val ocuSync = airLink.ocuSyncLink
            ocuSync?.getChannelNumber(channelCallback)
        }
    }

    override fun dispose() {
        // Only the extended subject is completed. chargeStateFlow and stateUpdatedFlow stay open
        // and keep their last values for getters and new subscribers.
        extendedChargeStateFlow.onComplete()
        updatingExecutor?.shutdownNow()
        updatingExecutor = null
        aircraft = null
    }

    /**
     * get battery level status flow
     */
    fun getChargeStateFlow(): Flowable<ChargeState> =
        chargeStateFlow.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())

    /**
     * Get latest value of battery level
     */
    fun getLatestChargeState(): ChargeState? = chargeStateFlow.value

    /**
     * get extended battery level status flow
     */
    fun getExtendedChargeStateFlow(): Flowable<ExtendedChargeState> =
        extendedChargeStateFlow.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())

    /**
     * Get latest value of extended battery level
     */
    fun getExtendedChargeState(): ExtendedChargeState? = extendedChargeStateFlow.value

    /**
     * Cells come from the last polled voltages for this index, or an empty array before the first
     * successful poll for it.
     */
    private fun toDhBatteryState(batteryIndex: Int, batteryState: BatteryState) = com.garderix.core.common.entities.hardware.aircraft.battery.BatteryState(
        index = batteryIndex,
        percent = batteryState.chargeRemainingInPercent,
        current = batteryState.current,
        voltage = batteryState.voltage,
        temp = batteryState.temperature,
        ampHours = batteryState.fullChargeCapacity,
        mAh = batteryState.chargeRemaining,
        cycleRemaining = batteryState.numberOfDischarges,
        serialNumber = "",
        cells = voltages[batteryIndex] ?: arrayOf()
    )

    /**
     * This carries a subset of the basic state, without percent, voltage or cells.
     */
    private fun toDhExtendedBatteryState(batteryIndex: Int, batteryState: BatteryState) = ExtendedBatteryState(
        index = batteryIndex,
        temp = batteryState.temperature,
        current = batteryState.current,
        mAh = batteryState.chargeRemaining,
        ampHours = batteryState.fullChargeCapacity,
        cycles = batteryState.numberOfDischarges,
    )

    /**
     * Unlike the charge-state flows, no subscribeOn is applied, so subscription happens on the
     * caller's thread.
     */
    fun getStateUpdatedFlow(): Flowable<Unit> = stateUpdatedFlow.toFlowable(BackpressureStrategy.LATEST)
}
