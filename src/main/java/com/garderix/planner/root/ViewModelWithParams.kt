/*
 * Lets view models built for a parameterized destination get that destination back. It reads the
 * JSON string kept in the SavedStateHandle under a fixed key and decodes it with the caller's
 * serializer.
 */
package com.garderix.planner.root

import androidx.lifecycle.SavedStateHandle
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import com.garderix.planner.services.navigation.NavigationManager
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * ViewModel for entities, which only exist, when given some saved state for their creation.
 */
abstract class ViewModelWithParams(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val stateHandle: SavedStateHandle,
) : RootViewModel(eventBus, navigationManager) {
    protected fun <T : InternalDestinationWithParams> getInitializingDestination(serializer: KSerializer<T>): T {
        // Throws if nothing is stored under this key, so the destination must have been saved
        // under exactly this name.
        val serialized: String = stateHandle.get<String>("navigation.DESTINATION_KEY")!!
        return Json.decodeFromString(serializer, serialized)
    }
}
