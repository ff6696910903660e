/*
 * Tracks the aircraft's LTE link and publishes it as one LteState through lteState. init registers
 * a dongle-info listener and a link-info listener with LTEManager. Each callback copies the
 * current state and replaces only the fields it owns, so the two update streams merge into a
 * single value. The link listener also keeps the aircraft and remote controller privatization
 * server addresses. reset and dispose unregister both listeners and restore the default state, and
 * isEnhancedTransmissionEnabled is a separate one-shot query returned as a Single.
 */
package com.garderix.djiv5.droneapi.lte

import com.garderix.core.common.entities.hardware.lte.LteConnectionState
import com.garderix.core.common.entities.hardware.lte.LteLinkQuality
import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.common.entities.hardware.lte.LteSignalQuality
import com.garderix.core.common.entities.hardware.lte.LteState
import com.garderix.core.common.root.Disposable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import dji.sdk.keyvalue.value.airlink.WlmDongleInfo
import dji.sdk.keyvalue.value.airlink.WlmDongleWorkState
import dji.sdk.keyvalue.value.airlink.WlmLinkQualityLevel
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.lte.LTEDongleInfoListener
import dji.v5.manager.aircraft.lte.LTELinkInfoListener
import dji.v5.manager.aircraft.lte.LTELinkType
import dji.v5.manager.aircraft.lte.LTEManager
import io.reactivex.rxjava3.core.Single

object LteDroneDataApi : Disposable {

    /**
     * Holds the latest merged state, which starts as DEFAULT; every listener update is emitted
     * here.
     */
    val lteState = StateFlowable(LteState.DEFAULT)

    /**
     * Written only by the link listener and read through the public getters below; null until a
     * link update carries a non-blank IP.
     */
    private var aircraftServerAddressInfo: LteServerAddress? = null
    private var rcServerAddressInfo: LteServerAddress? = null

    val aircraftServerAddress: LteServerAddress? get() = aircraftServerAddressInfo
    val rcServerAddress: LteServerAddress? get() = rcServerAddressInfo

    /**
     * Falls back to DEFAULT when the flowable holds no value, so each copy in the listeners always
     * has a base to start from.
     */
    private val currentLteState: LteState
        get() = lteState.value ?: LteState.DEFAULT

    fun init() {
        // Removing the listeners before adding them means a repeated init does not add a second
        // registration, and the state restarts from DEFAULT.
        reset()
        setupLteListeners()
    }

    fun reset() {
        LTEManager.getInstance().removeLTEDongleInfoListener(lteDongleInfoListener)
        LTEManager.getInstance().removeLTELinkInfoListener(lteLinkInfoListener)
        lteState.onNext(LteState.DEFAULT)
    }

    fun isEnhancedTransmissionEnabled(): Single<Boolean> {
        // The query runs once per subscription. It emits true only when the reported type is
        // OCU_SYNC_LTE, so a null or any other type gives false, and an SDK failure becomes a
        // RuntimeException carrying the error description.
        return Single.create { emitter ->
            LTEManager.getInstance()
                .getLTEEnhancedTransmissionType(object: CommonCallbacks.CompletionCallbackWithParam<LTELinkType> {
                    override fun onSuccess(ltelinkType: LTELinkType?) {
                        emitter.onSuccess(ltelinkType == LTELinkType.OCU_SYNC_LTE)
                    }

                    override fun onFailure(idjiError: IDJIError) {
                        emitter.onError(RuntimeException(idjiError.description()))
                    }
                })
        }
    }

    private fun setupLteListeners() {
        LTEManager.getInstance().addLTEDongleInfoListener(lteDongleInfoListener)
        LTEManager.getInstance().addLTELinkInfoListener(lteLinkInfoListener)
    }

    private val lteLinkInfoListener = LTELinkInfoListener { linkInfo ->
        val aircraftServerAddress = linkInfo.aircraftPrivatizationServerInfo
        val aircraftServerIp = aircraftServerAddress?.ip
        // An address is kept only when the info exists and its IP is not blank, so an IP of ""
        // clears the stored address to null; the port is copied unchanged.
        aircraftServerAddressInfo = if (aircraftServerAddress != null && !aircraftServerIp.isNullOrBlank()) {
            LteServerAddress(ip = aircraftServerIp, port = aircraftServerAddress.port)
        } else {
            null
        }

        val rcServerAddress = linkInfo.remoteControllerPrivatizationServerInfo
        val rcServerIp = rcServerAddress?.ip
        rcServerAddressInfo = if (rcServerAddress != null && !rcServerIp.isNullOrBlank()) {
            LteServerAddress(ip = rcServerIp, port = rcServerAddress.port)
        } else {
            null
        }

        // The same LTE quality level feeds two mappings: link quality here and signal quality on
        // the next line.
        val dataQualityLevel = linkInfo.linkQualityLevel?.lteLinkQualityLevel
        val dataConnection = dataQualityLevel.toLteLinkQuality()
        val networkType = linkInfo.linkQualityLevel?.lteSignalQualityLevel.toLteSignalQuality()
        val isOcuSyncTransmission = linkInfo.lteLinkType == LTELinkType.OCU_SYNC_LTE
        val droneSignalStrength = linkInfo.linkQualityLevel?.lteUavSingalBar.toLteSignalQuality()
        val controllerSignalStrength = linkInfo.linkQualityLevel?.lteGndSingalBar.toLteSignalQuality()
        // Only link-derived fields are replaced; the aircraft and RC connection states written by
        // the dongle listener carry over from the current state.
        lteState.onNext(currentLteState
            .copy(
                isEnabled = isOcuSyncTransmission,
                rcNetworkSignal = controllerSignalStrength,
                aircraftNetworkSignal = droneSignalStrength,
                lteLinkQuality = dataConnection,
                lteSignalQuality = networkType
            )
        )
    }

    private val lteDongleInfoListener = object : LTEDongleInfoListener {
        override fun onLTEAircraftDongleInfoUpdate(aircraftDongleInfos: List<WlmDongleInfo>) {
            val lteAircraftConnectionState = getLteConnectionState(true, aircraftDongleInfos)
            lteState.onNext(currentLteState
                .copy(
                    aircraftConnectionState = lteAircraftConnectionState
                )
            )
        }

        override fun onLTERemoteControllerDongleInfoUpdate(remoteControllerDongleInfos: List<WlmDongleInfo>) {
            val lteRemoteControlledConnectionState = getLteConnectionState(false, remoteControllerDongleInfos)
            lteState.onNext(currentLteState
                .copy(
                    rcConnectionState = lteRemoteControlledConnectionState
                )
            )
        }
    }

    // Prefers a dongle registered on a network, otherwise falls back to the first one
    private fun getLteConnectionState(
        isForAircraft: Boolean,
        dongleInfos: List<WlmDongleInfo>
    ): LteConnectionState {
        // Example: workStates [NOT_REGISTER_SEARCHING, REGISTER_ROAMING] pick the roaming dongle
        // and give CONNECTED. [NOT_REGISTER_SEARCHING, REGISTER_DENIED] have no registered dongle,
        // so the first is taken and gives CONNECTING. An empty list yields null and therefore
        // DISCONNECTED.
        val dongleInfo: WlmDongleInfo? = dongleInfos.find { dongle ->
            (dongle.workState == WlmDongleWorkState.REGISTER_HOME_NETWORK
                    || dongle.workState == WlmDongleWorkState.REGISTER_ROAMING)
        } ?: dongleInfos.firstOrNull()
        return dongleInfo?.workState.toLteConnectionState()
    }

    /**
     * Levels 1–2 map to LOW, 3–4 to MEDIUM and 5 to GOOD. NO_SIGNAL, UNKNOWN and null map to
     * NO_SIGNAL. This mapping also converts the aircraft and controller signal bars.
     */
    private fun WlmLinkQualityLevel?.toLteSignalQuality(): LteSignalQuality {
        return when(this) {
            WlmLinkQualityLevel.LEVEL_2, WlmLinkQualityLevel.LEVEL_1 -> LteSignalQuality.LOW
            WlmLinkQualityLevel.LEVEL_4, WlmLinkQualityLevel.LEVEL_3 -> LteSignalQuality.MEDIUM
            WlmLinkQualityLevel.LEVEL_5 -> LteSignalQuality.GOOD
            WlmLinkQualityLevel.NO_SIGNAL, WlmLinkQualityLevel.UNKNOWN, null -> LteSignalQuality.NO_SIGNAL
        }
    }

    /**
     * Uses the same level buckets as the signal mapping, except that a missing or unknown level
     * means NOT_LINKED.
     */
    private fun WlmLinkQualityLevel?.toLteLinkQuality(): LteLinkQuality {
        return when(this) {
            null, WlmLinkQualityLevel.NO_SIGNAL,
            WlmLinkQualityLevel.UNKNOWN -> LteLinkQuality.NOT_LINKED
            WlmLinkQualityLevel.LEVEL_1, WlmLinkQualityLevel.LEVEL_2 -> LteLinkQuality.LOW
            WlmLinkQualityLevel.LEVEL_3, WlmLinkQualityLevel.LEVEL_4 -> LteLinkQuality.MEDIUM
            WlmLinkQualityLevel.LEVEL_5 -> LteLinkQuality.GOOD
        }
    }

    /**
     * Only the two registered states count as CONNECTED; a missing state is treated as
     * DISCONNECTED.
     */
    private fun WlmDongleWorkState?.toLteConnectionState(): LteConnectionState {
        return when(this) {
            WlmDongleWorkState.REGISTER_HOME_NETWORK,
            WlmDongleWorkState.REGISTER_ROAMING -> LteConnectionState.CONNECTED
            WlmDongleWorkState.NOT_REGISTER_SEARCHING -> LteConnectionState.CONNECTING
            WlmDongleWorkState.NOT_REGISTER_NO_SEARCH,
            WlmDongleWorkState.UNKNOWN,
            WlmDongleWorkState.NONE,
            null -> LteConnectionState.DISCONNECTED
            WlmDongleWorkState.REGISTER_DENIED -> LteConnectionState.DENIED
        }
    }

    override fun dispose() {
        // Leaves the object in the same state as after reset, so a later init can register the
        // listeners again.
        reset()
    }

}
