/*
 * Pairs an IP string with a port; neither value is checked here.
 */
package com.garderix.core.common.entities.hardware.lte

data class LteServerAddress(
    val ip: String,
    val port: Int
)
