/*
 * Singleton navigation destination with no parameters that opens CreateAccountFragment in the main
 * container under the name "Web Sign Up".
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.createaccount.CreateAccountFragment
import com.garderix.planner.services.navigation.InternalDestination

object WebSignUp : InternalDestination() {
    override fun createFragmentInstance(): RootFragment = CreateAccountFragment()
    override val container: InternalDestination.Container
        get() = InternalDestination.Container.MAIN
    override val name: String
        get() = "Web Sign Up"
}
