/*
 * Defines the line-overlay contract: two-way conversion between the AreaLine and MapLine types,
 * handling of map clicks, and the toolbar, menu and color-dialog state with its callbacks.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.maps.MapLine
import com.garderix.planner.entities.LineParams

/**
 * Its LiveData members are read-only to observers, and its callbacks carry every change.
 */
interface LineHandler {
    val isMinusButtonSelected: LiveData<Boolean>
    val isMinusButtonVisible: LiveData<Boolean>
    val isLineMenuVisible: LiveData<Boolean>
    val lineInfoState: LiveData<LineParams>

    /**
     * This and lineToAreaLine convert in opposite directions between AreaLine and MapLine.
     */
    fun areaLineToLineData(areaLine: AreaLine): MapLine
    fun lineToAreaLine(line: MapLine): AreaLine
    fun handleMapClick(position2d: Position2d)
    /**
     * A function rather than a property, returning LiveData that pairs a Boolean flag with an Int.
     */
    fun lineColorDialogVisible(): LiveData<Pair<Boolean, Int>>
    fun onMinusClick()
    fun onDeleteLineClick()
    fun onCloseMenuClick()
    fun onExitEditingClick()
    fun onSettingsClick()
    fun onSetColorClick()
    fun onColorChosen(color: Int)
    fun resetToolbarToDefault()
}
