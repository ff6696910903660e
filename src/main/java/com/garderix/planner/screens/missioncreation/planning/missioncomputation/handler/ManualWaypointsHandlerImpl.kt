/*
 * Holds the editable manual-waypoints mission state for the planning screen and mirrors it to the
 * UI through LiveData. `init` builds the first state with the state initializer, and every later
 * change goes through `updateState`, which stores the state, rebuilds the mission preview through
 * `updateDisplayForNewMission` and re-posts the list items. Deleting takes two steps: an item's
 * delete click switches `modalState` to Deleting and shows the confirmation dialog, and only a
 * confirmation made in that state removes the waypoint. The area-type dialog edits a pending set,
 * which `submitAreaTypeSelection` then copies into the state before refreshing the description.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState
import com.garderix.planner.model.manualwaypoints.ManualWaypointsStateToMissionConverter
import com.garderix.planner.model.manualwaypoints.MissionToManualWaypointsStateConverter
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Mission

class ManualWaypointsHandlerImpl(
    private val destination: Planning,
    private val navigationManager: NavigationManager,
    private val missionToManualWaypointsConverter: MissionToManualWaypointsStateConverter,
    private val manualWaypointsStateToMissionConverter: ManualWaypointsStateToMissionConverter,
    private val updateDisplayForNewMission: (Mission) -> Unit,
    private val currentDroneProfileProvider: () -> ProfileDrone?,
    private val currentCameraAndLensProvider: () -> Pair<ProfileCamera?, ProfileLens?>?,
    eventBus: DhEventBus
) : ManualWaypointsHandler(eventBus) {
    /**
     * Null until `init` runs, and every method that needs the state returns early while it is
     * null.
     */
    private var currentManualWaypointState: ManualWaypointsMissionState? = null
    /**
     * Built once from `destination`, and its `allowedAreaTypes` is the full set that
     * `getAreaTypesDescription` compares against to show "all".
     */
    private val stateInitializer: ManualWaypointsMissionStateInitializer = makeManualWaypointsStateInitializer()

    private val manualWaypointItems: VolatileMutableLiveData<List<ManualWaypointListItem>> = VolatileMutableLiveData()
    /**
     * Follows `modalState`: true only while it is Deleting.
     */
    private val isDeleteWaypointConfirmationDialogVisible: VolatileMutableLiveData<Boolean> = VolatileMutableLiveData(false)
    /**
     * Holds the pending selection while the dialog is open, and nothing reaches the mission state
     * until `submitAreaTypeSelection` runs.
     */
    private val areaTypeSelectionDialogData: VolatileMutableLiveData<Set<AreaType>> = VolatileMutableLiveData()
    private val selectedAreaTypesChoiceInputDescription: MutableLiveData<String> = MutableLiveData()
    private val isAreaTypeChoiceVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Only the Deleting state carries an item, so a delete confirmation has an effect only after a
     * delete click.
     */
    private var modalState: ModalState = ModalState.Viewing

    override fun getIsAreaTypeChoiceVisible(): LiveData<Boolean> = isAreaTypeChoiceVisible

    override fun init(droneProfile: ProfileDrone?) {
        val initializedState = stateInitializer.getInitializedState(droneProfile)
        // `updateState` returns without storing anything for other mission types, so the next line
        // stores the state anyway and the description and add or edit navigation still have it.
        updateState(initializedState)
        currentManualWaypointState = initializedState
        updateSelectedAreaDescription()
    }

    override fun getManualWaypointItems(): LiveData<List<ManualWaypointListItem>> {
        return manualWaypointItems.asLiveData()
    }

    override fun onAddNewManualWaypointClick() {
        val currentState = currentManualWaypointState ?: return
        navigationManager.navigate(ManageManualWaypoint.Create(currentState, destination.input))
    }

    override fun onDeleteItemConfirmed() {
        deleteItemIfInDeletingState()
    }

    override fun onDeleteItemCancelled() {
        setStateToViewing()
    }

    override fun getAreaTypeSelectionDialogData(): LiveData<Set<AreaType>> {
        return areaTypeSelectionDialogData.asLiveData()
    }

    override fun getSelectedAreaTypesChoiceInputDescription(): LiveData<String> {
        return selectedAreaTypesChoiceInputDescription
    }

    override fun updateAllowedAreaTypes(areaTypes: Set<AreaType>) {
        areaTypeSelectionDialogData.postValue(areaTypes)
    }

    override fun showAreaTypeSelection() {
        // Reopening the dialog resets the pending set to the saved state's set, which discards any
        // unsubmitted changes, and gives an empty set when there is no state yet.
        areaTypeSelectionDialogData.postValue(currentManualWaypointState?.allowedAreaTypes ?: emptySet())
        isAreaTypeChoiceVisible.postValue(true)
    }

    override fun dismissAreaTypeSelection() {
        isAreaTypeChoiceVisible.postValue(false)
    }

    override fun submitAreaTypeSelection() {
        isAreaTypeChoiceVisible.postValue(false)
        // Takes the pending selection from the dialog LiveData, or an empty set if none was ever
        // posted.
        val areaTypes = areaTypeSelectionDialogData.value ?: setOf()
        // When no state exists this stays null, so the description update and `updateState` below
        // are both skipped.
        currentManualWaypointState = currentManualWaypointState?.copy(allowedAreaTypes = areaTypes)
        updateSelectedAreaDescription()
        val currentState = currentManualWaypointState ?: return
        updateState(currentState)
    }

    override fun onAreaTypesChanged(selectedAreaTypes: Set<AreaType>) {
        areaTypeSelectionDialogData.postValue(selectedAreaTypes)
    }

    override fun isDeleteWaypointConfirmationDialogVisible(): LiveData<Boolean> {
        return isDeleteWaypointConfirmationDialogVisible.asLiveData()
    }

    private fun updateSelectedAreaDescription() {
        val currentState = currentManualWaypointState ?: return
        selectedAreaTypesChoiceInputDescription.postValue(getAreaTypesDescription(currentState.allowedAreaTypes))
    }

    private fun deleteItemIfInDeletingState() {
        when (val state = modalState) {
            // A confirmation that arrives without a pending delete is ignored.
            ModalState.Viewing -> {}
            is ModalState.Deleting -> {
                deleteItemFromCurrentState(state.item)
                setStateToViewing()
            }
        }
    }

    private fun deleteItemFromCurrentState(item: ManualWaypointListItem) {
        val currentState = this.currentManualWaypointState ?: return
        val newState = getWaypointStateWithItemDeletedIfPresent(currentState, item)
        updateState(newState)
    }

    private fun getWaypointStateWithItemDeletedIfPresent(
        currentMissionState: ManualWaypointsMissionState,
        item: ManualWaypointListItem
    ): ManualWaypointsMissionState {
        // The index comes from the displayed list, which `updateWaypointListItems` builds by
        // mapping `waypoints` in order, so both share positions: with ids [a, b, c], deleting b
        // removes index 1. If the item is not found, an unchanged copy is returned and
        // `updateState` still re-posts it.
        val updatedWaypoints = currentMissionState.waypoints.toMutableList()
        getPositionOfWaypointItem(item)?.let {
            updatedWaypoints.removeAt(it)
        }

        return currentMissionState.copy(waypoints = updatedWaypoints)
    }

    // Null when there is no list yet or the item is not in it
    private fun getPositionOfWaypointItem(item: ManualWaypointListItem): Int? {
        val currentList = manualWaypointItems.value ?: return null
        // `indexOfFirst` returns -1 when no id matches, and `takeIf` turns that into null.
        return currentList.indexOfFirst { it.id == item.id }.takeIf { it >= 0 }
    }

    private fun updateState(newManualWaypointState: ManualWaypointsMissionState) {
        // Only the mission type with id "manual-precise-positions" updates the stored state, the
        // preview or the list.
        if (!isEditingManualWaypointsMission()) {
            return
        }

        currentManualWaypointState = newManualWaypointState
        updateMissionDisplayForNewState(newManualWaypointState)
        updateWaypointListItems(newManualWaypointState)
    }

    private fun isEditingManualWaypointsMission(): Boolean {
        return destination.input.missionType.id == "manual-precise-positions"
    }

    private fun updateMissionDisplayForNewState(newManualWaypointState: ManualWaypointsMissionState) {
        val missionFromState = getMissionFromWaypointState(newManualWaypointState)
        updateDisplayForNewMission(missionFromState)
    }

    private fun getMissionFromWaypointState(manualMissionState: ManualWaypointsMissionState): Mission {
        val drone = currentDroneProfileProvider()
        val cameraAndLens = currentCameraAndLensProvider()
        // A missing drone profile, camera or lens pair passes null ids to the converter.
        return manualWaypointsStateToMissionConverter.getMissionFromManualWaypointsState(
            manualMissionState,
            drone?.id,
            cameraAndLens?.first?.id,
            cameraAndLens?.second?.id
        )
    }

    private fun updateWaypointListItems(newManualWaypointState: ManualWaypointsMissionState) {
        // Every waypoint gets a fresh converter whose click callbacks route back to
        // `onEditItemClick` and `onDeleteItemClick`.
        val fromWaypointStates = newManualWaypointState.waypoints.map { getWaypointListItemFromManualWaypointState(it) }
        manualWaypointItems.postValue(fromWaypointStates)
    }

    private fun getWaypointListItemFromManualWaypointState(waypoint: ManualWaypointState): ManualWaypointListItem {
        val converter = this.makeManualWaypointToListItemConverter()
        return converter.convert(waypoint)
    }

    private fun setStateToViewing() {
        setModalState(ModalState.Viewing)
    }

    private fun setStateToDeleting(item: ManualWaypointListItem) {
        setModalState(ModalState.Deleting(item))
    }

    private fun setModalState(state: ModalState) {
        // The field is set before the dialog visibility is posted, so a confirmation sees the new
        // state.
        modalState = state
        when (state) {
            ModalState.Viewing -> hideDeleteWaypointConfirmationDialog()
            is ModalState.Deleting -> showDeleteWaypointConfirmationDialog()
        }
    }

    private fun hideDeleteWaypointConfirmationDialog() {
        isDeleteWaypointConfirmationDialogVisible.postValue(false)
    }

    private fun showDeleteWaypointConfirmationDialog() {
        isDeleteWaypointConfirmationDialogVisible.postValue(true)
    }

    private fun makeManualWaypointsStateInitializer(): ManualWaypointsMissionStateInitializer {
        return ManualWaypointsMissionStateInitializerImpl(destination, missionToManualWaypointsConverter)
    }

    private fun makeManualWaypointToListItemConverter(): ManualWaypointStateToListItemConverter {
        return ManualWaypointStateToListItemConverterImpl({ onEditItemClick(it) }, { onDeleteItemClick(it) })
    }

    private fun onEditItemClick(item: ManualWaypointListItem) {
        val currentState = currentManualWaypointState ?: return
        // Edit passes the item's position in the displayed list, and nothing happens if the item
        // is no longer in it.
        getPositionOfWaypointItem(item)?.let {
            navigationManager.navigate(ManageManualWaypoint.Edit(currentState, destination.input, it))
        }
    }

    private fun onDeleteItemClick(item: ManualWaypointListItem) {
        setStateToDeleting(item)
    }

    private fun getAreaTypesDescription(areaTypes: Set<AreaType>): String {
        if (areaTypes.isEmpty()) {
            return formatString(R.string.area_types_none)
        }

        // Set equality with the initializer's full set shows the "all" text, and any other
        // non-empty set is listed by name.
        if (areaTypes == stateInitializer.allowedAreaTypes) {
            return formatString(R.string.area_types_all)
        }

        // Names are sorted by enum ordinal and joined with ", ", and types with no readable name
        // are dropped, so a set holding only such types yields an empty string.
        return areaTypes.sortedBy { it.ordinal }.mapNotNull { getReadableNameForAreType(it) }.joinToString(", ")
    }

    private fun getReadableNameForAreType(areaType: AreaType): String? {
        // Only three area types have display names here, and every other type maps to null.
        return when(areaType) {
            AreaType.ELECTRIC_TOWER -> formatString(R.string.electric_tower)
            AreaType.ELECTRIC_POLE -> formatString(R.string.electric_pole)
            AreaType.WIND_TURBINE -> formatString(R.string.wind_turbine)
            else -> null
        }
    }

    /**
     * Sealed, so the `when` expressions over `modalState` need no else branch.
     */
    private sealed class ModalState {
        data object Viewing: ModalState()
        data class Deleting(val item: ManualWaypointListItem): ModalState()
    }
}
