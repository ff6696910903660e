/*
 * Serializable pairing of a camera identifier with a lens identifier.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

@Serializable
data class PayloadSetup(
    val cameraId: String,
    val lensId: String
)
