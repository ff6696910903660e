/*
 * Declares the parameters a mission needs: scan altitude, waypoint delay, geofence margin and
 * no-fly belt distance, hardware profiles for drone, lens and camera, landing position with yaw,
 * gimbal orientations and obstacle avoidance settings. It also carries the mission's identity:
 * name, catalog id, type and a global computation index. Implementations check their own
 * consistency through validate.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.planner.parametric.basics.Tuple
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw

interface MissionParams {
    val generalScanAltitude: Double
    val generalWaypointDelayMillis: Int
    val generalGeoFenceDistanceMargin: Double
    val droneProfile: ProfileDrone
    val lensProfile: ProfileLens
    val cameraProfile: ProfileCamera
    /**
     * The first element is the 2D landing position and the second is the heading to hold there.
     */
    val landingPositionAndYaw: Tuple<Point2d, Yaw>
    val gimbalOrientations: List<GimbalOrientation>
    val obstacleAvoidanceParams: ObstacleAvoidanceParams
    val noFlyBeltDistance: Double
    val globalComputationIndex: Long
    val missionName: String
    val missionCatalogId: String
    val missionType: MissionType

    /**
     * Declared for Java callers; any failed check surfaces as an unchecked exception and validate
     * returns nothing.
     */
    @Throws(RuntimeException::class)
    fun validate()
}
