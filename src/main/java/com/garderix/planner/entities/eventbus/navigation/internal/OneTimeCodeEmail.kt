package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.onetimecodeemail.OneTimeCodeEmailFragment
import com.garderix.planner.services.navigation.InternalDestination

/**
 * A singleton object, because this sign-in destination carries no parameters to serialize.
 */
object OneTimeCodeEmail : InternalDestination() {
    /**
     * Builds a new email-entry fragment on each call.
     */
    override fun createFragmentInstance(): RootFragment {
        return OneTimeCodeEmailFragment()
    }

    override val name: String
        get() = "One Time Code Sign In"
}
