/*
 * Serializable destination for the teams screen, parameterised by the isOnStart flag.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.teams.TeamsFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class Teams(
    val isOnStart: Boolean,
) : InternalDestinationWithParams() {
    /**
     * A new TeamsFragment is built without arguments on each call; isOnStart is carried by the
     * serialized object.
     */
    override fun createFragmentInstance(): RootFragment = TeamsFragment()

    override val name get() = "Teams"

    /**
     * Exposes the serializer generated for Teams so that isOnStart can be encoded through the base
     * type.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()
}
