/*
 * Tracks the aircraft and RC dongle links.
 */
package com.garderix.djiv5.entities

data class LteDongleConnection(val isAircraftDongleConnected: Boolean, val isRcDongleConnected: Boolean) {
    /**
     * True only when both dongles report connected.
     */
    val isConnected: Boolean
        get() = this.isAircraftDongleConnected && this.isRcDongleConnected

    companion object {
        val DEFAULT = LteDongleConnection(false, false)
    }
}
