/*
 * Builds the area menu for a map overlay handler and switches it between an initial menu and an
 * editing menu. Each menu is marked by a tag carried in the visible AreaMenuState. The initial
 * menu can offer a new-mission button, edit and delete buttons when subclasses allow editing, and
 * a confirm button that returns the map to viewing mode. Starting a new mission gathers the target
 * areas and the saved map orientation, then navigates to the mission creation method screen.
 * Subclasses supply the area, deletion, editing actions and exit logic, and a subscription to the
 * length unit setting refreshes the menu params.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.toPointWithOrientation
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.MissionCreationMethodScreen
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.ReadWritePermissions
import com.garderix.shared.entities.SelectedArea
import kotlin.reflect.KClass

abstract class AreaEditingHandler(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val stringProvider: StringProvider,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val droneStateObserver: DroneStateObserver,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val menuState: VolatileMutableLiveData<AreaMenuState>,
    private val mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
    private val savedMapOrientation: StateFlowable<SavedMapOrientation>,
    private val showMenuParamsHorizontally: Boolean,
    private val suitableMapModes: Set<KClass<out MapMode>>,
) : EditingHandler(
    eventBus,
    globalSettingsRepository,
    mapMode,
    menuState,
    mapOverlayState,
    showMenuParamsHorizontally,
    suitableMapModes,
) {
    init {
        // Subscribes as soon as the handler is built, so unit changes are tracked for the
        // handler's whole life.
        startObservingMeasurementSystem()
    }

    /**
     * Actions appear in this order: new mission (dropped when null), edit, delete, confirm;
     * listOfNotNull removes the ones that do not apply.
     */
    override fun getInitActionsState(): AreaActionsState {
        val isEditAllowed = isEditAllowed()
        val actions =
            listOfNotNull(
                createNewMissionAction(getAreaInEditing()?.type),
                if (isEditAllowed) {
                    MenuActionItem.Action.IconButton(R.drawable.ic_edit_white, ::onEditClick)
                } else {
                    null
                },
                if (isEditAllowed) {
                    // Deletes first and only then switches to viewing mode, so the deletion still
                    // works on the area that is currently in editing.
                    MenuActionItem.Action.IconButton(R.drawable.ic_delete) {
                        deleteSelectedArea()
                        mapMode.postValue(MapMode.MapViewing())
                    }
                } else {
                    null
                },
                MenuActionItem.Action.IconButton(R.drawable.ic_check) { mapMode.postValue(MapMode.MapViewing()) },
            )
        return AreaActionsState(actions, INIT_TAG)
    }

    /**
     * Rebuilds the actions only when no menu is visible or the initial menu is showing, so an open
     * editing menu is not replaced.
     */
    protected fun updateInitState() {
        val tag = getCurrentTag()
        if (tag == null || tag == INIT_TAG) {
            postActionsState(createActionsState(), showParams = true)
        }
    }

    /**
     * Null when the menu is not Visible or carries no actions.
     */
    private fun getCurrentTag(): String? = (menuState.value as? AreaMenuState.Visible)?.actions?.tag

    private fun createNewMissionAction(areaType: AreaType?): MenuActionItem? {
        // With no area in editing there is no type to match, so no new-mission button is offered.
        if (areaType == null) return null
        val canCreateMissionForAreaInEditing = isCreatingAndSavingMissionAvailable(areaType = areaType)
        return if (canCreateMissionForAreaInEditing) {
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.new_mission)) {
                onCreateNewMission()
            }
        } else {
            null
        }
    }

    /**
     * In AreaSelection mode every selected area is used; in any other mode only the area in
     * editing is used, and with none nothing happens.
     */
    protected fun onCreateNewMission() {
        val areasToCreateNewMissionFor =
            when (val mode = mapMode.requireValue()) {
                is MapMode.AreaSelection -> mode.selectedAreas.values.toSet()
                else -> getAreaInEditing()?.let { setOf(it) }
            }
        areasToCreateNewMissionFor?.let { areas ->
            navigationManager.navigate(
                MissionCreationMethodScreen(
                    areas,
                    savedMapOrientation.value?.toPointWithOrientation() ?: return@let,
                    getPhotosTakenWithoutInspection(),
                ),
            )
        }
    }

    protected fun getPhotosTakenWithoutInspection(): PhotosTakenWithoutInspection? = droneStateObserver.getCurrentPhotosTakenWithoutInspection()

    /**
     * Rebuilds the edit actions only when the editing menu is showing, by running the same path as
     * the edit button.
     */
    protected fun updateEditingMenu() {
        val isEditingMenuVisible = (getMenuState() as? AreaMenuState.Visible)?.actions?.tag == EDITING_TAG
        if (isEditingMenuVisible) {
            onEditClick()
        }
    }

    /**
     * Short-circuits on the subclass check, then needs one mission type that accepts the area type
     * and has WRITE permission; for example, if only a READ type accepts it, the result is false.
     */
    private fun isCreatingAndSavingMissionAvailable(areaType: AreaType): Boolean =
        canCreateMissionForAreaInEditing() &&
            appSetupManager.missionTypesForCreation.values
                .filter {
                    areaType in it.creationParams.areaSelectionType.types
                }.any {
                    it.permissions == ReadWritePermissions.WRITE
                }

    /**
     * Subclasses can override this to hide the new-mission button whatever mission types exist.
     */
    protected open fun canCreateMissionForAreaInEditing(): Boolean = true

    /**
     * Shows the editing actions with params hidden; the callback that goes with them restores the
     * initial actions with params, and only then calls exitEditingStates.
     */
    private fun onEditClick() {
        postActionsState(
            AreaActionsState(getEditActions(), EDITING_TAG) {
                postActionsState(createActionsState(), showParams = true)
                exitEditingStates()
            },
            showParams = false,
        )
    }

    /**
     * A null result disables the new-mission button and, outside AreaSelection mode, mission
     * creation.
     */
    protected abstract fun getAreaInEditing(): SelectedArea?

    protected abstract fun deleteSelectedArea()

    /**
     * Runs after the initial actions have been reposted by the editing menu's callback.
     */
    protected abstract fun exitEditingStates()

    /**
     * Gates both the edit and the delete buttons.
     */
    protected abstract fun isEditAllowed(): Boolean

    /**
     * Shown under EDITING_TAG while the params are hidden.
     */
    protected abstract fun getEditActions(): List<MenuActionItem>

    private fun startObservingMeasurementSystem() {
        // Errors from the flow are ignored by the empty callback.
        addDisposable(
            globalSettingsRepository.lengthMetricFlow.subscribe(
                {
                    val menuVisible = menuState.value as? AreaMenuState.Visible ?: return@subscribe
                    // Params are recomputed only while the map is in one of the suitable modes.
                    if (isInSuitableMapMode()) {
                        updateParams(createParams())
                    }
                },
                { },
            ),
        )
    }

    private fun isSceneEditAllowed() = isInSuitableMapMode()

    protected fun isInSuitableMapMode(): Boolean {
        if (suitableMapModes.isEmpty()) return false
        // isAssignableFrom also matches subclasses of the listed mode classes, not only exact
        // classes.
        return suitableMapModes.any { it.java.isAssignableFrom(mapMode.requireValue().javaClass) }
    }

    /**
     * The tags tell the initial menu and the editing menu apart when checking which one is
     * visible.
     */
    companion object {
        const val INIT_TAG = "area_handler.INIT_TAG"
        const val EDITING_TAG = "area_handler.EDITING_TAG"
    }
}
