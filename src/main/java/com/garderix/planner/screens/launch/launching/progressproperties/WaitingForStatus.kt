/*
 * Wraps a bare progress status as a ProgressPropertyStatus and carries no other data.
 */
package com.garderix.planner.screens.launch.launching.progressproperties

data class WaitingForStatus(
    private val progressStatus: ProgressPropertyStatus.ProgressStatus,
) : ProgressPropertyStatus {
    override val propertyStatus: ProgressPropertyStatus.ProgressStatus
        get() = progressStatus
}
