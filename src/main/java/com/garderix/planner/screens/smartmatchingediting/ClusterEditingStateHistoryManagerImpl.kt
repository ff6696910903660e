/*
 * Keeps the cluster editing state in a StateFlow and records earlier states in two stacks for undo
 * and redo. updateState applies the caller's transform, pushes the old state onto the undo stack
 * when the change is undoable and clears the redo stack. undo and redo move the current state
 * between the stacks. Every change happens under one lock and ends by republishing the canUndo and
 * canRedo flags.
 */
package com.garderix.planner.screens.smartmatchingediting

import com.garderix.planner.entities.agnosticediting.ClusterEditingUndoRedoState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.ClusterEditingState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class ClusterEditingStateHistoryManagerImpl(initialState: ClusterEditingState) : ClusterEditingStateHistoryManager {
    /**
     * Guards both stacks and both flows, so that reading the state, transforming it and pushing
     * history happen as one step across threads.
     */
    private val stateChangeLock = Object()
    private val undoQueue: MutableList<ClusterEditingState> = mutableListOf()
    private val redoQueue: MutableList<ClusterEditingState> = mutableListOf()
    private val mutableStateFlow = MutableStateFlow(initialState)
    override val stateFlow: StateFlow<ClusterEditingState> = mutableStateFlow
    private val mutableUndoRedoStateFlow = MutableStateFlow(ClusterEditingUndoRedoState(canUndo = false, canRedo = false))
    override val undoRedoStateFlow: StateFlow<ClusterEditingUndoRedoState> = mutableUndoRedoStateFlow

    override fun updateState(isUndoable: Boolean, update: (ClusterEditingState) -> ClusterEditingState) {
        synchronized(stateChangeLock) {
            val prevState = mutableStateFlow.value
            val newState = update(prevState)

            // An update that returns an equal state records no history and leaves the redo stack
            // intact.
            if (prevState == newState) return

            // A non-undoable change still replaces the state, but it leaves both stacks as they
            // are.
            if (isUndoable) {
                undoQueue.add(prevState)
                redoQueue.clear()
            }

            mutableStateFlow.value = newState
            updateUndoRedoState()
        }
    }

    override fun undo() {
        synchronized(stateChangeLock) {
            if (!canUndo()) return

            val currentState = mutableStateFlow.value
            val undoState = undoQueue.removeAt(undoQueue.lastIndex)
            redoQueue.add(currentState)

            // Only assignedClusters is taken from the stored state; every other field keeps its
            // current value, so non-undoable changes survive an undo or redo.
            mutableStateFlow.value = currentState.copy(
                assignedClusters = undoState.assignedClusters,
            )

            updateUndoRedoState()
        }
    }

    override fun redo() {
        synchronized(stateChangeLock) {
            if (!canRedo()) return

            val currentState = mutableStateFlow.value
            val redoState = redoQueue.removeAt(redoQueue.lastIndex)
            undoQueue.add(currentState)

            mutableStateFlow.value = currentState.copy(
                assignedClusters = redoState.assignedClusters,
            )

            updateUndoRedoState()
        }
    }

    private fun canUndo(): Boolean {
        return undoQueue.isNotEmpty()
    }

    private fun canRedo(): Boolean {
        return redoQueue.isNotEmpty()
    }

    private fun updateUndoRedoState() {
        mutableUndoRedoStateFlow.value = ClusterEditingUndoRedoState(
            canUndo = undoQueue.isNotEmpty(),
            canRedo = redoQueue.isNotEmpty(),
        )
    }
}
