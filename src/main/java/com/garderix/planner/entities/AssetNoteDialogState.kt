/*
 * Represents the asset notes dialog as either hidden or visible; the visible state bundles the
 * asset name, its notes, optional predefined notes, and callbacks for dismissing, adding,
 * replacing or deleting notes and showing messages.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.AssetMetadata
import com.garderix.planner.entities.assetnotes.PredefinedNote

sealed class AssetNoteDialogState {

    data object NotVisible : AssetNoteDialogState(){
        override fun toString(): String {
            return "NotVisible"
        }
    }
    data class Visible(
        val assetName: String,
        val notes: List<AssetMetadata.Note>,
        val onDismiss: () -> Unit,
        val onNewNote: (String) -> EntityAssetMetadata?,
        val onReplaceNote: (String, String) -> Unit,
        val onDeleteNote: (String) -> Unit,
        val codeNotes : List<PredefinedNote>?,
        val showMessage: (String) -> Unit,
    ) :
        AssetNoteDialogState()
}
