/*
 * Contract for an undo/redo history of planner states. The push methods record a new state built
 * from the current one, and undo, redo and revertToIndex move through the history. state emits
 * each state that becomes current. Every recorded change carries a StateChangeDescriptor
 * describing it.
 */
package com.garderix.planner.model.state

import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.RState
import com.garderix.planner.entities.StateChangeDescriptor

import io.reactivex.Observable

interface RStateManager {

    fun pushSiteId(siteId: String)

    fun pushAreaState(state: AreaState, changeDescriptor: StateChangeDescriptor)

    fun pushAreaState(siteId: String, state: AreaState, changeDescriptor: StateChangeDescriptor)

    fun pushMissionState(missionState: MissionState, changeDescriptor: StateChangeDescriptor)

    fun pushAreaAndMissionState(areaState: AreaState, missionState: MissionState, changeDescriptor: StateChangeDescriptor)

    /**
     * siteId may be null and is handed on unchanged in RStateManagerImpl.
     */
    fun pushAllStates(siteId: String?, areaState: AreaState, missionState: MissionState, changeDescriptor: StateChangeDescriptor)

    fun pushState(state: RState, changeDescriptor: StateChangeDescriptor)

    fun canRedo(): Boolean

    fun canUndo(): Boolean

    fun undo()

    fun redo()

    val state: Observable<RState>

    /**
     * In RStateManagerImpl this is the entry at the history position, which after an undo is older
     * than the newest pushed entry.
     */
    val lastState: RState

    fun revertToIndex(index: Int)

    /**
     * Each flag selects one category of items to remove; the result is recorded as a new, undoable
     * state.
     */
    fun clearInstance(clearPolygons: Boolean, clearLines: Boolean, clearPois: Boolean, clearFences: Boolean, clearTowers: Boolean, clearMissions: Boolean)

    fun getStateChangeHistory(): Pair<List<StateChangeDescriptor>, Int>
}
