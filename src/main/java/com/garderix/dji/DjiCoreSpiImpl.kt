/*
 * Connects the DJI SDK to the core's CoreSpi. Construction registers the app and listens for
 * product connect, disconnect and status callbacks, and while USB is attached with no aircraft
 * connected it keeps re-sending a USB-attached broadcast. On each aircraft status change it clears
 * the per-component flags and initializes the shared drone APIs for every component found
 * connected. It then publishes a connected or disconnected state on each component's
 * BehaviorSubject. Only updateDroneReadinessState sets droneReady to true, and only when battery,
 * gimbal, mission, aircraft and RC are all connected.
 */
package com.garderix.dji

import android.app.Application
import android.content.Intent

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.ProgressData
import com.garderix.core.common.entities.UsbStateManager
import com.garderix.core.common.entities.connection.spi.AircraftSpiConnectionState
import com.garderix.core.common.entities.connection.spi.CameraSpiConnectionState
import com.garderix.core.common.entities.connection.spi.GimbalSpiConnectionState
import com.garderix.core.common.entities.connection.spi.MissionSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RcSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RtkSpiConnectionState
import com.garderix.core.common.utils.GenericTimer
import com.garderix.core.endpoints.api.AccountManager
import com.garderix.core.endpoints.spi.CoreSpi
import com.garderix.dji.droneapi.batteries.BatteriesDroneDataApi
import com.garderix.dji.droneapi.camera.CameraDroneActionApi
import com.garderix.dji.droneapi.camera.CameraDroneDataApi
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneActionApi
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.dji.droneapi.gimbal.GimbalDroneActionApi
import com.garderix.dji.droneapi.gimbal.GimbalDroneDataApi
import com.garderix.dji.droneapi.mission.DJIMissionOperatorListener
import com.garderix.dji.droneapi.mission.MissionDroneActionApi
import com.garderix.dji.droneapi.mission.MissionDroneDataApi
import com.garderix.dji.droneapi.rc.RcDroneActionApi
import com.garderix.dji.droneapi.rc.RcDroneDataApi
import com.garderix.dji.spiimpl.AccountManagerImpl
import com.garderix.dji.spiimpl.aircraft.AircraftSpiImpl
import com.garderix.dji.spiimpl.camera.CameraSpiImpl
import com.garderix.dji.spiimpl.gimbal.GimbalSpiImpl
import com.garderix.dji.spiimpl.mission.MissionSpiImpl
import com.garderix.dji.spiimpl.rc.RcSpiImpl
import com.garderix.dji.spiimpl.rtk.RtkSpiImpl

import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import dji.sdk.base.BaseProduct
import dji.sdk.mission.MissionControl
import dji.sdk.products.Aircraft
import dji.sdk.products.HandHeld
import dji.sdk.sdkmanager.DJISDKManager
import dji.ux.beta.core.communication.DefaultGlobalPreferences
import dji.ux.beta.core.communication.GlobalPreferencesManager

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Timer
import java.util.TimerTask

/**
 * Constructing an instance has side effects. It registers with the SDK, initializes the UX global
 * preferences, installs the detach listener and subscribes to USB state, so it should be created
 * once per process.
 */
internal class DjiCoreSpiImpl(
    internal val logger: Logger,
    private val profileTranslator: DroneProfileTranslator,
    private val application: Application,
    private val usbStateManager: UsbStateManager,
) : CoreSpi {
    override val accountManager: AccountManager = AccountManagerImpl()

    /**
     * Starts empty until its first emission; isDroneReady reads an empty subject as false.
     */
    private val droneReady = BehaviorSubject.create<Boolean>()

    override fun droneReady(): BehaviorSubject<Boolean> = droneReady

    /**
     * Each component subject replays its latest state to late subscribers. It stays empty until
     * buildAndSendComponents or disconnectEverything first emits on it.
     */
    override val rcSpi = BehaviorSubject.create<RcSpiConnectionState>()
    override val aircraftSpi = BehaviorSubject.create<AircraftSpiConnectionState>()
    override val cameraSpi = BehaviorSubject.create<CameraSpiConnectionState>()
    override val gimbalSpi = BehaviorSubject.create<GimbalSpiConnectionState>()
    override val missionSpi = BehaviorSubject.create<MissionSpiConnectionState>()

    /**
     * Fed only by the registration manager's progress callback.
     */
    private val initializationFlow = BehaviorSubject.create<ProgressData>()

    /**
     * LATEST keeps only the newest progress value when the subscriber lags, so intermediate
     * percentages may be skipped.
     */
    override fun getInitializationProgressFlow(): Flowable<ProgressData> =
        initializationFlow.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())

    override val rtkSpi = BehaviorSubject.create<RtkSpiConnectionState>()

    override val isDroneReady: Boolean get() = droneReady.value ?: false
    /**
     * These flags are reset at the start of every aircraft status change and set one by one as
     * each component's API is initialized; buildAndSendComponents and updateDroneReadinessState
     * read them afterwards.
     */
    var isBatteryConnected = false
    var isGimbalApiConnected = false
    var isMissionApiConnected = false
    var isConnectedToCamera = false

    /**
     * Also gates the polling loop in startCheckingConnection. disconnectEverything clears only
     * this flag.
     */
    var isConnectedToAircraft = false
    var isConnectedToRc = false

    private val registrationManager: DjiRegistrationManager

    init {
        // The lambdas are passed by position. The product-connected one wires up only Aircraft; a
        // HandHeld product is logged and nothing more.
        registrationManager = DjiRegistrationManager(
            logger,
            { logger.logInfo("Registration success") },
            { logger.logInfo("Registration fail") },
            {
                logger.logInfo("Product connected")
                if (it is Aircraft) {
                    onDroneConnectionStatusChanged(it)
                    logger.logInfo(">>> Connected to Aircraft")
                }
                if (it is HandHeld) {
                    logger.logInfo(">>> Connected to Handheld")
                }
                it.getName(object : CommonCallbacks.CompletionCallbackWith<String> {
                    override fun onSuccess(name: String?) {
                        logger.logInfo("Connected product name: $name")
                    }

                    override fun onFailure(err: DJIError?) {
                        logger.logInfo("Connected product, failed to get the name: ${err?.description}")
                    }
                })
            },
            {
                logger.logInfo("Product disconnected")
                disconnectEverything()
            },
            {
                // Ignores any callback argument and reads the SDK's current product at the moment
                // of the change.
                val product = DJISDKManager.getInstance().product
                logger.logInfo("Connection status changed: " + if (product == null) "product null" else if (product is Aircraft) "product is aircraft" else "product not null")
                // A null product or any non-Aircraft product tears down every published component.
                if (product == null || product !is Aircraft) {
                    disconnectEverything()
                } else {
                    onDroneConnectionStatusChanged(product)
                }
            },
            { initializationFlow.onNext(it) },
        )

        //init preferences manager
        GlobalPreferencesManager.initialize(DefaultGlobalPreferences(application))

        // A detach event takes the same teardown path as a product disconnect.
        DetachListener.setOnDetachedListener {
            disconnectEverything()
        }
        MissionDroneDataApi.setLogger(logger)

        // Called last among the setup steps, after the registration manager and listeners exist,
        // so early SDK callbacks find them in place.
        registerApp()

        // Each true emission starts its own polling chain; a false emission does nothing here, and
        // the chain stops itself on its next tick.
        usbStateManager.connectedFlow.subscribe { connected ->
            if (connected) {
                startCheckingConnection()
            }
        }
    }

    // Keeps retrying while USB is attached and no aircraft is connected
    private fun startCheckingConnection() {
        // A new one-shot Timer is created on every tick, each running after
        // CONNECTION_TRY_TIMEOUT. The check runs before retrying, so the first attempt comes one
        // second after attach, and the chain ends once an aircraft connects or USB is detached.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                if (!isConnectedToAircraft && usbStateManager.isConnected) {
                    tryToConnect()
                    startCheckingConnection()
                }
            }
        }, CONNECTION_TRY_TIMEOUT)
    }

    override val systemName: String get() = "Dji"

    /**
     * Order matters here: the flight controller APIs are initialized first because droneProfile is
     * read from FlightControllerDroneDataApi right after. Gimbal, RC, camera and mission all need
     * that profile to be non-null.
     */
    private fun onDroneConnectionStatusChanged(drone: Aircraft) {
        // Cleared first so that any component missing in this round is published as disconnected.
        isBatteryConnected = false
        isGimbalApiConnected = false
        isMissionApiConnected = false
        isConnectedToCamera = false
        isConnectedToRc = false
        val isConnected = isConnectedToAircraft(drone)
        isConnectedToAircraft = isConnected

        // With no usable aircraft, no API is initialized and every component is torn down.
        if (!isConnected) {
            disconnectEverything()
            return
        }

        FlightControllerDroneActionApi.init(drone, logger)
        FlightControllerDroneDataApi.init(logger, drone, profileTranslator)


        // Only the first battery is checked. For example, with two batteries where only the second
        // reports connected, the aircraft counts as having no battery.
        drone.batteries?.let { batteries ->
            if (batteries.isNotEmpty()) {
                val bat = batteries[0]
                if (bat.isConnected) {
                    BatteriesDroneDataApi.init(drone, logger)
                    isBatteryConnected = true
                }
            }
        }

        val droneProfile = FlightControllerDroneDataApi.droneProfile

        drone.gimbals?.let { gimbals ->
            if (gimbals.isNotEmpty() && gimbals.any { it.isConnected } && droneProfile != null) {
                GimbalDroneDataApi.init(drone, droneProfile, logger)
                isGimbalApiConnected = true
            }
        }

        drone.remoteController?.let { remoteController ->
            if (remoteController.isConnected && droneProfile != null) {
                RcDroneDataApi.init(drone, droneProfile, logger)
                isConnectedToRc = true
            }
        }

        drone.camera?.let { camera ->
            if (camera.isConnected && droneProfile != null) {
                // The position and orientation sources are passed as lambdas, so the camera API
                // reads the newest values each time it calls them rather than values captured now.
                CameraDroneDataApi.init(
                    drone,
                    droneProfile,
                    profileTranslator,
                    { FlightControllerDroneDataApi.latestAircraftPosition },
                    { GimbalDroneDataApi.latestGimbalOrientation?.gimbals?.first() },
                    logger,
                )
                CameraDroneActionApi.init(drone, droneProfile, logger)
                isConnectedToCamera = true
            }
        }

        // Missions need RC, aircraft and profile together. The operator listener is re-registered
        // each time before the mission API is initialized.
        if (isConnectedToRc && isConnectedToAircraft && droneProfile != null) {
            initMissionOperatorListener()
            MissionDroneActionApi.init(
                droneProfile,
                FlightControllerDroneDataApi,
                RcDroneDataApi,
                logger,
            )
            isMissionApiConnected = true
        }

        if (!isConnectedToAircraft && isConnectedToRc) {
            GenericTimer.buildSeconds(5) {
                if (isConnectedToAircraft(DJISDKManager.getInstance()?.product)) {
                    FlightControllerDroneActionApi.init(drone, logger)
                    FlightControllerDroneDataApi.init(logger, drone, profileTranslator)
                    isConnectedToAircraft = true
                }
                buildAndSendComponents()
            }
        } else {
            buildAndSendComponents()
        }
    }

    private fun initMissionOperatorListener() {
        MissionControl.getInstance()?.let { missionControl ->
            missionControl.waypointMissionOperator.let {
                // Removing before adding keeps exactly one registration of the listener across
                // repeated status changes.
                it.removeListener(DJIMissionOperatorListener)
                it.addListener(DJIMissionOperatorListener)
            }

        }
    }

    /**
     * For each component, a false flag emits Disconnected every time. A true flag emits a new
     * wrapper only when the subject is empty or currently Disconnected; otherwise the existing
     * wrapper is kept.
     */
    private fun buildAndSendComponents() {

        if (!isConnectedToAircraft) {
            rtkSpi.onNext(RtkSpiConnectionState.RtkSpiDisconnected)
        } else if (!rtkSpi.hasValue() || rtkSpi.value == RtkSpiConnectionState.RtkSpiDisconnected) {
            if (FlightControllerDroneDataApi.supportsRtk()) {
                rtkSpi.onNext(RtkSpiConnectionState.Connected(RtkSpiImpl(FlightControllerDroneDataApi, logger)))
            }
        }

        if (!isConnectedToRc) {
            rcSpi.onNext(RcSpiConnectionState.RcSpiDisconnected)
        } else if (!rcSpi.hasValue() || rcSpi.value == RcSpiConnectionState.RcSpiDisconnected) {
            rcSpi.onNext(
                RcSpiConnectionState.RcSpiConnected(
                    RcSpiImpl(RcDroneActionApi, RcDroneDataApi),
                ),
            )
        }

        // The aircraft wrapper needs a connected battery as well as the aircraft.
        if (!isConnectedToAircraft || !isBatteryConnected) {
            aircraftSpi.onNext(AircraftSpiConnectionState.AircraftSpiDisconnected)
        } else if (!aircraftSpi.hasValue() || aircraftSpi.value == AircraftSpiConnectionState.AircraftSpiDisconnected) {
            aircraftSpi.onNext(
                AircraftSpiConnectionState.AircraftSpiConnected(
                    AircraftSpiImpl(
                        logger, FlightControllerDroneActionApi,
                        FlightControllerDroneDataApi, RcDroneDataApi, BatteriesDroneDataApi
                    )
                )
            )
        }

        if (!isConnectedToCamera) {
            cameraSpi.onNext(CameraSpiConnectionState.CameraSpiDisconnected)
        } else if ((!cameraSpi.hasValue() || cameraSpi.value == CameraSpiConnectionState.CameraSpiDisconnected)
            && CameraDroneDataApi.cameraProfile != null
        ) {
            cameraSpi.onNext(
                CameraSpiConnectionState.CameraSpiConnected(
                    CameraSpiImpl(
                        CameraDroneDataApi.cameraProfile!!, CameraDroneActionApi, CameraDroneDataApi,
                        logger
                    )
                )
            )
        }

        if (!isGimbalApiConnected) {
            gimbalSpi.onNext(GimbalSpiConnectionState.GimbalSpiDisconnected)
        } else if (!gimbalSpi.hasValue() || gimbalSpi.value == GimbalSpiConnectionState.GimbalSpiDisconnected) {
            gimbalSpi.onNext(
                GimbalSpiConnectionState.GimbalSpiConnected(
                    GimbalSpiImpl(
                        GimbalDroneActionApi,
                        GimbalDroneDataApi,
                        CameraDroneDataApi.droneProfile,
                        logger,
                    )
                )
            )
        }

        if (!isMissionApiConnected || !isConnectedToAircraft) {
            missionSpi.onNext(MissionSpiConnectionState.MissionSpiDisconnected)
        } else if (!missionSpi.hasValue() || missionSpi.value == MissionSpiConnectionState.MissionSpiDisconnected) {
            missionSpi.onNext(MissionSpiConnectionState.MissionSpiConnected(MissionSpiImpl(MissionDroneActionApi, FlightControllerDroneDataApi)))
        }

        // Readiness is recomputed after every publish round.
        updateDroneReadinessState()
    }

    private fun updateDroneReadinessState() {
        // Example: with aircraft, RC, battery and mission connected but no gimbal, isReady is
        // false.
        val isReady = isBatteryConnected && isGimbalApiConnected && isMissionApiConnected &&
                isConnectedToAircraft && isConnectedToRc

        // Emits only on change. An empty subject has a null value, which differs from either
        // Boolean, so the first call always emits.
        if (isReady != droneReady.value) {
            droneReady.onNext(isReady)
        }
    }

    /**
     * Needs an Aircraft with a non-null model that reports connected; a null product yields false.
     */
    private fun isConnectedToAircraft(baseProduct: BaseProduct?) =
        baseProduct?.let {
            it is Aircraft && (it.model != null) && it.isConnected
        } ?: false

    private fun registerApp() {
        // Neither a returned error nor a thrown exception stops construction; both are only
        // logged.
        try {
            logger.logInfo("Registering app")
            val err = registrationManager.register(application)
            if (err == null)
                logger.logInfo("Error null")
            else
                logger.logInfo("Error ${err.message ?: ""}")
        } catch (e: Exception) {
            logger.logInfo("Could not connect: ${e.message}")
        }
    }

    private fun tryToConnect() {
        logger.logInfo("Tying to connect")

        // Sends the SDK's accessory-attached action as an app broadcast so the SDK tries the USB
        // connection again.
        application.sendBroadcast(Intent().apply {
            action = DJISDKManager.USB_ACCESSORY_ATTACHED
        })
    }

    /**
     * rtkSpi is left as is here. Only isConnectedToAircraft is cleared, so connection polling can
     * resume; the other flags are recomputed by the next status change.
     */
    private fun disconnectEverything() {
        isConnectedToAircraft = false
        // Emits false even if it is already false, unlike updateDroneReadinessState, which emits
        // only changes.
        droneReady.onNext(false)
        rcSpi.onNext(RcSpiConnectionState.RcSpiDisconnected)
        aircraftSpi.onNext(AircraftSpiConnectionState.AircraftSpiDisconnected)
        cameraSpi.onNext(CameraSpiConnectionState.CameraSpiDisconnected)
        gimbalSpi.onNext(GimbalSpiConnectionState.GimbalSpiDisconnected)
        missionSpi.onNext(MissionSpiConnectionState.MissionSpiDisconnected)
    }

    companion object {
        /**
         * Delay in milliseconds between connection attempts in the polling chain.
         */
        private const val CONNECTION_TRY_TIMEOUT = 1000L
    }
}
