/*
 * Navigation target that carries a mission as a JSON string and hands that string to the system
 * status screen's factory; no parsing happens here.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.systemstatus.SystemStatusFragment
import com.garderix.planner.services.navigation.InternalDestination

data class LaunchSystemStatus(val missionJson: String) : InternalDestination() {
  override fun createFragmentInstance(): RootFragment = SystemStatusFragment.newInstance(missionJson)

  override val name: String
    get() = "Launch system status"
}
