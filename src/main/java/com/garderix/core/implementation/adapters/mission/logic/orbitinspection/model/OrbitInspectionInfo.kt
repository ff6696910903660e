/*
 * Groups the inputs an orbit inspection starts from.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw

/**
 * Bundles the asset's id and name, the orbit configuration, the drone's starting position and yaw,
 * and the drone and camera profiles as read-only properties of one value.
 */
data class OrbitInspectionInfo(
    val assetId: String,
    val assetName: String,
    val orbitConfiguration: CurrentOrbitConfiguration,
    val startingPosition: Point3d,
    val startingYaw: Yaw,
    val droneProfile: ProfileDrone,
    val cameraProfile: ProfileCamera
)
