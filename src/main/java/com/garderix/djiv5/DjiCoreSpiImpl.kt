/*
 * Bridges the DJI SDK to the app's core. It waits for drone profiles, registers with the SDK, and
 * only then listens to SDK keys for the flight controller, both batteries, gimbal, RC, camera, RTK
 * dongle and LTE dongles. Each key change runs a connectTo* method, which inits or resets the
 * matching drone API objects and updates private connection flags. buildAndSendComponents turns
 * those flags into connected or disconnected states on one StateFlowable per component, and
 * callers watch these through the CoreSpi getters. It also polls the RC type and serial, lists RC
 * buttons and exports missions through WpmlManager.
 */
package com.garderix.djiv5

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.DroneProviderSettings
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.ProgressData
import com.garderix.core.common.entities.connection.spi.AircraftSpiConnectionState
import com.garderix.core.common.entities.connection.spi.CameraSpiConnectionState
import com.garderix.core.common.entities.connection.spi.FpvSpiConnectionState
import com.garderix.core.common.entities.connection.spi.GimbalSpiConnectionState
import com.garderix.core.common.entities.connection.spi.LteSpiConnectionState
import com.garderix.core.common.entities.connection.spi.MissionSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RcSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RtkSpiConnectionState
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.externalrc.ExternalRemoteControllerButtonMapping
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.mediagallery.MetadataLocalizedTimestampParser
import com.garderix.core.endpoints.api.ExportMissionManager
import com.garderix.core.endpoints.spi.CoreSpi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.djiv5.droneapi.batteries.BatteriesDroneDataApi
import com.garderix.djiv5.droneapi.camera.CameraDroneActionApi
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneActionApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.fpv.FpvDroneActionApi
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi
import com.garderix.djiv5.droneapi.gimbal.GimbalDroneActionApi
import com.garderix.djiv5.droneapi.gimbal.GimbalDroneDataApi
import com.garderix.djiv5.droneapi.lte.LteDroneActionApi
import com.garderix.djiv5.droneapi.lte.LteDroneDataApi
import com.garderix.djiv5.droneapi.mission.MissionDroneActionApi
import com.garderix.djiv5.droneapi.mission.MissionDroneDataApi
import com.garderix.djiv5.droneapi.rc.RcDroneActionApi
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import com.garderix.djiv5.droneapi.rtk.RtkDroneActionApi
import com.garderix.djiv5.droneapi.rtk.RtkDroneDataApi
import com.garderix.djiv5.entities.CameraConnectionState
import com.garderix.djiv5.entities.LteDongleConnection
import com.garderix.djiv5.fpv.FpvSpiImpl
import com.garderix.djiv5.spiimpl.AccountManagerImpl
import com.garderix.djiv5.spiimpl.aircraft.AircraftSpiImpl
import com.garderix.djiv5.spiimpl.camera.CameraSpiImpl
import com.garderix.djiv5.spiimpl.gimbal.GimbalSpiImpl
import com.garderix.djiv5.spiimpl.lte.LteSpiImpl
import com.garderix.djiv5.spiimpl.mission.MissionSpiImpl
import com.garderix.djiv5.spiimpl.rc.RcSpiImpl
import com.garderix.djiv5.spiimpl.rtk.RtkSpiImpl
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.utils.MetadataLocalizedTimestampParserImpl
import com.garderix.djiv5.utils.StringsProvider
import com.garderix.djiv5.utils.WidgetsSettings
import com.garderix.djiv5.utils.wpml.WpmlManager
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.launch_new.LaunchParams

import dji.sdk.keyvalue.key.BatteryKey
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.key.RtkMobileStationKey
import dji.sdk.keyvalue.value.airlink.WlmDongleInfo
import dji.sdk.keyvalue.value.product.ProductType
import dji.sdk.keyvalue.value.remotecontroller.RemoteControllerType
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.lte.LTEDongleInfoListener
import dji.v5.manager.aircraft.lte.LTEManager

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import java.io.File
import java.util.Timer
import java.util.TimerTask

/**
 * Constructing an instance starts work at once: the init block wires listeners and begins profile
 * waiting and SDK registration. The unchecked-cast suppression covers the
 * StateFlowable-to-SubjectWrapper casts in the getters.
 */
@Suppress("UNCHECKED_CAST")
class DjiCoreSpiImpl (
    private val profileTranslator: DroneProfileTranslator,
    private val orbitInspectionManager: OrbitInspectionControlsManager,
    private val application: Application
) : CoreSpi, ExportMissionManager {
    private val accountManager: AccountManagerImpl = AccountManagerImpl()
    override fun getAccountManager(): AccountManagerImpl {
        return accountManager
    }
    /**
     * Built with null here; it receives a drone profile later, each time connectToFlightController
     * runs for a recognised aircraft.
     */
    private val wpmlManager = WpmlManager(null)
    private val preferencesManager = PreferencesManager(application)
    private val stringsProvider = StringsProvider(application)
    /**
     * Stays empty until the polling task in startListeningRcTypeKey reads a type name.
     * getRcButtons compares against it, so early calls see the empty value.
     */
    private var rcType = ""
    /**
     * Stays empty until startListeningRcSerialKey reads a serial, and is never changed after that.
     */
    private var rcSerial = ""
    override fun getRcType(): String {
        return rcType
    }
    override fun getRcSerial(): String {
        return rcSerial
    }

    companion object {
        private var instance: DjiCoreSpiImpl? = null

        /**
         * Returns the first instance ever made. On later calls the arguments are ignored, so a
         * different translator or application passed then has no effect.
         */
        fun getInstance(
            profileTranslator: DroneProfileTranslator,
            orbitInspectionManager: OrbitInspectionControlsManager,
            application: Application
        ): DjiCoreSpiImpl {
            return instance ?: run {
                DjiCoreSpiImpl(profileTranslator, orbitInspectionManager, application).also { instance = it }
            }
        }

        /**
         * Folder name that getAbsolutePath appends to the app's files directory to build
         * exportBaseDir.
         */
        private const val EXPORT_INSTANCES_DIR = "exports"
        /**
         * Compared with Build.MANUFACTURER, so RC type and serial polling only starts on devices
         * whose maker string equals this value.
         */
        private const val DJI_MANUFACTURER = "DJI"
        private const val RC_PRO = "DJI_RC_PRO"
        private const val RC_PLUS = "DJI_RC_PLUS"
        private const val RC_PLUS_2 = "DJI_RC_PLUS_2"

        /**
         * Used as both the first delay and the repeat period, in milliseconds, of the RC type and
         * serial polling timers.
         */
        private const val RC_TYPE_AND_SERIAL_DELAY = 1000L
    }

    /**
     * Every camera profile emission triggers a full component rebuild. The error handler is empty,
     * so an error ends this subscription silently and later profile changes no longer trigger
     * rebuilds from here.
     */
    private fun startListeningToCameraProfile() {
        profileTranslator
            .getConnectedCameraProfileFlow()
            .subscribe(
                { _ ->
                    buildAndSendComponents()
                },
                {
                }
            )
    }

    /**
     * Runs the action only when the product type key maps to a type that isAircraft accepts;
     * otherwise nothing happens.
     */
    private fun withAircraftProduct(action: (ProductType) -> Unit) {
        getAircraftProduct()?.let { productType ->
            if (isAircraft(productType)) action.invoke(productType)
        }
    }

    /**
     * When the key has no value, the lookup falls back to ProductType.find(0). Whatever that
     * returns still has to pass isAircraft in withAircraftProduct.
     */
    private fun getAircraftProduct(): ProductType? {
        val productTypeValue = KeyManager
            .getInstance()
            .getValue(KeyTools.createKey(ProductKey.KeyProductType)) as? ProductType?
        return ProductType.find(productTypeValue?.value() ?: 0)
    }

    private fun getDroneProfile(): ProfileDrone? {
        return FlightControllerDroneDataApi.getDroneProfile()
    }

    /**
     * The drone is ready only when battery, mission API, aircraft and RC flags are all true. It
     * emits only on change, so repeated rebuilds with the same result do not re-emit; for example,
     * true followed by true publishes once.
     */
    private fun updateDroneReadinessState() {
        val readyState = isBatteryConnected && isMissionApiConnected && isConnectedToAircraft && isConnectedToRc
        if (readyState != isDroneReadySubject.value) {
            isDroneReadySubject.onNext(readyState)
        }
    }

    /**
     * Stores the flight controller flag, treating null as disconnected. On connect it inits the
     * FC-dependent APIs and pulls in components that reported before the FC did; on disconnect it
     * resets them and publishes every component as disconnected.
     */
    private fun connectToFlightController(connected: Boolean?, buildComponents: Boolean = true) {
        isConnectedToAircraft = connected ?: false
        if (isConnectedToAircraft) {
            // FC, RTK and FPV data APIs are initialised only for recognised aircraft. The WPML
            // manager gets the profile after FC init, so it can read a profile FC init may have
            // loaded.
            withAircraftProduct { productType ->
                FlightControllerDroneDataApi.init(productType, preferencesManager)
                RtkDroneDataApi.init()
                FpvDroneDataApi.init(preferencesManager)

                wpmlManager.updateDroneProfile(getDroneProfile())
            }

            // Gimbal, RC and battery listeners may have fired before the FC connected, when no
            // profile was available. Their current key values are re-read here and passed with
            // buildComponents=false, so that a single rebuild runs at the end.
            val isGimbalConnected = KeyManager.getInstance().getValue(gimbalConnectionKey) as? Boolean
            if (isGimbalConnected == true && !isGimbalApiConnected) {
                connectToGimbal(true, buildComponents = false)
            }

            val isRcConnected = KeyManager.getInstance().getValue(rcConnectionKey) as? Boolean
            if (isRcConnected == true && !isConnectedToRc) {
                connectToRemoteController(true, buildComponents = false)
            }

            val isCameraConnected = KeyManager.getInstance().getValue(cameraConnectionKey) as? Boolean
            // The camera is re-connected only from NOT_CONNECTED, so a camera already pending or
            // connected is not initialised twice.
            if (isCameraConnected == true && isConnectedToCamera == CameraConnectionState.NOT_CONNECTED) {
                connectToCamera(true)
            }

            val isBattery0Connected = KeyManager.getInstance().getValue(battery0ConnectionKey) as? Boolean
            val isBattery1Connected = KeyManager.getInstance().getValue(battery1ConnectionKey) as? Boolean
            // This local shadows the field: it is true only when at least one battery reports true
            // and the field is still false. Example: battery0=true, battery1=null, field=false
            // gives true and calls connectToBattery(true, null).
            val isBatteryConnected = (isBattery0Connected == true || isBattery1Connected == true) && !isBatteryConnected
            if (isBatteryConnected) {
                connectToBattery(isBattery0Connected, isBattery1Connected, buildComponents = false)
            }
        } else {
            // Only these three APIs are reset here. disconnectEverything publishes disconnected
            // states but leaves the other flags (RC, gimbal, battery, camera) as they were.
            FlightControllerDroneDataApi.reset()
            RtkDroneDataApi.reset()
            FpvDroneDataApi.reset()

            disconnectEverything()
        }
        // Runs on both branches because the mission state depends on isConnectedToAircraft, which
        // has just changed.
        updateMissionApiState()
        if (buildComponents) {
            buildAndSendComponents()
        }
    }

    /**
     * Callers pass the battery index 0 key value first and the index 1 value second.
     */
    private fun connectToBattery(
        isBattery1Connected: Boolean?,
        isBattery2Connected: Boolean?,
        buildComponents: Boolean = true
    ) {
        val profile = getDroneProfile()
        // Example: battery0=true with no drone profile gives no init and no reset, and the flag
        // becomes false, so the aircraft component stays disconnected until a later call finds a
        // profile.
        val isBatteryApiConnected = isBattery1Connected == true || isBattery2Connected == true
        if (isBatteryApiConnected && profile != null) {
            BatteriesDroneDataApi.init(profile)
        } else if (!isBatteryApiConnected) {
            BatteriesDroneDataApi.reset()
        }
        isBatteryConnected = isBatteryApiConnected && profile != null
        if (buildComponents) {
            buildAndSendComponents()
        }
    }

    /**
     * The local isGimbalApiConnected shadows the field until it is assigned below. Connected
     * without a profile leaves the gimbal APIs untouched but sets the flag false.
     */
    private fun connectToGimbal(connected: Boolean?, buildComponents: Boolean = true) {
        val profile = getDroneProfile()
        val isGimbalApiConnected = connected == true && profile != null
        if (isGimbalApiConnected) {
            GimbalDroneDataApi.init(profile!!)
        } else if (connected != true) {
            GimbalDroneDataApi.reset()
            GimbalDroneActionApi.reset()
        }

        this.isGimbalApiConnected = isGimbalApiConnected
        if (buildComponents) {
            buildAndSendComponents()
        }
    }

    /**
     * Same pattern as the gimbal. Mission state is recomputed afterwards because the mission APIs
     * need RC, aircraft and profile together.
     */
    private fun connectToRemoteController(connected: Boolean?, buildComponents: Boolean = true) {
        val profile = getDroneProfile()
        val isRcApiConnected = connected == true && profile != null
        if (isRcApiConnected) {
            RcDroneDataApi.init(stringsProvider, profile!!)
        } else if (connected != true) {
            RcDroneDataApi.reset()
        }

        isConnectedToRc = isRcApiConnected
        updateMissionApiState()
        if (buildComponents) {
            buildAndSendComponents()
        }
    }

    /**
     * The connect path does not change isConnectedToCamera itself. The state moves to pending only
     * when CameraDroneDataApi invokes the last lambda, and to CONNECTED only in the delayed
     * publish in buildAndSendComponents. The position and gimbal lambdas read current values at
     * call time, not at init time.
     */
    private fun connectToCamera(cameraConnected: Boolean?) {
        val profile = getDroneProfile()
        val isCameraApiConnected = cameraConnected == true && profile != null
        if (isCameraApiConnected) {
            CameraDroneDataApi.init(
                application.applicationContext,
                profileTranslator,
                { FlightControllerDroneDataApi.aircraftPositionOriented.value },
                { GimbalDroneDataApi.gimbalPitchDegrees.value?.let { GimbalOrientation(GimbalPitch(it)) } },
                { isStartedByPayload -> setPendingCameraConnectionState(isStartedByPayload) })

            CameraDroneActionApi.init(profileTranslator)

            // Camera listeners on the RC side need the profile. The profile is non-null here
            // because isCameraApiConnected required it.
            RcDroneDataApi.initCameraListeners(profile!!)
        } else if (cameraConnected != true) {
            CameraDroneDataApi.reset()
            RcDroneDataApi.resetCameraListeners()
            // Unlike the connect path, the disconnect path always rebuilds, so the camera and,
            // when FPV follows the camera, the FPV stream are published as disconnected at once.
            isConnectedToCamera = CameraConnectionState.NOT_CONNECTED
            buildAndSendComponents()
        }
    }

    /**
     * Picks PENDING_PAYLOAD or PENDING_REGULAR_CAMERA from the callback argument. The rebuild then
     * decides from the camera profile whether to publish disconnected, payload detected or a
     * delayed connection.
     */
    private fun setPendingCameraConnectionState(isStartedByPayload: Boolean) {
        isConnectedToCamera = if(isStartedByPayload) CameraConnectionState.PENDING_PAYLOAD else CameraConnectionState.PENDING_REGULAR_CAMERA
        buildAndSendComponents()
    }

    /**
     * The flag is always stored, but a rebuild is triggered only for the Mavic 3 Enterprise
     * series, the only product where isRtkSupported depends on this flag.
     */
    private fun connectToRtkDongle(connected: Boolean?, buildComponents: Boolean = true) {
        isRtkDongleConnected = connected ?: false
        withAircraftProduct { productType ->
            if(productType == ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES) {
                if (buildComponents) {
                    buildAndSendComponents()
                }
            }
        }
    }

    /**
     * APIs are initialised or reset only when the overall isConnected value flips. Updates that
     * keep it the same just store the new per-dongle values without rebuilding.
     */
    private fun connectToLteDongles(lteDongleConnection: LteDongleConnection, buildComponents: Boolean = true) {
        val wasConnected = areLteDonglesConnected.isConnected
        areLteDonglesConnected = lteDongleConnection

        if (!wasConnected && lteDongleConnection.isConnected) {
            LteDroneDataApi.init()

            if (buildComponents) buildAndSendComponents()
        } else if (wasConnected && !lteDongleConnection.isConnected) {
            LteDroneDataApi.reset()

            if (buildComponents) buildAndSendComponents()
        }
    }

    /**
     * Called only from the registration success callback, so no component key is listened to
     * before registration succeeds. The camera and gimbal keys are rebuilt here, using whatever
     * getComponentIndexType returns now.
     */
    private fun listenToComponentsConnectionStatusChange() {
        cameraConnectionKey = createCameraConnectionKey()
        gimbalConnectionKey = createGimbalConnectionKey()

        KeyManager.getInstance()
            .listen(
                fcConnectionKey,
                this
            ) { _, value ->
                val connected = value as? Boolean
                connectToFlightController(connected)
            }

        KeyManager.getInstance()
            .listen(
                battery0ConnectionKey,
                this
            ) { _, value ->
                val isBattery1Connected = value as? Boolean
                // Each battery listener reads the other battery's current key value, so
                // connectToBattery always sees both batteries. The same holds for the index 1
                // listener below.
                val isBattery2Connected = KeyManager.getInstance().getValue(battery1ConnectionKey) as? Boolean
                connectToBattery(isBattery1Connected, isBattery2Connected)
            }

        KeyManager.getInstance()
            .listen(
                battery1ConnectionKey,
                this
            ) { _, value ->
                val isBattery2Connected = value as? Boolean
                val isBattery1Connected = KeyManager.getInstance().getValue(battery0ConnectionKey) as? Boolean
                connectToBattery(isBattery1Connected, isBattery2Connected)
            }

        KeyManager.getInstance()
            .listen(
                gimbalConnectionKey,
                this
            ) { _, value ->
                val isConnected = value as? Boolean
                connectToGimbal(isConnected)
            }

        KeyManager.getInstance()
            .listen(
                rcConnectionKey,
                this
            ) { _, value ->
                val isConnected = value as? Boolean
                connectToRemoteController(isConnected)
            }

        KeyManager.getInstance()
            .listen(
                cameraConnectionKey,
                this
            ) { _, value ->
                val isCameraConnected = value as? Boolean
                connectToCamera(isCameraConnected)
            }

        KeyManager.getInstance().listen(
            rtkDongleConnection,
            this
        ) { _, value ->
            connectToRtkDongle(value as? Boolean)
        }

        // Each callback changes only its own side of the current connection value; an empty dongle
        // list counts as not connected.
        LTEManager.getInstance().addLTEDongleInfoListener(object : LTEDongleInfoListener {
            override fun onLTEAircraftDongleInfoUpdate(dongleInfos: MutableList<WlmDongleInfo>) {
                connectToLteDongles(
                    lteDongleConnection = areLteDonglesConnected.copy(isAircraftDongleConnected = dongleInfos.isNotEmpty())
                )
            }

            override fun onLTERemoteControllerDongleInfoUpdate(dongleInfos: MutableList<WlmDongleInfo>) {
                connectToLteDongles(
                    lteDongleConnection = areLteDonglesConnected.copy(isRcDongleConnected = dongleInfos.isNotEmpty())
                )
            }
        })
    }

    /**
     * Connection flags are written by the connectTo* methods and updateMissionApiState, and read
     * by buildAndSendComponents to choose what to publish.
     */
    private var isBatteryConnected = false
    /**
     * Moves from NOT_CONNECTED to a PENDING state through the camera callback, to CONNECTED in the
     * delayed publish, and back to NOT_CONNECTED when the camera key reports disconnection.
     */
    private var isConnectedToCamera = CameraConnectionState.NOT_CONNECTED
    private var areLteDonglesConnected = LteDongleConnection.DEFAULT
    private var isConnectedToAircraft = false
    private var isRtkDongleConnected = false
    private var isGimbalApiConnected = false
    private var isConnectedToRc = false
    private var isMissionApiConnected = false
    /**
     * Used to update [MissionDroneActionApi] and [MissionDroneDataApi] in a single place
     */
    private fun updateMissionApiState() {
        // Mission APIs need RC, aircraft and a profile. Otherwise both are reset on every call,
        // even when already reset.
        val droneProfile = getDroneProfile()
        val isConnected = isConnectedToRc && isConnectedToAircraft && droneProfile != null
        if (isConnected) {
            MissionDroneActionApi.init(
                fcDroneDataApi = FlightControllerDroneDataApi,
                rcDroneDataApi = RcDroneDataApi,
                wpmlManager = wpmlManager
            )
            MissionDroneDataApi.init()
        } else {
            MissionDroneActionApi.reset()
            MissionDroneDataApi.reset()
        }
        isMissionApiConnected = isConnected
    }

    /**
     * Only the Mavic 3 Enterprise series also needs the RTK dongle flag; every other product
     * counts as supported whenever the aircraft is connected.
     */
    private fun isRtkSupported(): Boolean {
        return if (getAircraftProduct() == ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES) {
            isConnectedToAircraft && isRtkDongleConnected;
        } else {
            isConnectedToAircraft
        }
    }

    /**
     * For each component, a disconnected state is published on every call whose condition fails. A
     * connected state is published only when the subject is empty or disconnected, so an existing
     * connected implementation is kept rather than replaced by a new one.
     */
    private fun buildAndSendComponents() {
        if (isConnectedToAircraft && areLteDonglesConnected.isConnected) {
            // LTE needs both the aircraft and the dongles.
            if (lteSpiSubject.value == null || lteSpiSubject.value == LteSpiConnectionState.LteSpiDisconnected) {
                lteSpiSubject.onNext(
                    LteSpiConnectionState.Connected(
                        LteSpiImpl(
                            LteDroneDataApi,
                            LteDroneActionApi
                        )
                    )
                )
            }
        } else {
            lteSpiSubject.onNext(LteSpiConnectionState.LteSpiDisconnected)
        }
        if (!isConnectedToAircraft) {
            rtkSpiSubject.onNext(RtkSpiConnectionState.RtkSpiDisconnected)
        } else if ((rtkSpiSubject.value == null || rtkSpiSubject.value == RtkSpiConnectionState.RtkSpiDisconnected) && isRtkSupported()) {
            rtkSpiSubject.onNext(
                RtkSpiConnectionState.Connected(
                    RtkSpiImpl(
                        RtkDroneDataApi,
                        RtkDroneActionApi,
                        preferencesManager
                    )
                )
            )
            RtkDroneDataApi.tryToReconnectToRTK(preferencesManager)
        }
        if (!isConnectedToRc) {
            rcSpiSubject.onNext(RcSpiConnectionState.RcSpiDisconnected)
        } else if (rcSpiSubject.value == null || rcSpiSubject.value == RcSpiConnectionState.RcSpiDisconnected) {
            rcSpiSubject.onNext(
                RcSpiConnectionState.RcSpiConnected(
                    RcSpiImpl(
                        RcDroneActionApi,
                        RcDroneDataApi,
                        profileTranslator
                    )
                )
            )
            // Logs the RC type name, which is printed as null if the key has no value yet.
            val rcTypeValue = KeyManager.getInstance().getValue(rcTypeKey) as? RemoteControllerType?
            Logger.logInfo("RC connected: " + rcTypeValue?.name)
        }
        // The aircraft component needs the flight controller and a battery that was initialised
        // with a profile.
        if (isConnectedToAircraft && isBatteryConnected) {
            if (aircraftSpiSubject.value == null || aircraftSpiSubject.value == AircraftSpiConnectionState.AircraftSpiDisconnected) {
                aircraftSpiSubject.onNext(
                    AircraftSpiConnectionState.AircraftSpiConnected(
                        AircraftSpiImpl(
                            profileTranslator,
                            FlightControllerDroneActionApi,
                            FlightControllerDroneDataApi,
                            RcDroneDataApi,
                            BatteriesDroneDataApi,
                            preferencesManager
                        )
                    )
                )
            }
        } else {
            aircraftSpiSubject.onNext(AircraftSpiConnectionState.AircraftSpiDisconnected)
        }
        // When the built-in FPV feed is supported, FPV follows the aircraft connection here.
        // Otherwise FPV follows the camera and is published in the camera branches below.
        val defaultFpvCamera = FlightControllerDroneDataApi.supportsBuiltInFpvFeed()
        if(defaultFpvCamera && !isConnectedToAircraft) {
            fpvSpiSubject.onNext(FpvSpiConnectionState.FpvSpiDisconnected)
        } else if(defaultFpvCamera &&
            (fpvSpiSubject.value == null ||
                    fpvSpiSubject.value == FpvSpiConnectionState.FpvSpiDisconnected)
        ) {
            fpvSpiSubject.onNext(
                FpvSpiConnectionState.FpvSpiConnected(
                    FpvDroneDataApi.fpvProvider,
                    FpvSpiImpl(
                        FpvDroneDataApi
                    )
                )
            )
        }
        // Camera decision: NOT_CONNECTED, or PENDING_REGULAR_CAMERA without a profile, gives
        // disconnected. PENDING_PAYLOAD without a profile gives payload detected. Otherwise a
        // delayed connect is scheduled when the subject is empty or not yet connected with a
        // profile present. Example: PENDING_REGULAR_CAMERA with a profile schedules the delayed
        // connect.
        val cameraProfile = CameraDroneDataApi.getCameraProfile()
        if(isConnectedToCamera == CameraConnectionState.NOT_CONNECTED ||
            (isConnectedToCamera == CameraConnectionState.PENDING_REGULAR_CAMERA && cameraProfile == null)
        ) {
            if(!defaultFpvCamera) fpvSpiSubject.onNext(FpvSpiConnectionState.FpvSpiDisconnected)
            cameraSpiSubject.onNext(CameraSpiConnectionState.CameraSpiDisconnected)
        } else if(isConnectedToCamera == CameraConnectionState.PENDING_PAYLOAD &&
            cameraProfile == null
        ) {
            if(!defaultFpvCamera) fpvSpiSubject.onNext(FpvSpiConnectionState.FpvSpiDisconnected)
            cameraSpiSubject.onNext(
                CameraSpiConnectionState.CameraSpiPayloadDetected
            )
        } else if(cameraSpiSubject.value == null ||
            (cameraSpiSubject.value !is CameraSpiConnectionState.CameraSpiConnected && cameraProfile != null)) {
            // Several rebuilds within the 2000 ms window can post several runnables. The first one
            // that passes the re-check publishes CameraSpiConnected, and the later ones see that
            // state and do nothing. This runnable is the only place that sets CONNECTED.
            Handler(Looper.getMainLooper()).postDelayed({
                if(cameraSpiSubject.value == null ||
                    (cameraSpiSubject.value !is CameraSpiConnectionState.CameraSpiConnected && CameraDroneDataApi.getCameraProfile() != null)
                ) {
                    isConnectedToCamera = CameraConnectionState.CONNECTED
                    cameraSpiSubject.onNext(
                        CameraSpiConnectionState.CameraSpiConnected(
                            CameraSpiImpl(
                                CameraDroneActionApi,
                                CameraDroneDataApi
                            )
                        )
                    )
                    // Without a built-in FPV feed, the FPV stream is published together with the
                    // camera, using the same provider as the built-in case.
                    if(!defaultFpvCamera) {
                        fpvSpiSubject.onNext(
                            FpvSpiConnectionState.FpvSpiConnected(
                                FpvDroneDataApi.fpvProvider,
                                FpvSpiImpl(
                                    FpvDroneDataApi
                                )
                            )
                        )
                    }
                }
            }, 2000) // Delayed, then re-checked before publishing the camera component
        }

        // Gimbal follows the gimbal flag alone, and that flag already requires a profile.
        if (!isGimbalApiConnected) {
            gimbalSpiSubject.onNext(GimbalSpiConnectionState.GimbalSpiDisconnected)
        } else if (gimbalSpiSubject.value == null || gimbalSpiSubject.value == GimbalSpiConnectionState.GimbalSpiDisconnected) {
            gimbalSpiSubject.onNext(
                GimbalSpiConnectionState.GimbalSpiConnected(
                    GimbalSpiImpl(
                        GimbalDroneActionApi,
                        GimbalDroneDataApi,
                        profileTranslator
                    )
                )
            )
        }
        // Mission needs both the mission API flag and the aircraft. exportBaseDir is passed as it
        // is, even when it is null.
        if (isMissionApiConnected && isConnectedToAircraft) {
            if (missionSpiSubject.value == null || missionSpiSubject.value == MissionSpiConnectionState.MissionSpiDisconnected) {
                missionSpiSubject.onNext(
                    MissionSpiConnectionState.MissionSpiConnected(
                        MissionSpiImpl(
                            MissionDroneDataApi,
                            MissionDroneActionApi,
                            FlightControllerDroneDataApi,
                            exportBaseDir
                        )
                    )
                )
            }
        } else {
            missionSpiSubject.onNext(MissionSpiConnectionState.MissionSpiDisconnected)
        }

        // Runs last so that readiness reflects the flags as they stand after this rebuild.
        updateDroneReadinessState()
    }

    /**
     * Fixed capabilities reported to the core; nothing here depends on the connected product.
     */
    override fun getDroneProviderSettings(): DroneProviderSettings {
        return DroneProviderSettings(
            systemName = "DjiV5",
            manufacturer = "DJI",
            supportsOnlyGenericAppFlavor = false,
            isWindWarningSupported = true,
            isLowSignalWarningSupported = true,
            isObstacleAwarenessSupported = true,
            isOrbitMissionsSupported = true,
            isAutomaticMissionsSupported = true,
            supportedInspectionTypes = listOf(
                AppFunctionality.USE_SIMPLE_MANUAL_INSPECTION,
                AppFunctionality.USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION,
                AppFunctionality.USE_GUIDED_INSPECTION,
                AppFunctionality.USE_MISSION_INSPECTION,
                AppFunctionality.USE_INTERVAL_SHOOTING_ORBIT_INSPECTION,
                AppFunctionality.USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION,
                AppFunctionality.USE_CALIBRATED_MANUAL_INSPECTION
            )
        )
    }

    /**
     * The app is identified by display name and package name.
     */
    override fun getIncompatibleAppPackage(): IncompatibleApp {
        return IncompatibleApp("DJI Pilot", "com.dji.industry.pilot")
    }

    override fun getVsSafetyExplainingImageRes(): Int {
        return R.drawable.warning_image_vs
    }

    override fun getWpSafetyExplainingImageRes(): Int {
        return R.drawable.warning_image_wp
    }

    /**
     * For each connected drone profile emission, reads the current RC type once and emits its
     * name, or an empty string when the key has no value.
     */
    override fun getRcTypeFlow(): Flowable<String> {
        return profileTranslator.getConnectedDroneProfileFlow()
            .flatMapSingle {
                val rcTypeValue = (KeyManager
                    .getInstance()
                    .getValue(rcTypeKey) as? RemoteControllerType?)
                Single.just(rcTypeValue?.name ?: "")
            }
    }

    /**
     * Pairs are button id and label. There are 8 base buttons, and RC_PLUS or RC_PLUS_2 adds 6
     * shoulder buttons for 14 in total. Until rcType has been polled, only the 8 base buttons are
     * returned.
     */
    override fun getRcButtons(): List<Pair<String, String>> {
        val list = mutableListOf(
            Pair("dji-c1", "C1"),
            Pair("dji-c2", "C2"),
            Pair("dji-c3", "C3"),
            Pair("dji-5D-press", "5D press"),
            Pair("dji-5D-up", "5D up"),
            Pair("dji-5D-down", "5D down"),
            Pair("dji-5D-left", "5D left"),
            Pair("dji-5D-right", "5D right"),
        )
        if (getRcType() == RC_PLUS || getRcType() == RC_PLUS_2) {
            list.addAll(
                listOf(
                    Pair("dji-l1", "L1"),
                    Pair("dji-l2", "L2"),
                    Pair("dji-l3", "L3"),
                    Pair("dji-r1", "R1"),
                    Pair("dji-r2", "R2"),
                    Pair("dji-r3", "R3"),
                )
            )
        }
        return list
    }

    override fun getMetadataTimestampParser(): MetadataLocalizedTimestampParser {
        return metadataTimestampParser
    }

    override fun getAreButtonBindingsSupported(): Boolean {
        return true
    }

    /**
     * The list has ten drone identifiers; it is independent of the connected product.
     */
    override fun getDronesSupported(): List<String> {
        return listOf(
            "mavic-3e",
            "mavic-3t",
            "mavic-3m",
            "m30",
            "m30t",
            "m300",
            "m350",
            "mavic-mini3",
            "m4e",
            "m400"
        )
    }

    /**
     * Key events go straight to RcDroneDataApi, which handles both down and up events.
     */
    override fun handleKeyDown(keyCode: Int, event: KeyEvent) {
        RcDroneDataApi.handleKeyDown(keyCode, event)
    }

    override fun handleKeyUp(keyCode: Int, event: KeyEvent) {
        RcDroneDataApi.handleKeyUp(keyCode, event)
    }

    /**
     * No external RC mapping is provided by this provider.
     */
    override fun getExternalRcButtonMapping(): ExternalRemoteControllerButtonMapping? {
        return null
    }

    /**
     * One state holder per component. buildAndSendComponents reads each holder's value to decide
     * whether a new connected instance is needed.
     */
    private val isDroneReadySubject: StateFlowable<Boolean> = StateFlowable()
    private val rcSpiSubject: StateFlowable<RcSpiConnectionState> = StateFlowable()
    private val aircraftSpiSubject: StateFlowable<AircraftSpiConnectionState> = StateFlowable()
    private val cameraSpiSubject: StateFlowable<CameraSpiConnectionState> = StateFlowable()
    private val gimbalSpiSubject: StateFlowable<GimbalSpiConnectionState> = StateFlowable()
    private val missionSpiSubject: StateFlowable<MissionSpiConnectionState> = StateFlowable()
    private val fpvSpiSubject: StateFlowable<FpvSpiConnectionState> = StateFlowable()
    /**
     * Fed only by the registration manager's progress callback.
     */
    private val initializationSubject: StateFlowable<ProgressData> = StateFlowable()
    private val rtkSpiSubject: StateFlowable<RtkSpiConnectionState> = StateFlowable()
    private val lteSpiSubject: StateFlowable<LteSpiConnectionState> = StateFlowable()

    override fun isDroneReady(): SubjectWrapper<Boolean> {
        return isDroneReadySubject as SubjectWrapper<Boolean>
    }

    /**
     * A new holder fixed at false is created on every call, so callers do not share one instance.
     */
    override fun isConnectionInterruptedByManufacturerRcApp(): SubjectWrapper<Boolean> {
        return StateFlowable(false) as SubjectWrapper<Boolean>
    }

    override fun getRcSpi(): SubjectWrapper<RcSpiConnectionState> {
        return rcSpiSubject as SubjectWrapper<RcSpiConnectionState>
    }

    override fun getRtkSpi(): SubjectWrapper<RtkSpiConnectionState> {
        return rtkSpiSubject as SubjectWrapper<RtkSpiConnectionState>
    }

    override fun getLteSpi(): SubjectWrapper<LteSpiConnectionState> {
        return lteSpiSubject as SubjectWrapper<LteSpiConnectionState>
    }

    override fun getAircraftSpi(): SubjectWrapper<AircraftSpiConnectionState> {
        return aircraftSpiSubject as SubjectWrapper<AircraftSpiConnectionState>
    }

    override fun getCameraSpi(): SubjectWrapper<CameraSpiConnectionState> {
        return cameraSpiSubject as SubjectWrapper<CameraSpiConnectionState>
    }

    override fun getGimbalSpi(): SubjectWrapper<GimbalSpiConnectionState> {
        return gimbalSpiSubject as SubjectWrapper<GimbalSpiConnectionState>
    }

    override fun getMissionSpi(): SubjectWrapper<MissionSpiConnectionState> {
        return missionSpiSubject as SubjectWrapper<MissionSpiConnectionState>
    }

    override fun getFpvSpi(): SubjectWrapper<FpvSpiConnectionState> {
        return fpvSpiSubject as SubjectWrapper<FpvSpiConnectionState>
    }

    override fun getInitializationProgress(): SubjectWrapper<ProgressData> {
        return initializationSubject as SubjectWrapper<ProgressData>
    }

    /**
     * Nine product types count as aircraft; any other type, or null, makes withAircraftProduct
     * skip its action.
     */
    private fun isAircraft(productType: ProductType?): Boolean {
        return productType != null && (productType == ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES
                || productType == ProductType.M30_SERIES
                || productType == ProductType.M300_RTK
                || productType == ProductType.M350_RTK
                || productType == ProductType.DJI_MINI_3
                || productType == ProductType.DJI_MINI_3_PRO
                || productType == ProductType.DJI_MATRICE_4_SERIES
                || productType == ProductType.DJI_MATRICE_4D_SERIES
                || productType == ProductType.DJI_MATRICE_400)
    }

    /**
     * The first callback, on success, starts all component key listeners. Failure and the third
     * and fourth callbacks only log, and the trailing lambda forwards each progress value to
     * initializationSubject.
     */
    private val registrationManager = DjiRegistrationManager(
        {
            Logger.logInfo("Registration success")
            listenToComponentsConnectionStatusChange()
        },
        { Logger.logInfo("Registration fail") },
        { _ ->
            Logger.logInfo("Product connected")
        },
        { _ ->
            Logger.logInfo("Product disconnected")
        }
    ) { primaryProgress ->
        initializationSubject.onNext(primaryProgress)
    }

    /**
     * Any returned error and any thrown exception are only logged. Nothing here retries, so after
     * a failure no component listeners are started.
     */
    private fun registerApp() {
        try {
            Logger.logInfo("[CONNECTION] Registering app")
            val error = registrationManager.init(application)
            if (error == null) {
                Logger.logInfo("[CONNECTION] Error null")
            } else {
                Logger.logInfo("[CONNECTION] Error ${error.message ?: ""}")
            }
        } catch (e: Exception) {
            Logger.logInfo("[CONNECTION] Could not connect: " + e.message)
        }
    }

    /**
     * Publishes disconnected on every subject but does not change the flags or reset any API. The
     * next rebuild uses the old flags again.
     */
    private fun disconnectEverything() {
        isDroneReadySubject.onNext(false)
        rcSpiSubject.onNext(RcSpiConnectionState.RcSpiDisconnected)
        aircraftSpiSubject.onNext(AircraftSpiConnectionState.AircraftSpiDisconnected)
        fpvSpiSubject.onNext(FpvSpiConnectionState.FpvSpiDisconnected)
        cameraSpiSubject.onNext(CameraSpiConnectionState.CameraSpiDisconnected)
        gimbalSpiSubject.onNext(GimbalSpiConnectionState.GimbalSpiDisconnected)
        missionSpiSubject.onNext(MissionSpiConnectionState.MissionSpiDisconnected)
        rtkSpiSubject.onNext(RtkSpiConnectionState.RtkSpiDisconnected)
        lteSpiSubject.onNext(LteSpiConnectionState.LteSpiDisconnected)
    }

    /**
     * Has no body; calls do nothing.
     */
    override fun debug_connectApi() {
    }

    override fun debug_disconnectApi() {
    }

    /**
     * Adds a separator only when the files path lacks one. Example: "/base/files" with "exports"
     * gives "/base/files/exports/". Returns null when filesDir is null.
     */
    private fun getAbsolutePath(context: Context, dirName: String): String? {
        return context.filesDir?.let {
            val absolutePath = it.absolutePath
            val needsSeparator = !absolutePath.endsWith("\\") && !absolutePath.endsWith("/")
            absolutePath + (if (needsSeparator) "/" else "") + dirName + "/"
        }
    }

    /**
     * Computed once during construction, before the init block runs. When it is null,
     * exportMissionAsFile always returns null.
     */
    private val exportBaseDir = getAbsolutePath(application, EXPORT_INSTANCES_DIR)
    override fun getExportMissionManager(): ExportMissionManager {
        return this
    }

    /**
     * Returns null when there is no base directory or when the WPML export gives no file;
     * otherwise returns the file paired with the manager's MIME type.
     */
    override fun exportMissionAsFile(mission: Mission, launchParams: LaunchParams): Pair<File, String>? {
        if (exportBaseDir == null) return null

        val file = wpmlManager.exportMissionAsFile(mission, launchParams, exportBaseDir)
        return if (file == null) {
            null
        } else {
            Pair(file, wpmlManager.getExportFileMimeType())
        }
    }

    /**
     * RC type and serial keys are read by polling, not through listeners.
     */
    private val rcTypeKey: DJIKey<RemoteControllerType> = KeyTools.createKey(RemoteControllerKey.KeyRemoteControllerType)
    private val rcSerialKey: DJIKey<String> = KeyTools.createKey(RemoteControllerKey.KeyProductSerialNumber)

    /**
     * Polls every second after a one-second delay until a type name is read, then cancels only
     * this task. Polling starts only when the device maker matches DJI_MANUFACTURER.
     */
    private fun startListeningRcTypeKey() {
        if (Build.MANUFACTURER == DJI_MANUFACTURER) {
            Timer().scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    try {
                        val rcTypeValue = (KeyManager
                            .getInstance()
                            .getValue(rcTypeKey) as? RemoteControllerType?)
                        rcTypeValue?.name?.let { name ->
                            rcType = name
                            cancel()
                        }
                    } catch (e: Exception) {
                        // An exception is logged, and the task runs again on the next period.
                        Logger.logError("Error during listening rc type key: " + e.localizedMessage)
                    }
                }
            }, RC_TYPE_AND_SERIAL_DELAY, RC_TYPE_AND_SERIAL_DELAY)
        }
    }

    /**
     * Same polling pattern as the type key; the first non-null serial is stored and the task
     * stops.
     */
    private fun startListeningRcSerialKey() {
        if (Build.MANUFACTURER == DJI_MANUFACTURER) {
            Timer().scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    try {
                        val rcSerialValue = (KeyManager.getInstance().getValue(rcSerialKey) as? String)
                        rcSerialValue?.let { serial ->
                            rcSerial = serial
                            cancel()
                        }
                    } catch (e: Exception) {
                        Logger.logError("Exception during listening rc type key: " + e.localizedMessage)
                    }
                }
            }, RC_TYPE_AND_SERIAL_DELAY, RC_TYPE_AND_SERIAL_DELAY)
        }
    }

    /**
     * The component index is taken from getComponentIndexType at the time of the call, which is
     * why listening rebuilds the key.
     */
    private fun createCameraConnectionKey(): DJIKey<Boolean> {
        return KeyTools.createKey(CameraKey.KeyConnection, getComponentIndexType())
    }

    private fun createGimbalConnectionKey(): DJIKey<Boolean> {
        return KeyTools.createKey(GimbalKey.KeyConnection, getComponentIndexType())
    }

    /**
     * Has no body; FPV on and off calls do nothing here.
     */
    override fun turnOnFpv() {
    }

    override fun turnOffFpv() {
    }

    /**
     * Declared var because listenToComponentsConnectionStatusChange replaces both keys before
     * registering listeners.
     */
    private var cameraConnectionKey = createCameraConnectionKey()
    private var gimbalConnectionKey = createGimbalConnectionKey()
    private val fcConnectionKey = KeyTools.createKey(FlightControllerKey.KeyConnection)
    /**
     * Only battery indexes 0 and 1 are watched.
     */
    private val battery0ConnectionKey = KeyTools.createKey(BatteryKey.KeyConnection, 0)
    private val battery1ConnectionKey = KeyTools.createKey(BatteryKey.KeyConnection, 1)
    private val rcConnectionKey = KeyTools.createKey(RemoteControllerKey.KeyConnection)
    private val rtkDongleConnection = KeyTools.createKey(RtkMobileStationKey.KeyIsRTKDongleConnect)

    /**
     * Runs after every property declared above it has been initialised. The detach handler, API
     * wiring and widget settings come first, then registration waits for profiles, while camera
     * profile and RC polling start straight away.
     */
    init {
        DetachListener.setOnDetachedListener {
            disconnectEverything()
        }

        FlightControllerDroneDataApi.setDroneProfileManager(profileTranslator)
        FpvDroneDataApi.setOrbitInspectionManager(orbitInspectionManager)
        FpvDroneActionApi.setOrbitInspectionManager(orbitInspectionManager)

        WidgetsSettings.init(preferencesManager)

        // registerApp runs only once profiles are ready; an error from waiting is ignored, and
        // then registration never starts.
        profileTranslator.waitToBecomeReady()
            .subscribe(
                {
                    Logger.logInfo("******** Profiles ready, checking connection *******")
                    Logger.logInfo("DP: " + profileTranslator.getSize())
                    registerApp()
                },
                { _ ->
                }
            )
        startListeningToCameraProfile()
        startListeningRcTypeKey()
        startListeningRcSerialKey()
    }

    /**
     * Initialised after the init block, since it is declared below it. It is only read through
     * getMetadataTimestampParser.
     */
    private val metadataTimestampParser: MetadataLocalizedTimestampParser = MetadataLocalizedTimestampParserImpl()
}
