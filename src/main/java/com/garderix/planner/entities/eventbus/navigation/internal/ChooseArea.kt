/*
 * Navigation target that holds a mission plugin descriptor and a terrain id and passes both to the
 * choose-area screen's factory whenever the navigator asks for its fragment.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.choosearea.PluginChooseAreaFragment
import com.garderix.planner.services.navigation.InternalDestination

data class ChooseArea(val pluginDescriptor: MissionPluginDescriptor, val terrainId: Int) :
  InternalDestination() {
  override fun createFragmentInstance(): RootFragment = PluginChooseAreaFragment.newInstance(pluginDescriptor, terrainId)

  override val name: String
    get() = "Choose Area"
}
