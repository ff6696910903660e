/*
 * Pairs two flags telling whether an undo step and a redo step are currently possible.
 */
package com.garderix.planner.entities.agnosticediting

data class ClusterEditingUndoRedoState(val canUndo: Boolean, val canRedo: Boolean)
