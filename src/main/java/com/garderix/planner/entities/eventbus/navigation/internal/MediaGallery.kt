/*
 * Describes a parameterless navigation target that opens the gallery fragment in the main
 * container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.mediagallery.fragment.GalleryFragment
import com.garderix.planner.services.navigation.InternalDestination
import kotlinx.serialization.Serializable

/**
 * As a serializable object it has one instance and no fields, so encoding stores no parameters.
 */
@Serializable
object MediaGallery : InternalDestination() {
    override val name: String get() {
        return "Media Gallery"
    }

    override val container: Container get() {
        return Container.MAIN
    }

    override fun createFragmentInstance(): RootFragment {
        return GalleryFragment()
    }
}
