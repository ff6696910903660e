/*
 * Runs the bottom menu as a toggle over mutually exclusive tabs: each click method closes
 * everything, then opens its own tab unless that tab was already current. Every tab post locks the
 * bottom bar and attaches a completion callback that unlocks it. Clicks are therefore ignored
 * between a post and the moment a TabChanged callback runs. Event-bus subscriptions close the plan
 * catalog or every tab on request, and the handlers route their own toggles back through the click
 * methods.
 */
package com.garderix.planner.screens.main.nested.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.eventbus.FullScreenOn
import com.garderix.planner.entities.eventbus.HideExpandedMenu
import com.garderix.planner.entities.eventbus.events.ClosePlanCatalog
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.screens.main.viewmodel.handlers.flights.FlightsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.flights.FlightsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.menu.MoreHandler
import com.garderix.planner.screens.main.viewmodel.handlers.menu.MoreHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import javax.inject.Inject

class MenuViewModelImpl @Inject constructor(
    val coreApi: CoreApi,
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    flightManager: FlightManager,
    persistenceManager: PersistenceManager,
    userDataManager: UserDataManager,
    stateManager: RStateManager,
) : RootViewModel(logger, eventBus, navigationManager = navigationManager), MenuViewModel {

    /**
     * Set in postMenuStateChange and cleared only by a TabChanged completion callback; Volatile
     * keeps the unlock visible to the click methods on other threads.
     */
    @Volatile
    private var bottomBarLocked = false

    private val mutableTabToShow = MutableLiveData<MenuViewModel.TabChanged>()

    override val tabToShowMLD: LiveData<MenuViewModel.TabChanged> = mutableTabToShow

    private val mutablePlanCatalogVisible = MutableLiveData<Boolean>()
    override val isPlanCatalogVisible: LiveData<Boolean> = mutablePlanCatalogVisible

    private val mutableDeleteFlightsDialogVisible = MutableLiveData<Boolean>()

    override val isDeleteFlightsDialogVisible: LiveData<Boolean> = mutableDeleteFlightsDialogVisible

    /**
     * The trailing lambda sends handler-initiated toggles through onMoreClick, so they obey the
     * same lock and exclusivity rules.
     */
    private val moreHandlerImpl = MoreHandlerImpl(
        persistenceManager,
        navigationManager,
        eventBus
    ) {
        onMoreClick()
    }

    private val missionsHandlerImpl = MissionsHandlerImpl(
        coreApi,
        stateManager,
        eventBus
    ) { onMissionsClick() }

    /**
     * The first lambda toggles the flights tab; the second opens the delete dialog, which stays up
     * until confirm or dismiss posts false.
     */
    private val flightsHandlerImpl = FlightsHandlerImpl(eventBus, logger, flightManager, {
        onFlightsClick()
    }, {
        mutableDeleteFlightsDialogVisible.postValue(true)
    })

    override val moreHandler: MoreHandler?
        get() = moreHandlerImpl
    override val missionsHandler: MissionsHandler?
        get() = missionsHandlerImpl
    override val flightsHandler: FlightsHandler?
        get() = flightsHandlerImpl

    init {
        // Posts NONE so the tab stream starts with a value; this also locks the bar until that
        // first change is applied.
        hideAllTabs()
        setHandlers(moreHandlerImpl, missionsHandlerImpl, flightsHandlerImpl)

        disposables.add(
            eventBus.getEvents(ClosePlanCatalog::class)
                .subscribe {
                    // The catalog is closed only when it is the open tab, because
                    // onPlanCatalogClick toggles and would otherwise open it. This reads the last
                    // applied value, not one still pending from postValue.
                    if (mutableTabToShow.value?.tab == MenuViewModel.Tab.PLAN_CATALOG) {
                        onPlanCatalogClick()
                    }
                }
        )

        disposables.add(
            eventBus.getEvents(HideExpandedMenu::class)
                .subscribe {
                    hideAllTabs()
                }
        )
    }

    override fun onPlanCatalogClick() {
        if (bottomBarLocked) return

        // Example: with MISSIONS open, a click posts NONE and then PLAN_CATALOG. If both are
        // pending at once, LiveData delivers only PLAN_CATALOG, whose callback still clears the
        // lock.
        if (mutableTabToShow.value?.tab == MenuViewModel.Tab.PLAN_CATALOG) {
            hideAllTabs()
        } else {
            hideAllTabs()
            postMenuStateChange(MenuViewModel.Tab.PLAN_CATALOG)
            mutablePlanCatalogVisible.postValue(true)
        }
    }

    override fun onMissionsClick() {
        if (bottomBarLocked) return

        if (mutableTabToShow.value?.tab == MenuViewModel.Tab.MISSIONS) {
            hideAllTabs()
        } else {
            hideAllTabs()
            postMenuStateChange(MenuViewModel.Tab.MISSIONS)
            missionsHandlerImpl.showMenu()
        }
    }

    override fun onFlightsClick() {
        if (bottomBarLocked) return

        if (mutableTabToShow.value?.tab == MenuViewModel.Tab.FLIGHTS) {
            hideAllTabs()
        } else {
            hideAllTabs()
            postMenuStateChange(MenuViewModel.Tab.FLIGHTS)
            flightsHandlerImpl.showMenu()
        }
    }

    override fun onMoreClick() {
        if (bottomBarLocked) return

        if (mutableTabToShow.value?.tab == MenuViewModel.Tab.MORE) {
            hideAllTabs()
        } else {
            hideAllTabs()
            postMenuStateChange(MenuViewModel.Tab.MORE)
            moreHandlerImpl.showMenu()
        }
    }

    /**
     * Not gated by the lock, so full screen always posts its event before closing the tabs.
     */
    override fun onFullScreenOnClick() {
        eventBus.postEvent(FullScreenOn)
        hideAllTabs()
    }

    override fun onDeleteFlightsConfirmed() {
        // The handler carries out the deletion, and only after that is the dialog hidden.
        flightsHandlerImpl.onDeleteConfirmed()

        mutableDeleteFlightsDialogVisible.postValue(false)
    }

    override fun onDeleteFlightsDismissed() {
        mutableDeleteFlightsDialogVisible.postValue(false)
    }

    /**
     * Hides every handler panel and the catalog, then posts NONE, which also locks the bar.
     */
    private fun hideAllTabs() {
        moreHandlerImpl.hideMenu()
        missionsHandlerImpl.hideMenu()
        flightsHandlerImpl.hideMenu()

        mutablePlanCatalogVisible.postValue(false)
        postMenuStateChange(MenuViewModel.Tab.NONE)
    }

    private fun postMenuStateChange(state: MenuViewModel.Tab) {
        // The lock is set before posting, so a second click that arrives before the change is
        // applied returns early.
        bottomBarLocked = true
        mutableTabToShow.postValue(
            MenuViewModel.TabChanged(state) {
                // completion block: unlocks the bottom bar once the tab change has been applied
                bottomBarLocked = false
            }
        )
    }
}
