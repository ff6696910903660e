/*
 * Bridges the DJI RTK SDK to the app's reactive streams. Network RTK listeners each store their
 * latest SDK snapshot in a private field and then call updateRtkState, which rebuilds one RtkState
 * from all three snapshots. Network service callbacks also push a simpler RtkConnectionState. A
 * second group of listeners keeps the station list, the connected station and the station link
 * state, and each of them reads what the others last emitted. init must run before any stream
 * carries data, and each query Single is cold, so every subscription calls the SDK again on the io
 * scheduler.
 */
package com.garderix.djiv5.droneapi.rtk

import android.os.Handler
import android.os.Looper

import com.garderix.core.common.entities.RtkConnectionState
import com.garderix.core.common.entities.RtkStatus
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.core.common.entities.rtk.RtkStationConnectionState
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.utils.RtkUtils
import com.garderix.shared.entities.Point3d

import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.sdk.keyvalue.value.rtkbasestation.RTKServiceState
import dji.sdk.keyvalue.value.rtkbasestation.RTKStationConnetState
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.aircraft.rtk.RTKLocationInfo
import dji.v5.manager.aircraft.rtk.RTKLocationInfoListener
import dji.v5.manager.aircraft.rtk.RTKSystemState
import dji.v5.manager.aircraft.rtk.RTKSystemStateListener
import dji.v5.manager.aircraft.rtk.network.INetworkServiceInfoListener
import dji.v5.manager.aircraft.rtk.station.ConnectedRTKStationInfoListener
import dji.v5.manager.aircraft.rtk.station.RTKStationConnectStatusListener
import dji.v5.manager.aircraft.rtk.station.SearchRTKStationListener

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

object RtkDroneDataApi: Disposable {

    /**
     * Has no initial value and emits only after the first system-state, location or service
     * callback reaches updateRtkState.
     */
    val rtkState = StateFlowable<RtkState>()
    /**
     * Stays Disconnected with an empty reason until the first network service callback arrives.
     */
    val rtkConnectionState = StateFlowable<RtkConnectionState>(RtkConnectionState.Disconnected(""))
    /**
     * The three snapshots start as default instances so that updateRtkState can read them before
     * any callback has fired. reset restores them.
     */
    private var rtkSystemState = RTKSystemState()
    private var rtkServiceState = RTKServiceState.UNKNOWN
    private var rtkLocationInfo = RTKLocationInfo()

    /**
     * A null info is ignored, so the previous snapshot is kept and nothing is emitted.
     */
    private val rtkSystemStateListener = RTKSystemStateListener { info ->
        info?.let {
            rtkSystemState = it
            updateRtkState()
            val isRTKEnabled = it.isRTKEnabled
            val isRTKConnected = it.rtkConnected
            val rtkHealthy = it.rtkHealthy
            val rtkReferenceStationSource = it.rtkReferenceStationSource
            val rtkMaintainAccuracyEnabled = it.rtkMaintainAccuracyEnabled
            val error = it.error?.name

            Logger.logDebug(
                "RTK info update: " +
                        "isRTKEnabled - $isRTKEnabled; " +
                        "isRTKConnected - $isRTKConnected; " +
                        "rtkHealthy - $rtkHealthy; " +
                        "rtkReferenceStationSource - $rtkReferenceStationSource; " +
                        "rtkMaintainAccuracyEnabled - $rtkMaintainAccuracyEnabled; " +
                        "error - $error"
            )
        }
    }

    private val rtkLocationInfoListener = RTKLocationInfoListener { info ->
        info?.let {
            rtkLocationInfo = it
            updateRtkState()
        }
    }

    private var networkServiceInfoListener = object : INetworkServiceInfoListener {
        override fun onServiceStateUpdate(state: RTKServiceState?) {
            // The connection state is derived from the raw nullable state before null is mapped to
            // UNKNOWN. A null state therefore gives Disconnected(""), while updateRtkStatus sees
            // UNKNOWN.
            rtkConnectionState.onNext(getConnectionState(state, null))
            rtkServiceState = state ?: RTKServiceState.UNKNOWN
            updateRtkState()
            Logger.logDebug("RTK info update: ${state?.name}")
        }

        override fun onErrorCodeUpdate(error: IDJIError?) {
            rtkConnectionState.onNext(getConnectionState(null, error))
            // An error sets the service state to UNKNOWN, which updateRtkStatus maps to ABNORMAL
            // when the reference source is the custom network service.
            rtkServiceState = RTKServiceState.UNKNOWN
            updateRtkState()
            Logger.logDebug("RTK info update: ${error?.description()}, ${error?.errorCode()}")
        }
    }

    /**
     * A null SDK answer is reported as false rather than as an error. A failure becomes a
     * RuntimeException that carries the SDK error description.
     */
    val isRtkEnabled: Single<Boolean> = Single.create<Boolean> { single ->
        RTKCenter.getInstance().getAircraftRTKModuleEnabled(object : CommonCallbacks.CompletionCallbackWithParam<Boolean> {
            override fun onSuccess(isEnabled: Boolean?) {
                single.onSuccess(isEnabled ?: false)
            }

            override fun onFailure(error: IDJIError) {
                single.onError(RuntimeException(error.description()))
            }
        })
    }.subscribeOn(Schedulers.io())

    /**
     * Follows the same null-to-false and error-wrapping rules as isRtkEnabled.
     */
    val isMaintainRtkAccuracyEnabled: Single<Boolean> = Single.create<Boolean> { single ->
        RTKCenter.getInstance().getRTKMaintainAccuracyEnabled(object : CommonCallbacks.CompletionCallbackWithParam<Boolean?> {
            override fun onSuccess(accuracy: Boolean?) {
                single.onSuccess(accuracy ?: false)
            }

            override fun onFailure(error: IDJIError) {
                single.onError(RuntimeException(error.description()))
            }
        })
    }.subscribeOn(Schedulers.io())

    /**
     * Wrapped in SingleValue because an RxJava Single cannot emit null. A missing station position
     * therefore arrives as a successful empty value, not as an error.
     */
    val rtkStationCoordinates: Single<SingleValue<Point3d>> = Single.create<SingleValue<Point3d>> { single ->
        RTKCenter.getInstance().getRTKStationManager().getRTKStationReferencePosition(object : CommonCallbacks.CompletionCallbackWithParam<LocationCoordinate3D?> {
            override fun onSuccess(coordinates: LocationCoordinate3D?) {
                val resultCoordinates = coordinates?.let { Point3d(it.latitude, it.longitude, it.altitude) }
                val result = SingleValue<Point3d>(resultCoordinates)
                single.onSuccess(result)
            }

            override fun onFailure(error: IDJIError) {
                single.onError(RuntimeException("Failed to get RTK station coordinates: ${error.description()}"))
            }
        })
    }.subscribeOn(Schedulers.io())

    /**
     * reset runs first, so both setup steps start from cleared snapshots and detached listeners.
     * Calling init again does not register duplicate listeners.
     */
    fun init() {
        reset()
        setupRTK()
        setupDRTK()
    }

    /**
     * Only detaches listeners and clears the private snapshots. The public streams keep their last
     * emitted values until a later callback overwrites them.
     */
    fun reset() {
        cleanRTKListeners()
        cleanDRTKListeners()
        rtkSystemState = RTKSystemState()
        rtkServiceState = RTKServiceState.UNKNOWN
        rtkLocationInfo = RTKLocationInfo()
    }

    /**
     * Waits 4000 ms on the main looper and then reads the reference source. Only for the custom
     * network service does it stop the network service and reconnect, and it reconnects whether
     * the stop succeeds or fails. Any other source, and a failed source query, lead to no action.
     */
    fun tryToReconnectToRTK(preferencesManager: PreferencesManager) {
        val rtkCenter = RTKCenter.getInstance()
        Handler(Looper.getMainLooper()).postDelayed({
            rtkCenter.getRTKReferenceStationSource(object : CommonCallbacks.CompletionCallbackWithParam<RTKReferenceStationSource?> {
                override fun onSuccess(source: RTKReferenceStationSource?) {
                    if (source == RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE) {
                        rtkCenter.customRTKManager?.stopNetworkRTKService(object : CommonCallbacks.CompletionCallback {
                            override fun onSuccess() = tryToConnectToRTK(preferencesManager)
                            override fun onFailure(error: IDJIError) = tryToConnectToRTK(preferencesManager)
                        })
                    }
                }

                override fun onFailure(error: IDJIError) = Unit
            })
        }, 4000)
    }

    /**
     * Acts only when the saved connected flag is true and saved setup data exists. In the callback
     * it passes to RtkUtils, it removes the service listener before adding it, so the listener
     * stays registered at most once.
     */
    fun tryToConnectToRTK(preferencesManager: PreferencesManager) {
        val isConnected = preferencesManager.isRTKConnected()
        val rtkSetupData = preferencesManager.getRTKSetupData()
        if (isConnected && rtkSetupData != null) {
            val customRTKManager = RTKCenter.getInstance().customRTKManager
            RtkUtils.startNetworkRtkService(rtkSetupData, {
                preferencesManager.saveRTKConnected(true)
                customRTKManager.removeNetworkRTKServiceInfoListener(networkServiceInfoListener)
                customRTKManager.addNetworkRTKServiceInfoListener(networkServiceInfoListener)
            })
        }
    }

    /**
     * Worked cases: if RTK is disabled, the status is DISABLED whatever the service state is. If
     * RTK is enabled with the custom network source and TRANSMITTING, the status is CONNECTED. If
     * RTK is enabled with any other source, the status is NOT_CONNECTED.
     */
    private fun updateRtkState() {
        val rtkConnectionStatus = when {
            !rtkSystemState.isRTKEnabled -> RtkStatus.DISABLED
            rtkSystemState.rtkReferenceStationSource == RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE -> updateRtkStatus()
            else -> RtkStatus.NOT_CONNECTED
        }

        // Missing data falls back to zeros. Altitude is 0.0 without a 3D location. Satellite
        // counts add up every entry of a receiver, so entries counting 8 and 5 give 13, and a
        // missing receiver list gives 0.
        rtkState.onNext(
            RtkState(
                isRTKEnabled = rtkSystemState.isRTKEnabled,
                status = rtkConnectionStatus,
                aircraftAltitude = rtkLocationInfo.real3DLocation?.altitude ?: 0.0,
                mobileStation1SatelliteCount = rtkSystemState.satelliteInfo?.mobileStationReceiver1Info?.sumOf { it.count } ?: 0,
                mobileStation2SatelliteCount = rtkSystemState.satelliteInfo?.mobileStationReceiver2Info?.sumOf { it.count } ?: 0
            )
        )
    }

    /**
     * UNKNOWN is listed among the ABNORMAL states, so right after reset a network-sourced status
     * reads ABNORMAL. States not listed here fall to NOT_CONNECTED.
     */
    private fun updateRtkStatus(): RtkStatus = when (rtkServiceState) {
        RTKServiceState.TRANSMITTING, RTKServiceState.RTCM_CONNECTED -> RtkStatus.CONNECTED
        RTKServiceState.RTCM_NORMAL, RTKServiceState.RTCM_USER_HAS_ACTIVATE, RTKServiceState.RTCM_USER_ACCOUNT_EXPIRES_SOON, RTKServiceState.RTCM_USE_DEFAULT_MOUNT_POINT -> RtkStatus.CONVERGING
        RTKServiceState.CONNECTING, RTKServiceState.RTCM_USER_NOT_BOUNDED, RTKServiceState.RTCM_USER_NOT_ACTIVATED, RTKServiceState.INVALID_REQUEST, RTKServiceState.LOGIN_FAILURE,
        RTKServiceState.NETWORK_NOT_REACHABLE, RTKServiceState.RTCM_AUTH_FAILED, RTKServiceState.RTCM_ILLEGAL_UTC_TIME, RTKServiceState.RTCM_SET_COORDINATE_FAILURE,
        RTKServiceState.SERVER_NOT_REACHABLE, RTKServiceState.SERVICE_SUSPENSION, RTKServiceState.ACCOUNT_ERROR, RTKServiceState.ACCOUNT_EXPIRED, RTKServiceState.UNKNOWN -> RtkStatus.ABNORMAL
        else -> RtkStatus.NOT_CONNECTED
    }

    /**
     * An error wins over any service state. Only TRANSMITTING counts as Connected here.
     */
    private fun getConnectionState(serviceState: RTKServiceState?, error: IDJIError?): RtkConnectionState = when {
        error != null -> RtkConnectionState.Disconnected(error.description())
        serviceState == null -> RtkConnectionState.Disconnected("")
        serviceState in setOf(RTKServiceState.TRANSMITTING) -> RtkConnectionState.Connected
        else -> RtkConnectionState.Disconnected(serviceState.name)
    }

    /**
     * Clears before adding, so each of the three listeners is attached once even when setup
     * repeats.
     */
    private fun setupRTK() {
        val rtkCenter = RTKCenter.getInstance()
        rtkCenter.customRTKManager.let { manager ->
            cleanRTKListeners()
            manager.addNetworkRTKServiceInfoListener(networkServiceInfoListener)
            rtkCenter.addRTKSystemStateListener(rtkSystemStateListener)
            rtkCenter.addRTKLocationInfoListener(rtkLocationInfoListener)
        }
    }

    private fun cleanRTKListeners() {
        val rtkCenter = RTKCenter.getInstance()
        rtkCenter.customRTKManager.removeNetworkRTKServiceInfoListener(networkServiceInfoListener)
        rtkCenter.removeRTKSystemStateListener(rtkSystemStateListener)
        rtkCenter.removeRTKLocationInfoListener(rtkLocationInfoListener)
    }

    /**
     * These three station streams start empty and only receive values from the station listeners
     * below.
     */
    val rtkStations = StateFlowable<List<RtkStation>>()
    val connectedRtkStation = StateFlowable<SingleValue<RtkStation.ConnectedRtkStation>>()
    val rtkStationConnectionState = StateFlowable<RtkStationConnectionState>()

    private fun setupDRTK() {
        val rtkStationManager = RTKCenter.getInstance().rtkStationManager

        cleanDRTKListeners()
        rtkStationManager.addSearchRTKStationListener(searchRtkStationListener)
        rtkStationManager.addRTKStationConnectStatusListener(rtkStationConnectionStateListener)
        rtkStationManager.addConnectedRTKStationInfoListener(connectedRtkStationListener)
    }

    private fun cleanDRTKListeners() {
        val rtkStationManager = RTKCenter.getInstance().rtkStationManager

        rtkStationManager.removeSearchRTKStationListener(searchRtkStationListener)
        rtkStationManager.removeRTKStationConnectStatusListener(rtkStationConnectionStateListener)
        rtkStationManager.removeConnectedRTKStationInfoListener(connectedRtkStationListener)
    }

    override fun dispose() {}

    /**
     * Each search result is mapped by id. If the connected station has id A and the search returns
     * A and B, then A keeps its connected entry with battery data and B becomes an
     * AvailableRtkStation. A station with a null id never matches.
     */
    private val searchRtkStationListener = SearchRTKStationListener { stations ->
        rtkStations.onNext(
            (stations ?: emptyList()).map { station ->
                if (
                    connectedRtkStation.value?.value?.let { connected ->
                        station.stationId != null && connected.id == station.stationId
                    } == true
                ) {
                    // Reached only when the condition above found both the wrapper and its value
                    // non-null.
                    connectedRtkStation.value!!.value!!
                } else {
                    RtkStation.AvailableRtkStation(station.stationId, station.signalLevel, station.stationName)
                }
            }
        )

        // Runs after every search result, once the list has been emitted. The list may still hold
        // a connected entry, but connectedRtkStation is empty until the next connected-station
        // callback fills it again.
        connectedRtkStation.onNext(SingleValue(null))
    }

    private val connectedRtkStationListener = ConnectedRTKStationInfoListener { info ->
        if (info != null) {
            // Is true only when the previous connected station has the same non-null id and the
            // same name. After the search listener clears the connected station, the next report
            // therefore always has nameChanged set to true.
            val connectedRtkStationId = connectedRtkStation.value?.value?.let { station ->
                info.stationId != null && station.id == info.stationId &&
                        info.stationName == station.name
            } ?: false
            val connectedRtkStationValue = RtkStation.ConnectedRtkStation(
                id = info.stationId,
                signalLevel = info.signalLevel,
                name = info.stationName,
                nameChanged = !connectedRtkStationId,
                batteryVoltage = info.batteryVoltage,
                batteryCurrent = info.batteryCurrent,
                batteryTemperature = info.batteryTemperature,
                batteryCapacityPercent = info.batteryCapacityPercent
            )

            connectedRtkStation.onNext(SingleValue(connectedRtkStationValue))

            // Merges the connected station into the known list, reading whatever value rtkStations
            // last held.
            val availableStationsValue = rtkStations.value
            val connectedStationIndex = availableStationsValue?.indexOfFirst { station ->
                station.id == connectedRtkStationValue.id
            } ?: -1

            // If the station is found, its slot is replaced and any other connected entry is
            // demoted to available, so the list keeps at most one connected entry. If the list is
            // absent or empty, or the id is not in it, the list is replaced by the connected
            // station alone.
            if (!availableStationsValue.isNullOrEmpty() && connectedStationIndex != -1) {
                val items = availableStationsValue.mapIndexed { index, station ->
                    if (index == connectedStationIndex) {
                        connectedRtkStationValue
                    } else if (station is RtkStation.ConnectedRtkStation) {
                        station.toAvailableRtkStation()
                    } else {
                        station
                    }
                }

                rtkStations.onNext(items)
            } else {
                rtkStations.onNext(listOf(connectedRtkStationValue))
            }
        } else {
            // A null info clears only the connected station and leaves the list unchanged.
            connectedRtkStation.onNext(SingleValue(null))
        }
    }

    private val rtkStationConnectionStateListener = RTKStationConnectStatusListener { connectionState ->
        rtkStationConnectionState.onNext(when (connectionState) {
            // A null state, DISCONNECTED and UNKNOWN all collapse into one DISCONNECTED value.
            null, RTKStationConnetState.DISCONNECTED, RTKStationConnetState.UNKNOWN -> RtkStationConnectionState.DISCONNECTED
            RTKStationConnetState.IDLE -> RtkStationConnectionState.IDLE
            RTKStationConnetState.SCANNING -> RtkStationConnectionState.SCANNING
            RTKStationConnetState.CONNECTING -> RtkStationConnectionState.CONNECTING
            RTKStationConnetState.CONNECTED -> RtkStationConnectionState.CONNECTED
        })

        // Every state except CONNECTING and CONNECTED clears both the connected station and the
        // station list. This includes IDLE, SCANNING and null.
        if (connectionState != RTKStationConnetState.CONNECTING && connectionState != RTKStationConnetState.CONNECTED) {
            connectedRtkStation.onNext(SingleValue(null))
            rtkStations.onNext(emptyList())
        }
    }
}
