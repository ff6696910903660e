/*
 * Declares what a choose-area view needs from its view model: an observable list of items, an
 * entry point taking a plugin descriptor and terrain id, and close and continue actions.
 */
package com.garderix.planner.screens.choosearea.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.planner.entities.ChooseAreaListItem

interface PluginChooseAreaViewModel {

    val areasToShow: LiveData<List<ChooseAreaListItem>>

    fun onDataGot(missionPluginDescriptor: MissionPluginDescriptor, terrainId : Int)

    fun onCloseClick()

    fun onContinueClick()
}
