/*
 * Defines the destination for confirming a one-time code, with the email address as its only
 * serializable parameter.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.onetimecodeinput.OneTimeCodeConfirmationFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class OneTimeCodeConfirmation(val email: String) : InternalDestinationWithParams() {
    /**
     * Uses the serializer generated for this class, so the email is kept through encoding.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() {
        return serializer()
    }

    override fun createFragmentInstance(): RootFragment {
        return OneTimeCodeConfirmationFragment()
    }

    override val name: String
        get() = "One Time Code Confirmation"
}
