/*
 * Declares a serializable Onboarding destination that carries parameters, opens a new
 * OnboardingFragment in the main container, and turns off back navigation.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.onborading.OnboardingFragment
import com.garderix.planner.screens.onborading.viewmodel.OnboardingPage
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
class Onboarding(val pageToOpen: OnboardingPage? = null) : InternalDestinationWithParams() {
    override val name = "Onboarding"
    /**
     * Returns the serializer that kotlinx.serialization generates for this class, typed to fit the
     * base property.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()
    override val container: Container
        get() = Container.MAIN

    override fun createFragmentInstance(): RootFragment = OnboardingFragment()
    /**
     * Returning false marks this destination as one the user cannot leave with back navigation.
     */
    override fun allowsBackNavigation() = false
}
