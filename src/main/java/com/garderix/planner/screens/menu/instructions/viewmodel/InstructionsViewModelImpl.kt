/*
 * Builds the instructions list from the aircraft connection state and handles navigation from it.
 * On creation, the view model publishes a list for the current connection state. It then rebuilds
 * and posts the list on every state change from the core API's flowable. The list always holds one
 * entry, for the main screen. Only that entry's error message changes with the connection. A click
 * first passes the entry's fragment ids to the user data repository and then navigates to the
 * entry's destination.
 */
package com.garderix.planner.screens.menu.instructions.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.InstructionListItem
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.main.nested.menu.MenuFragment
import com.garderix.planner.screens.windows.nested.fpv.FpvFragment
import com.garderix.planner.screens.windows.nested.map.MapFragment
import com.garderix.planner.screens.windows.nested.threeD.ThreeDFragment
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InstructionsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
) : RootViewModel(eventBus, navigationManager), InstructionsViewModel {
    /**
     * Backing holder for instructions; it is written only through postValue in
     * updateAircraftConnectionState.
     */
    private val mutableInstructions = VolatileMutableLiveData<List<InstructionListItem>>()

    init {
        startObservingAircraftConnectionState()
    }

    override fun onBackClick() {
        navigationManager.goBack()
    }

    override fun onInstructionClick(item: InstructionListItem) {
        // The repository call runs before navigation, so the removal for these fragment ids is
        // issued before the destination opens.
        userDataRepository.removeGotItInstructions(item.destinationFragmentsIds)
        navigateTo(item.destination)
    }

    override val instructions: LiveData<List<InstructionListItem>>
        get() = mutableInstructions.asLiveData()

    private fun getCurrentInstructionsList(droneConnected: Boolean): List<InstructionListItem> {
        // Connected gives NONE, with an empty message. Every other state gives DRONE_DISCONNECTED.
        val error = if (droneConnected) ErrorMessage.NONE else ErrorMessage.DRONE_DISCONNECTED
        val screen = MainScreen()
        return listOf(
            InstructionListItem(
                destinationFragmentsIds = listOf(
                    MainScreenFragment::class.simpleName ?: "",
                    MapFragment::class.simpleName ?: "",
                    ThreeDFragment::class.simpleName ?: "",
                    FpvFragment::class.simpleName ?: "",
                    MenuFragment::class.simpleName ?: "",
                ),
                instructionName = screen.name,
                destination = screen,
                errorMessage = error,
            )
        )
    }

    /**
     * Per-entry error text; NONE carries an empty message for a connected aircraft.
     */
    enum class ErrorMessage(
        val message: String,
    ) {
        DRONE_DISCONNECTED(message = "Drone disconnected"),
        NONE(message = ""),
    }

    private fun startObservingAircraftConnectionState() {
        // Seeds the list at once so observers have a value before the first stream emission; with
        // no current value, Disconnected is assumed and the entry shows DRONE_DISCONNECTED.
        updateAircraftConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        // Errors from the connection state stream are ignored
        addDisposable(coreApi.aircraftApi.flowable.subscribe({
            updateAircraftConnectionState(it)
        }, {})
        )
    }

    private fun updateAircraftConnectionState(it: AircraftApiConnectionState) {
        // Only the Connected subtype counts as connected; any other state value marks the drone as
        // disconnected.
        val list = getCurrentInstructionsList(it is AircraftApiConnectionState.Connected)
        mutableInstructions.postValue(list)
    }
}
