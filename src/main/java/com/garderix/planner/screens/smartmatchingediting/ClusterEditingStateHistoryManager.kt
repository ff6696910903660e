/*
 * Declares an undo/redo history for cluster editing: changes go through updateState, whose
 * isUndoable flag decides whether the change can be undone, and two StateFlows publish the current
 * state and whether undo or redo is possible.
 */
package com.garderix.planner.screens.smartmatchingediting

import com.garderix.planner.entities.agnosticediting.ClusterEditingUndoRedoState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.ClusterEditingState

import kotlinx.coroutines.flow.StateFlow

interface ClusterEditingStateHistoryManager {
    fun updateState(isUndoable: Boolean, update: (ClusterEditingState) -> ClusterEditingState)
    val stateFlow: StateFlow<ClusterEditingState>
    val undoRedoStateFlow: StateFlow<ClusterEditingUndoRedoState>
    fun undo()
    fun redo()
}
