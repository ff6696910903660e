/*
 * Converts lens types both ways between MissionCameraLensType and LaunchCameraLensType, pairing
 * constants of the same name, so a round trip returns the original value. JvmName gives Java
 * callers these as static methods on MissionCameraLensTypeKt.
 */
@file:JvmName("MissionCameraLensTypeKt")

package com.garderix.core.common.entities.camera

import com.garderix.shared.entities.launch_new.LaunchCameraLensType

/**
 * This when has no else branch, so a new MissionCameraLensType constant fails to compile until it
 * gets a branch here.
 */
fun MissionCameraLensType.toLaunchCameraLensType() = when (this) {
    MissionCameraLensType.WIDE -> LaunchCameraLensType.WIDE
    MissionCameraLensType.ZOOM -> LaunchCameraLensType.ZOOM
    MissionCameraLensType.THERMAL -> LaunchCameraLensType.THERMAL
    MissionCameraLensType.VISIBLE -> LaunchCameraLensType.VISIBLE
}

fun LaunchCameraLensType.toMissionCameraLensType() = when (this) {
    LaunchCameraLensType.WIDE -> MissionCameraLensType.WIDE
    LaunchCameraLensType.ZOOM -> MissionCameraLensType.ZOOM
    LaunchCameraLensType.THERMAL -> MissionCameraLensType.THERMAL
    LaunchCameraLensType.VISIBLE -> MissionCameraLensType.VISIBLE
}
