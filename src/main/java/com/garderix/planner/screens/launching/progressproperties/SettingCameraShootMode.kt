/*
 * Pairs a progress status with a distance and exposes that status through the shared status
 * interface.
 */
package com.garderix.planner.screens.launching.progressproperties

data class SettingCameraShootMode(
    private val progressStatus: ProgressPropertyStatus.ProgressStatus,
    val distance: Double
) : ProgressPropertyStatus {
    override val propertyStatus: ProgressPropertyStatus.ProgressStatus
        get() = progressStatus
}
