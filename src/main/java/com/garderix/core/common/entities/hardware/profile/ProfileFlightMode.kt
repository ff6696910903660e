/*
 * Names a flight mode and whether it is auto capable, as listed in drone profiles.
 */
package com.garderix.core.common.entities.hardware.profile

import java.io.Serializable

data class ProfileFlightMode(
    val name: String,
    val autoCapable: Boolean,
) : Serializable
