/*
 * Contract between the 3D screen and its view model: observable drawer state, tool and
 * terrain-button visibility and the presenting mode, plus state updates and terrain toggling.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.planner.customui.threed.ThreeDDrawerState

interface ThreeDViewModel {

    fun getThreeDState(): LiveData<ThreeDDrawerState>

    fun onStateChanged(state: ThreeDDrawerState)

    fun isToolsSetVisible(): LiveData<Boolean>
    fun getCurrentMode(): LiveData<Mode>

    fun getUrlForTerrain(): String?

    fun isTerrainButtonVisible(): LiveData<Boolean>

    fun onTerrainViewToggle()

    enum class Mode {
        THREE_D,
        TERRAIN
    }
}
