/*
 * Navigation target for the launch safety settings screen: it stores the consolidated launch data
 * and passes it to that screen's factory on each fragment request.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.LaunchSafetyFragment
import com.garderix.planner.services.navigation.InternalDestination

data class LaunchSafety(
  val consolidatedLaunchData: ConsolidatedLaunchData,
) : InternalDestination() {
  override fun createFragmentInstance(): RootFragment = LaunchSafetyFragment.newInstance(consolidatedLaunchData)

  override val name: String
    get() = "Launch safety"

}
