/*
 * Contract for the coordinator of the map, 3D and FPV windows. It exposes the combined window
 * state both as observable data and as a snapshot. It hands out each nested window's handler and
 * takes the collapse, expand and resize events that change that state.
 */
package com.garderix.planner.screens.windows.handler

import androidx.lifecycle.LiveData

import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler
import com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler

interface WindowsHandler {

    fun getWindowsState(): LiveData<WindowsState>
    /**
     * Snapshot counterpart of getWindowsState, for callers that need a value without observing.
     */
    fun getCurrentWindowsState(): WindowsState

    /**
     * Gives the current value at the moment of the call, while isCurrentContainerMain() below
     * notifies observers of changes.
     */
    fun getIsCurrentContainerMain(): Boolean
    fun isCurrentContainerMain(): LiveData<Boolean>

    fun galleryModeWarningData(): LiveData<FileUploadInProgressConfirmationState>

    fun getMapHandler(): MapHandler
    fun getThreeDHandler(): ThreeDHandler
    fun getFpvHandler(): FpvHandler

    fun onCollapseWindowClick(windowType: WindowType)
    fun onExpandWindowClick(windowType: WindowType)

    fun onWindowResized(windowType: WindowType)
    fun areStateButtonsVisible(): LiveData<Boolean>

    fun forceMoveFpvWindowToFront()

    fun onConfirmedOpeningCameraAbortingUpload()
}
