/*
 * Navigation target for the launch camera settings screen: it keeps the consolidated launch data
 * and passes it to that screen's factory on each fragment request, with a fixed display name.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.LaunchSettingsCameraFragment
import com.garderix.planner.services.navigation.InternalDestination

data class LaunchCameraSettings(
  val consolidatedLaunchData: ConsolidatedLaunchData,
) : InternalDestination() {
  override fun createFragmentInstance(): RootFragment = LaunchSettingsCameraFragment.newInstance(consolidatedLaunchData)

  override val name: String
    get() = "Launch camera settings"
}
