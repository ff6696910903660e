/*
 * Lays out the bottom action bar for asset image editing as a 35 dp row. An add button and the
 * undo and redo icon buttons are grouped at the start, and a save button is pushed to the far end.
 * Each button only forwards its click to the matching callback.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.entities.agnosticediting.ClusterEditingUndoRedoState

/**
 * Undo and redo enablement comes only from undoRedoState, so the caller must pass an updated state
 * after each edit for the buttons to change.
 */
@Composable
fun AssetImagesBottomControls(
    undoRedoState: ClusterEditingUndoRedoState,
    onAddNewAsset: () -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onSaveState: () -> Unit,
) {
    // Bottom controls
    Row(
        modifier = Modifier.height(35.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AssetImagesControlButton(
            text = stringResource(R.string.add_asset),
            icon = R.drawable.ic_add,
            onClick = onAddNewAsset
        )

        Spacer(Modifier.width(7.dp))

        // The enabled flag mirrors canUndo. The redo button below uses canRedo the same way, and
        // unlike redo it uses separate strings for its description and label.
        AssetImagesControlIconButton(
            iconRes = R.drawable.ic_undo,
            contentDescription = stringResource(R.string.undo_action),
            text = stringResource(R.string.tool_undo),
            enabled = undoRedoState.canUndo,
            onClick = onUndo
        )

        // The 1 dp gap keeps undo and redo closer together than the 7 dp gap after the add button.
        Spacer(Modifier.width(1.dp))

        AssetImagesControlIconButton(
            iconRes = R.drawable.ic_redo,
            contentDescription = stringResource(R.string.redo),
            text = stringResource(R.string.redo),
            enabled = undoRedoState.canRedo,
            onClick = onRedo
        )

        // The weighted spacer takes all leftover row width, which pushes the save button to the
        // end. When no width is left over, it shrinks to zero.
        Spacer(Modifier.weight(1f))

        // Save only invokes onSaveState, so persisting the editing state is up to the caller.
        AssetImagesControlButton(
            text = stringResource(R.string.save),
            icon = R.drawable.ic_media,
            onClick = onSaveState
        )
    }
}
