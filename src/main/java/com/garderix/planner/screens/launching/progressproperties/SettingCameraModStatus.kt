/*
 * Pairs a progress status with a name and exposes that status through the shared status interface.
 */
package com.garderix.planner.screens.launching.progressproperties

data class SettingCameraModStatus(
    private val progressStatus: ProgressPropertyStatus.ProgressStatus,
    val name: String
) : ProgressPropertyStatus {
    override val propertyStatus: ProgressPropertyStatus.ProgressStatus
        get() = progressStatus
}
