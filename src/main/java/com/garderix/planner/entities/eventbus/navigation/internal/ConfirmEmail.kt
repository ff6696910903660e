/*
 * Describes a navigation target in the MAIN container, named "Confirm Email", that carries an
 * email with an optional token and confirmation flag and builds a ConfirmEmailFragment when
 * opened.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.confirmemail.ConfirmEmailFragment
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmEmail(
    val email: String,
    var token: String? = null,
    var isConfirmed: Boolean? = null
) :
    InternalDestinationWithParams() {

    override val container: InternalDestination.Container
        get() = InternalDestination.Container.MAIN
    override val name: String
        get() = "Confirm Email"

    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()

    override fun createFragmentInstance(): RootFragment = ConfirmEmailFragment()
}
