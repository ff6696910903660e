/*
 * Declares what a menu screen binds to: LiveData streams for the open bottom tab, the plan catalog
 * and the flights delete dialog, plus optional handlers for the more, missions and flights panels.
 * The view forwards clicks and dialog answers through the callback methods, and each tab change
 * carries an optional completion callback.
 */
package com.garderix.planner.screens.main.nested.menu.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.planner.entities.Appliable
import com.garderix.planner.screens.main.viewmodel.handlers.flights.FlightsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.menu.MoreHandler
import com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler

interface MenuViewModel {
    /** Used to show / hide more, missions and flights. */
    val tabToShowMLD: LiveData<TabChanged>

    /** Used to show / hide flights delete dialog. */
    val isDeleteFlightsDialogVisible: LiveData<Boolean>

    /** Used to show / hide plan catalog. */
    val isPlanCatalogVisible: LiveData<Boolean>

    val moreHandler: MoreHandler?
    val missionsHandler: MissionsHandler?
    val flightsHandler: FlightsHandler?

    fun onPlanCatalogClick()
    fun onMissionsClick()
    fun onFlightsClick()
    fun onMoreClick()
    fun onFullScreenOnClick()

    fun onDeleteFlightsConfirmed()
    fun onDeleteFlightsDismissed()

    enum class Tab {
        // NONE means no tab is open; any other value is the one tab currently shown, so tabs are
        // mutually exclusive.
        NONE,
        PLAN_CATALOG, MISSIONS, FLIGHTS, MORE
    }

    /**
     * The optional callback is handed on to Appliable, letting whoever applies the change report
     * back.
     */
    data class TabChanged(
        val tab: Tab,
        private val onComplete: (() -> Unit)? = null
    ) : Appliable(onComplete)
}
