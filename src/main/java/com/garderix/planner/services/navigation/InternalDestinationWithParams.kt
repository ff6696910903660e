/*
 * A destination that carries parameters: its filled fragment gets the destination added to it, and
 * serialize writes it as JSON with each subclass's serializer.
 */
package com.garderix.planner.services.navigation

import com.garderix.planner.root.RootFragment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

abstract class InternalDestinationWithParams : InternalDestination() {

    companion object {
        const val DESTINATION_KEY = "navigation.DESTINATION_KEY"
    }

    abstract val serializer: KSerializer<out InternalDestinationWithParams>

    override fun createFilledFragmentInstance(): RootFragment = createFragmentInstance().apply {
        addDestination(this@InternalDestinationWithParams)
    }

    fun serialize(): String = Json.encodeToString(castSerializer(), this)

    @Suppress("UNCHECKED_CAST")
    private fun <T : InternalDestinationWithParams> castSerializer(): KSerializer<T> {
        return serializer as KSerializer<T>
    }

}
