/*
 * Builds fixed AgnosticImagesImportState values and hands each one to SmartMatchingScreen, so the
 * screen can be drawn in every state without running an import. Each state has two lambdas: an
 * inner one builds the state and calls the screen with a cancel callback that does nothing, and an
 * outer one passes the inner one as the content of a Surface. The states are two identical
 * parameter-selection setups, an import in progress, two summaries and a successful and a failed
 * outro. No lambda keeps state between calls, and every callback ignores its input, so interaction
 * never moves the screen to another state.
 */
package com.garderix.planner.screens.smartmatching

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

// Sample content for each state of the smart matching screen, each wrapped in a themed Surface.
object `ComposableSingletons$SmartMatchingScreenKt` {
    /**
     * Selecting-parameters state with DISTRIBUTION import, SKYDIO source and a starting threshold
     * of 10, which lies inside the selectable range 1..200. The threshold callback takes Int?, so
     * null is an accepted value. The local onSelectLoSSThreshold is passed as
     * onSelectBeyondVisualLoSThreshold. The state is rebuilt on each recomposition, and every
     * selection is discarded, so the shown values stay fixed.
     */
    internal val `lambda$1446944999`: @Composable () -> Unit = {
        val selectedImportType = AgnosticImportType.DISTRIBUTION
        val sourceType = ImagesSourceType.SKYDIO
        val initialLoSSThreshold = 10
        val selectableLoSSRange = 1 .. 200

        val onSelectImportType = fun(it: AgnosticImportType) {}
        val onSelectSourceType = fun(it: ImagesSourceType) {}
        val onSelectLoSSThreshold = fun(it: Int?) {}
        val onNextClicked = fun() {}

        val state = AgnosticImagesImportState.SelectingParameters(
            selectedImportType = selectedImportType,
            sourceType = sourceType,
            initialLoSSThreshold = initialLoSSThreshold,
            selectableLoSSRange = selectableLoSSRange,
            onSelectImportType = onSelectImportType,
            onSelectSourceType = onSelectSourceType,
            onSelectBeyondVisualLoSThreshold = onSelectLoSSThreshold,
            onNextClicked = onNextClicked
        )

        val onCancel = fun() {}

        SmartMatchingScreen(
            state = state,
            onCancel = onCancel
        )
    }

    /**
     * Reads the background colour from the MaterialTheme in the current composition, so the
     * surface takes the colours of whichever theme encloses this lambda when it is invoked.
     */
    internal val `lambda$_1717778932`: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = `lambda$1446944999`
        )
    }

    /**
     * Builds the same selecting-parameters values as the first inner lambda, with the same type,
     * source, threshold 10 and range 1..200, so both surfaces show identical content.
     */
    internal val `lambda$2086988296`: @Composable () -> Unit = {
        val selectedImportType = AgnosticImportType.DISTRIBUTION
        val sourceType = ImagesSourceType.SKYDIO
        val initialLoSSThreshold = 10
        val selectableLoSSRange = 1 .. 200

        val onSelectImportType = fun(it: AgnosticImportType) {}
        val onSelectSourceType = fun(it: ImagesSourceType) {}
        val onSelectLoSSThreshold = fun(it: Int?) {}
        val onNextClicked = fun() {}

        val state = AgnosticImagesImportState.SelectingParameters(
            selectedImportType = selectedImportType,
            sourceType = sourceType,
            initialLoSSThreshold = initialLoSSThreshold,
            selectableLoSSRange = selectableLoSSRange,
            onSelectImportType = onSelectImportType,
            onSelectSourceType = onSelectSourceType,
            onSelectBeyondVisualLoSThreshold = onSelectLoSSThreshold,
            onNextClicked = onNextClicked
        )
        val onCancel = fun () {}

        SmartMatchingScreen(
            state = state,
            onCancel = onCancel
        )
    }

    /**
     * Surface around the second parameter-selection content, with the same theme background as the
     * first.
     */
    internal val `lambda$247316099`: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = `lambda$2086988296`
        )
    }

    /**
     * Import-in-progress state with a fixed progress of 35. Nothing here changes it, so any
     * progress display stays still.
     */
    internal val `lambda$775669996`: @Composable () -> Unit = {
        val state = AgnosticImagesImportState.ImportingImages(progress = 35)
        val onCancel = fun() {}

        SmartMatchingScreen(
            state = state,
            onCancel = onCancel
        )
    }

    /**
     * Puts the in-progress content on the theme's background colour.
     */
    internal val `lambda$_1159968623`: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = `lambda$775669996`
        )
    }

    /**
     * Summary with seven clusters and visualizeUnclusteredImages off. Four clusters have
     * ELECTRIC_POLE with distinct ids. The three with a null assetType carry the literal text
     * "Asset not found" in assetId, so the screen shows that text wherever it shows an id. Only
     * the third cluster, with 11 images, is Incorrect, listing one folder "233" holding 30. Each
     * onFixCluster does nothing, so fixing it leaves the list unchanged.
     */
    internal val `lambda$_1823922403`: @Composable () -> Unit = {
        val clustersFound = listOf(
            ClusterInfo(
                assetType = AssetType.ELECTRIC_POLE,
                assetId = "000-003B-992144",
                numImages = 16,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = AssetType.ELECTRIC_POLE,
                assetId = "000-003B-992143",
                numImages = 10,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = AssetType.ELECTRIC_POLE,
                assetId = "000-003B-992142",
                numImages = 11,

                isCorrect = ClusterInfo.MatchingCorrectness.Incorrect(
                    listOf(
                        ClusterInfo.MatchingCorrectness.Incorrect.FolderInfo(
                            folderName = "233",
                            numberInFolder = 30
                        )
                    )
                ),

                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = AssetType.ELECTRIC_POLE,
                assetId = "000-003B-992141",
                numImages = 23,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = null,
                assetId = "Asset not found",
                numImages = 31,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = null,
                assetId = "Asset not found",
                numImages = 12,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = null,
                assetId = "Asset not found",
                numImages = 19,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            )
        )

        val clustersFoundResult = ClustersFoundResult(
            totalNoImages = 20,
            noUnscannableZoneImages = 5,
            clustersFound = clustersFound
        )

        val state = AgnosticImagesImportState.Summary(
            visualizeUnclusteredImages = false,
            clustersFoundResult = clustersFoundResult,
            onChangeVisualizeUnclusteredImages = {}
        )
        val onCancel = fun() {}

        SmartMatchingScreen(
            state = state,
            onCancel = onCancel
        )
    }

    /**
     * Surface around the summary with visualizeUnclusteredImages off.
     */
    internal val `lambda$_1912464446`: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = `lambda$_1823922403`
        )
    }

    /**
     * Same seven clusters and totals as the first summary, with two differences: the third cluster
     * is Correct, so every cluster is Correct here, and visualizeUnclusteredImages is true. The
     * toggle callback does nothing, so the flag stays true whatever the user taps.
     */
    internal val `lambda$_1393396013`: @Composable () -> Unit = {
        val clustersFound = listOf(
            ClusterInfo(
                assetType = AssetType.ELECTRIC_POLE,
                assetId = "000-003B-992144",
                numImages = 16,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = AssetType.ELECTRIC_POLE,
                assetId = "000-003B-992143",
                numImages = 10,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = AssetType.ELECTRIC_POLE,
                assetId = "000-003B-992142",
                numImages = 11,

                isCorrect = ClusterInfo.MatchingCorrectness.Correct,

                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = AssetType.ELECTRIC_POLE,
                assetId = "000-003B-992141",
                numImages = 23,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = null,
                assetId = "Asset not found",
                numImages = 31,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = null,
                assetId = "Asset not found",
                numImages = 12,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            ),
            ClusterInfo(
                assetType = null,
                assetId = "Asset not found",
                numImages = 19,
                isCorrect = ClusterInfo.MatchingCorrectness.Correct,
                onFixCluster = {}
            )
        )

        val clustersFoundResult = ClustersFoundResult(
            totalNoImages = 20,
            noUnscannableZoneImages = 5,
            clustersFound = clustersFound
        )

        val state = AgnosticImagesImportState.Summary(
            visualizeUnclusteredImages = true,
            clustersFoundResult = clustersFoundResult,
            onChangeVisualizeUnclusteredImages = {}
        )
        val onCancel = fun() {}

        SmartMatchingScreen(
            state = state,
            onCancel = onCancel
        )
    }

    /**
     * Surface around the summary with unclustered images shown.
     */
    internal val `lambda$1176563342`: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = `lambda$_1393396013`
        )
    }

    /**
     * The integers 312 and 2 fill the format arguments of matching_complete_description, in that
     * order. stringResource resolves the text during composition, so it follows the current locale
     * and configuration. The outro is marked successful, and onFinishedClick does nothing.
     */
    internal val `lambda$478778178`: @Composable () -> Unit = {
        val successMessage = stringResource(
            R.string.matching_complete_description,
            312,
            2
        )
        val state = AgnosticImagesImportState.Outro(
            resultSuccessful = true,
            messageText = successMessage,
            onFinishedClick = {}
        )
        val onCancel = fun() {}

        SmartMatchingScreen(
            state = state,
            onCancel = onCancel
        )
    }

    /**
     * Surface around the successful outro.
     */
    internal val `lambda$1238461735`: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = `lambda$478778178`
        )
    }

    /**
     * Failed outro: matching_failed_description takes no format arguments, and resultSuccessful is
     * false, so this differs from the successful outro only in its flag and text.
     */
    internal val `lambda$2046133852`: @Composable () -> Unit = {
        val failureMessage = stringResource(R.string.matching_failed_description)
        val state = AgnosticImagesImportState.Outro(
            resultSuccessful = false,
            messageText = failureMessage,
            onFinishedClick = {}
        )
        val onCancel = fun() {}

        SmartMatchingScreen(
            state = state,
            onCancel = onCancel
        )
    }

    /**
     * Surface around the failed outro, the last state in this set.
     */
    internal val `lambda$_364597033`: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = `lambda$2046133852`
        )
    }
}
