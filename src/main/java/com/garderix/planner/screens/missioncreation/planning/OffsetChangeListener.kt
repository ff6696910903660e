/*
 * Registers callbacks that receive integer offsets: horizontal in landscape, vertical in portrait.
 */
package com.garderix.planner.screens.missioncreation.planning

interface OffsetChangeListener {
    fun setLandscapeHorizontalOffsetListener(listener: (offset:Int) -> Unit)
    fun setPortraitVerticalOffsetListener(listener: (offset:Int) -> Unit)
}
