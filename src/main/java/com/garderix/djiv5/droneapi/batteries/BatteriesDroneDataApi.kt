/*
 * Tracks up to two aircraft battery slots through the DJI key-value KeyManager and republishes
 * their readings as StateFlowable streams: per-battery state lists, the lowest percentage,
 * low-battery and return-home data, a remaining-time estimate and a hot-swap signal. init must run
 * first. It cancels earlier listeners through reset, decides whether the custom estimate is used,
 * and registers one connection listener per slot plus three flight-controller listeners. When a
 * slot reports connected, per-reading listeners are registered; each copies its value into the
 * slot's BatteryListenHolder and rewrites that battery's entry in the published lists. Changes in
 * remaining charge build a timestamped history per holder, from which a milliseconds-left figure
 * is derived and then smoothed through a three-entry buffer.
 */
package com.garderix.djiv5.droneapi.batteries

import com.garderix.core.common.entities.RemainingChargeData
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.hardware.aircraft.battery.BatteryState
import com.garderix.core.common.entities.hardware.aircraft.battery.ChargeState
import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedBatteryState
import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedChargeState
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.root.Disposable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable

import dji.sdk.keyvalue.key.BatteryKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.flightcontroller.LowBatteryRTHInfo
import dji.v5.manager.KeyManager

import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Singleton, so one set of listeners and published state exists per process; calling init again
 * cancels the old listeners before registering new ones.
 */
object BatteriesDroneDataApi :
    Disposable {
    /**
     * Length of history each connected battery needs before an estimate is computed: 11 snapshots
     * give 10 intervals to average.
     */
    private const val NUMBER_OF_BATTERY_STATE_SNAPSHOTS = 11
    /**
     * Holders for battery indices 0 and 1; the index serves both as the key component index and as
     * the id of the holder's entries in the published lists.
     */
    private val lhBattery1 = BatteryListenHolder(0)
    private val lhBattery2 = BatteryListenHolder(1)
    /**
     * Set per drone profile in init and cleared by reset; when false, no snapshots are taken and
     * connection changes leave the estimation state alone.
     */
    private var supportsCustomChargeEstimation = false
    private const val DJI_ESTIMATION_RESET_SEC = 60
    /**
     * Number of raw estimates kept for smoothing; no estimate is posted until the buffer is full.
     */
    private const val ESTIMATION_BUFFER_SIZE: Int = 3
    private val chargeState = StateFlowable(ChargeState())
    private val extendedChargeState = StateFlowable(ExtendedChargeState())
    /**
     * Lowest percent among connected batteries.
     */
    private val chargePercentsRemaining = StateFlowable(0)
    /**
     * Estimated remaining time in milliseconds; a null inner value means no estimate is available.
     */
    private val chargeTimeEstimation = StateFlowable(SingleValue<Long>(null))
    private val remainingChargeData = StateFlowable(getInitRemainingChargeData())
    /**
     * Emits once for each disconnect-then-reconnect that returns to two connected batteries.
     */
    private val isHotSwapDetected = SharedFlowable<Unit>()
    /**
     * Sliding window of the most recent raw estimates, oldest first.
     */
    private val estimationBuffer = mutableListOf<Long>()

    //keys
    private val lowBatteryWarningLevelKey = KeyTools.createKey(FlightControllerKey.KeyLowBatteryWarningThreshold)
    private val seriousLowBatteryWarningLevelKey = KeyTools.createKey(FlightControllerKey.KeySeriousLowBatteryWarningThreshold)
    private val lowBatteryRthInfoKey = KeyTools.createKey(FlightControllerKey.KeyLowBatteryRTHInfo)

    // Helpers
    private var previousBattery0ConnectionState = false
    /**
     * Connection states of both slots as they were before the most recent connection event was
     * applied; read only by processBatteryConnectionState.
     */
    private var previousBattery1ConnectionState = false

    // Public API
    fun getChargeState() = chargeState
    fun getExtendedChargeState() = extendedChargeState
    fun getChargePercentsRemaining() = chargePercentsRemaining
    fun getChargeTimeEstimation() = chargeTimeEstimation
    fun getRemainingChargeData() = remainingChargeData
    fun isHotSwapDetected() = isHotSwapDetected

    /**
     * Order matters: reset runs first so listeners from an earlier call are cancelled before new
     * ones are registered with the same owners.
     */
    fun init(
        droneProfile: ProfileDrone
    ) {
        reset()
        supportsCustomChargeEstimation = supportsCustomChargeEstimation(droneProfile)
        initBattery(lhBattery1)
        initBattery(lhBattery2)
        listenToLowBattery()
        listenToLowBatteryWarningLevel()
        listenToSeriousLowBatteryWarningLevel()
    }

    /**
     * Cancels listeners owned by the two holders (per-reading keys) and by this object (connection
     * and flight-controller keys). Published values, histories and the estimate buffer keep their
     * contents.
     */
    fun reset() {
        KeyManager.getInstance().cancelListen(lhBattery1)
        KeyManager.getInstance().cancelListen(lhBattery2)
        KeyManager.getInstance().cancelListen(this)
        supportsCustomChargeEstimation = false
    }

    private fun listenToLowBattery() {
        KeyManager.getInstance().listen(lowBatteryRthInfoKey, this) { _, value ->
            value?.let { lowBatteryRthInfo ->
                remainingChargeData.requireValue.let {
                    // A null reading is ignored. A needed percentage of 0 is published as null,
                    // matching the initial value of those fields.
                    remainingChargeData.onNext(
                        it.copy(
                        flightTimeEstimationSeconds = lowBatteryRthInfo.remainingFlightTime,
                        timeToRthSeconds = lowBatteryRthInfo.timeNeededToGoHome,
                        timeToLandSeconds = lowBatteryRthInfo.timeNeededToLand,
                        percentsToRth =
                            if (lowBatteryRthInfo.batteryPercentNeededToGoHome != 0)
                                lowBatteryRthInfo.batteryPercentNeededToGoHome else null,
                        percentsToLand =
                            if (lowBatteryRthInfo.batteryPercentNeededToLand != 0)
                                lowBatteryRthInfo.batteryPercentNeededToLand else null
                    ))
                }
            }
        }
    }

    private fun listenToLowBatteryWarningLevel() {
        KeyManager.getInstance().listen(lowBatteryWarningLevelKey, this) { _, value ->
            remainingChargeData.let {
                // Unlike the return-home listener, a null reading is copied through and clears the
                // field.
                it.onNext(it.requireValue.copy(lowBatteryWarningLevelPercent = value))
            }
        }
    }

    private fun listenToSeriousLowBatteryWarningLevel() {
        KeyManager.getInstance().listen(seriousLowBatteryWarningLevelKey, this) { _, value ->
            remainingChargeData.let {
                // Same pattern as the low warning level, applied to the serious level.
                it.onNext(it.requireValue.copy(seriousLowBatteryWarningLevelPercent = value))
            }
        }
    }

    /**
     * Registers only the connection listener here, owned by this object so reset cancels it. The
     * per-reading listeners are registered on each connect event with the holder as owner, so they
     * can be cancelled alone when this slot disconnects.
     */
    private fun initBattery(lhBattery: BatteryListenHolder) {
        //connection
        KeyManager.getInstance().listen(lhBattery.connectionKey, this) { _, value ->
            val currentBatteryConnectionState = value == true
            // The hot-swap check runs before the holder's flag changes, so the holders still show
            // the state after the prior event. The slot that fired passes its new state, and the
            // other slot falls back to the default parameter, which is its holder's current flag.
            when (lhBattery.index) {
                0 -> {
                    processBatteryConnectionState(isBattery0Connected = currentBatteryConnectionState)
                    // Records the pre-event states for the next event's check. This must come
                    // after the check and before the assignment below.
                    previousBattery0ConnectionState = lhBattery.isConnected
                    previousBattery1ConnectionState = lhBattery2.isConnected
                }
                1 -> {
                    processBatteryConnectionState(isBattery1Connected = currentBatteryConnectionState)
                    previousBattery0ConnectionState = lhBattery1.isConnected
                    previousBattery1ConnectionState = lhBattery.isConnected
                }
            }
            // Assigning runs the holder's setter, which (with custom estimation on) restarts the
            // estimation history and buffer, even when the value did not change.
            lhBattery.isConnected = currentBatteryConnectionState
            // Each connect event registers the full set of reading listeners for this slot. A null
            // connection reading counts as disconnected and takes the else branch.
            if (lhBattery.isConnected) {
                //battery percent change key
                KeyManager.getInstance().listen(lhBattery.percentRemainingKey, lhBattery) { _, percentRemaining ->
                    percentRemaining?.let {
                        // The slot's state is rebuilt by copy and republished, then the minimum
                        // percent is recomputed across all connected slots.
                        lhBattery.batteryState = lhBattery.batteryState.copy(percentRemaining = it)
                        updateBatteryState(lhBattery)
                        postChargePercentsRemaining()
                    }
                }

                //battery current change key
                KeyManager.getInstance().listen(lhBattery.currentKey, lhBattery) { _, current ->
                    current?.let {
                        // Current, temperature, capacity, charge and discharge count go into both
                        // the basic and the extended state.
                        lhBattery.batteryState = lhBattery.batteryState.copy(current = it)
                        updateBatteryState(lhBattery)
                        lhBattery.extendedBatteryState = lhBattery.extendedBatteryState.copy(current = it)
                        updateExtendedBatteryState(lhBattery)
                    }
                }

                //voltage
                KeyManager.getInstance().listen(lhBattery.voltageKey, lhBattery) { _, voltage ->
                    voltage?.let {
                        // The reading is divided by 1000 before it is stored; for example, 15200
                        // becomes 15.2.
                        lhBattery.batteryState = lhBattery.batteryState.copy(voltage = it / 1_000f)
                        updateBatteryState(lhBattery)
                    }
                }

                //temperature
                KeyManager.getInstance().listen(lhBattery.temperatureKey, lhBattery) { _, temperature ->
                    temperature?.let {
                        lhBattery.batteryState = lhBattery.batteryState.copy(temperature = it.toFloat())
                        updateBatteryState(lhBattery)
                        lhBattery.extendedBatteryState = lhBattery.extendedBatteryState.copy(temperature = it.toFloat())
                        updateExtendedBatteryState(lhBattery)
                    }
                }

                //fullChargeCapacity
                KeyManager.getInstance().listen(lhBattery.fullCapacityKey, lhBattery) { _, fullChargeCapacity ->
                    fullChargeCapacity?.let {
                        lhBattery.batteryState = lhBattery.batteryState.copy(batteryFullCapacity = it)
                        updateBatteryState(lhBattery)
                        lhBattery.extendedBatteryState = lhBattery.extendedBatteryState.copy(fullChargeCapacity = it)
                        updateExtendedBatteryState(lhBattery)
                    }
                }

                //milli amps remaining change key
                KeyManager.getInstance().listen(lhBattery.chargeRemainingKey, lhBattery) { _, chargeRemaining ->
                    chargeRemaining?.let { milliAmpsNow ->
                        val milliAmpsBefore = lhBattery.batteryState.batteryChargeRemaining

                        // The previous charge was read before this copy, so a change can be
                        // detected below.
                        lhBattery.batteryState = lhBattery.batteryState.copy(batteryChargeRemaining = milliAmpsNow)
                        updateBatteryState(lhBattery)
                        lhBattery.extendedBatteryState = lhBattery.extendedBatteryState.copy(chargeRemaining = milliAmpsNow)
                        updateExtendedBatteryState(lhBattery)

                        // A snapshot is taken only for a real change to a non-zero charge.
                        // Repeated identical readings therefore add no zero-usage intervals, and a
                        // zero reading never enters the history.
                        if (
                            supportsCustomChargeEstimation &&
                            milliAmpsBefore != milliAmpsNow &&
                            milliAmpsNow != 0
                        ) {
                            addBatteryStateSnapshot(lhBattery)
                        }
                    }
                }

                //discharge count
                KeyManager.getInstance().listen(lhBattery.dischargeCountKey, lhBattery) { _, dischargeCount ->
                    dischargeCount?.let {
                        lhBattery.batteryState = lhBattery.batteryState.copy(batteryDischargeCount = it)
                        updateBatteryState(lhBattery)
                        lhBattery.extendedBatteryState = lhBattery.extendedBatteryState.copy(numberOfDischarges = it)
                        updateExtendedBatteryState(lhBattery)
                    }
                }

                //serial number
                KeyManager.getInstance().listen(lhBattery.serialKey, lhBattery) { _, serialNumber ->
                    serialNumber?.let {
                        lhBattery.batteryState = lhBattery.batteryState.copy(batterySerial = it)
                        updateBatteryState(lhBattery)
                    }
                }

                // cell voltages
                KeyManager.getInstance().listen(lhBattery.cellVoltagesKey, lhBattery) { _, cellVoltages ->
                    cellVoltages?.let {
                        // The list is copied into an array for the state.
                        lhBattery.batteryState = lhBattery.batteryState.copy(batteryCellVoltages = it.toTypedArray())
                        updateBatteryState(lhBattery)
                    }
                }
            } else {
                //battery removed - remove all listeners and reset the info
                KeyManager.getInstance().cancelListen(lhBattery)
                // After cancelling this slot's reading listeners, its entries are dropped from
                // both published lists and its cached states return to the initial values, so a
                // later reconnect starts from defaults.
                removeBatteryState(lhBattery)
                removeExtendedBatteryState(lhBattery)
            }
        }
    }

    /**
     * Returns a mutable copy of the last published list, or an empty list before anything was
     * published, so the edits below build a new list instead of changing the published one.
     */
    private fun getLastBatteryStates(): MutableList<BatteryState> = getChargeState().value?.batteries?.toMutableList() ?: mutableListOf()
    private fun getLastExtendedBatteryStates(): MutableList<ExtendedBatteryState> = getExtendedChargeState().value?.batteries?.toMutableList() ?: mutableListOf()

    /**
     * Replaces the entry whose id equals the slot index, or appends one. Entries therefore appear
     * in the order their slots first reported, and a new ChargeState wraps the edited copy.
     */
    private fun updateBatteryState(lhBattery: BatteryListenHolder) {
        val battery = getLastBatteryStates()
        val index = battery.indexOfFirst { it.id == lhBattery.index }
        if (index == -1) {
            battery.add(lhBattery.batteryState)
        } else {
            battery[index] = lhBattery.batteryState
        }
        getChargeState().onNext(ChargeState(battery))
    }

    /**
     * If no entry exists, the list stays unchanged, but the holder is still reset and a new state
     * is still published.
     */
    private fun removeBatteryState(lhBattery: BatteryListenHolder) {
        val battery = getLastBatteryStates()
        val index = battery.indexOfFirst { it.id == lhBattery.index }
        index.takeIf { it != -1 }?.also { battery.removeAt(it) }
        lhBattery.batteryState = getInitBatteryState(lhBattery.index)
        getChargeState().onNext(ChargeState(battery))
    }

    /**
     * Same replace-or-append as updateBatteryState, applied to the extended list.
     */
    private fun updateExtendedBatteryState(lhBattery: BatteryListenHolder) {
        val battery = getLastExtendedBatteryStates()
        val index = battery.indexOfFirst { it.id == lhBattery.index }
        if (index == -1) {
            battery.add(lhBattery.extendedBatteryState)
        } else {
            battery[index] = lhBattery.extendedBatteryState
        }
        getExtendedChargeState().onNext(ExtendedChargeState(battery))
    }

    private fun removeExtendedBatteryState(lhBattery: BatteryListenHolder) {
        val battery = getLastExtendedBatteryStates()
        val index = battery.indexOfFirst { it.id == lhBattery.index }
        index.takeIf { it != -1 }?.also { battery.removeAt(it) }
        lhBattery.extendedBatteryState = getInitExtendedBatteryState(lhBattery.index)
        getExtendedChargeState().onNext(ExtendedChargeState(battery))
    }

    /**
     * Defaults for an empty slot; percentRemaining reads 100 until the percent key reports.
     */
    private fun getInitBatteryState(id: Int) = BatteryState(
        id = id,
        percentRemaining = 100,
        batteryChargeRemaining = 0,
        voltage = 0f,
        current = 0,
        batteryDischargeCount = 0,
        temperature = 0f,
        batteryFullCapacity = 0,
        batterySerial = "",
        batteryCellVoltages = arrayOf()
    )

    private fun getInitExtendedBatteryState(id: Int) = ExtendedBatteryState(
        id = id,
        current = 0,
        numberOfDischarges = 0,
        temperature = 0f,
        fullChargeCapacity = 0,
        chargeRemaining = 0
    )

    //custom estimation for charge remaining

    private fun getInitRemainingChargeData() = RemainingChargeData(
        batteryLifeEstimationSeconds = null,
        percentsLeft = null,
        lowBatteryWarningLevelPercent = null,
        seriousLowBatteryWarningLevelPercent = null,
        flightTimeEstimationSeconds = null,
        timeToRthSeconds = null,
        timeToLandSeconds = null,
        percentsToRth = null,
        percentsToLand = null
    )

    /**
     * Adds one snapshot for the battery whose charge changed, then estimates only if every
     * connected battery has a full history. The return inside forEach leaves this whole method and
     * skips the estimate.
     */
    private fun addBatteryStateSnapshot(listenHolder: BatteryListenHolder) {
        listenHolder.addCurrentBatteryToHistory()
        getConnectedBatteries().forEach { holder ->
            if (holder.batteryHistory.size < NUMBER_OF_BATTERY_STATE_SNAPSHOTS) {
                return
            }
        }
        postChargeTimeEstimation()
    }

    /**
     * For each connected battery, averages the per-interval draw in mAh per millisecond and
     * divides the latest charge by it; the smallest of these results is the raw estimate.
     */
    private fun postChargeTimeEstimation() {
        // map is inline, so the return below leaves postChargeTimeEstimation entirely after
        // posting null.
        val estimationFromBatteries = getConnectedBatteries().map {
            var averageBatteryUsage = 0.0
            if (it.batteryHistory.size < NUMBER_OF_BATTERY_STATE_SNAPSHOTS) {
                postBatteryLifeEstimation(null)
                return
            } else {
                var averageTimeDiff = 0.0
                for (i in 1 until it.batteryHistory.size) {
                    val prevSnapshot = it.batteryHistory[i - 1]
                    val nextSnapshot = it.batteryHistory[i]
                    // For example, a drop from 3200 to 3195 mAh over 2500 ms adds 5 / 2500 = 0.002
                    // to the running sum.
                    val mAhUsed = abs(prevSnapshot.second.batteryChargeRemaining - nextSnapshot.second.batteryChargeRemaining).toDouble()
                    val diff = abs(prevSnapshot.first - nextSnapshot.first).toDouble()
                    averageTimeDiff += (mAhUsed / diff)
                }
                // Dividing by size minus one turns the sum of interval rates into their mean; with
                // 11 snapshots that is 10 intervals.
                averageBatteryUsage = averageTimeDiff / (it.batteryHistory.size - 1)
            }
            // Remaining mAh divided by mAh per ms gives milliseconds. For example, 3000 mAh at
            // 0.002 gives 1,500,000 ms. The smallest result of all connected batteries is
            // used.
            it.batteryHistory.last().second.batteryChargeRemaining / averageBatteryUsage
        }.minOrNull()?.toLong() ?: 0L

        // Trimming after the estimate leaves 10 snapshots. From then on, each new charge change
        // brings the history back to 11 and yields a new estimate.
        cleanExtraBatteryStateSnapshots()


        // The raw estimate enters the window before the choice is made; until three raw estimates
        // exist, the result is null.
        addEstimationToBuffer(estimationFromBatteries)
        val chargeEstimatePrev = getChargeTimeEstimation().value?.value
        // With no previous estimate, the lowest of the three buffered values is chosen. Otherwise
        // the buffered value nearest the previous estimate is taken, so one outlying raw value
        // does not become the posted estimate.
        val chargeEstimate = if(estimationBuffer.size == ESTIMATION_BUFFER_SIZE) {
            if(chargeEstimatePrev == null) {
                estimationBuffer.min()
            }
            else {
                findClosestEstimationFromBuffer(chargeEstimatePrev)
            }
        } else null

        // An unchanged result posts nothing, including the case where both the new and the
        // previous values are null.
        if (chargeEstimate != chargeEstimatePrev) {
            postBatteryLifeEstimation(chargeEstimate)
        }
    }

    /**
     * Publishes the value in milliseconds and, in the remaining charge data, in seconds rounded to
     * the nearest whole number, e.g. 1,499,600 ms becomes 1500 s; null clears both.
     */
    private fun postBatteryLifeEstimation(value: Long?) {
        getChargeTimeEstimation().onNext(SingleValue(value))
        getRemainingChargeData().let {
            it.onNext(it.requireValue.copy(
                batteryLifeEstimationSeconds = value?.let { valueNonNull ->
                    (valueNonNull / 1000.0).roundToInt()
                }
            ))
        }
    }
    /**
     * Formats milliseconds as HH:MM:SS from one hour up, MM:SS from one minute up, and 00:SS below
     * that. For example, 3,725,000 ms gives 01:02:05 and 65,000 gives 01:05.
     */
    private fun getTimeEstimationAsString(timeEstimation: Long): String {
        val hrs = TimeUnit.MILLISECONDS.toHours(timeEstimation)
        val min = TimeUnit.MILLISECONDS.toMinutes(timeEstimation) % 60
        val sec = TimeUnit.MILLISECONDS.toSeconds(timeEstimation) % 60
        return when {
            hrs > 0 -> {
                String.format("%02d:%02d:%02d", hrs, min, sec)
            }
            min > 0 -> {
                String.format("%02d:%02d", min, sec)
            }
            else -> {
                String.format("00:%02d", sec)
            }
        }
    }

    /**
     * Sorts by distance to the given estimate, then by value, so ties go to the smaller value. For
     * example, a previous value of 600000 against 590000, 620000 and 610000 gives distances 10000,
     * 20000 and 10000, and 590000 wins. It needs a non-empty buffer and is called only when the
     * buffer is full.
     */
    private fun findClosestEstimationFromBuffer(estimation: Long): Long {
        return estimationBuffer.sortedWith(compareBy(
            { abs(estimation - it) },
            { it })
        ).first()
    }

    /**
     * Keeps at most three entries by dropping the oldest before appending.
     */
    private fun addEstimationToBuffer(estimation: Long) {
        if (estimationBuffer.size < ESTIMATION_BUFFER_SIZE) {
            estimationBuffer.add(estimation)
        }
        else {
            estimationBuffer.removeAt(0)
            estimationBuffer.add(estimation)
        }
    }

    /**
     * Removes size minus 11 plus one entries, leaving 10: an 11-entry history loses its oldest
     * entry and a 13-entry history its oldest three.
     */
    private fun cleanExtraBatteryStateSnapshots() {
        getConnectedBatteries().forEach {
            if(it.batteryHistory.size >= NUMBER_OF_BATTERY_STATE_SNAPSHOTS)
                it.cleanOldBatteryHistory(it.batteryHistory.size - NUMBER_OF_BATTERY_STATE_SNAPSHOTS)
        }
    }

    /**
     * Only connected holders are touched; a disconnected holder's history is cleared by its own
     * setter.
     */
    private fun resetBatteryStateHistoryForConnectedBatteries() {
        getConnectedBatteries().forEach {
            it.resetBatteryHistory()
            // Each connected battery with a known charge restarts from one snapshot of its current
            // state, so 10 more changes are needed before an estimate.
            if (it.batteryState.batteryChargeRemaining != 0)
                it.addCurrentBatteryToHistory()
        }
    }

    /**
     * Called from the connection setter. Restarts the warm-up, empties the buffer so three fresh
     * raw estimates are needed, and clears the published estimate.
     */
    private fun processBatteryUsageChange() {
        resetBatteryStateHistoryForConnectedBatteries()
        estimationBuffer.clear()
        postBatteryLifeEstimation(null)
    }

    /**
     * Posts the lowest percent among connected batteries, e.g. 45 when the slots report 45 and 52.
     * minBy throws on an empty list, so this depends on being reached only from a connected slot's
     * percent listener.
     */
    private fun postChargePercentsRemaining() {
        val minRemainHolder = getConnectedBatteries().minBy { it.batteryState.percentRemaining }
        chargePercentsRemaining.onNext(minRemainHolder.batteryState.percentRemaining)
        getRemainingChargeData().let {
            it.onNext(it.requireValue.copy(percentsLeft = minRemainHolder.batteryState.percentRemaining))
        }
    }

    /**
     * Lists slot 0 first, then slot 1, and returns an empty list when neither is connected.
     */
    private fun getConnectedBatteries(): List<BatteryListenHolder> {
        val batteries = mutableListOf<BatteryListenHolder>()
        if(lhBattery1.isConnected) {
            batteries.add(lhBattery1)
        }
        if(lhBattery2.isConnected) {
            batteries.add(lhBattery2)
        }
        return batteries
    }

    /**
     * Disabled only for the profile id m300; every other id enables it.
     */
    private fun supportsCustomChargeEstimation(droneProfile: ProfileDrone): Boolean {
        return "m300" != droneProfile.id
    }

    /**
     * Signals a hot swap only for the pattern two, one, two connected batteries across the last
     * two events. For example, with both connected, slot 0 reports disconnected (current 2, next
     * 1), which stores two as previous. When it reconnects, previous is 2, current 1 and next 2,
     * so the signal fires.
     */
    private fun processBatteryConnectionState(
        isBattery0Connected: Boolean = lhBattery1.isConnected,
        isBattery1Connected: Boolean = lhBattery2.isConnected
    ) {
        // "previous" holds both batteries' states before the latest connection event, "current"
        // their state now, and "next" the state including the incoming event.
        val previousConnectedBatteryCount: Int = (if (previousBattery0ConnectionState) 1 else 0) +
                (if (previousBattery1ConnectionState) 1 else 0)

        val currentConnectedBatteryCount: Int = (if (lhBattery1.isConnected) 1 else 0) +
                (if (lhBattery2.isConnected) 1 else 0)

        val nextConnectedBatteryCount: Int = (if (isBattery0Connected) 1 else 0) +
                (if (isBattery1Connected) 1 else 0)

        if (
            previousConnectedBatteryCount == 2 &&
            currentConnectedBatteryCount == 1 &&
            nextConnectedBatteryCount == 2) {
            isHotSwapDetected.onNext(Unit)
        }
    }

    /**
     * Does nothing; listeners are cancelled only by reset.
     */
    override fun dispose() {
        Unit
    }

    /**
     * Per-slot cache of readings, snapshot history and SDK keys. Because it is a data class, its
     * equality depends only on index.
     */
    private data class BatteryListenHolder(
        val index: Int
    ) {
        /**
         * With custom estimation enabled, a disconnect clears this slot's history, and any
         * assignment restarts estimation for all connected slots.
         */
        var isConnected = false
            set(value) {
                field = value
                if (supportsCustomChargeEstimation) {
                    // Reads the value just stored, so this branch runs on disconnect.
                    if (!isConnected)
                        resetBatteryHistory()
                    processBatteryUsageChange()
                }
            }
        var batteryState: BatteryState = getInitBatteryState(index)
        var extendedBatteryState: ExtendedBatteryState = getInitExtendedBatteryState(index)
        val batteryHistory = mutableListOf<Pair<Long, BatteryState>>()
        /**
         * Each key is created with the slot index, so the same key type addresses battery 0 or
         * battery 1.
         */
        val connectionKey: DJIKey<Boolean> = KeyTools.createKey(BatteryKey.KeyConnection, index)
        val percentRemainingKey: DJIKey<Int> = KeyTools.createKey(BatteryKey.KeyChargeRemainingInPercent, index)
        val currentKey: DJIKey<Int> = KeyTools.createKey(BatteryKey.KeyCurrent, index)
        val voltageKey: DJIKey<Int> = KeyTools.createKey(BatteryKey.KeyVoltage, index)
        val temperatureKey: DJIKey<Double> = KeyTools.createKey(BatteryKey.KeyBatteryTemperature, index)
        val fullCapacityKey: DJIKey<Int> = KeyTools.createKey(BatteryKey.KeyFullChargeCapacity, index)
        val chargeRemainingKey: DJIKey<Int> = KeyTools.createKey(BatteryKey.KeyChargeRemaining, index)
        val dischargeCountKey: DJIKey<Int> = KeyTools.createKey(BatteryKey.KeyNumberOfDischarges, index)
        val serialKey: DJIKey<String> = KeyTools.createKey(BatteryKey.KeySerialNumber, index)
        val cellVoltagesKey: DJIKey<MutableList<Int>> = KeyTools.createKey(BatteryKey.KeyCellVoltages, index)

        /**
         * Stores the wall-clock time in ms together with the current state; the gaps between these
         * timestamps are the interval lengths used for the draw rate.
         */
        fun addCurrentBatteryToHistory() {
            val time = System.currentTimeMillis()
            batteryHistory.add(Pair(time, batteryState))
        }

        fun resetBatteryHistory() {
            this.batteryHistory.clear()
        }

        /**
         * Removes removeOldCount plus one entries from the front. removeOldCount must be at most
         * size minus one; the caller passes size minus 11.
         */
        fun cleanOldBatteryHistory(removeOldCount: Int) {
            this.batteryHistory.subList(0, removeOldCount + 1).clear()
        }
    }
}
