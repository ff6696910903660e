/*
 * Declares the operations a mission controller exposes for loading and clearing waypoint data,
 * tracking orbits, pause, resume and panorama state, and reporting what the flight is waiting on
 * before it continues.
 */
package com.garderix.shared.entities

import com.garderix.shared.entities.launch_new.LaunchParams

interface WaypointActionManager {

    /**
     * A pending wait is either a user action of a given ActionType or a photo identified by a
     * string.
     */
    sealed class ActionToWaitFor {
        class UserAction(val userAction: ActionType) : ActionToWaitFor()
        class PhotoTaking(val photoToWaitFor: String) : ActionToWaitFor()
    }

    val actionToWaitFor: ActionToWaitFor?
    val currentImageNameSuffix: String?

    fun isWaitingForHybridPhoto(): Boolean

    fun getGuidanceStepPhotosCount(stepIndex: Int): Int

    fun shouldBeInPause(): Boolean

    fun isAutoFlyingOn(): Boolean

    fun shouldResumeMission(): Boolean

    fun clearShouldResumeMission()

    fun finishCalibration()

    fun resumeMissionWithProgress(): Double?

    fun setMissionData(waypoints: List<List<Waypoint>>, launchParams: LaunchParams)

    fun setOrbitIndex(orbitIndex: Int, isFirstOrbit: Boolean)

    fun setOrbitInspectionStepName(orbitInspectionStepName: String?)

    /**
     * One overload takes only the ordered ids, and the other also takes the original string ids
     * alongside them.
     */
    fun notifyPointReached(orderedIds: List<Int>)

    fun notifyPointReached(originalIds: List<String>, orderedIds: List<Int>)

    fun notifyWhenBackToMissionPath()

    fun clearActionToWaitFor()

    fun isSuperResolutionTakenDuringPause(): Boolean

    fun clearMissionData()

    fun isShootingPanorama(): Boolean

    fun notifyIsShootingPanorama(isShootingPanorama: Boolean)

}
