/*
 * The preview page binds to this: 3D tool visibility, the 3D drawer state with its change
 * callback, and the resume option label with its click action.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.handler

import androidx.lifecycle.LiveData
import com.garderix.planner.customui.threed.ThreeDDrawerState

interface LaunchPreviewHandler {
    val isToolsSetVisible: LiveData<Boolean>
    val threeDState: LiveData<ThreeDDrawerState>
    fun onStateChanged(state: ThreeDDrawerState)
    val selectedResumeOption: LiveData<String>
    fun onResumeOptionsClick()
}
