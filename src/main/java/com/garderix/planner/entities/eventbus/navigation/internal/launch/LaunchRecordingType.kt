/*
 * Navigation target for the launch recording type screen: it holds the consolidated launch data
 * and forwards it to that screen's factory when a fragment is requested, and it reports a fixed
 * name.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.LaunchRecordingTypeFragment
import com.garderix.planner.services.navigation.InternalDestination

data class LaunchRecordingType(
  val consolidatedLaunchData: ConsolidatedLaunchData,
) : InternalDestination() {
  override fun createFragmentInstance(): RootFragment = LaunchRecordingTypeFragment.newInstance(consolidatedLaunchData)

  override val name: String
    get() = "Launch recording type"

}
