/*
 * Navigation target for the launch setup screen: it carries the consolidated launch data and an
 * optional page choice and forwards both to that screen's factory.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.launch

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.LaunchSetupFragment
import com.garderix.planner.services.navigation.InternalDestination

/**
 * pageToOpen defaults to null and is passed on as is, so callers that name no page may leave it
 * out.
 */
data class LaunchSetup(val consolidatedLaunchData: ConsolidatedLaunchData, val pageToOpen: PageToOpen? = null) :
  InternalDestination() {
  override fun createFragmentInstance(): RootFragment = LaunchSetupFragment.newInstance(consolidatedLaunchData, pageToOpen)

  override val name: String
    get() = "Launch setup"

  /**
   * The two pages that a caller can ask the setup screen to open.
   */
  enum class PageToOpen {
    SETUP,
    PREVIEW
  }
}
