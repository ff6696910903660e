/*
 * Navigation destination carrying an email login type; it encodes through its generated serializer
 * and opens a fresh fragment.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.entities.EmailLoginType
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.login.LoginFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The field's type must itself be serializable for the generated serializer returned below to
 * compile.
 */
@Serializable
data class Login(
    val emailLoginType: EmailLoginType,
) : InternalDestinationWithParams() {
    override val serializer: KSerializer<out InternalDestinationWithParams>
        get() = serializer()

    override fun createFragmentInstance(): RootFragment {
        return LoginFragment()
    }

    override val name: String
        get() = "Login"
}
