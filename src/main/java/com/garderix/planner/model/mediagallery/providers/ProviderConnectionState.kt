/*
 * A provider is either Connected, carrying itself and its media operations, or in the single
 * Disconnected state.
 */
package com.garderix.planner.model.mediagallery.providers

sealed class ProviderConnectionState {
    class Connected(
        val provider: ImagesProvider,
        val providerMediaOperations: ImagesProviderMediaOperations
    ) : ProviderConnectionState()
    object Disconnected : ProviderConnectionState()
}
