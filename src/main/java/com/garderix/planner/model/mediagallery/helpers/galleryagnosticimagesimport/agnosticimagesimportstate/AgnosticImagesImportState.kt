/*
 * Models the stages of a three-step image import (parameters, matching, review) as a sealed set of
 * states, each holding the data and UI callbacks for its screen. Each state supplies a
 * StepperState that lists the three steps in order, with a status fixed by which state it is.
 * Outro marks every step either SUCCESS or FAILURE depending on isSuccessful. The cancellation
 * checks in the base class read only the concrete state and Summary's loading flag.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garderix.planner.R
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType

sealed class AgnosticImagesImportState {

    /**
     * Cancelling is blocked only while a Summary is loading. Every other state allows it,
     * including a Summary with isLoading false.
     */
    val canCancelAgnosticImagesImport: Boolean
        get() = this !is Summary || !this.isLoading
    /**
     * ImportingImages and Summary need a confirmation prompt before cancelling;
     * SelectingParameters and Outro cancel without one.
     */
    fun isPromptNeededToCancelAgnosticImagesImport(): Boolean =
        this !is Outro && this !is SelectingParameters
    abstract val stepperState: StepperState

    /**
     * The on*Changed callbacks report edits back to the owner of this state. shotSheetSize is
     * nullable, and nothing here checks it against shotSheetSizeRange.
     */
    data class SelectingParameters(
        val agnosticImportType: AgnosticImportType,
        val imagesSourceType: ImagesSourceType,
        val shotSheetSize: Int?,
        val shotSheetSizeRange: IntRange,
        val onAgnosticImportTypeChanged: (AgnosticImportType) -> Unit,
        val onImagesSourceTypeChanged: (ImagesSourceType) -> Unit,
        val onShotSheetSizeChanged: (Int?) -> Unit,
        val importImages: () -> Unit,
    ) : AgnosticImagesImportState() {
        /**
         * Because the property has an initializer, the stepper is built once per instance, not on
         * each read. Changing a parameter therefore means creating a new SelectingParameters.
         */
        override val stepperState = StepperState(
            listOf(
                StepperState.StepperItem(
                    StepperState.State.PARAMETERS,
                    StepperState.Status.CURRENT
                ),
                StepperState.StepperItem(
                    StepperState.State.MATCHING,
                    StepperState.Status.FUTURE
                ),
                StepperState.StepperItem(
                    StepperState.State.REVIEW,
                    StepperState.Status.FUTURE
                )
            )
        )

        // Every import type other than transmission counts as distribution.
        val isDistributionTower = agnosticImportType != AgnosticImportType.TRANSMISSION
    }

    /**
     * progress is stored as given; no range is enforced here.
     */
    data class ImportingImages(
        val progress: Int
    ) : AgnosticImagesImportState() {
        override val stepperState = StepperState(
            listOf(
                StepperState.StepperItem(
                    StepperState.State.PARAMETERS,
                    StepperState.Status.SUCCESS
                ),
                StepperState.StepperItem(
                    StepperState.State.MATCHING,
                    StepperState.Status.CURRENT
                ),
                StepperState.StepperItem(
                    StepperState.State.REVIEW,
                    StepperState.Status.FUTURE
                )
            )
        )
    }

    /**
     * isLoading also controls cancellation through canCancelAgnosticImagesImport.
     */
    data class Summary(
        val isLoading: Boolean,
        val clustersFoundResult: ClustersFoundResult,
        val onCreateNewAssetsChoiceMade: (Boolean) -> Unit
    ) : AgnosticImagesImportState() {
        override val stepperState = StepperState(
            listOf(
                StepperState.StepperItem(
                    StepperState.State.PARAMETERS,
                    StepperState.Status.SUCCESS
                ),
                StepperState.StepperItem(
                    StepperState.State.MATCHING,
                    StepperState.Status.SUCCESS
                ),
                StepperState.StepperItem(
                    StepperState.State.REVIEW,
                    StepperState.Status.CURRENT
                )
            )
        )
    }

    data class Outro(
        val isSuccessful: Boolean,
        val message: String,
        val finishImporting: () -> Unit
    ) : AgnosticImagesImportState() {
        /**
         * A failure marks all three steps FAILURE, not just the step that failed. For example,
         * Outro(false, msg, f) yields FAILURE, FAILURE, FAILURE.
         */
        override val stepperState = StepperState(
            listOf(
                StepperState.StepperItem(
                    StepperState.State.PARAMETERS,
                    if (isSuccessful) StepperState.Status.SUCCESS else StepperState.Status.FAILURE
                ),
                StepperState.StepperItem(
                    StepperState.State.MATCHING,
                    if (isSuccessful) StepperState.Status.SUCCESS else StepperState.Status.FAILURE
                ),
                StepperState.StepperItem(
                    StepperState.State.REVIEW,
                    if (isSuccessful) StepperState.Status.SUCCESS else StepperState.Status.FAILURE
                )
            )
        )
    }

    data class StepperState(
        val steps: List<StepperItem>
    ) {
        data class StepperItem(
            val state: State,
            val status: Status
        )

        /**
         * stepIndex counts from 1, while the enum ordinal counts from 0, so PARAMETERS has
         * stepIndex 1 and ordinal 0.
         */
        enum class State(val stepIndex: Int, @StringRes val textResId: Int, @DrawableRes val iconResId: Int) {
            PARAMETERS(1, R.string.agnostic_parameters, R.drawable.agnostic_images_import_settings),
            MATCHING(2, R.string.matching, R.drawable.agnostic_images_import_matching),
            REVIEW(3, R.string.review, R.drawable.agnostic_images_import_review)
        }

        /**
         * The states above use FUTURE for later steps, CURRENT for the active one, and SUCCESS or
         * FAILURE for finished ones.
         */
        enum class Status { FUTURE, CURRENT, SUCCESS, FAILURE }
    }
}
