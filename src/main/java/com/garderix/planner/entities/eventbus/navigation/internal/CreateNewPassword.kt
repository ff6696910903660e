/*
 * Describes a navigation target in the MAIN container, named "Create New Password", that carries a
 * single token and builds a CreateNewPasswordFragment when opened.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.createnewpassword.CreateNewPasswordFragment
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CreateNewPassword(val token: String) : InternalDestinationWithParams() {

    /**
     * Returns the serializer generated for this class, so the token can be written and read
     * through the base type's serializer property.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()

    override val container: InternalDestination.Container
        get() = InternalDestination.Container.MAIN
    override val name: String
        get() = "Create New Password"

    override fun createFragmentInstance(): RootFragment = CreateNewPasswordFragment()
}
