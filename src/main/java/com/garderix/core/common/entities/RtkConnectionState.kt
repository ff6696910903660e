/*
 * Models a connection as a Connected singleton or a Disconnected value carrying error text.
 */
package com.garderix.core.common.entities

sealed class RtkConnectionState {
    object Connected : RtkConnectionState()
    data class Disconnected(val error: String = "") : RtkConnectionState()
}
