/*
 * Serializable queued-mission summary with nullable site, pilot and asset names.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import kotlinx.serialization.Serializable

@Serializable
data class MissionQueueInfo(
    val siteName: String?,
    val pilotName: String?,
    val assetName: String?,
    val photosTakenWithoutInspection: PhotosTakenWithoutInspection? = null,
)
