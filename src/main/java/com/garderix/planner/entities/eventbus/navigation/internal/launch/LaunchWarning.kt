/*
 * Navigation target that carries a mission as a JSON string and hands it, unparsed, to the launch
 * warning screen's factory.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.warning.LaunchWarningFragment
import com.garderix.planner.services.navigation.InternalDestination

data class LaunchWarning(val missionJson: String) : InternalDestination() {
  override fun createFragmentInstance(): RootFragment = LaunchWarningFragment.newInstance(missionJson)

  override val name: String
    get() = "Launch warning"
}
