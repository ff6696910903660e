/*
 * Declares the contract between a drone-planner telemetry screen and its state holder: read-only
 * LiveData streams of mostly preformatted values, plain properties for one-off checks, and command
 * methods for user actions such as storage formatting, gimbal moves and RTK or LTE toggles. No
 * logic lives here. The nested data classes, sealed class and enums only carry the values those
 * streams emit, so how values are produced, and in what order the methods must be called, is left
 * to each implementation.
 */
package com.garderix.planner.screens.telemetry.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.RtkStatus
import com.garderix.core.common.entities.flight.WindDirection
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.systemmessages.DisplayableSystemStatusUpdate
import com.garderix.core.common.entities.systemmessages.SystemStatusUpdate
import com.garderix.planner.entities.ChargeTimeEstimationData
import com.garderix.planner.entities.TelemetryStatus
import com.garderix.shared.entities.Point3d

interface TelemetryViewModel {
    /**
     * Both slots of the pair are nullable TelemetryType values, so observers must accept a null in
     * either position as a normal emission.
     */
    val additionalInfoType: LiveData<Pair<TelemetryType?, TelemetryType?>>
    val isFullTelemetryVisible: Boolean
    fun triggerAdditionalInfo(type: TelemetryType?): Boolean

    val absoluteAltitude: LiveData<String>
    val aircraftAltitude: LiveData<String>
    val aircraftAltitudeMain: LiveData<UnitData?>
    /**
     * The second Int is nullable, so observers must handle a missing value there while the first
     * is always present. The same Pair<Int, Int?> shape is used by rcBatteriesAvailable,
     * gimbalsAvailable and memoryStoragesAvailable.
     */
    val batteriesAvailable: LiveData<Pair<Int, Int?>>
    /**
     * Emits a list of per-battery details together with a separate Int. The list may hold any
     * number of entries, including none.
     */
    val batteriesStates: LiveData<Pair<List<BatteryState>, Int>>
    val distanceToHome: LiveData<Double?>
    val distanceToPilot: LiveData<Double?>
    val fixQuality: LiveData<GpsState.GPSLockState>
    val flightMode: LiveData<String>
    val flightModeName: LiveData<String>
    val numSats: LiveData<Int>
    val rcBatteriesAvailable: LiveData<Pair<Int, Int?>>
    val rcBatteriesStates: LiveData<Pair<List<RcBatteryState>, Int>>
    /**
     * The third element is a nullable StorageType, so a storage list can be emitted without any
     * type being singled out.
     */
    val storagesStates: LiveData<Triple<List<StorageState>, Int, MemoryState.StorageType?>>
    val velocity: LiveData<Triple<Float, Float, Float>>
    val velocityMain: LiveData<UnitData?>
    /**
     * The list itself is nullable, so a null emission is distinct from an empty list and observers
     * should treat the two cases separately.
     */
    val chargeLeftPercents: LiveData<List<Pair<String, TelemetryStatus>>?>
    val rcChargeLeftPercents: LiveData<List<Pair<String, TelemetryStatus>>?>
    val gimbalPitch: LiveData<Pair<String, Int>>
    val gimbalsAvailable: LiveData<Pair<Int, Int?>>
    val gimbalsStates: LiveData<Pair<List<GimbalState>, Int>>
    val memoryLeftPercents: LiveData<List<Pair<String, TelemetryStatus>>?>
    val memoryStoragesAvailable: LiveData<Pair<Int, Int?>>
    val droneConnectedValue: LiveData<Boolean?>
    val rtkSourceState: LiveData<RTKSourceState?>
    val shiftVector: LiveData<Point3d?>
    val shiftVectorValue: LiveData<UnitData?>
    val systemMessages: LiveData<SystemMessages>
    val signalState: LiveData<SignalState>
    val drtkState: LiveData<RTKSourceState.DRTKState?>
    /**
     * This is the only mutable property in the interface, so callers can both read and overwrite
     * the last processed status update.
     */
    var lastSystemStatusProcessed: SystemStatusUpdate?
    val rthAltitude: LiveData<String>
    val currentAdditionalInfoType: TelemetryType?
    fun getAdditionalTelemetryHeight(): Int?
    fun setAdditionalTelemetryHeight(height: Int)
    fun setMainTelemetryHeight(height: Int)
    val isNewFolderCreationSupported: Boolean
    /**
     * Nested nullability: the whole value may be null, and when it is present the outer pair's
     * second Int may still be null independently.
     */
    val gpsAndRtkSatsCount: LiveData<Pair<Pair<String, TelemetryStatus>, Int?>?>
    val isRecordingDotVisible: LiveData<Boolean?>
    val isDroneTelemetryAvailable: Boolean
    val isWindTelemetrySupported: LiveData<Boolean>
    val isPayloadConnected: Boolean
    val windSpeed: LiveData<WindSpeedData?>
    val missionProgress: LiveData<MissionProgress?>
    val chargeTimeEstimationData: LiveData<ChargeTimeEstimationData?>
    val windDirection: LiveData<WindDirection?>
    val lteState: LiveData<LteState?>
    val rtkState: LiveData<RTKSourceState.RTKState?>
    fun onAutoLiftoffClick()

    fun showAbsoluteAltitude(): Boolean

    fun onCreateNewFolderClick()

    fun onFormatStorageClick(storageType: MemoryState.StorageType)

    fun onSwitchStorageClick(storageType: MemoryState.StorageType)

    fun openDrtkMenu(stationId: Int)

    fun openRtkMenu()
    fun onRthMenuButtonClick()

    fun onForwardGimbalPitchClick()

    fun onDownGimbalPitchClick()

    fun onCenterGimbalYawClick()

    fun onResetCalibrationClick()

    fun setRtkEnabled(enabled: Boolean)

    fun setLteEnabled(enabled: Boolean)


    data class SystemMessages(val displayableStatusUpdate: DisplayableSystemStatusUpdate, val telemetryStatus: TelemetryStatus)

    data class GimbalState(
        val id: Int,
        val pitch: String,
        val yaw: String,
    )

    data class StorageState(
        val type: MemoryState.StorageType,
        val typeText: Int,
        val totalSpace: String,
        val usedSpace: String,
        val usedPercents: String,
        val usedSpaceStatus: TelemetryStatus,
        val isActive: Boolean,
    )

    /**
     * Sealed, so a `when` over RTKSourceState can be exhaustive without an else branch. Every
     * subclass must supply isRTKEnabled through the abstract property.
     */
    sealed class RTKSourceState {
        abstract val isRTKEnabled: Boolean

        data class DRTKState(
            override val isRTKEnabled: Boolean,
            val stationName: String,
            val batteryPercents: String,
            val signalLevel: String,
            val stationId: Int,
        ) : RTKSourceState()

        // Alongside the display strings it keeps the unformatted RtkState in originalValue and a
        // numeric asl, so consumers can reach raw data without parsing text.
        data class RTKState(
            override val isRTKEnabled: Boolean,
            val rtkStatus: RtkStatus,
            val satCount: String,
            val asl: Double,
            val originalValue: RtkState
        ) : RTKSourceState()
    }

    data class BatteryState(
        val voltage: String,
        val fullCapacity: String,
        val remainingCapacity: String,
        val temperature: String,
    )

    data class RcBatteryState(
        val powerLeft: String,
        val percentsLeft: String,
    )

    /**
     * Both units are stored side by side, and nothing in this type keeps the two numbers
     * consistent with each other.
     */
    data class WindSpeedData(
        val metersPerSecond: Double,
        val milesPerHour: Double,
    )

    data class MissionProgress(
        val percentsComplete: String,
        val waypointsInfo: String,
        val imagesInfo: String,
        val timeLeft: String,
    )

    data class LteState(
        val mainText: String,
        val mainStatus: TelemetryStatus,
        val aircraftNetworkQuality: String,
        val rcNetworkQuality: String,
        val connectionState: String,
        val isEnabled: Boolean,
    )

    /**
     * This is a separate type from TelemetryType even though some constant names such as
     * FLIGHT_MODE appear in both, so a value of one enum cannot be passed where the other is
     * expected.
     */
    enum class AdditionalTelemetryType {
        FLIGHT_MODE, LOCATION, SIGNAL_STRENGTH, LTE_SIGNAL, BATTERIES, RC_BATTERIES,
        STORAGE, VELOCITY, ALTITUDE, CALIBRATION, GIMBALS
    }

    /**
     * Declaration order fixes each constant's ordinal and compareTo result, so inserting or
     * reordering entries changes both.
     */
    enum class TelemetryType {
        SYSTEM_MESSAGES,
        FLIGHT_MODE,
        SATELLITES_NUMBER,
        LTE_SIGNAL,
        CALIBRATION,
        SIGNAL_LEVEL,
        CHARGE_LEFT,
        RC_CHARGE_LEFT,
        MEMORY_LEFT,
        VELOCITY,
        AIRCRAFT_ALTITUDE,
        GIMBAL_PITCH,
    }
}
