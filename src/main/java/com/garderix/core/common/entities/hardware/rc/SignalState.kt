/*
 * Holds the signal level and link values, with display strings built once, so an upLink of 73
 * gives "73%".
 */
package com.garderix.core.common.entities.hardware.rc

data class SignalState(
    val level: SignalLevel,
    val upLink: Int,
    val downLink: Int,
) {

    val upLinkDisplay: String = "$upLink%"
    val downLinkDisplay: String = "$downLink%"
}
