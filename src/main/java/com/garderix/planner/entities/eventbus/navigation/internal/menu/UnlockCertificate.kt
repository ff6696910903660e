/*
 * Object with no parameters used as a navigation target. Every createFragmentInstance call builds
 * a fresh UnlockCertificateFragment, and name returns a constant string.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.unlockcertificate.UnlockCertificateFragment
import com.garderix.planner.services.navigation.InternalDestination

object UnlockCertificate : InternalDestination() {
    override fun createFragmentInstance(): RootFragment {
        return UnlockCertificateFragment()
    }

    override val name: String get() {
        return "UnlockCertificate"
    }
}
