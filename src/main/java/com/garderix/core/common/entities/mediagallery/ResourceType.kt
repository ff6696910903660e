/*
 * Serializable closed set of media kinds; a when over its three objects needs no else branch.
 */
package com.garderix.core.common.entities.mediagallery

import kotlinx.serialization.Serializable

@Serializable
sealed class ResourceType {
    @Serializable
    object Photo : ResourceType()
    @Serializable
    object Video : ResourceType()
    @Serializable
    object Unknown : ResourceType()
}
