/*
 * Declares the contract for editing a cluster's images: callbacks for taps, selection, fullscreen
 * navigation and moving images, together with a nullable StateFlow carrying the selected-images
 * panel state.
 */
package com.garderix.planner.screens.smartmatchingediting

import com.garderix.planner.entities.agnosticediting.AgnosticEditingSelectedImagePanelState

import kotlinx.coroutines.flow.StateFlow

interface AssetImagesEditingHandler {
    val selectedImagesPanelStateFlow: StateFlow<AgnosticEditingSelectedImagePanelState?>

    fun setAssetImagesEditingVisible(clusterId: String)
    fun onImageClick(id: String)
    fun onLongImageClick(id: String)
    fun onRemoveSelectionMode()
    fun onMoveSelectedImages()
    fun onSelectImageClick(id: String)
    fun onFullscreenImageSwipeLeft()
    fun onFullscreenImageSwipeRight()
    fun onCloseFullscreen()
    fun onMoveSelectedImagesConfirmed()
}
