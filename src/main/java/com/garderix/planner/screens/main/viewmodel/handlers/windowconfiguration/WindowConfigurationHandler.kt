/*
 * Declares the window-layout contract: it exposes the windows state and whether the state buttons
 * are visible as LiveData, and takes full-screen, collapse and expand clicks for a given
 * WindowType.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.windowconfiguration

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState

interface WindowConfigurationHandler {
    fun getWindowsState(): LiveData<WindowsState>
    fun areStateButtonsVisible(): LiveData<Boolean>
    fun onFullScreenOnClick()
    fun onFullScreenOffClick()
    fun onCollapseWindowClick(windowType: WindowType)
    fun onExpandWindowClick(windowType: WindowType)
}
