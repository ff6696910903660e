package com.garderix.planner.entities.eventbus.navigation.external

import com.garderix.planner.services.navigation.ExternalDestination

/**
 * Open internet browser with given link
 */
data class OpenInBrowser(val link: String) : ExternalDestination() {
    /**
     * Nothing here validates link, so any string is accepted.
     */
    override val name = "Open in browser"
}
