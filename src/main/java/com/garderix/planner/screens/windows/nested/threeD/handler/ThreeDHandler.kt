/*
 * Declares what a 3D/terrain view handler must provide. Observable state reaches the UI as
 * LiveData streams: drawer state, current mode, the cropping flag and the visibility of several
 * controls. The action methods receive user events and window changes, and an implementation turns
 * them into new values on those streams.
 */
package com.garderix.planner.screens.windows.nested.threeD.handler

import androidx.lifecycle.LiveData
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.ThreeDExtraButtons
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.shared.entities.Mission

interface ThreeDHandler {

    /**
     * The views the handler can be in, as reported by getCurrentMode.
     */
    enum class Mode {
        THREE_D,
        TERRAIN,
    }

    fun getThreeDState(): LiveData<ThreeDDrawerState>
    fun getUrlForTerrain(): String?
    fun isForceCollapsed(): Boolean
    fun isSceneCroppingEnabled(): LiveData<Boolean>
    fun isToolsSetVisible(): LiveData<Boolean>
    fun isWindowAtFront(): LiveData<Boolean>
    fun isThreeDIntroButtonVisible(): LiveData<Boolean>
    fun isSliderVisible(): LiveData<Boolean>
    fun isTerrainButtonVisible(): LiveData<Boolean>
    fun getCurrentMode(): LiveData<Mode>
    fun getMapTileLoader(): MapTileLoader
    fun getThreeDExtraButtons(): LiveData<ThreeDExtraButtons>
    fun setupHandler()
    fun onStateChanged(state: ThreeDDrawerState)
    fun onTerrainViewToggle()
    fun onChangeIsCroppingClick()

    fun showRecordedMission(mission: Mission)

    fun notifyAfterWindowsStateChange()
    fun setThreeDIntroButtonVisible(isVisible: Boolean)
}
