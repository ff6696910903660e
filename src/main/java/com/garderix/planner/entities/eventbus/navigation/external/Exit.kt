/*
 * Singleton external destination whose name is always the fixed label "Exit".
 */
package com.garderix.planner.entities.eventbus.navigation.external

import com.garderix.planner.services.navigation.ExternalDestination

object Exit : ExternalDestination() {
    override val name = "Exit"
}
