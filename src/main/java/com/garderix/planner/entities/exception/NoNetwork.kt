/*
 * One shared exception object that signals no network, with a fixed message.
 */
package com.garderix.planner.entities.exception

object NoNetwork : RuntimeException() {
    override val message: String
        get() = "No network"
}
