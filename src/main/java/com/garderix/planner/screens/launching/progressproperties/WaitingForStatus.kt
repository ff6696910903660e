/*
 * Carries only a progress status and exposes it unchanged through the shared status interface.
 */
package com.garderix.planner.screens.launching.progressproperties

data class WaitingForStatus(
    private val progressStatus: ProgressPropertyStatus.ProgressStatus
) : ProgressPropertyStatus {
    override val propertyStatus: ProgressPropertyStatus.ProgressStatus
        get() = progressStatus
}
