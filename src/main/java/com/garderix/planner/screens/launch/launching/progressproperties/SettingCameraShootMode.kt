/*
 * Pairs a camera shooting distance with a progress status, exposed through the
 * ProgressPropertyStatus interface.
 */
package com.garderix.planner.screens.launch.launching.progressproperties

data class SettingCameraShootMode(
    private val progressStatus: ProgressPropertyStatus.ProgressStatus,
    val distance: Double,
) : ProgressPropertyStatus {
    override val propertyStatus: ProgressPropertyStatus.ProgressStatus
        get() = progressStatus
}
