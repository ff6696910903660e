/*
 * Turns the per-component connection states that a CoreSpi pushes (remote controller, aircraft,
 * camera, gimbal, mission, RTK, LTE and FPV) into API connection states, which callers observe
 * through one SharedFlowable per component. Each state change runs through a
 * processNew…ConnectionState method. On connect, it builds a data handler and an adapter, hands
 * the handler and action SPI to the shared virtual-stick, waypoint-action and orbit-inspection
 * managers, and publishes Connected. On disconnect, it disposes those objects, clears the
 * managers' references and publishes Disconnected. The mission API depends on several components,
 * so the RC, aircraft, camera, gimbal and mission processors all end in checkMissionApiConnection,
 * which rebuilds it. The other members mostly read those subjects or pass calls straight to the
 * SPI or the waypoint-action manager.
 */
package com.garderix.core.implementation

import android.view.KeyEvent

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.ManualInspectionGuidanceStep
import com.garderix.core.common.entities.ProgressData
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.FpvApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.connection.api.LteApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.connection.api.RcApiConnectionState
import com.garderix.core.common.entities.connection.api.RtkApiConnectionState
import com.garderix.core.common.entities.connection.spi.AircraftSpiConnectionState
import com.garderix.core.common.entities.connection.spi.CameraSpiConnectionState
import com.garderix.core.common.entities.connection.spi.FpvSpiConnectionState
import com.garderix.core.common.entities.connection.spi.GimbalSpiConnectionState
import com.garderix.core.common.entities.connection.spi.LteSpiConnectionState
import com.garderix.core.common.entities.connection.spi.MissionSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RcSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RtkSpiConnectionState
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.CoreDroneDataRepository
import com.garderix.core.common.utils.MissionQueueRepository
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.externalrc.ExternalRemoteControllerButtonMapping
import com.garderix.core.common.utils.mediagallery.MetadataLocalizedTimestampParser
import com.garderix.core.endpoints.api.AccountManager
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.ExportMissionManager
import com.garderix.core.endpoints.api.drone.aircraft.AircraftApi
import com.garderix.core.endpoints.api.drone.camera.CameraApi
import com.garderix.core.endpoints.api.drone.gimbal.GimbalApi
import com.garderix.core.endpoints.api.drone.lte.LteApi
import com.garderix.core.endpoints.api.drone.mission.MissionApi
import com.garderix.core.endpoints.api.drone.rc.RcApi
import com.garderix.core.endpoints.api.drone.rtk.RtkApi
import com.garderix.core.endpoints.spi.CoreSpi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponentProvider
import com.garderix.core.implementation.adapters.RootSpiToApiAdapter
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiToApiAdapter
import com.garderix.core.implementation.adapters.camera.CameraSpiDataHandler
import com.garderix.core.implementation.adapters.camera.CameraSpiToApiAdapter
import com.garderix.core.implementation.adapters.fpv.FpvSpiDataHandler
import com.garderix.core.implementation.adapters.fpv.FpvSpiToApiAdapter
import com.garderix.core.implementation.adapters.gimbal.GimbalSpiDataHandler
import com.garderix.core.implementation.adapters.gimbal.GimbalSpiToApiAdapter
import com.garderix.core.implementation.adapters.lte.LteSpiDataHandler
import com.garderix.core.implementation.adapters.lte.LteSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.MissionSpiDataHandler
import com.garderix.core.implementation.adapters.mission.MissionSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManager
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.VirtualStickManager
import com.garderix.core.implementation.adapters.mission.logic.waypointaction.WaypointActionManagerImpl
import com.garderix.core.implementation.adapters.rc.RcSpiDataHandler
import com.garderix.core.implementation.adapters.rc.RcSpiToApiAdapter
import com.garderix.core.implementation.adapters.rtk.RtkSpiDataHandler
import com.garderix.core.implementation.adapters.rtk.RtkSpiToApiAdapter
import com.garderix.shared.entities.OverflyResolver

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Locale

/**
 * The constructor arguments are held for the adapter's lifetime and reused on every reconnect. As
 * a result, orbitInspectionManager, the repositories and the profile translator see a succession
 * of handlers instead of being recreated.
 */
class CoreSpiToApiAdapter(
    private val droneProfileTranslator: DroneProfileTranslator,
    private val missionQueueRepository: MissionQueueRepository,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val orbitInspectionManager: OrbitInspectionManager,
    private val droneDataRepository: CoreDroneDataRepository,
    private val systemData: SystemData,
    private val spi: CoreSpi,
) : RootSpiToApiAdapter(), CoreApi {

    /**
     * This property is public and mutable. The init block fills it from the SPI once, after the
     * initial states are published, and nothing else in this class reassigns it.
     */
    override var accountManager: AccountManager? = null

    /**
     * This manager is created once and shared. The aircraft, camera, gimbal and mission code push
     * their current handlers and action SPIs into it, and the guidance-step methods below forward
     * to it.
     */
    private val waypointActionManager =
        WaypointActionManagerImpl(droneProfileTranslator, towerInspectionRepository)
    /**
     * This manager is also created once and receives the waypoint-action manager, so both work on
     * the same instance. It is then handed to camera and mission data handlers and to every
     * MissionSpiToApiAdapter.
     */
    private val virtualStickManager =
        VirtualStickManager(
            droneProfileTranslator,
            OverflyResolver(),
            waypointActionManager
        )

    /**
     * Each field holds the handler of the currently connected component and is null while that
     * component is disconnected. Its processor replaces it on connect, and disposes and nulls it
     * on disconnect.
     */
    private var rcSpiDataHandler: RcSpiDataHandler? = null
    private var aircraftSpiDataHandler: AircraftSpiDataHandler? = null
    private var cameraSpiDataHandler: CameraSpiDataHandler? = null
    private var gimbalSpiDataHandler: GimbalSpiDataHandler? = null
    /**
     * Unlike the other handlers, checkMissionApiConnection rebuilds this one on each call where
     * mission and aircraft are connected. It is only cleared when the mission SPI reports
     * disconnection.
     */
    private var missionSpiDataHandler: MissionSpiDataHandler? = null
    private var rtkSpiDataHandler: RtkSpiDataHandler? = null
    private var fpvSpiDataHandler: FpvSpiDataHandler? = null
    private var lteSpiDataHandler: LteSpiDataHandler? = null

    /**
     * Each subject keeps the last published API state. The connected getters read its value, and
     * the processors compare against it to avoid rebuilding a component that is already connected.
     */
    private val rcApiSubject = SharedFlowable<RcApiConnectionState>()
    private val rtkApiSubject = SharedFlowable<RtkApiConnectionState>()
    private val lteApiSubject = SharedFlowable<LteApiConnectionState>()
    private val aircraftApiSubject = SharedFlowable<AircraftApiConnectionState>()
    private val cameraApiSubject = SharedFlowable<CameraApiConnectionState>()
    private val gimbalApiSubject = SharedFlowable<GimbalApiConnectionState>()
    private val missionApiSubject = SharedFlowable<MissionApiConnectionState>()
    private val fpvApiSubject = SharedFlowable<FpvApiConnectionState>()
    /**
     * Property initializers run in declaration order before the init block. This one and the
     * managers above therefore exist when init starts publishing states.
     */
    override val initializationProgress: FlowableWrapper<ProgressData> = spi.getInitializationProgress()

    /**
     * These calls give the aircraft, RC, camera, gimbal, mission and RTK subjects a value before
     * any subscription, so getters and value checks see a state at once. LTE and FPV get no state
     * here.
     */
    init {
        processNewAircraftSpiConnectionState(AircraftSpiConnectionState.AircraftSpiDisconnected)
        processNewRcSpiConnectionState(RcSpiConnectionState.RcSpiDisconnected)
        processNewCameraSpiConnectionState(CameraSpiConnectionState.CameraSpiDisconnected, null)
        processNewGimbalSpiConnectionState(GimbalSpiConnectionState.GimbalSpiDisconnected)
        processNewMissionSpiConnectionState(MissionSpiConnectionState.MissionSpiDisconnected)
        processNewRtkSpiConnectionState(RtkSpiConnectionState.RtkSpiDisconnected)
        accountManager = spi.getAccountManager()
        // Each SPI flow below feeds its processor, and an error is treated as a disconnection.
        // Since an RxJava error ends the stream, that component then gets no further updates from
        // this subscription.
        disposables.add(spi.getRcSpi().flowable.subscribe(
            { processNewRcSpiConnectionState(it) },
            { processNewRcSpiConnectionState(RcSpiConnectionState.RcSpiDisconnected) }
        ))
        disposables.add(spi.getAircraftSpi().flowable.subscribe(
            { processNewAircraftSpiConnectionState(it) },
            { processNewAircraftSpiConnectionState(AircraftSpiConnectionState.AircraftSpiDisconnected) }
        ))
        // The camera state is re-evaluated whenever either the camera or the connected drone profile changes
        val disposable: Disposable = Flowable.combineLatest(
            spi.getCameraSpi().flowable,
            droneProfileTranslator.getConnectedDroneProfileFlow(),
            BiFunction { cameraState: CameraSpiConnectionState, droneProfile: SingleValue<ProfileDrone> ->
                Pair(cameraState, droneProfile)
            }
        ).subscribe(
            { (cameraState, droneProfile) -> processNewCameraSpiConnectionState(cameraState, droneProfile.value) },
            { processNewCameraSpiConnectionState(CameraSpiConnectionState.CameraSpiDisconnected, null) }
        )
        // combineLatest emits only after both sources have emitted. Camera SPI changes are
        // therefore not processed until the profile flow has produced its first value.
        disposables.add(disposable)
        disposables.add(spi.getGimbalSpi().flowable.subscribe(
            { processNewGimbalSpiConnectionState(it) },
            { processNewGimbalSpiConnectionState(GimbalSpiConnectionState.GimbalSpiDisconnected) }
        ))
        disposables.add(spi.getMissionSpi().flowable.subscribe(
            { processNewMissionSpiConnectionState(it) },
            { processNewMissionSpiConnectionState(MissionSpiConnectionState.MissionSpiDisconnected) }
        ))
        disposables.add(spi.getRtkSpi().flowable.subscribe(
            { processNewRtkSpiConnectionState(it) },
            { processNewRtkSpiConnectionState(RtkSpiConnectionState.RtkSpiDisconnected) }
        ))
        disposables.add(spi.getLteSpi().flowable.subscribe(
            { processNewLteSpiConnectionState(it) },
            { processNewLteSpiConnectionState(LteSpiConnectionState.LteSpiDisconnected) }
        ))
        disposables.add(spi.getFpvSpi().flowable.subscribe(
            { processNewFpvSpiConnectionState(it) },
            { processNewFpvSpiConnectionState(FpvSpiConnectionState.FpvSpiDisconnected) }
        ))
    }

    /**
     * These getters call the SPI on every read instead of caching, so each read reflects what the
     * SPI returns at that moment.
     */
    override val droneProviderSettings get() = spi.getDroneProviderSettings()
    override val incompatibleAppPackage get() = spi.getIncompatibleAppPackage()
    override val vsSafetyExplainingImageRes get() = spi.getVsSafetyExplainingImageRes()
    override val wpSafetyExplainingImageRes get() = spi.getWpSafetyExplainingImageRes()
    override fun setLocale(locale: Locale) { }
    override fun getRcType(): String = spi.getRcType()
    override fun getRcSerial(): String = spi.getRcSerial()
    override fun getRcTypeFlowable(): Flowable<String> = spi.getRcTypeFlow()
    override val rcButtons: List<Pair<String, String>> get() = spi.getRcButtons()
    override val externalRcButtonMapping: ExternalRemoteControllerButtonMapping? get() =
        spi.getExternalRcButtonMapping()

    override val metadataTimestampParser: MetadataLocalizedTimestampParser get() =
        spi.getMetadataTimestampParser()

    /**
     * This is true only when the aircraft API is currently connected and its calibrated position
     * holds a non-null value. It is false while the aircraft is disconnected.
     */
    override val isLocationObtained: Boolean get() =
        aircraftDataApi?.calibratedAircraftPosition?.value != null

    override val isDroneReady: FlowableWrapper<Boolean> get() = spi.isDroneReady()
    override val isConnectionInterruptedByManufacturerRcApp: FlowableWrapper<Boolean> get() = spi.isConnectionInterruptedByManufacturerRcApp()
    override val rcApi: FlowableWrapper<RcApiConnectionState> get() = rcApiSubject
    override val rcApiFlow: Flowable<RcApiConnectionState> get() = rcApiSubject.flowable
    /**
     * Each connected getter returns the adapter inside the subject's current state when that state
     * is Connected. It returns null for any other state, and also before any state was published.
     */
    override val connectedRcApi: RcApi? get() = rcApiSubject.value?.let { if (it is RcApiConnectionState.Connected) it .api else null }
    override val rtkApi: FlowableWrapper<RtkApiConnectionState> get() = rtkApiSubject
    override val connectedRtkApi: RtkApi? get() = rtkApiSubject.value?.let { if (it is RtkApiConnectionState.Connected) it .api else null }
    override val lteApi: FlowableWrapper<LteApiConnectionState> get() = lteApiSubject
    override val connectedLteApi: LteApi? get() = lteApiSubject.value?.let { if (it is LteApiConnectionState.Connected) it .api else null }
    override val aircraftApi: FlowableWrapper<AircraftApiConnectionState> get() = aircraftApiSubject
    override val aircraftApiFlow: Flowable<AircraftApiConnectionState> get() = aircraftApiSubject.flowable
    override val connectedAircraftApi: AircraftApi? get() = aircraftApiSubject.value?.let { if (it is AircraftApiConnectionState.Connected) it .api else null }
    /**
     * These views derive from connectedAircraftApi, so they become null as soon as the aircraft
     * subject leaves Connected.
     */
    override val aircraftDataApi get() = connectedAircraftApi?.dataApi
    override val aircraftActionApi get() = connectedAircraftApi?.actionApi
    override val cameraApi: FlowableWrapper<CameraApiConnectionState> get() = cameraApiSubject
    override val cameraApiFlow: Flowable<CameraApiConnectionState> get() = cameraApiSubject.flowable
    override val connectedCameraApi: CameraApi? get() = cameraApiSubject.value?.let { if (it is CameraApiConnectionState.Connected) it .api else null }
    override val cameraDataApi get() = connectedCameraApi?.dataApi
    override val cameraActionApi get() = connectedCameraApi?.actionApi
    override val gimbalApi: FlowableWrapper<GimbalApiConnectionState> get() = gimbalApiSubject
    override val gimbalApiFlow: Flowable<GimbalApiConnectionState> get() = gimbalApiSubject.flowable
    override val connectedGimbalApi: GimbalApi? get() = gimbalApiSubject.value?.let { if (it is GimbalApiConnectionState.Connected) it .api else null }
    override val missionApi: FlowableWrapper<MissionApiConnectionState> get() = missionApiSubject
    override val missionApiFlow: Flowable<MissionApiConnectionState> get() = missionApiSubject.flowable
    override val connectedMissionApi: MissionApi? get() = missionApiSubject.value?.let { if (it is MissionApiConnectionState.Connected) it .api else null }
    override val missionDataApi get() = connectedMissionApi?.dataApi
    override val fpvApi: FlowableWrapper<FpvApiConnectionState> get() = fpvApiSubject
    /**
     * Unlike the other connected getters, this returns the provider the SPI supplied with its
     * connected state, not the FpvSpiToApiAdapter.
     */
    override val connectedFpvApi: FpvComponentProvider? get() =
        fpvApiSubject.value?.let { if (it is FpvApiConnectionState.Connected) it.provider else null }

    override val exportMissionManager: ExportMissionManager get() = spi.getExportMissionManager()
    override val dronesSupported: List<String> get() = spi.getDronesSupported()
    override val areButtonBindingsSupported: Boolean get() = spi.getAreButtonBindingsSupported()

    /**
     * The three guidance methods forward to the shared waypoint-action manager, the same instance
     * that every mission adapter receives.
     */
    override fun notifyGuidanceStepChanged() {
        waypointActionManager.notifyGuidanceStepChanged()
    }

    override fun setCurrentGuidanceStepIndex(index: Int) {
        waypointActionManager.setCurrentGuidanceStepIndex(index)
    }

    override fun setCurrentInspectionStep(step: ManualInspectionGuidanceStep) {
        waypointActionManager.setCurrentInspectionStep(step)
    }

    /**
     * FPV power and the debug calls go straight to the SPI and change no subject here. A state
     * change can reach this class only through the SPI flows subscribed in init.
     */
    override fun turnOnFpv() {
        spi.turnOnFpv()
    }

    override fun turnOffFpv() {
        spi.turnOffFpv()
    }

    override fun debug_connectApi() {
        spi.debug_connectApi()
    }

    override fun debug_disconnectApi() {
        spi.debug_disconnectApi()
    }

    /**
     * Key events are handed to the SPI with their code and event object unchanged.
     */
    override fun handleKeyDown(keyCode: Int, event: KeyEvent) {
        spi.handleKeyDown(keyCode, event)
    }

    override fun handleKeyUp(keyCode: Int, event: KeyEvent) {
        spi.handleKeyUp(keyCode, event)
    }

    /**
     * This processor and those for RTK, LTE, aircraft, RC and gimbal share one pattern. A repeated
     * Connected returns early without emitting, so the existing adapter stays in use and
     * subscribers see no duplicate. A Disconnected always emits, even when the component is
     * already disconnected.
     */
    private fun processNewFpvSpiConnectionState(fpvSpiConnectionState: FpvSpiConnectionState) {
        // Disconnected is passed as the default because init gives FPV no state, so the subject
        // can still be empty on the first call.
        val currentFpvApiState = fpvApiSubject.getValueOrDefault(FpvApiConnectionState.Disconnected)
        val newApiState: FpvApiConnectionState = when (fpvSpiConnectionState) {
            is FpvSpiConnectionState.FpvSpiConnected -> {
                if (currentFpvApiState is FpvApiConnectionState.Connected) {
                    return
                } else {
                    val fpvDataSpi = fpvSpiConnectionState.spi.dataSpi
                    val newFpvDataSpiHandler = FpvSpiDataHandler(fpvDataSpi)
                    fpvSpiDataHandler = newFpvDataSpiHandler
                    // The Connected state keeps the SPI's provider alongside an adapter over the
                    // new handler; connectedFpvApi exposes only the provider.
                    FpvApiConnectionState.Connected(fpvSpiConnectionState.provider, FpvSpiToApiAdapter(newFpvDataSpiHandler))
                }
            }
            FpvSpiConnectionState.FpvSpiDisconnected -> {
                // Both the handler and the adapter from the previous Connected state are disposed.
                // The adapter is taken from the subject's current value, so nothing extra is
                // disposed if FPV was not connected.
                fpvSpiDataHandler?.dispose()
                fpvSpiDataHandler = null
                (currentFpvApiState as? FpvApiConnectionState.Connected)?.api?.dispose()
                FpvApiConnectionState.Disconnected
            }
        }

        fpvApiSubject.onNext(newApiState)
    }

    private fun processNewRtkSpiConnectionState(rtkSpiConnectionState: RtkSpiConnectionState) {
        val currentRtkApiState = rtkApiSubject.getValueOrDefault(RtkApiConnectionState.Disconnected)
        val newApiState: RtkApiConnectionState = when (rtkSpiConnectionState) {
            is RtkSpiConnectionState.Connected -> {
                if (currentRtkApiState is RtkApiConnectionState.Connected) {
                    return
                } else {
                    val rtkDataSpi = rtkSpiConnectionState.rtkSpi.dataSpi
                    val rtkSpiDataHandler = RtkSpiDataHandler(rtkDataSpi)
                    rtkSpiDataHandler.also {
                        this.rtkSpiDataHandler = it
                    }
                    // The adapter gets the action SPI directly and its data side through the
                    // handler just stored in rtkSpiDataHandler, the same instance that is disposed
                    // on disconnect.
                    val adapter = RtkSpiToApiAdapter(
                        rtkSpiConnectionState.rtkSpi.actionSpi, rtkSpiDataHandler)
                    RtkApiConnectionState.Connected(adapter)
                }
            }
            RtkSpiConnectionState.RtkSpiDisconnected -> {
                rtkSpiDataHandler?.dispose()
                rtkSpiDataHandler = null
                (currentRtkApiState as? RtkApiConnectionState.Connected)?.api?.dispose()
                RtkApiConnectionState.Disconnected
            }
        }

        rtkApiSubject.onNext(newApiState)
    }

    private fun processNewLteSpiConnectionState(lteSpiConnectionState: LteSpiConnectionState) {
        // LTE gets no state from init, so the Disconnected default covers the first call.
        val currentLteApiState = lteApiSubject.getValueOrDefault(LteApiConnectionState.Disconnected)
        val newApiState: LteApiConnectionState = when (lteSpiConnectionState) {
            is LteSpiConnectionState.Connected -> {
                if (currentLteApiState is LteApiConnectionState.Connected) {
                    return
                } else {
                    val lteDataSpi = lteSpiConnectionState.lteSpi.dataSpi
                    val lguDataSpiHandler = LteSpiDataHandler(lteDataSpi)
                    lteSpiDataHandler = lguDataSpiHandler
                    // This is built like the RTK adapter: the action SPI goes in directly, and
                    // data comes through the handler kept in lteSpiDataHandler.
                    val adapter = LteSpiToApiAdapter(lteSpiConnectionState.lteSpi.actionSpi, lguDataSpiHandler)
                    LteApiConnectionState.Connected(adapter)
                }
            }
            LteSpiConnectionState.LteSpiDisconnected -> {
                lteSpiDataHandler?.dispose()
                lteSpiDataHandler = null
                (currentLteApiState as? LteApiConnectionState.Connected)?.api?.dispose()
                LteApiConnectionState.Disconnected
            }
        }

        lteApiSubject.onNext(newApiState)
    }

    /**
     * Unlike RTK, LTE and FPV, this processor feeds the three shared managers. It ends with
     * checkMissionApiConnection, so the mission API is rebuilt or torn down after every aircraft
     * change.
     */
    private fun processNewAircraftSpiConnectionState(aircraftSpiConnectionState: AircraftSpiConnectionState) {
        val newApiState: AircraftApiConnectionState = when (aircraftSpiConnectionState) {
            is AircraftSpiConnectionState.AircraftSpiConnected -> {
                // This compares against the raw subject value. Init has already published a state,
                // so the value is non-null after construction.
                if (aircraftApiSubject.value is AircraftApiConnectionState.Connected) {
                    return
                } else {
                    // The handler is built from droneDataRepository, systemData and the SPI data
                    // stream. It is stored in the field before checkMissionApiConnection runs,
                    // because that check requires it to be non-null.
                    val aircraftSpiDataHandler = AircraftSpiDataHandler(
                        droneDataRepository, systemData, aircraftSpiConnectionState.spi.dataSpi)
                    this.aircraftSpiDataHandler = aircraftSpiDataHandler
                    // The same action SPI and handler go to the virtual-stick, orbit-inspection
                    // and waypoint-action managers and then to the adapter, so all of them work
                    // against one aircraft connection.
                    virtualStickManager.updateAircraftActionSpi(aircraftSpiConnectionState.spi.actionSpi)
                    virtualStickManager.updateAircraftSpiDataHandler(aircraftSpiDataHandler)
                    orbitInspectionManager.updateAircraftActionSpi(aircraftSpiConnectionState.spi.actionSpi)
                    orbitInspectionManager.updateAircraftSpiDataHandler(aircraftSpiDataHandler)
                    waypointActionManager.updateAircraftActionSpi(aircraftSpiConnectionState.spi.actionSpi)
                    waypointActionManager.updateAircraftSpiDataHandler(aircraftSpiDataHandler)
                    val adapter = AircraftSpiToApiAdapter(aircraftSpiConnectionState.spi.actionSpi, aircraftSpiDataHandler = aircraftSpiDataHandler)
                    AircraftApiConnectionState.Connected(adapter)
                }
            }
            is AircraftSpiConnectionState.AircraftSpiDisconnected -> {
                // Nulling this field also decides the mission state. checkMissionApiConnection
                // requires aircraftSpiDataHandler to be non-null, so the mission API becomes
                // Disconnected even if the SPI's aircraft value still reads connected.
                aircraftSpiDataHandler?.dispose()
                aircraftSpiDataHandler = null
                virtualStickManager.updateAircraftActionSpi(null)
                virtualStickManager.updateAircraftSpiDataHandler(null)
                orbitInspectionManager.updateAircraftActionSpi(null)
                orbitInspectionManager.updateAircraftSpiDataHandler(null)
                waypointActionManager.updateAircraftActionSpi(null)
                waypointActionManager.updateAircraftSpiDataHandler(null)

                (aircraftApiSubject.value as? AircraftApiConnectionState.Connected)?.api?.dispose()
                AircraftApiConnectionState.Disconnected
            }
        }
        // The aircraft state is emitted first; checkMissionApiConnection then emits its own
        // mission state.
        aircraftApiSubject.onNext(newApiState)
        checkMissionApiConnection()
    }

    /**
     * RC data feeds only the virtual-stick and orbit-inspection managers; the waypoint-action
     * manager never receives an RC handler.
     */
    private fun processNewRcSpiConnectionState(rcSpiConnectionState: RcSpiConnectionState) {
        val newApiState: RcApiConnectionState = when (rcSpiConnectionState) {
            is RcSpiConnectionState.RcSpiConnected -> {
                if (rcApiSubject.value is RcApiConnectionState.Connected) {
                    return
                } else {
                    val rcSpiDataHandler =
                        RcSpiDataHandler(rcSpiConnectionState.spi.dataSpi).also { this.rcSpiDataHandler = it }
                    virtualStickManager.updateRcSpiDataHandler(rcSpiDataHandler)
                    orbitInspectionManager.updateRcSpiDataHandler(this.rcSpiDataHandler)
                    val rcSpi = rcSpiConnectionState.spi
                    val adapter = RcSpiToApiAdapter(rcSpi, rcSpiDataHandler = rcSpiDataHandler)
                    RcApiConnectionState.Connected(adapter)
                }
            }
            is RcSpiConnectionState.RcSpiDisconnected -> {
                (rcApiSubject.value as? RcApiConnectionState.Connected)?.api?.dispose()
                // Here the previous adapter is disposed before the handler, the reverse of the
                // order used by the other processors.
                rcSpiDataHandler?.dispose()
                rcSpiDataHandler = null
                virtualStickManager.updateRcSpiDataHandler(null)
                orbitInspectionManager.updateRcSpiDataHandler(null)
                RcApiConnectionState.Disconnected
            }
        }
        rcApiSubject.onNext(newApiState)
        checkMissionApiConnection()
    }

    /**
     * This runs with the profile from the combined flow, so a profile change alone can re-run it.
     * A camera already published as Connected is not rebuilt for a new profile, because of the
     * early return below.
     */
    private fun processNewCameraSpiConnectionState(
        cameraSpiConnectionState: CameraSpiConnectionState,
        droneProfile: ProfileDrone?
    ) {
        // A connected camera is only exposed once a drone profile is known, unless the provider has no drones
        val newApiState: CameraApiConnectionState =
            if (cameraSpiConnectionState is CameraSpiConnectionState.CameraSpiConnected
                && (droneProfile != null || !spi.getDroneProviderSettings().supportsDrones)) {
                if (cameraApiSubject.value is CameraApiConnectionState.Connected) {
                    return
                } else {
                    // The handler receives the virtual-stick and waypoint-action managers. This
                    // handler and the camera action SPI are then pushed to the waypoint-action and
                    // orbit-inspection managers.
                    val cameraSpiDataHandler = CameraSpiDataHandler(cameraSpiConnectionState.spi.dataSpi, virtualStickManager, waypointActionManager).also { this.cameraSpiDataHandler = it }
                    waypointActionManager.updateCameraActionSpi(cameraSpiConnectionState.spi.actionSpi)
                    waypointActionManager.updateCameraSpiDataHandler(this.cameraSpiDataHandler)
                    orbitInspectionManager.updateCameraActionSpi(cameraSpiConnectionState.spi.actionSpi)
                    orbitInspectionManager.updateCameraSpiDataHandler(this.cameraSpiDataHandler)
                    val cameraActionSpi = cameraSpiConnectionState.spi.actionSpi
                    val adapter = CameraSpiToApiAdapter(cameraActionSpi, dataHandler = cameraSpiDataHandler)
                    CameraApiConnectionState.Connected(adapter)
                }
            } else {
                // This branch is reached for any non-connected SPI state and also for a connected
                // camera without a profile. For example, CameraSpiConnected with a null profile
                // and supportsDrones true tears everything down and publishes Disconnected. A
                // later non-null profile re-runs this method and publishes Connected.
                cameraSpiDataHandler?.dispose()
                cameraSpiDataHandler = null
                waypointActionManager.updateCameraActionSpi(null)
                waypointActionManager.updateCameraSpiDataHandler(null)
                orbitInspectionManager.updateCameraActionSpi(null)
                orbitInspectionManager.updateCameraSpiDataHandler(null)
                (cameraApiSubject.value as? CameraApiConnectionState.Connected)?.api?.dispose()
                // PayloadDetected is checked against
                // droneProfileTranslator.getConnectedDroneProfile(), not the droneProfile
                // argument. Without a profile, a detected payload is published as Disconnected.
                when {
                    cameraSpiConnectionState == CameraSpiConnectionState.CameraSpiPayloadDetected
                        && droneProfileTranslator.getConnectedDroneProfile() != null -> {
                        CameraApiConnectionState.PayloadDetected
                    }
                    else -> {
                        CameraApiConnectionState.Disconnected
                    }
                }
            }
        cameraApiSubject.onNext(newApiState)
        // The mission check reads the camera SPI's own value, not cameraApiSubject. A connected
        // camera can therefore count toward withCamera while the camera API is still withheld for
        // lack of a profile.
        checkMissionApiConnection()
    }

    /**
     * The gimbal handler goes to all three managers, but only the waypoint-action manager also
     * gets the gimbal action SPI.
     */
    private fun processNewGimbalSpiConnectionState(gimbalConnectionState: GimbalSpiConnectionState) {
        val newApiState: GimbalApiConnectionState = when (gimbalConnectionState) {
            is GimbalSpiConnectionState.GimbalSpiConnected -> {
                if (gimbalApiSubject.value is GimbalApiConnectionState.Connected) {
                    return
                } else {
                    val gimbalSpi = GimbalSpiDataHandler(gimbalConnectionState.spi.dataSpi).also {
                        gimbalSpiDataHandler = it
                    }
                    virtualStickManager.updateGimbalSpiDataHandler(gimbalSpi)
                    waypointActionManager.updateGimbalSpiDataHandler(gimbalSpiDataHandler)
                    orbitInspectionManager.updateGimbalSpiDataHandler(gimbalSpiDataHandler)
                    waypointActionManager.updateGimbalActionSpi(gimbalConnectionState.spi.actionSpi)
                    GimbalApiConnectionState.Connected(
                        GimbalSpiToApiAdapter(
                            gimbalConnectionState.spi.actionSpi, gimbalSpi
                        )
                    )
                }
            }
            is GimbalSpiConnectionState.GimbalSpiDisconnected -> {
                gimbalSpiDataHandler?.dispose()
                gimbalSpiDataHandler = null
                virtualStickManager.updateGimbalSpiDataHandler(null)
                waypointActionManager.updateGimbalSpiDataHandler(null)
                orbitInspectionManager.updateGimbalSpiDataHandler(null)
                waypointActionManager.updateGimbalActionSpi(null)
                (gimbalApiSubject.value as? GimbalApiConnectionState.Connected)?.api?.dispose()
                GimbalApiConnectionState.Disconnected
            }
        }
        gimbalApiSubject.onNext(newApiState)
        checkMissionApiConnection()
    }

    /**
     * A connected mission state falls straight through to checkMissionApiConnection, which does
     * all the building. Only a disconnect needs explicit teardown here.
     */
    private fun processNewMissionSpiConnectionState(
        missionSpiConnectionState: MissionSpiConnectionState
    ) {
        if (missionSpiConnectionState is MissionSpiConnectionState.MissionSpiDisconnected) {
            missionSpiDataHandler?.dispose()
            virtualStickManager.resetCompositeDisposable()
            waypointActionManager.updateMissionSpiDataHandler(null)
            waypointActionManager.updateMissionActionSpi(null)
            orbitInspectionManager.updateMissionSpiDataHandler(null)
            missionSpiDataHandler?.dispose()
            missionSpiDataHandler = null
        }
        checkMissionApiConnection()
    }

    /**
     * This rebuilds the mission API from the SPI's current values, not from the state that
     * triggered the call. Whichever processor calls it, it judges the present mission, aircraft,
     * camera and gimbal states together.
     */
    private fun checkMissionApiConnection() {
        val missionState = spi.getMissionSpi().value
        val aircraftState = spi.getAircraftSpi().value
        val cameraState = spi.getCameraSpi().value
        val gimbalState = spi.getGimbalSpi().value

        // Camera and gimbal are optional. When they are not connected, their SPIs are passed as
        // null and the mission adapter is still built.
        val cameraDataSpi: CameraDataSpi?
        val cameraActionSpi: CameraActionSpi?
        if (cameraState is CameraSpiConnectionState.CameraSpiConnected) {
            cameraDataSpi = cameraState.spi.dataSpi
            cameraActionSpi = cameraState.spi.actionSpi
        } else {
            cameraDataSpi = null
            cameraActionSpi = null
        }
        val gimbalActionSpi =
            if (gimbalState is GimbalSpiConnectionState.GimbalSpiConnected) gimbalState.spi.actionSpi else null

        // Each call with mission and aircraft connected disposes the previous mission handler and
        // creates a new one, so even a camera or gimbal change replaces it. If either is not
        // connected, the old handler stays until the mission SPI reports disconnection.
        if (missionState is MissionSpiConnectionState.MissionSpiConnected
            && aircraftState is AircraftSpiConnectionState.AircraftSpiConnected) {
            missionSpiDataHandler?.dispose()
            missionSpiDataHandler = MissionSpiDataHandler(missionQueueRepository,
                missionState.spi.dataSpi,
                aircraftState.spi.dataSpi,
                virtualStickManager
            )
            waypointActionManager.updateMissionSpiDataHandler(missionSpiDataHandler)
            waypointActionManager.updateMissionActionSpi(missionState.spi.actionSpi)
            orbitInspectionManager.updateMissionSpiDataHandler(missionSpiDataHandler)
        }

        // Building requires both SPI states connected and both handlers present. For example,
        // after an aircraft disconnect the aircraft handler is null, so this yields Disconnected
        // whatever the SPI values read.
        val newApiState = if (missionState is MissionSpiConnectionState.MissionSpiConnected
            && aircraftState is AircraftSpiConnectionState.AircraftSpiConnected
            && missionSpiDataHandler != null
            && aircraftSpiDataHandler != null) {
            (missionApiSubject.value as? MissionApiConnectionState.Connected)?.api?.dispose()
            // Any previous adapter is disposed just above, so each call publishes a new adapter.
            // gimbalSpiDataHandler may be null here, and withCamera is true only when the camera
            // SPI reads connected.
            MissionApiConnectionState.Connected(
                MissionSpiToApiAdapter(
                    aircraftDataHandler = aircraftSpiDataHandler!!,
                    aircraftActionSpi = aircraftState.spi.actionSpi,
                    cameraDataSpi = cameraDataSpi,
                    cameraActionSpi = cameraActionSpi,
                    gimbalDataSpi = gimbalSpiDataHandler,
                    gimbalActionSpi = gimbalActionSpi,
                    missionSpiDataHandler = missionSpiDataHandler!!,
                    missionActionSpi = missionState.spi.actionSpi,
                    virtualStickManager = virtualStickManager,
                    waypointActionManager = waypointActionManager,
                    orbitInspectionManager = orbitInspectionManager,
                    droneProfileTranslator = droneProfileTranslator,
                    missionQueueRepository = missionQueueRepository,
                    towerInspectionRepository = towerInspectionRepository
                ), withCamera = cameraActionSpi != null && cameraDataSpi != null)
        } else {
            (missionApiSubject.value as? MissionApiConnectionState.Connected)?.api?.dispose()
            MissionApiConnectionState.Disconnected
        }
        // This emits on every call, even when the result is Disconnected again or a freshly built
        // Connected, so mission subscribers can receive repeated states.
        missionApiSubject.onNext(newApiState)
    }

}
