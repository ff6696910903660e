package com.garderix.planner.screens.windows.nested.map.handler.multiareaclick

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.planner.entities.AreaListItem
import com.garderix.shared.entities.Point2d

/**
 * Handler for multi-area clicks on the map.
 *
 * Manages the multi-area selection dialog.
 */
interface MultiAreaClickHandler {

    /**
     * LiveData that emits the current multi-area dialog state.
     */
    val multiAreaDialogState: LiveData<MultiAreaDialogState>

    /**
     * Handles a click on overlay components.
     *
     * @param overlayComponents List of overlay components at the click position
     * @param position2d The position of the click
     */
    fun onMultiAreaClick(overlayComponents: List<OverlayComponent>, position2d: Point2d)

    /**
     * Handles a long click on overlay components.
     *
     * @param overlayComponents List of overlay components at the click position
     */
    fun onMultiAreaLongClick(overlayComponents: List<OverlayComponent>)

    /**
     * Dismisses the multi-area dialog.
     */
    fun dismissMultiAreaDialog()

    /**
     * Represents the state of the multi-area dialog.
     */
    sealed class MultiAreaDialogState {
        /**
         * Multi-area dialog is not visible.
         */
        object NotVisible : MultiAreaDialogState()

        /**
         * Multi-area dialog is visible with items to display.
         *
         * @property titleResId Resource ID for the dialog title
         * @property items List of items to display
         */
        data class Visible(
            val titleResId: Int,
            val items: List<AreaListItem>
        ) : MultiAreaDialogState()
    }
}
