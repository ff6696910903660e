/*
 * The launch-type page binds to this: visibility flags and the current type as LiveData, plus
 * callbacks for the two type choices and for pushing in new launch parameters.
 */
package com.garderix.planner.screens.launch.setup.pages.launchtype.handler

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchType

interface LaunchTypeHandler {
    val isWaypointMissionOptionVisible: LiveData<Boolean>
    val isMaxWaypointsCountVisible: LiveData<Boolean>
    fun updateLaunchParams(launchParams: RLaunchParams)
    fun onTypeWaypointSelected()
    fun onTypeVirtualStickSelected()
    val currentLaunchType: LiveData<RLaunchType>
}
