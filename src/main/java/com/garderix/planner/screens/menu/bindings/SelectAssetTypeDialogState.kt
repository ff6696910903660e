/*
 * Models the asset-type picker dialog as either hidden, or shown with its current selection, its
 * full option list and the callbacks its controls invoke.
 */
package com.garderix.planner.screens.menu.bindings

import com.garderix.shared.entities.AssetType

sealed class SelectAssetTypeDialogState {
    data object NotVisible : SelectAssetTypeDialogState()

    data class Visible(
        val selectedAssetType: AssetType?,
        val allAssetTypes: List<AssetType>,
        val onAssetSelected: (AssetType) -> Unit,
        val onConfirm: () -> Unit,
        val onDismiss: () -> Unit,
    ) : SelectAssetTypeDialogState()
}
