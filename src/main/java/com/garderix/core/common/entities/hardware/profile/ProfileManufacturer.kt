package com.garderix.core.common.entities.hardware.profile

import java.io.Serializable

/**
 * A manufacturer entry of the drone profiles response, keyed by its id there.
 */
data class ProfileManufacturer(
    val id: String,
    val name: String,
) : Serializable
