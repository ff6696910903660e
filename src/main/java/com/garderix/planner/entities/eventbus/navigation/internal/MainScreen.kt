/*
 * Describes the main screen as a serializable navigation destination with a syncSession flag; it
 * opens in the main container through a new MainScreenFragment and refuses back navigation.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.services.navigation.Destination
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MainScreen(val syncSession: Boolean = false) : InternalDestinationWithParams() {
    override val container: InternalDestination.Container
        get() = InternalDestination.Container.MAIN

    /**
     * Returns the serializer generated for this class, so syncSession is kept when the destination
     * is encoded.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams>
        get() = serializer()

    override fun createFragmentInstance(): RootFragment = MainScreenFragment()

    override val name: String
        get() = "Main Screen"

    /**
     * Returns a copy with syncSession reset to its default of false.
     */
    override fun cleanForBackNavigation(): Destination = MainScreen()

    override fun allowsBackNavigation(): Boolean = false
}
