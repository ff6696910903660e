package com.garderix.planner.screens.windows.nested.threeD.handler

import androidx.lifecycle.LiveData
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.ThreeDExtraButtons
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.shared.entities.Mission

/**
 * Contract of the 3D window: state is exposed as LiveData to observe, and user actions arrive as
 * plain calls.
 */
interface ThreeDHandler {

    enum class Mode {
        THREE_D,
        TERRAIN,
    }

    val threeDState: LiveData<ThreeDDrawerState>
    /**
     * A plain String rather than LiveData, so callers read it once and are not told of changes.
     */
    val urlForTerrain: String
    val isForceCollapsed: Boolean
    val isSceneCroppingEnabled: LiveData<Boolean>
    val isToolsSetVisible: LiveData<Boolean>
    val isWindowAtFront: LiveData<Boolean>
    val isThreeDIntroButtonVisible: LiveData<Boolean>
    val isSliderVisible: LiveData<Boolean>
    val isTerrainButtonVisible: LiveData<Boolean>

    val currentMode: LiveData<Mode>
    val mapTileLoader: MapTileLoader
    val threeDExtraButtons: LiveData<ThreeDExtraButtons>

    fun setupHandler()
    fun onStateChanged(state: ThreeDDrawerState)
    fun onTerrainViewToggle()
    fun onChangeIsCroppingClick()

    fun showRecordedMission(mission: Mission)

    fun notifyAfterWindowsStateChange()
    fun setThreeDIntroButtonVisible(isVisible: Boolean)
}
