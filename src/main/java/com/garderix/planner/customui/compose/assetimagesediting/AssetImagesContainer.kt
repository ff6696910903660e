/*
 * Builds the image-editing overlay for a map asset from state supplied by the caller, and holds no
 * state of its own. Every user action is passed back through the callback parameters. A column
 * stacks three parts: a title bar, a middle row with an optional fullscreen image and the images
 * panel, and a bottom bar that changes with the current MapMode. An asset-type chooser is layered
 * over that column, and it reacts to requests arriving on a shared flow.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garderix.core.common.entities.geo.Point
import com.garderix.planner.R
import com.garderix.planner.entities.agnosticediting.AgnosticEditingSelectedImagePanelState
import com.garderix.planner.entities.agnosticediting.AgnosticEditingTitleState
import com.garderix.planner.entities.agnosticediting.ClusterEditingUndoRedoState
import com.garderix.planner.entities.agnosticediting.ShowAssetTypeChooserRequest
import com.garderix.planner.entities.agnosticediting.assetimagesediting.AssetImagesEditingState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d

import kotlinx.coroutines.flow.SharedFlow

/**
 * The caller's modifier applies only to the inner Column. The outer Box always fills the whole
 * available space, so the chooser overlay can cover everything. The getLocationOnScreen and
 * chooser callbacks are passed straight to AssetTypeChooserBox and are not used anywhere else
 * here.
 */
@Composable
fun AssetImagesContainer(
    modifier: Modifier = Modifier,
    supportedAssetTypes: List<AssetType>,
    titleState: AgnosticEditingTitleState,
    currentMode: MapMode,
    undoRedoState: ClusterEditingUndoRedoState,
    state: AgnosticEditingSelectedImagePanelState?,
    imagesEditingState: AssetImagesEditingState,
    showAssetTypeChooserFlow: SharedFlow<ShowAssetTypeChooserRequest>,
    onImageClick: (String) -> Unit,
    onSelectImageClick: (String) -> Unit,
    onLongImageClick: (String) -> Unit,
    onBackClick: () -> Unit,
    onCloseFullscreen: () -> Unit,
    onMoveSelectedImages: () -> Unit,
    onMoveSelectedImagesConfirmed: () -> Unit,
    onRemoveSelectionMode: () -> Unit,
    onAddAssetClick: () -> Unit,
    onUndoClick: () -> Unit,
    onRedoClick: () -> Unit,
    onSaveStateClick: () -> Unit,
    onCloseAddingClusterMode: () -> Unit,
    onCloseMoveImagesMode: () -> Unit,
    onFullscreenImageSwipeLeft: () -> Unit,
    onFullscreenImageSwipeRight: () -> Unit,
    chooseAssetTypeForCluster: (String, AssetType) -> Unit,
    deleteAsset: (String) -> Unit,
    getLocationOnScreen: (Point2d) -> Point?,
) {
    // The Column is added first and the chooser second, so the chooser is drawn on top of the
    // title, images and bottom bar.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The title row is shown only in the Viewing and SelectingImages modes. In AddCluster and
        // MoveImages the column begins directly with the image row.
        Column(
            modifier = modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // First bar with title
            if (currentMode is MapMode.ClusterAssignmentEditing.Viewing || currentMode == MapMode.ClusterAssignmentEditing.SelectingImages) {
                // While an image is open fullscreen, its file name replaces the asset title. Its
                // back arrow calls onCloseFullscreen rather than onBackClick, so it closes the
                // image without leaving asset editing.
                if (imagesEditingState.fullscreenImage != null) {
                    AssetImagesEditingFullscreenTitle(
                        imageName = imagesEditingState.fullscreenImage.fileName,
                        onBackClick = onCloseFullscreen
                    )
                } else {
                    AssetImagesEditingAssetTitle(
                        assetName = titleState.assetName,
                        assetType = titleState.assetType,
                        imageAmount = titleState.imagesCount,
                        clusterReviewMessage = titleState.clusterReviewMessage,
                        onBackClick = onBackClick
                    )
                }
            }

            // Main content: image panels or fullscreen image
            Row(
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // These values are read from the state once and handed to the images panel. The
                // panel receives the fullscreen image too, whether or not one is open.
                val mediaFiles = imagesEditingState.mediaFiles
                val selectionState = imagesEditingState.selectionState
                val fullscreenImage = imagesEditingState.fullscreenImage

                // With weight 1f, the fullscreen image or the spacer takes all the row width left
                // after the fixed-width panel. For example, with 600dp of row width the image gets
                // 430dp and the panel gets 170dp.
                if (imagesEditingState.fullscreenImage != null) {
                    // Swipe gestures on the open image are forwarded to the caller, and the caller
                    // decides which image comes next.
                    AssetFullscreenImage(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        image = imagesEditingState.fullscreenImage,
                        onSwipeLeft = onFullscreenImageSwipeLeft,
                        onSwipeRight = onFullscreenImageSwipeRight
                    )
                } else {
                    // Just a Spacer to push the images panel to the right
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                    )
                }

                // The panel is always drawn at the right end of the row, at a fixed 170dp, in
                // every mode and whether or not an image is fullscreen.
                AssetImagesPanel(
                    modifier = Modifier.width(170.dp),
                    assetImages = mediaFiles,
                    onImageClick = onImageClick,
                    onSelectImageClick = onSelectImageClick ,
                    assetImagesSelectionState = selectionState,
                    fullscreenImage = fullscreenImage,
                    onLongImageClick = onLongImageClick
                )
            }

            // Bottom bar: Depending on the current map mode
            if (currentMode is MapMode.ClusterAssignmentEditing.Viewing) {
                // Viewing mode shows undo, redo, save and add-asset controls, driven by
                // undoRedoState.
                AssetImagesBottomControls(
                    undoRedoState = undoRedoState,
                    onAddNewAsset = onAddAssetClick,
                    onUndo = onUndoClick,
                    onRedo = onRedoClick,
                    onSaveState = onSaveStateClick
                )
            } else if (currentMode is MapMode.ClusterAssignmentEditing.SelectingImages) {
                // In SelectingImages mode the selection bar appears only when panel state is
                // present. If the state is null, no bottom bar is shown at all.
                if(state != null) {
                    AssetImagesSelectionStateBar(
                        selectedCount = state.selectedImagesCount,
                        isMoveImagesAvailable = state.isMoveImagesAvailable,
                        onMove = onMoveSelectedImages,
                        onClose = onRemoveSelectionMode
                    )
                }
            } else if (currentMode is MapMode.ClusterAssignmentEditing.AddCluster) {
                // AddCluster mode has no action bar, only a 35dp row with a cancel button that
                // calls onCloseAddingClusterMode.
                Row(
                    modifier = Modifier.height(35.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    AssetImagesControlButton(
                        text = stringResource(R.string.cancel),
                        onClick = onCloseAddingClusterMode
                    )
                    // The weighted spacer takes up the rest of the row, which keeps the cancel
                    // button at the start edge.
                    Spacer(modifier = Modifier.weight(1f))
                }
            } else if (currentMode is MapMode.ClusterAssignmentEditing.MoveImages) {
                // Unlike SelectingImages, this bar is shown even when state is null, with the
                // count falling back to 0. Confirming calls onMoveSelectedImagesConfirmed, not
                // onMoveSelectedImages.
                MoveClusterImagesConfirmationBar(
                    selectedCount = state?.selectedImagesCount ?: 0,
                    onMove = onMoveSelectedImagesConfirmed,
                    onCancel = onCloseMoveImagesMode
                )
            }
        }

        // Drawn last and filling the whole Box, so anything it shows lies above the editing UI.
        // When it opens depends on the requests it collects from showAssetTypeChooserFlow.
        AssetTypeChooserBox(
            modifier = Modifier.fillMaxSize(),
            supportedAssetTypes = supportedAssetTypes,
            showAssetTypeChooserFlow = showAssetTypeChooserFlow,
            chooseAssetTypeForCluster = chooseAssetTypeForCluster,
            deleteAsset = deleteAsset,
            getLocationOnScreen = getLocationOnScreen
        )
    }
}
