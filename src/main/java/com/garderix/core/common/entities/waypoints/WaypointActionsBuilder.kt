package com.garderix.core.common.entities.waypoints

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.mission.YawList
import com.garderix.shared.entities.Yaw

class WaypointActionsBuilder(
    val headingYaw: Yaw,
    val nextHeadingYaw: Yaw?,
    val hoverMillis: Int,
    val yaws: YawList,
    val gimbalOrientations: List<GimbalOrientation>,
    val isControlPoint: Boolean,
) {

    private var actionCount = 0
    private val builder = mutableListOf<WaypointAction>()

    /**
     * Actions beyond the 99th are dropped without notice, including a final reach-next-yaw action.
     */
    private fun addAction(action: WaypointAction) {
        // at most 99 actions are kept per waypoint
        if (actionCount < 99) {
            builder.add(action)
            actionCount++
        }
    }

    /**
     * Per gimbal orientation the order is: gimbal position, reach azimuth, hover, camera trigger.
     * Control points never get a camera trigger.
     */
    private fun addActions(yaw: Yaw, gimbalPosition: GimbalOrientation?, addReachAzimuth: Boolean) {
        gimbalPosition?.let {
            addAction(WaypointAction.buildGimbalPosition(it))
        }

        if (addReachAzimuth) {
            addAction(WaypointAction.buildReachAzimuth(yaw))
        }
        if (hoverMillis > 0) {
            addAction(WaypointAction.buildHoverMillis(hoverMillis))
        }
        if (!isControlPoint) {
            addAction(WaypointAction.buildCameraTrigger())
        }
    }

    /**
     * Adds actions for the given yaw and all gimbal positions mentioned in the constructor.
     * The "reach azimuth" action is only added before first gimbal position
     */
    private fun addActionsForYaw(yaw: Yaw, addActionForFirstGimbal: Boolean) {
        // If gimbalOrientations is empty, this yaw adds nothing, not even its reach azimuth.
        gimbalOrientations.forEachIndexed { i, gimbal ->
            val reachAzimuth = i == 0
            val gimbalPosition = gimbal.takeIf { i > 0 || addActionForFirstGimbal }
            addActions(yaw, gimbalPosition, reachAzimuth)
        }
    }


    private fun addActionReachNextYaw(nextHeadingYaw: Yaw) {
        addAction(WaypointAction.buildReachAzimuth(nextHeadingYaw))

    }

    /**
     * @param addActionForFirstGimbal Set true to add a gimbal position action for the first gimbal orientation.
     * False otherwise - the first gimbal orientation then gets no gimbal position action
     */
    fun build(
        addActionForFirstGimbal: Boolean,
        rotateToNextWpOrientationIfDifferent: Boolean,
    ): List<WaypointAction> {
        // Example: 2 yaws, 3 gimbals, hover > 0, not a control point, first gimbal included gives
        // 2 × (1 + 3 + 3 + 3) = 20 actions.
        yaws.yaws.forEach { addActionsForYaw(it, addActionForFirstGimbal) }
        if (rotateToNextWpOrientationIfDifferent && nextHeadingYaw != null && nextHeadingYaw != headingYaw) {
            addActionReachNextYaw(nextHeadingYaw)
        }
        // builder is never cleared, so a second build call returns the earlier actions followed by
        // a repeat.
        return builder.toList()
    }
}
