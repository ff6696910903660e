/*
 * Describes a navigation target, named "Media Item Preview", that carries an item position and
 * builds a FullscreenMediaFileFragment when opened; it sets no container, so it uses whatever the
 * base type supplies.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.fullscreenmediafile.FullscreenMediaFileFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class GalleryItemPreview(val itemPosition: Int) : InternalDestinationWithParams() {

    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()

    override fun createFragmentInstance(): RootFragment = FullscreenMediaFileFragment()

    override val name: String
        get() = "Media Item Preview"

}
