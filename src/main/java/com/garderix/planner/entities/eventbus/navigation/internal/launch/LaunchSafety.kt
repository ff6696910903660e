package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.services.navigation.InternalDestination

data class LaunchSafety(
  val consolidatedLaunchData: ConsolidatedLaunchData,
) : InternalDestination() {
  /**
   * Same text for every instance, whatever the launch data holds.
   */
  override val name: String
    get() = "Launch safety"

}
