/*
 * Declares the observable telemetry contract a screen reads: every member is a LiveData stream,
 * plus one method, triggerAdditionalInfo. The nested data classes and enums describe the payloads
 * those streams carry, such as per-battery, per-storage and per-gimbal detail lists. A view
 * subscribes with a lifecycle owner and pushes a selection back through triggerAdditionalInfo.
 */
package com.garderix.planner.screens.main.nested.telemetry.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.planner.entities.TelemetryStatus

interface TelemetryViewModel {

    /**
     * TelemetryType is both the argument of triggerAdditionalInfo and the element type of
     * additionalInfoType, so a constant added here is accepted by one and can appear in the other.
     */
    enum class TelemetryType {
        FLIGHT_MODE,
        SATELLITES_NUMBER,
        CALIBRATION_DONE,
        SIGNAL_LEVEL,
        CHARGE_LEFT,
        MEMORY_LEFT,
        VELOCITY,
        AIRCRAFT_ALTITUDE,
        GIMBAL_PITCH
    }

    enum class AdditionalTelemetryType {
        FLIGHT_MODE,
        LOCATION,
        SIGNAL_STRENGTH,
        BATTERIES,
        STORAGE,
        VELOCITY,
        ALTITUDE,
        GIMBALS,
    }

    /**
     * All fields are Strings rather than numbers, so any unit conversion or formatting is done
     * before a BatteryState is built.
     */
    data class BatteryState(
        val voltage: String,
        val fullCapacity: String,
        val remainingCapacity: String,
        val temperature: String
    )
    data class StorageState(
        val type: Int,
        val totalSpace: String,
        val usedSpace: String,
        val availableSpace: String
    )

    data class GimbalState(
        val pitch: String,
        val yaw: String
    )

    /**
     * satCount is a String while asl is a Double, so only asl is left for the consumer to format.
     */
    data class RTKState(
        val satCount: String,
        val asl: Double
    )

    /**
     * Streams with a nullable payload can publish null as a value, which an observer sees as an
     * emission and must handle separately from the stream never having emitted.
     */
    val fixQuality: LiveData<GpsState.GPSLockState?>
    val numSats: LiveData<Int?>
    val signalState: LiveData<SignalState?>
    val aircraftAltitude: LiveData<Pair<Float, Float>?>
    val aircraftAltitudeMain: LiveData<UnitData?>
    val velocity: LiveData<Triple<Float, Float, Float>?>
    val velocityMain: LiveData<UnitData?>
    val gimbalPitch: LiveData<Pair<String, Int>?>
    val flightModeName: LiveData<String?>
    val memoryStoragesAvailable: LiveData<Pair<Int, Int>?>
    val memoryLeftPercents: LiveData<List<Pair<String, TelemetryStatus>>>
    val batteriesAvailable: LiveData<Pair<Int, Int>?>
    val chargeLeftPercents: LiveData<List<Pair<String, TelemetryStatus>>>
    val telemetryBarVisibility: LiveData<Boolean>
    /**
     * Unlike gimbalsStates and batteriesStates, the Int paired with the storage list here is
     * non-nullable.
     */
    val storagesStates: LiveData<Pair<List<StorageState>, Int>?>
    val gimbalsStates: LiveData<Pair<List<GimbalState>, Int?>?>
    val batteriesStates: LiveData<Pair<List<BatteryState>, Int?>?>
    val gimbalsAvailable: LiveData<Pair<Int, Int>?>
    val isRecordingDotVisible: LiveData<Boolean>
    val isCalibrationDone: LiveData<Boolean>
    /**
     * The first TelemetryType is always present when the pair exists, while the second may be
     * null.
     */
    val additionalInfoType: LiveData<Pair<TelemetryType, TelemetryType?>?>
    val gpsAndRtkSatsCount: LiveData<Pair<List<Pair<String, TelemetryStatus>>?, Int?>?>
    val rtkState: LiveData<RTKState?>

    /**
     * Takes one of the TelemetryType constants and reports a Boolean result to the caller.
     */
    fun triggerAdditionalInfo(type: TelemetryType): Boolean
}
