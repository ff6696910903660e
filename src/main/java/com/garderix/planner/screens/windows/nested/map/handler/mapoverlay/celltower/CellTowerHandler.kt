/*
 * Declares the cell tower overlay operations: selecting towers by guid set, handling a map click,
 * resetting and updating.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower

import com.garderix.shared.entities.Point2d

interface CellTowerHandler {
    fun setCellTowersSelected(guids: Set<String>)
    fun handleMapClick(id: String, lastRightClickPosition: Point2d)
    fun reset()
    fun updateHandler()
}
