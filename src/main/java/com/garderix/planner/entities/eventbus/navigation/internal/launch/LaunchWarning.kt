package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.planner.services.navigation.InternalDestination

data class LaunchWarning(val missionJson: String) : InternalDestination() {
  /**
   * The label is fixed, so it never distinguishes two warnings.
   */
  override val name: String
    get() = "Launch warning"
}
