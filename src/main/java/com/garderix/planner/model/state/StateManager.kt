/*
 * Declares the contract for an undoable state history. Callers push whole states, or area, mission
 * and site parts, each with a descriptor of the change. They then step back and forth with undo
 * and redo, checking canUndo and canRedo first, and observe the current state through the state
 * stream.
 */
package com.garderix.planner.model.state

import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.State
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import io.reactivex.rxjava3.core.Observable

interface StateManager {
    /**
     * SCENE_TOO_LARGE is the only non-success outcome a push can report.
     */
    enum class PushStateResult {
        SUCCESS, SCENE_TOO_LARGE
    }

    val lastState: State
    val lastStateHolder: StateHolder
    fun canUndo(): Boolean
    fun canRedo(): Boolean
    /**
     * The flag is a nullable Boolean defaulting to true, so null is a third value callers may
     * pass.
     */
    fun pushState(state: State, changeDescriptor: StateChangeDescriptor, isUnmergedStateSaveRequired: Boolean? = true): PushStateResult
    fun pushAllStates(siteIdAndName: Pair<String, String>?, areaState: AreaState?, missionState: MissionState?, changeDescriptor: StateChangeDescriptor, isUnmergedStateSaveRequired: Boolean? = true): PushStateResult
    fun pushAreaState(state: AreaState, changeDescriptor: StateChangeDescriptor): PushStateResult
    fun pushMissionState(missionState: MissionState, changeDescriptor: StateChangeDescriptor): PushStateResult
    fun pushAreaAndMissionState(areaState: AreaState, missionState: MissionState, changeDescriptor: StateChangeDescriptor): PushStateResult
    fun pushAreaState(siteId: String, siteName: String, state: AreaState, changeDescriptor: StateChangeDescriptor): PushStateResult
    fun pushSiteInfo(siteId: String, siteName: String)
    fun undo()
    fun redo()
    fun eraseState()
    /**
     * Each emission carries the state together with the origin of the change.
     */
    val state: Observable<Pair<State, StateChangeOrigin>>
}
