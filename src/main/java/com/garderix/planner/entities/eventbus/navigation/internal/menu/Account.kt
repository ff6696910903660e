/*
 * Declares the Account destination singleton, which builds an AccountFragment on each call and
 * places it in the main container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.account.AccountFragment
import com.garderix.planner.services.navigation.InternalDestination

object Account : InternalDestination() {
    override val name = "Account"

    /**
     * Replaces the inherited container choice, so every read returns Container.MAIN.
     */
    override val container: Container
        get() = Container.MAIN

    override fun createFragmentInstance(): RootFragment = AccountFragment()
}
