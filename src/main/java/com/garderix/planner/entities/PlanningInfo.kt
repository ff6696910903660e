/*
 * Bundles mission type, terrain and selection, and tells whether planning is relative to a launch
 * point.
 */
package com.garderix.planner.entities

import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.core.planner.parametric.planning.StartPositionType

data class PlanningInfo(
    val missionType: MissionTypeConfig,
    val terrainId: Int,
    val selectionInfo: SelectionInfo
) {
    /**
     * True for either launch-point start type only while liftoffInfo is null; setting a liftoff
     * makes it false.
     */
    fun isRelativeToLaunchPoint(): Boolean {
        val isLaunchPointOrLiftoff = missionType.creationParams.startPositionType == StartPositionType.LAUNCH_POINT_OR_LIFTOFF
        val isLaunchPoint = missionType.creationParams.startPositionType == StartPositionType.LAUNCH_POINT
        return ((isLaunchPointOrLiftoff || isLaunchPoint) && selectionInfo.liftoffInfo == null)
    }
}
