/*
 * Describes the orbit inspection parameters dialog as either hidden or one of three visible
 * variants, each carrying its own texts and callbacks. Because the classes are sealed, a `when`
 * over this state can cover every case without an else branch.
 */
package com.garderix.planner.entities

sealed class OrbitInspectionParamsDialogState {
    object NotVisible : OrbitInspectionParamsDialogState()

    /**
     * Every visible variant must supply the proceed and close labels and the close handler, so
     * closing can be handled once against Visible.
     */
    sealed class Visible : OrbitInspectionParamsDialogState() {
        abstract val proceedText: String
        abstract val closeText: String
        abstract val onClose: () -> Unit

        /**
         * orbitName may be null, yet onProceed always receives a non-null String.
         */
        data class OrbitNameParams(
            val orbitName: String?,
            val orbitNameHistory: List<String>,
            val onOrbitNameChanged: (String) -> Unit,
            override val proceedText: String,
            override val closeText: String,
            override val onClose: () -> Unit,
            val onProceed: (String) -> Unit
        ) : Visible()

        /**
         * onOrbitParamsChanged and onProceed share the same (Int, Double, Boolean) signature.
         */
        data class FullyAutomaticParams(
            val photosRangeDialogData: RangeDialogData,
            val triggerIntervalRangeDialogData: RangeDialogData,
            val lookOutwards: Boolean,
            val onOrbitParamsChanged: (Int, Double, Boolean) -> Unit,
            override val proceedText: String,
            override val closeText: String,
            override val onClose: () -> Unit,
            val onProceed: (Int, Double, Boolean) -> Unit
        ) : Visible()

        /**
         * Unlike FullyAutomaticParams, this variant has a single range and no Int, so its
         * callbacks take only (Double, Boolean).
         */
        data class SemiAutomaticParams(
            val maxSpeedDialogData: RangeDialogData,
            val lookOutwards: Boolean,
            val onOrbitParamsChanged: (Double, Boolean) -> Unit,
            override val proceedText: String,
            override val closeText: String,
            override val onClose: () -> Unit,
            val onProceed: (Double, Boolean) -> Unit
        ) : Visible()
    }
}
