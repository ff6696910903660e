/*
 * Pairs a camera mode name with a progress status, exposed through the ProgressPropertyStatus
 * interface.
 */
package com.garderix.planner.screens.launch.launching.progressproperties

data class SettingCameraModStatus(
    private val progressStatus: ProgressPropertyStatus.ProgressStatus,
    val name: String,
) : ProgressPropertyStatus {
    override val propertyStatus: ProgressPropertyStatus.ProgressStatus
        get() = progressStatus
}
