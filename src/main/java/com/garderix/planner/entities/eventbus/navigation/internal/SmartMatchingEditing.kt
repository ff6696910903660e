/*
 * Serializable destination for editing one smart-matching cluster, identified by editingClusterId.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.smartmatchingediting.SmartMatchingEditingFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SmartMatchingEditing(
    val editingClusterId: String,
) : InternalDestinationWithParams() {
    /**
     * The fragment is built without arguments, so editingClusterId has to travel through this
     * object's serialized form.
     */
    override fun createFragmentInstance(): RootFragment = SmartMatchingEditingFragment()

    override val name get() = "Smart Matching Editing"

    /**
     * Returns the serializer generated for this class, widened to the base type.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()
}
