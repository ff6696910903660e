/*
 * Records an offline map region's id, bounds and creation time, plus optional details.
 */
package com.garderix.maps.offline.entities

import com.garderix.core.common.entities.geo.GeoBounds
import kotlinx.serialization.Serializable

/**
 * Serializable, so optional fields missing from decoded input fall back to null.
 */
@Serializable
public data class OfflineMapRegionMetadata(
    public val regionId: String,
    public val bounds: GeoBounds,
    public val creationTimestamp: Long,
    public val name: String? = null,
    public val sizeOnDiskBytes: Long? = null,
    public val expiryTimestamp: Long? = null,
)
