/*
 * Immutable, serializable lens record with identifiers, optional per-platform ids, focal lengths
 * and diagonal, horizontal and vertical angles in degrees.
 */
package com.garderix.core.common.entities.hardware.profile

import java.io.Serializable

data class ProfileLens(
    val id: String,
    val name: String,
    val global: Boolean,
    val androidId: String?,
    val iosId: String?,
    val equiv35mmFocalLength: Double,
    val focalLength: Double,
    val diagonalAngleDegrees: Double,
    val horizontalAngleDegrees: Double,
    val verticalAngleDegrees: Double,
) : Serializable
