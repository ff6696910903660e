/*
 * Builds fixed sample states of the images import dialog and wraps each one in a themed surface,
 * so every dialog state can be drawn without a running import. Each pair has a content lambda that
 * passes a hand-made state to AgnosticImagesImportDialog, and a surface lambda that hosts that
 * content on the theme background colour. Every callback in the states and every dialog close
 * handler is an empty lambda, so interacting with these renderings changes nothing. The states
 * cover parameter selection, import progress, two summaries, and success and failure outros.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garderix.planner.R
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClusterInfo
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClustersFoundResult
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType
import com.garderix.shared.entities.AssetType

/**
 * Composable lambdas rendering the import dialog in each of its states.
 */
internal object ComposableSingletons {
    /**
     * Silences the class-name inspection for this nested object's name; it has no effect at
     * runtime.
     */
    @Suppress("ClassName")
    object AgnosticImagesImportDialogKt {
        /**
         * Lambda values are used instead of functions so the surface lambdas below can pass them
         * directly as Surface content.
         */
        internal val `contentSelectingParameters` = @Composable {
            // The chosen distance of 10 lies inside the allowed 1..200 range; a value outside that
            // range would show a state the dialog is never meant to get.
            AgnosticImagesImportDialog(
                state = AgnosticImagesImportState.SelectingParameters(
                    type = AgnosticImportType.DISTRIBUTION,
                    sourceType = ImagesSourceType.SKYDIO,
                    maximumDistanceCentimeters = 10,
                    distanceCentimetersRange = 1..200,
                    onTypeChange = { },
                    onSourceChange = { },
                    onDistanceChange = { },
                    onConfirm = { },
                ),
                onClose = {},
            )
        }

        /**
         * Declared after its content value on purpose, because object properties initialize top to
         * bottom and referencing a later one would read it before it is set, handing Surface a
         * null content.
         */
        internal val `surfaceSelectingParameters` = @Composable {
            // Reads the background colour from MaterialTheme at composition time, so the result
            // follows whatever theme encloses the call.
            Surface(
                color = MaterialTheme.colorScheme.background,
                content = contentSelectingParameters
            )
        }

        /**
         * Shows the progress state at a fixed 35 percent, the only field this state takes here.
         */
        internal val `contentImportingImages` = @Composable {
            AgnosticImagesImportDialog(
                state = AgnosticImagesImportState.ImportingImages(progressPercent = 35),
                onClose = {},
            )
        }

        /**
         * Same wrapping as the other surfaces, relying on contentImportingImages being initialized
         * above it.
         */
        internal val `surfaceImportingImages` = @Composable {
            Surface(
                color = MaterialTheme.colorScheme.background,
                content = contentImportingImages
            )
        }

        /**
         * Summary with unnamed assets left out (addUnnamedAssets = false), and with the third
         * named cluster marked Incorrect so the mismatch branch of the summary is drawn.
         */
        internal val `contentSummaryFalse` = @Composable {
            // The seven clusters split into four with ELECTRIC_POLE type, whose photo counts sum
            // to 16 + 10 + 11 + 23 = 60, and three with a null type, which sum to 31 + 12 + 19 =
            // 62. The totals 20 and 5 are passed in directly and are not computed from this list.
            // The trailing empty block after each ClusterInfo fills its last function parameter
            // with a no-op.
            AgnosticImagesImportDialog(
                state = AgnosticImagesImportState.Summary(
                    addUnnamedAssets = false,
                    onAddUnnamedAssets = { },
                    clustersFoundResult = ClustersFoundResult(
                        totalAssets = 20,
                        totalUnnamedAssets = 5,
                        clusterInfos = listOf(ClusterInfo(
                            AssetType.ELECTRIC_POLE,
                            "000-003B-992144",
                            assetPhotoCount = 16,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  }, ClusterInfo(
                            AssetType.ELECTRIC_POLE,
                            "000-003B-992143",
                            assetPhotoCount = 10,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  }, ClusterInfo(
                            AssetType.ELECTRIC_POLE,
                            "000-003B-992142",
                            assetPhotoCount = 11,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Incorrect(
                                listOf(
                                    ClusterInfo.MatchingCorrectness.Incorrect.FolderInfo("233", 30),
                                )
                            ),
                        ) {  }, ClusterInfo(
                            AssetType.ELECTRIC_POLE,
                            "000-003B-992141",
                            assetPhotoCount = 23,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  }, ClusterInfo(
                            null,
                            "Asset not found",
                            31,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  }, ClusterInfo(
                            null,
                            "Asset not found",
                            12,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  }, ClusterInfo(
                            null,
                            "Asset not found",
                            19,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  },
                        )
                    )
                ),
                onClose = {},
            )
        }

        /**
         * Hosts the false-flag summary and must stay below contentSummaryFalse for the same
         * initialization-order reason as the other surfaces.
         */
        internal val `surfaceSummaryFalse` = @Composable {
            // Uses the same background colour as every other surface here, so differences between
            // renderings come only from the dialog state.
            Surface(
                color = MaterialTheme.colorScheme.background,
                content = contentSummaryFalse
            )
        }

        /**
         * Differs from the false-flag summary in two ways: addUnnamedAssets is true, and the third
         * cluster is Correct, so every cluster in this sample matches.
         */
        internal val `contentSummaryTrue` = @Composable {
            // The cluster list otherwise repeats the false-flag sample with the same ids and
            // counts, which lets the two renderings be compared on the flag alone.
            AgnosticImagesImportDialog(
                state = AgnosticImagesImportState.Summary(
                    addUnnamedAssets = true,
                    onAddUnnamedAssets = { },
                    clustersFoundResult = ClustersFoundResult(
                        totalAssets = 20,
                        totalUnnamedAssets = 5,
                        clusterInfos = listOf(ClusterInfo(
                            AssetType.ELECTRIC_POLE,
                            "000-003B-992144",
                            assetPhotoCount = 16,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        )  {  }, ClusterInfo(
                            AssetType.ELECTRIC_POLE,
                            "000-003B-992143",
                            assetPhotoCount = 10,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        )  {  }, ClusterInfo(
                            AssetType.ELECTRIC_POLE,
                            "000-003B-992142",
                            assetPhotoCount = 11,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  }, ClusterInfo(
                            AssetType.ELECTRIC_POLE,
                            "000-003B-992141",
                            assetPhotoCount = 23,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        )  {  }, ClusterInfo(
                            null,
                            "Asset not found",
                            31,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  }, ClusterInfo(
                            null,
                            "Asset not found",
                            12,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  }, ClusterInfo(
                            null,
                            "Asset not found",
                            19,
                            matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct,
                        ) {  },
                        )
                    )
                ),
                onClose = {},
            )
        }

        /**
         * Wraps the all-correct summary on the theme background.
         */
        internal val `surfaceSummaryTrue` = @Composable {
            // Passes the content lambda by reference rather than calling it, so Surface decides
            // where it composes.
            Surface(
                color = MaterialTheme.colorScheme.background,
                content = contentSummaryTrue
            )
        }

        /**
         * Successful outro. Its description is resolved inside the composable because
         * stringResource only works during composition.
         */
        internal val `contentOutroSuccess` = @Composable {
            // Formats the success message with the arguments 312 and 2, in the order the string
            // resource expects them.
            AgnosticImagesImportDialog(
                state = AgnosticImagesImportState.Outro(
                    success = true,
                    description = stringResource(R.string.matching_complete_description, 312, 2),
                    onClose = { },
                ),
                onClose = {},
            )
        }

        /**
         * Hosts the success outro and depends on contentOutroSuccess being initialized first.
         */
        internal val `surfaceOutroSuccess` = @Composable {
            // Same background-colour surface as the others.
            Surface(
                color = MaterialTheme.colorScheme.background,
                content = contentOutroSuccess
            )
        }

        /**
         * Failed outro, with success set to false and a description taken from a resource that is
         * given no format arguments.
         */
        internal val `contentOutroFailed` = @Composable {
            // The state's own onClose and the dialog's onClose are separate parameters; both are
            // no-ops here, so neither close path does anything.
            AgnosticImagesImportDialog(
                state = AgnosticImagesImportState.Outro(
                    success = false,
                    description = stringResource(R.string.matching_failed_description),
                    onClose = { },
                ),
                onClose = {},
            )
        }

        /**
         * Last surface, wrapping the failure outro on the theme background.
         */
        internal val `surfaceOutroFailed` = @Composable {
            // Relies on contentOutroFailed being declared directly above it.
            Surface(
                color = MaterialTheme.colorScheme.background,
                content = contentOutroFailed
            )
        }
    }
}
