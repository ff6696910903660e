/*
 * Collects remote-controller and radio-link telemetry from a DJI aircraft into process-wide state
 * and republishes it as RxJava streams and last-value getters. init stores the aircraft, starts a
 * one-second poll of the link's channel number, and registers SDK callbacks. The hardware-state
 * callback feeds the flight-mode, stick-in-use and raw-stick subjects, while the uplink and
 * downlink quality callbacks feed a combined signal state. Because the subjects are
 * BehaviorSubjects, late subscribers and the getters see the most recent value, or null before
 * anything arrives. dispose stops polling, drops the aircraft, completes the flight-mode stream
 * and ends the signal combination.
 */
package com.garderix.dji.droneapi.rc

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.hardware.rc.SignalLevel
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rc.SticksState
import com.garderix.core.common.root.Disposable
import dji.common.error.DJIError
import dji.common.remotecontroller.HardwareState.FlightModeSwitch
import dji.common.util.CommonCallbacks
import dji.sdk.products.Aircraft
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min

object RcDroneDataApi : Disposable {

    private var aircraft : Aircraft? = null
    private var radioChanel : Int? = null
    private var channelExecutor : ScheduledExecutorService? = null

    private val flightModeSubject = BehaviorSubject.create<ProfileFlightMode>()
    private val signalLevelSubject = BehaviorSubject.create<SignalState>()
    private val sticksStateSubject = BehaviorSubject.create<SticksState>()
    private val stickInUseSubject = BehaviorSubject.create<Boolean>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * No value appears before this runs. Calling it again replaces the stored aircraft and
     * restarts channel polling.
     */
    fun init(aircraft: Aircraft, droneProfile: ProfileDrone, logger: Logger?) {
        this.aircraft = aircraft
        startRecordingChannel()
        aircraft.remoteController?.also { remoteController ->
            remoteController.setHardwareStateCallback { hardwareState ->
                hardwareState.flightModeSwitch?.also { switch ->
                    val mode = getFlightMode(switch, droneProfile)
                    flightModeSubject.onNext(mode)
                }
                // Stick-in-use is computed only when both sticks are reported, while the raw
                // SticksState below is emitted on every callback, with any missing stick read as
                // 0.
                if (hardwareState.leftStick != null && hardwareState.rightStick != null) {
                    val multi = 6.6F
                    val rollJ = (hardwareState.leftStick!!.horizontalPosition / multi).toInt()
                    val pitchJ = (hardwareState.leftStick!!.verticalPosition / multi).toInt()
                    val yawJ = (hardwareState.rightStick!!.horizontalPosition / multi).toInt()
                    val throttleJ = (hardwareState.rightStick!!.verticalPosition / multi).toInt()

                    // Each raw position is divided by multi and truncated toward zero before the
                    // test. For example, 47 gives 7.12, which becomes 7 and counts as in use,
                    // while 46 gives 6.97, which becomes 6 and does not. A stick therefore counts
                    // as in use only at a raw magnitude of 47 or more.
                    val rightStickInUse = abs(yawJ) > 6 || abs(throttleJ) > 6
                    val leftStickInUse = abs(rollJ) > 6 || abs(pitchJ) > 6
                    stickInUseSubject.onNext(rightStickInUse || leftStickInUse)
                }
                sticksStateSubject.onNext(
                    SticksState(
                        hardwareState.leftStick?.horizontalPosition ?: 0,
                        hardwareState.leftStick?.verticalPosition ?: 0,
                        hardwareState.rightStick?.horizontalPosition ?: 0,
                        hardwareState.rightStick?.verticalPosition ?: 0
                    )
                )
            }
            //signal
            val upStreamSubject = PublishSubject.create<Int>()
            val downStreamSubject = PublishSubject.create<Int>()

            // Quality values from 1 to 33 map to LOW, 34 to 66 map to MEDIUM, and 67 and above map
            // to GOOD. Zero or a negative value maps to NO_SIGNAL.
            fun intToSignalStrength(s: Int): SignalLevel {
                return when {
                    1 <= s && s < 34 -> SignalLevel.LOW
                    34 <= s && s < 67 -> SignalLevel.MEDIUM
                    s > 66 -> SignalLevel.GOOD
                    else -> SignalLevel.NO_SIGNAL
                }
            }

            // combineLatest emits only after both links have reported once, then again on every
            // new value from either link. The combiner publishes as a side effect, so the
            // subscriber handlers are empty.
            compositeDisposable.add(Flowable.combineLatest(
                listOf(upStreamSubject.toFlowable(BackpressureStrategy.LATEST), downStreamSubject.toFlowable(BackpressureStrategy.LATEST))
            ) { latestValues ->
                val upstream = latestValues[0] as Int
                val downstream = latestValues[1] as Int
                // The weaker link decides the level: an uplink of 80 and a downlink of 30 give a
                // minimum of 30, which maps to LOW.
                val minValue = min(upstream, downstream)
                val signalStrength = intToSignalStrength(minValue)
                signalLevelSubject.onNext(SignalState(signalStrength, upstream, downstream))
            }.subscribe({},{}))

            // Without an air link, neither quality subject ever emits, so the signal stream and
            // getLastRcSignalLevel stay empty.
            if (aircraft.airLink == null) {
                logger?.logError("Could not get airlink")
            } else {
                aircraft.airLink.setUplinkSignalQualityCallback { upStreamSubject.onNext(it) }
                aircraft.airLink.setDownlinkSignalQualityCallback { downStreamSubject.onNext(it) }
            }

        } ?: logger?.logError("Could not get rc")
    }

    private fun startRecordingChannel() {
        // Shuts down any poller left from an earlier init, so only one executor polls the channel.
        channelExecutor?.shutdownNow()
        val executor = Executors.newSingleThreadScheduledExecutor()
        channelExecutor = executor
        // The first poll runs one second after start, and each later poll runs one second after
        // the previous run finishes. The channel number arrives asynchronously in the callback.
        executor.scheduleWithFixedDelay(
            {
                val airLink = aircraft?.airLink
                val lightbridgeLink = airLink?.lightbridgeLink
                val callback = object :
                    CommonCallbacks.CompletionCallbackWith<Int?> {
                    override fun onSuccess(channelNumberProperty: Int?) {
                        radioChanel = channelNumberProperty
                    }

                    override fun onFailure(djiError: DJIError?) {
                        // A failed read records 0. If neither link exists, no callback fires and
                        // the previous value stays.
                        radioChanel = 0
                    }
                }
                // Lightbridge is preferred; OcuSync is used only when there is no Lightbridge link
                if (lightbridgeLink != null) {
                    lightbridgeLink.getChannelNumber(callback)
                } else {
                    airLink?.ocuSyncLink?.getChannelNumber(callback)
                }
            }, 1000,1000, TimeUnit.MILLISECONDS
        )
    }

    override fun dispose() {
        // Polling stops, so the channel keeps its last value.
        channelExecutor?.shutdownNow()
        channelExecutor = null
        aircraft = null
        flightModeSubject.onComplete()
        // Disposing the composite ends the uplink/downlink combination, so no further signal
        // states are published.
        compositeDisposable.dispose()
    }

    /**
     * BehaviorSubject replays the latest value to each new subscriber. LATEST keeps only the
     * newest item for a slow consumer, and subscription happens on the IO scheduler.
     */
    fun getFlightModeFlow(): Flowable<ProfileFlightMode> =
        flightModeSubject.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())

    fun getSignalLevelFlow(): Flowable<SignalState> =
        signalLevelSubject.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())

    fun getSticksInUseFlow(): Flowable<Boolean> =
        stickInUseSubject.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())


    /**
     * These return null until the matching source first emits.
     */
    fun getLastFlightModeValue(): ProfileFlightMode? = flightModeSubject.value
    fun getLastRcSignalLevel(): SignalState? = signalLevelSubject.value
    fun getLastSticksInUseValue(): Boolean? = stickInUseSubject.value
    fun getLastSticksStateValue(): SticksState? = sticksStateSubject.value
    fun getLatestRadioChanel(): Int? = radioChanel



    private fun getFlightMode(
        mode: FlightModeSwitch,
        droneProfile: ProfileDrone
    ): ProfileFlightMode = when (mode) {
        // Switch positions become 1, 2 and 3 and are matched against the profile's modes, numbered
        // from 1 in list order.
        FlightModeSwitch.POSITION_ONE -> 1
        FlightModeSwitch.POSITION_TWO -> 2
        FlightModeSwitch.POSITION_THREE -> 3
    }.let { DJIModeNum ->
        val indexedFlightModes = HashMap<Int, ProfileFlightMode>().also { modes ->
            droneProfile.modes?.forEachIndexed { index, flightMode ->
                modes[index + 1] = flightMode
            }
        }
        // For example, with two profile modes, POSITION_THREE finds no entry and yields
        // ProfileFlightMode("?", true). A matching mode with a null name keeps its autoCapable
        // value but gets "?" as its name.
        indexedFlightModes[DJIModeNum]
    }?.let {
        ProfileFlightMode(it.name ?: "?", it.autoCapable)
    } ?: ProfileFlightMode("?", true)

}
