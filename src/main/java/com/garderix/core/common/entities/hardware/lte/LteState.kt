/*
 * Immutable snapshot of LTE status: an enable flag, connection state and network signal for both
 * aircraft and RC, plus overall link and signal quality.
 */
package com.garderix.core.common.entities.hardware.lte

data class LteState(
    val isEnabled: Boolean,
    val aircraftConnectionState: LteConnectionState,
    val rcConnectionState: LteConnectionState,
    val aircraftNetworkSignal: LteSignalQuality,
    val rcNetworkSignal: LteSignalQuality,
    val lteLinkQuality: LteLinkQuality,
    val lteSignalQuality: LteSignalQuality,
) {
    companion object {
        /**
         * Baseline with LTE off and every other field at its first, zero-level value:
         * DISCONNECTED, NO_SIGNAL or NOT_LINKED.
         */
        val DEFAULT = LteState(
            isEnabled = false,
            aircraftConnectionState = LteConnectionState.DISCONNECTED,
            rcConnectionState = LteConnectionState.DISCONNECTED,
            aircraftNetworkSignal = LteSignalQuality.NO_SIGNAL,
            rcNetworkSignal = LteSignalQuality.NO_SIGNAL,
            lteLinkQuality = LteLinkQuality.NOT_LINKED,
            lteSignalQuality = LteSignalQuality.NO_SIGNAL,
        )
    }
}
