/*
 * Contract for the main menu. It exposes the menu's visibility as LiveData and hands out the
 * handlers for the More, missions and flight history sections. It also reacts to the
 * create-new-mission click and streams quick-access data that may be null.
 */
package com.garderix.planner.screens.main.nested.menu.handler

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.AgnosticQuickAccessData
import com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandlerProvider
import com.garderix.planner.screens.main.nested.menu.nested.menu.MoreHandler
import kotlinx.coroutines.flow.StateFlow

/**
 * It extends InspectionOptionsHandlerProvider, so every implementation must also fulfil that
 * contract.
 */
interface MenuHandler: InspectionOptionsHandlerProvider {
    fun isMenuVisible(): LiveData<Boolean>
    fun getMoreHandler(): MoreHandler
    fun getMissionsHandler(): InspectionOptionsHandler
    fun getHistoryHandler(): FlightsHistoryHandler
    fun onCreateNewMissionClick()
    fun getAgnosticQuickAccessDataFlow(): StateFlow<AgnosticQuickAccessData?>
}
