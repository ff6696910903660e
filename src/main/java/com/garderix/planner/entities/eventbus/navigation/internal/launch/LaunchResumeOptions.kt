/*
 * Navigation target for the resume options screen of the launch preview: it carries the
 * consolidated launch data and forwards it to that screen's factory when a fragment is needed.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.ResumeOptionsFragment
import com.garderix.planner.services.navigation.InternalDestination

data class LaunchResumeOptions(
  val consolidatedLaunchData: ConsolidatedLaunchData,
) : InternalDestination() {
  override fun createFragmentInstance(): RootFragment = ResumeOptionsFragment.newInstance(consolidatedLaunchData)

  override val name: String
    get() = "Launch resume options"
}
