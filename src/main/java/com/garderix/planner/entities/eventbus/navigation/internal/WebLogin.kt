/*
 * Serializable navigation destination that shows WebLoginFragment in the main container. It
 * carries which web login type to use and an EmailLoginType page to come back to.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.entities.EmailLoginType
import com.garderix.planner.entities.WebLoginType
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.login.WebLoginFragment
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class WebLogin(
    val loginType: WebLoginType,
    val comeBackPage: EmailLoginType,
) : InternalDestinationWithParams() {

    override fun createFragmentInstance(): RootFragment = WebLoginFragment()
    override val container: InternalDestination.Container
        get() = InternalDestination.Container.MAIN
    /**
     * Inside this class, serializer() resolves to the plugin-generated serializer for WebLogin,
     * returned under the wider type out InternalDestinationWithParams.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams>
        get() = serializer()
    override val name: String
        get() = WEB_LOGIN_NAME

    companion object {
        /**
         * As a const, this name can be read without building an instance, and name returns this
         * same value.
         */
        const val WEB_LOGIN_NAME = "Web Login"
    }
}
