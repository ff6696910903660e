/*
 * External destination keyed by systemKey, which is also appended to its name.
 */
package com.garderix.planner.entities.eventbus.navigation.external

import com.garderix.planner.services.navigation.ExternalDestination

data class SpiSignIn(val systemKey: String) : ExternalDestination() {
    override val name = "Spi Sign In: $systemKey"
}
