package com.garderix.core.endpoints.api

import android.view.KeyEvent

import com.garderix.core.common.entities.DroneProviderSettings
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.ManualInspectionGuidanceStep
import com.garderix.core.common.entities.ProgressData
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.FpvApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.connection.api.LteApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.connection.api.RcApiConnectionState
import com.garderix.core.common.entities.connection.api.RtkApiConnectionState
import com.garderix.core.common.utils.externalrc.ExternalRemoteControllerButtonMapping
import com.garderix.core.common.utils.mediagallery.MetadataLocalizedTimestampParser
import com.garderix.core.endpoints.api.drone.aircraft.AircraftApi
import com.garderix.core.endpoints.api.drone.aircraft.action.AircraftActionApi
import com.garderix.core.endpoints.api.drone.aircraft.data.AircraftDataApi
import com.garderix.core.endpoints.api.drone.camera.CameraApi
import com.garderix.core.endpoints.api.drone.camera.action.CameraActionApi
import com.garderix.core.endpoints.api.drone.camera.data.CameraDataApi
import com.garderix.core.endpoints.api.drone.gimbal.GimbalApi
import com.garderix.core.endpoints.api.drone.lte.LteApi
import com.garderix.core.endpoints.api.drone.mission.MissionApi
import com.garderix.core.endpoints.api.drone.mission.data.MissionDataApi
import com.garderix.core.endpoints.api.drone.rc.RcApi
import com.garderix.core.endpoints.api.drone.rtk.RtkApi
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponentProvider
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

import io.reactivex.rxjava3.core.Flowable

import java.util.Locale

import kotlin.Pair

/**
 * Provides access to all functionality of the Core module
 */
@Suppress("TooManyFunctions")
interface CoreApi {
    /**
     * Provides Api for [AircraftApi] operations
     */
    val aircraftApi: FlowableWrapper<AircraftApiConnectionState>
    val aircraftApiFlow: Flowable<AircraftApiConnectionState>
    /**
     * Each connected* member pairs with the connection-state flowable just above it and exposes
     * that Api directly.
     */
    val connectedAircraftApi: AircraftApi?

    /**
     * Provides Api for [CameraApi] operations
     */
    val cameraApi: FlowableWrapper<CameraApiConnectionState>
    val cameraApiFlow: Flowable<CameraApiConnectionState>
    val connectedCameraApi: CameraApi?

    /**
     * Provides Api for [GimbalApi] operations
     */
    val gimbalApi: FlowableWrapper<GimbalApiConnectionState>
    val gimbalApiFlow: Flowable<GimbalApiConnectionState>
    val connectedGimbalApi: GimbalApi?

    /**
     * Provides Api for [RcApi] operations
     */
    val rcApi: FlowableWrapper<RcApiConnectionState>
    val rcApiFlow: Flowable<RcApiConnectionState>
    val connectedRcApi: RcApi?

    /**
     * Provides Api for [RtkApi] operations
     */
    val rtkApi: FlowableWrapper<RtkApiConnectionState>
    val connectedRtkApi: RtkApi?

    /**
     * Provides Api for [LteApi] operations
     */
    val lteApi: FlowableWrapper<LteApiConnectionState>
    val connectedLteApi: LteApi?

    /**
     * Provides Api for [MissionApi] operations
     */
    val missionApi: FlowableWrapper<MissionApiConnectionState>
    val missionApiFlow: Flowable<MissionApiConnectionState>
    val connectedMissionApi: MissionApi?

    /**
     * Provides Api for [FpvComponentProvider] operations
     */
    val fpvApi: FlowableWrapper<FpvApiConnectionState>
    val connectedFpvApi: FpvComponentProvider?
    /**
     * Switches the FPV feed on. turnOffFpv is its counterpart.
     */
    fun turnOnFpv()
    fun turnOffFpv()

    /**
     * Provides a flowable whose value determines whether drone is properly initialized
     * so it can be commanded by the SDK.
     */
    val isDroneReady: FlowableWrapper<Boolean>
    /**
     * Flowable of whether the connection is interrupted by the manufacturer's RC app.
     */
    val isConnectionInterruptedByManufacturerRcApp: FlowableWrapper<Boolean>
    /**
     * This is a plain Boolean and not a flowable, so callers read it each time instead of
     * observing changes.
     */
    val isLocationObtained: Boolean

    /**
     * Provides DataApi operations
     */
    val aircraftDataApi: AircraftDataApi?
    /**
     * Data Apis for the camera and the mission, next to aircraftDataApi.
     */
    val cameraDataApi: CameraDataApi?
    val missionDataApi: MissionDataApi?

    /**
     * Provides ActionApi operations
     */
    val aircraftActionApi: AircraftActionApi?
    /**
     * Action Api for the camera, next to aircraftActionApi.
     */
    val cameraActionApi: CameraActionApi?

    /**
     * Account system used for signIn and signOut. See AccountManager.
     */
    val accountManager: AccountManager?

    /**
     * Provides Api for manufacturer specific mission file export
     */
    val exportMissionManager: ExportMissionManager

    /**
     * Provides initialization progress
     */
    val initializationProgress: FlowableWrapper<ProgressData>
    /**
     * Sets the Locale the Core module uses.
     */
    fun setLocale(locale: Locale)

    /**
     * Provides all information about the provider settings
     */
    val droneProviderSettings: DroneProviderSettings

    /**
     * Gets type of currently connected RC
     */
    fun getRcType(): String

    /**
     * Provides type of currently connected RC as a flowable
     */
    fun getRcTypeFlowable(): Flowable<String>

    /**
     * Gets serial of currently connected RC
     */
    fun getRcSerial(): String

    /**
     * Determines whether the external remote controller buttons are supported for binding
     */
    val areButtonBindingsSupported: Boolean

    /**
     * Provides the incompatible app package
     */
    val incompatibleAppPackage: IncompatibleApp

    /**
     * Image resource, as an Int id, shown to explain vs safety.
     */
    val vsSafetyExplainingImageRes: Int

    /**
     * Image resource, as an Int id, shown to explain wp safety.
     */
    val wpSafetyExplainingImageRes: Int

    /**
     * Provides a list of all RC buttons mapped to the key string of the button that are optionally supported for binding.
     */
    val rcButtons: List<Pair<String, String>>

    /**
     * Provides External RC Button mapping.
     */
    val externalRcButtonMapping: ExternalRemoteControllerButtonMapping?

    /**
     * Provides a timestamp parser
     */
    val metadataTimestampParser: MetadataLocalizedTimestampParser

    /**
     * Provides a list of supported drones.
     */
    val dronesSupported: List<String>


    /**
     * Serves to notify the current ManualInspectionGuidanceStep
     */
    fun setCurrentInspectionStep(step: ManualInspectionGuidanceStep)

    /**
     * Sets the index of the current guidance step. notifyGuidanceStepChanged announces a change.
     */
    fun setCurrentGuidanceStepIndex(index: Int)

    /**
     * Signals that the guidance step changed. No step or index is passed.
     */
    fun notifyGuidanceStepChanged()

    /**
     * Provides a method to handle key down event of an external remote controller button
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent)

    /**
     * Provides a method to handle key up event of an external remote controller button
     */
    fun handleKeyUp(keyCode: Int, event: KeyEvent)

    /**
     * Provides debug functions
     */
    fun debug_connectApi()
    /**
     * Debug counterpart of debug_connectApi.
     */
    fun debug_disconnectApi()
}
