/*
 * Describes a navigation target without parameters in the MAIN container, named "Forgot Password",
 * that builds a ForgotPasswordFragment when opened.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.forgotpassword.ForgotPasswordFragment
import com.garderix.planner.services.navigation.InternalDestination

/**
 * Declared as an object, so one shared instance stands for this destination.
 */
object ForgotPassword : InternalDestination() {

    override val container: InternalDestination.Container
        get() = InternalDestination.Container.MAIN
    override val name: String
        get() = "Forgot Password"

    override fun createFragmentInstance(): RootFragment = ForgotPasswordFragment()
}
