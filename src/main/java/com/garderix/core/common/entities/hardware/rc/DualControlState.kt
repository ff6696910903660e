/*
 * Dual control is either Inactive or Active, and Active names the current, flight and gimbal
 * channels plus a lock flag.
 */
package com.garderix.core.common.entities.hardware.rc

sealed class DualControlState {

    data object Inactive : DualControlState()

    data class Active(
        val currentChannel: DualControlChannel,
        val flightControlChannel: DualControlChannel,
        val gimbalControlChannel: DualControlChannel,
        val isFlightControlLocked: Boolean,
    ) : DualControlState() {

        /**
         * Both flags are true when one channel owns both flight and gimbal control.
         */
        val hasFlightControl: Boolean get() = currentChannel == flightControlChannel
        val hasGimbalControl: Boolean get() = currentChannel == gimbalControlChannel
    }
}
