package com.garderix.planner.entities.inspectioncontrols

/**
 * Each variant selects a different progress widget; Divider and WithSteps both serve step-based
 * progress.
 */
sealed class InspectionProgress {

    /**
     * Horizontal divider (for WithSteps progress)
     */
    data object Divider: InspectionProgress()

    /**
     * Progress bar (for Percents progress)
     */
    data class Percents(val percentsCompleted: Double): InspectionProgress()

    /**
     * Circles with numbers (for WithSteps progress)
     */
    data class WithSteps(val steps: List<Step>): InspectionProgress() {
        enum class Step {
            CURRENT,
            COMPLETED_SUCCESSFULLY,
            COMPLETED_WITH_ERROR,
            FUTURE
        }
    }
}
