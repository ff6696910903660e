/*
 * Wraps bucket records in one serializable object that holds them as a list.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

@Serializable
data class ServerS3BucketRecords (
    val list: List<ServerS3BucketRecord>,
    )
