/*
 * Navigation target for the launching screen: it pairs the mission JSON string with the launch
 * parameters and passes both to that screen's factory when a fragment is requested.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.launching.LaunchingFragment
import com.garderix.planner.services.navigation.InternalDestination

/**
 * As a data class, two targets are equal only when both the JSON string and the launch parameters
 * are equal.
 */
data class Launching(val missionJson: String, val launchParams: RLaunchParams) : InternalDestination() {
  override fun createFragmentInstance(): RootFragment = LaunchingFragment.newInstance(missionJson, launchParams)

  override val name: String
    get() = "Launching mission"
}
