/*
 * Backs the inspection options menu: it keeps a catalog of up to three pages (missions, orbiting,
 * manual), fills them from the mission manager, the guidance repository and the enabled inspection
 * types, and exposes LiveData for the menu, its buttons and its dialogs. Property initializers
 * build the skins and the catalog handler first, and then the init block subscribes to drone
 * readiness, mission execution, mission selection, aircraft connection, length units and the
 * mission list, most of them seeded with the current value before the stream. Those streams feed a
 * few update methods that recompute the launch, share, delete and select-all states and the
 * liftoff-height warning, and post the results. Every read-modify-post of the missions page holds
 * catalogLock, so selection marks and list refreshes do not overwrite each other. Clicks either
 * show a message for the current availability state or navigate, launch or change the selection
 * through the mission manager.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import com.garderix.core.common.utils.logger.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.AppFunctionality.USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION
import com.garderix.core.common.entities.AppFunctionality.USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION
import com.garderix.core.common.entities.AppFunctionality.USE_GUIDED_INSPECTION
import com.garderix.core.common.entities.AppFunctionality.USE_INTERVAL_SHOOTING_ORBIT_INSPECTION
import com.garderix.core.common.entities.AppFunctionality.USE_MANUAL_DEVICE_CAMERA_INSPECTION
import com.garderix.core.common.entities.AppFunctionality.USE_MISSION_INSPECTION
import com.garderix.core.common.entities.AppFunctionality.USE_SIMPLE_MANUAL_INSPECTION
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.utils.addElementToBeginning
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.associateToLinkedHashMap
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.planner.R
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.InfoBoxColorState
import com.garderix.planner.entities.InfoBoxState
import com.garderix.planner.entities.InspectionType
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.toPointWithOrientation
import com.garderix.planner.entities.eventbus.MainScreenMapMode
import com.garderix.planner.entities.eventbus.RequestMissionEditing
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.navigation.internal.MissionCreationMethodScreen
import com.garderix.planner.entities.eventbus.navigation.internal.SelectAreaForLaunch
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
import com.garderix.planner.model.areafences.isMissionAllowedByFences
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.catalog.handler.CatalogHandler
import com.garderix.planner.screens.catalog.handler.CatalogHandler.SkinDescriptor
import com.garderix.planner.screens.catalog.handler.CatalogHandlerImpl
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.LaunchAvailabilityState
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.NewMissionForInspectionState
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.ShareAvailabilityState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.createAutoAssetOrbit
import com.garderix.planner.utils.createDeviceCameraInspectionItem
import com.garderix.planner.utils.createManualAssetOrbit
import com.garderix.planner.utils.createManualItem
import com.garderix.planner.utils.createSemiAutoAssetOrbit
import com.garderix.planner.utils.getHighestBuildingWithoutZNormThatContainsPoint
import com.garderix.planner.utils.postIfHasChanged
import com.garderix.planner.utils.toListGroupItem
import com.garderix.planner.utils.toListItem
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.ReadWritePermissions
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicLong

/**
 * The onResetPageRequested callback runs only after a mission launch request succeeds, once the
 * menu has been hidden.
 */
class InspectionOptionsHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val imageManager: ImageManager,
    private val pluginService: PluginService,
    private val galleryManager: GalleryManager,
    private val licenceManager: LicenceManager,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val navigationManager: NavigationManager,
    private val settingsRepository: GlobalSettingsRepository,
    private val guidedRepository: ManualInspectionGuidanceRepository,
    private val savedMapOrientation: StateFlowable<SavedMapOrientation>,
    private val onResetPageRequested: () -> Unit
) : RootHandler(eventBus), InspectionOptionsHandler {

    companion object {
        /**
         * Minimum gap, in milliseconds, between warning refreshes driven by calibrated aircraft
         * positions. For example, positions at 0, 400 and 1100 ms refresh at 0 and 1100 only.
         */
        private const val UPDATE_WARNING_FROM_DRONE_LOCATION_THRESHOLD = 1000L
        /**
         * Height used when no building contains a point, so liftoffs on open ground count as
         * height 0 in the roof comparison.
         */
        private const val NO_ROOF = 0.0
    }

    private val menuMode = VolatileMutableLiveData<MenuMode>(MenuMode.Invisible)
    /**
     * Skins keyed by id, in the order missions, orbiting, manual, with only the available ones
     * present; replaced as a whole by updateSkinsIfNeeded.
     */
    private val catalog = StateFlowable(createSkins())
    private val isDeleteOptionAvailable = VolatileMutableLiveData(false)
    private val isAreaFenceMissionBlockDialogVisible = MutableLiveData(false)
    /**
     * Computed once during construction from the enabled functionality and skin availability, and
     * refreshed each time postMissions runs.
     */
    private val isButtonVisible = MutableLiveData(isButtonVisible())
    private val title = MutableLiveData<String>()
    private val fileUploadInProgressDialogState = initFileUploadInProgressDialogState()
    private val selectionState = VolatileMutableLiveData(SelectionState.NONE)
    /**
     * Shared with the catalog handler, which receives it in createCatalogHandler; null means no
     * warning box.
     */
    private val selectedMissionsWarningsState = VolatileMutableLiveData<InfoBoxState?>(null)
    /**
     * Timestamp of the last position-driven warning refresh; starting at 0 lets the first position
     * through.
     */
    private val lastTimeUpdatedWarningFromDroneLocation = AtomicLong(0)
    private val launchAvailabilityState = VolatileMutableLiveData(LaunchAvailabilityState.DRONE_NOT_READY)
    private val isShareOptionState = VolatileMutableLiveData(ShareAvailabilityState.SELECT_AT_LEAST_ONE_FOR_SHARE)
    /**
     * Built after catalog, title and selectedMissionsWarningsState exist, because it is handed all
     * three.
     */
    private val catalogHandler = createCatalogHandler()
    /**
     * Guards every read-modify-post of the missions page items; JVM monitors are reentrant, so
     * nested synchronized blocks on it do not deadlock.
     */
    private val catalogLock = Any()
    /**
     * Holds entries only for the orbiting and manual skins; onOptionSelected posts to them and
     * ignores any other skin.
     */
    private val simpleSkinsStartAvailability = createSimpleSkinsStartAvailability()
    private val newMissionForInspectionAvailabilityState = VolatileMutableLiveData(NewMissionForInspectionState.DRONE_NOT_READY)

    /**
     * The init block comes after every property, so catalogLock, simpleSkinsStartAvailability and
     * the LiveData fields exist before the subscriptions that use them start.
     */
    init {
        setHandlers(catalogHandler)
        startObservingDroneReadyFlow()
        startObservingMissionExecutionStateFlow()
        startObservingMissionSelectionState()
        startListeningForAircraftApiConnectionState()
        // Computed explicitly here because the drone-ready subscription above is not seeded with
        // the current value.
        updateLaunchMissionAvailability()
        updateNewMissionForInspectionAvailability()
        startListeningToLengthSystem()
        startObservingMissions()
        fetchCatalogItems()
    }

    override fun onCloseMenuClick() {
        hideMenu()
    }

    override fun onLaunchMissionClick() {
        // requireValue is used because every state field starts with a non-null initial value.
        when (launchAvailabilityState.requireValue()) {
            LaunchAvailabilityState.AVAILABLE_FOR_LAUNCH -> checkMissionAndLaunch()
            LaunchAvailabilityState.SELECT_ONE_FOR_LAUNCH -> sendMessageToShow(R.string.select_one_mission_to_launch)
            LaunchAvailabilityState.SELECT_AT_LEAST_ONE_FOR_LAUNCH -> sendMessageToShow(R.string.select_at_least_one_to_launch)
            LaunchAvailabilityState.DRONE_NOT_READY -> sendMessageToShow(R.string.drone_not_ready)
            LaunchAvailabilityState.EXECUTING_MISSION -> sendMessageToShow(R.string.current_mission_not_finished)
        }
    }

    override fun onShareMissionClick() {
        when (isShareOptionState.requireValue()) {
            ShareAvailabilityState.AVAILABLE_FOR_SHARE -> missionManager.requestMissionExport()
            ShareAvailabilityState.SELECT_ONE_FOR_SHARE -> sendMessageToShow(R.string.select_one_mission_to_launch)
            // updateShareMissionAvailability posts only AVAILABLE_FOR_SHARE or
            // SELECT_ONE_FOR_SHARE, so this branch is reached while the initial value still
            // stands.
            ShareAvailabilityState.SELECT_AT_LEAST_ONE_FOR_SHARE -> sendMessageToShow(R.string.msgSelectAtLeastOne)
        }
    }

    override fun getCurrentSelectionState(): LiveData<SelectionState> {
        return selectionState.asLiveData()
    }

    override fun getFileUploadInProgressConfirmationState(): LiveData<FileUploadInProgressConfirmationState> {
        return fileUploadInProgressDialogState.asLiveData()
    }

    override fun onChangeSelectionClick() {
        // A partial selection counts as "select" rather than "unselect". The posted value is
        // immediate feedback; updateSelectionToolState recomputes it once the manager reports the
        // new selection.
        when (selectionState.requireValue()) {
            SelectionState.NONE, SelectionState.PARTIAL -> {
                selectAllOnPage()
                selectionState.postValue(SelectionState.ALL)
            }
            SelectionState.ALL -> {
                unselectAllOnPage()
                selectionState.postValue(SelectionState.NONE)
            }
        }
    }

    override fun onDeleteClick() {
        // Re-checks the posted availability, because the button may still be tapped while deletion
        // is unavailable.
        if (isDeleteOptionAvailable.requireValue()) {
            missionManager.deleteMissions(missionManager.getSelectedMissions())
        }
    }

    override fun onCancelUploadsClick() {
        // The dialog is closed and the uploads are stopped before the launch request is made.
        fileUploadInProgressDialogState.postValue(FileUploadInProgressConfirmationState.NotShowing)
        galleryManager.galleryFileUploadManager.cancelFileUploads()
        galleryManager.galleryFileUploadManager.disableMediaProvidingMode()
        requestMissionLaunch(true)
    }

    override fun onProceedToMissionCancelled() {
        fileUploadInProgressDialogState.postValue(FileUploadInProgressConfirmationState.NotShowing)
    }

    override fun onLaunchInspectionClick(skin: String) {
        // The licence is checked before anything else; any result other than Granted is forwarded
        // as a FeatureAccessBlocked event and nothing is launched.
        when (val licenceCheckResult = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AssetInspection)) {
            is PaidFeatureAccessResult.Granted -> {
                // Only Item entries are considered, and the first selected one wins;
                // onOptionSelected keeps at most one selected per skin.
                val selectedItem = catalog.value?.get(skin)?.items?.value?.filterIsInstance<CatalogListItem.Item>()?.firstOrNull { it.isSelected }
                if (selectedItem == null) {
                    sendMessageToShow("Nothing selected")
                    return
                }
                // The menu is hidden only for the four recognised types; for any other type the
                // method returns without hiding the menu or navigating.
                val type: InspectionType = when (selectedItem.type) {
                    "manual" -> {
                        hideMenu()
                        InspectionType.Manual
                    }
                    "orbit" -> {
                        hideMenu()
                        // The item id is turned into an Orbiting.Type by constant name.
                        InspectionType.Orbiting(InspectionType.Orbiting.Type.valueOf(selectedItem.id))
                    }
                    "guided" -> {
                        hideMenu()
                        // An optional TARGET_ASSET metadata value is turned into a single AreaType
                        // by name; without it the target set is empty.
                        val targetAsset = selectedItem.metadata["TARGET_ASSET"]
                            ?.let { setOf(AreaType.valueOf(it)) } ?: emptySet()
                        InspectionType.Guided(selectedItem.id, targetAsset)
                    }
                    "device_camera" -> {
                        hideMenu()
                        InspectionType.DeviceCamera
                    }
                    // other item types are not launched from this menu
                    else -> return
                }
                // Areas already selected on the map are taken from the last MainScreenMapMode
                // event; without such an event the launch screen gets an empty set.
                val system = (eventBus.getLastEvent(MainScreenMapMode::class) as? MainScreenMapMode)?.mapMode?.getSelectedAreas() ?: emptySet()
                navigationManager.navigate(SelectAreaForLaunch(type, system))
            }
            else -> eventBus.postEvent(FeatureAccessBlocked(licenceCheckResult))
        }
    }

    override fun missionButtonVisible(): LiveData<Boolean> {
        return isButtonVisible
    }

    /**
     * Confirmation from the area-fence dialog: the launch is requested without repeating the fence
     * check.
     */
    override fun onProceedMissionClick() {
        isAreaFenceMissionBlockDialogVisible.postValue(false)
        hideMenu()
        requestMissionLaunch(false)
    }

    override fun onProceedMissionDismissedClick() {
        isAreaFenceMissionBlockDialogVisible.postValue(false)
    }

    override fun provideCatalogHandler(): CatalogHandler {
        return catalogHandler
    }

    override fun onCreateNewMissionClick() {
        // An empty list of creatable mission types is reported as a missing drone connection.
        if (appSetupManager.missionTypesForCreation.isEmpty()) {
            sendMessageToShow(R.string.drone_not_connected)
        } else {
            // With no saved map orientation nothing happens, and the menu stays open.
            savedMapOrientation.value?.toPointWithOrientation()?.let {
                navigationManager.navigate(MissionCreationMethodScreen(emptySet(), it))
                hideMenu()
            }
        }
    }

    override fun onShowMenuClick() {
        showInspectionOptionsMenu()
    }

    override fun getMenuMode(): LiveData<MenuMode> {
        return menuMode.asLiveData()
    }

    override fun isDeleteOptionAvailable(): LiveData<Boolean> {
        return isDeleteOptionAvailable.asLiveData()
    }

    override fun isAreaFenceMissionBlockDialogVisible(): LiveData<Boolean> {
        return isAreaFenceMissionBlockDialogVisible
    }

    override fun getLaunchOptionState(): LiveData<LaunchAvailabilityState> {
        return launchAvailabilityState.asLiveData()
    }

    override fun getNewMissionForInspectionOptionState(): LiveData<NewMissionForInspectionState> {
        return newMissionForInspectionAvailabilityState.asLiveData()
    }

    override fun getShareMissionState(): LiveData<ShareAvailabilityState> {
        return isShareOptionState.asLiveData()
    }

    /**
     * postIfHasChanged avoids re-posting Invisible when the menu is already hidden.
     */
    override fun hideMenu() {
        menuMode.postIfHasChanged(MenuMode.Invisible)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getSimpleBottomBarStartAvailability(): Map<String, LiveData<Boolean>> {
        // The cast only widens the map's value type; values can still be null, because
        // onOptionSelected posts null when the skin has no items yet.
        return simpleSkinsStartAvailability as Map<String, LiveData<Boolean>>
    }

    /**
     * Rebuilds the missions page from the given list and wires each row to toggle its own
     * selection.
     */
    private fun postMissions(missions: List<Mission>) {
        // Each item's tick is read from the selection under the lock setMissionsSelected holds, so
        // a selection applied between the read and the post is not lost.
        synchronized(catalogLock) { postItems(missions.map { mission ->
            mission.toListGroupItem(
                skin = "missions",
                imageManager = imageManager,
                pluginService = pluginService,
                stringProvider = stringProvider,
                missionManager = missionManager,
                licenceManager = licenceManager,
                appSetupManager = appSetupManager,
                onClick = { onMissionClick(mission) },
                onEditClick = if (AppSetupManagerImpl.getAvailableMissionType(
                        mission,
                        appSetupManager
                    )?.permissions == ReadWritePermissions.WRITE
                ) {
                    { onEditClick(mission) }
                } else null
            )
        }) }
        // A changed mission list can change whether the missions skin is available, so the skin
        // set and the button visibility are re-evaluated afterwards.
        updateSkinsIfNeeded()
        isButtonVisible.postIfHasChanged(isButtonVisible())
    }

    /**
     * Compares only key sets, so a change in order alone does not rebuild. A rebuild creates
     * fresh, empty item LiveData, so every page is fetched again.
     */
    private fun updateSkinsIfNeeded() {
        val oldSkins = catalog.value?.keys
        val newSkins = createSkins()
        if (oldSkins != newSkins.keys) {
            catalog.onNext(newSkins)
            // fetchCatalogItems calls postMissions, which comes back here; the second pass sees
            // matching keys and stops.
            fetchCatalogItems()
        }
    }

    private fun postItems(items: List<CatalogListItem>) {
        synchronized(catalogLock) {
            // When there is no missions skin, the returned LiveData is detached, so the post has
            // no effect.
            getCurrentMissionItemsLiveData().postValue(items)
        }
    }

    private fun showInspectionOptionsMenu() {
        title.postValue(getTitle())
        // Launch is always offered. Create-new needs a writable mission type and at least one
        // creatable type, delete needs a writable type, and share needs the SHARE_MISSION
        // functionality.
        val availableActions = mutableSetOf(MenuMode.AvailableAction.LAUNCH)
        val isMissionMenuAvailable =
            appSetupManager.availableMissionTypes.values.any { it.permissions == ReadWritePermissions.WRITE }
        if (isMissionMenuAvailable && appSetupManager.missionTypesForCreation.isNotEmpty()) {
            availableActions.add(MenuMode.AvailableAction.CREATE_NEW)
        }
        if (isMissionMenuAvailable) {
            availableActions.add(MenuMode.AvailableAction.DELETE)
        }
        if (isEnabled(AppFunctionality.SHARE_MISSION)) {
            availableActions.add(MenuMode.AvailableAction.SHARE)
        }
        menuMode.postValue(MenuMode.Visible(availableActions))
    }

    private fun getTitle(): String {
        val supportedInspections = catalog.requireValue.keys
        // The plain "missions" title is used only when the missions skin is the single page; any
        // other mix shows the inspection-options title.
        return if (supportedInspections.size == 1 && supportedInspections.first() == "missions") {
            stringProvider.getString(R.string.missions)
        } else {
            stringProvider.getString(R.string.inspection_options)
        }
    }

    private fun checkMissionAndLaunch() {
        // If the fence check fails, only the dialog is shown, and its proceed button launches
        // later through onProceedMissionClick.
        if (isEveryMissionAllowedByFences()) {
            requestMissionLaunch(false)
        } else {
            isAreaFenceMissionBlockDialogVisible.postValue(true)
        }
    }

    private fun requestMissionLaunch(ignoreUpload: Boolean) {
        // The subscription is registered with the handler's disposables. A Success hides the menu
        // and resets the page, a licence failure is re-posted as its error event, and other
        // failures or stream errors become messages.
        addDisposable(missionManager.requestSelectedMissionLaunch().subscribe(
            { result ->
                when (result) {
                    is MissionManager.MissionLaunchRequestResult.Success -> prepareScreenForMissionExecution()
                    is MissionManager.MissionLaunchRequestResult.Failed.Generic -> sendMessageToShow(result.message)
                    is MissionManager.MissionLaunchRequestResult.Failed.Licence -> eventBus.postEvent(result.error)
                }
            },
            { sendMessageToShow("Could not launch mission: ${it.message}") }
        ))
    }

    private fun isEveryMissionAllowedByFences(): Boolean {
        // Each selected mission is checked against the last app state's fences; an empty selection
        // passes, because all() on an empty list is true.
        return missionManager.getSelectedMissions().all { mission ->
            isMissionAllowedByFences(mission, stateManager.lastState)
        }
    }

    private fun prepareScreenForMissionExecution() {
        hideMenu()
        onResetPageRequested.invoke()
    }

    private fun createCatalogHandler(): CatalogHandlerImpl {
        // The catalog handler starts with the skin switcher hidden.
        val initiallyShowingSkins = false
        return CatalogHandlerImpl(
            eventBus,
            catalog,
            initiallyShowingSkins,
            title,
            selectedMissionsWarningsState
        ) { updateSelectionToolState() }
    }

    private fun createSkins(): LinkedHashMap<String, SkinDescriptor> {
        // listOfNotNull drops unavailable skins, and the resulting map keeps the order missions,
        // orbiting, manual, which the page indexes in getAllMissionsOnCurrentPage and
        // updateSelectionToolState rely on.
        return listOfNotNull(
            createMissionsSkinDescriptor(),
            createOrbitSkinDescriptor(),
            createManualSkinDescriptor(),
        ).associateToLinkedHashMap { it.id }
    }

    private fun createMissionsSkinDescriptor(): SkinDescriptor? {
        return if (isMissionsSkinAvailable()) {
            SkinDescriptor(
                id = "missions",
                selectedName = "missions",
                unselectedName = "missions",
                noItemsText = "No items",
                type = "missions",
                items = VolatileMutableLiveData()
            )
        } else {
            null
        }
    }

    private fun createOrbitSkinDescriptor(): SkinDescriptor? {
        return if (isOrbitsSkinAvailable()) {
            SkinDescriptor(
                id = "orbiting",
                selectedName = "orbiting",
                unselectedName = "orbiting",
                noItemsText = "No items",
                type = "orbiting",
                items = VolatileMutableLiveData()
            )
        } else {
            null
        }
    }

    private fun createManualSkinDescriptor(): SkinDescriptor? {
        return if (isManualSkinAvailable()) {
            SkinDescriptor(
                id = "manual",
                selectedName = "manual",
                unselectedName = "manual",
                noItemsText = "No items",
                type = "manual",
                items = VolatileMutableLiveData()
            )
        } else {
            null
        }
    }

    private fun startObservingMissionExecutionStateFlow() {
        // Seeds the state with the current connection, or Disconnected when there is none, before
        // following changes.
        processNewMissionApiState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
        addDisposable(coreApi.missionApi.flowable.subscribe(
            { newState -> processNewMissionApiState(newState) },
            { it.handle("missionApi") }
        ))
    }

    private fun processNewMissionApiState(it: MissionApiConnectionState?) {
        // While connected, every execution-state emission recomputes launch availability. The
        // subscription is kept under the MISSION key, so a disconnect drops it through
        // resetReusableDisposables.
        if (it is MissionApiConnectionState.Connected) {
            val disposable = it.api.dataApi.missionExecutionState.flowable.subscribe(
                { updateLaunchMissionAvailability() },
                { throwable -> throwable.handle("missionExecutionState") }
            )
            addReusableDisposable(disposable, "MISSION")
        } else {
            resetReusableDisposables("MISSION")
        }
    }

    /**
     * Applies a new mission selection to the missions page and recomputes every state that depends
     * on it.
     */
    private fun setMissionsSelected(missions: List<Mission>) {
        val selectedMissionsGuids = missions.map { it.guid }
        // The items are read and re-posted under catalogLock, so a concurrent postMissions cannot
        // slip in between.
        withCurrentItems { oldItems ->
            postItems(oldItems.mapIndexed { index, item ->
                if (item is CatalogListItem.Item) {
                    // Marks an item selected when its id equals a selected mission's guid, which
                    // assumes mission rows use the guid as their id; non-Item entries are copied
                    // through unchanged.
                    item.copy(isSelected = selectedMissionsGuids.contains(item.id))
                } else {
                    oldItems[index]
                }
            })
        }
        showMissionsWarningsIfNeeded(selectedMissionsGuids)
        updateDeleteButtonVisibility(missions)
        updateShareMissionAvailability()
        updateLaunchMissionAvailability()
        // Runs last, after the page items have been re-posted with the new selection marks.
        updateSelectionToolState()
    }

    private fun selectAllOnPage() {
        missionManager.selectMissions(getAllMissionsOnCurrentPage())
    }

    private fun unselectAllOnPage() {
        missionManager.unSelectMissions(getAllMissionsOnCurrentPage())
    }

    /**
     * Returns the ids of every entry on the page the catalog handler shows. An index past the last
     * skin yields an empty list, so select-all then does nothing.
     */
    private fun getAllMissionsOnCurrentPage(): List<String> {
        val skins = catalog.value?.values?.toList() ?: emptyList()
        val currentSkinIndex = catalogHandler.currentIndex
        if (skins.lastIndex >= currentSkinIndex) {
            val currentSkin = skins[currentSkinIndex]
            return currentSkin.items.value?.map { it.id } ?: emptyList()
        } else {
            return emptyList()
        }
    }

    private fun updateDeleteButtonVisibility(missions: List<Mission>) {
        // Deletion is offered only for a non-empty selection with no READ-only mission. Missions
        // whose type cannot be resolved do not block it; for example, {WRITE, unresolved} shows
        // the button, while {WRITE, READ} hides it.
        val isDeleteButtonVisible =
            missions.isNotEmpty() && missions.none {
                AppSetupManagerImpl.getAvailableMissionType(it, appSetupManager)?.permissions == ReadWritePermissions.READ
            }
        isDeleteOptionAvailable.postValue(isDeleteButtonVisible)
    }

    private fun updateLaunchMissionAvailability() {
        // The first matching rule wins. For example, with multi-launch enabled and 0 selected the
        // result is SELECT_AT_LEAST_ONE_FOR_LAUNCH; with it disabled and 2 selected the result is
        // SELECT_ONE_FOR_LAUNCH; with it disabled and exactly 1 selected on an idle, ready drone
        // the result is AVAILABLE_FOR_LAUNCH.
        val launchAvailabilityState = when {
            !isDroneReadyForLaunch() -> LaunchAvailabilityState.DRONE_NOT_READY
            getCurrentExecutionState().simplifiedState != SimplifiedState.IDLE -> LaunchAvailabilityState.EXECUTING_MISSION
            isEnabled(AppFunctionality.LAUNCH_MULTIPLE_MISSIONS_AT_ONCE) && getSelectedMissionsCount() < 1 -> LaunchAvailabilityState.SELECT_AT_LEAST_ONE_FOR_LAUNCH
            !isEnabled(AppFunctionality.LAUNCH_MULTIPLE_MISSIONS_AT_ONCE) && getSelectedMissionsCount() != 1 -> LaunchAvailabilityState.SELECT_ONE_FOR_LAUNCH
            else -> LaunchAvailabilityState.AVAILABLE_FOR_LAUNCH
        }
        this.launchAvailabilityState.postValue(launchAvailabilityState)
    }

    private fun updateNewMissionForInspectionAvailability() {
        newMissionForInspectionAvailabilityState.postValue(
            if (!isDroneReadyForLaunch()) {
                NewMissionForInspectionState.DRONE_NOT_READY
            } else {
                NewMissionForInspectionState.AVAILABLE_FOR_CREATING_NEW_MISSION
            }
        )
    }

    private fun isDroneReadyForLaunch(): Boolean {
        // Readiness defaults to false when no value has been emitted, and a location must also
        // have been obtained.
        return coreApi.isDroneReady.getValueOrDefault(false) && coreApi.isLocationObtained
    }

    private fun updateShareMissionAvailability() {
        val selectedMissions = missionManager.getSelectedMissions()
        // Sharing needs exactly one mission: both 0 and 2 selected give SELECT_ONE_FOR_SHARE.
        val result = if (selectedMissions.size != 1) {
            ShareAvailabilityState.SELECT_ONE_FOR_SHARE
        } else {
            ShareAvailabilityState.AVAILABLE_FOR_SHARE
        }
        isShareOptionState.postValue(result)
    }

    private fun getCurrentExecutionState(): MissionExecutionState {
        // With no mission data API the state counts as Idle, so a missing connection never reports
        // a running mission.
        return coreApi.missionDataApi?.currentMissionExecutionState ?: MissionExecutionState.Idle
    }

    private fun getSelectedMissionsCount(): Int {
        return missionManager.getSelectedMissions().size
    }

    private fun startObservingDroneReadyFlow() {
        disposables.add(
            coreApi.isDroneReady.flowable
                .subscribe(
                    {
                        updateLaunchMissionAvailability()
                        updateNewMissionForInspectionAvailability()
                    },
                    { it.handle("isDroneReady") }
                )
        )
        // Local to this method and captured by the two nested functions below; it tracks one
        // calibrated-position subscription at a time.
        var calibratedAircraftPositionSubs: Disposable? = null
        fun resetDisposableAndUpdate() {
            // The first calibrated position disposes the subscription and recomputes availability,
            // so the subscription only waits for the first fix after a connection.
            calibratedAircraftPositionSubs?.dispose()
            calibratedAircraftPositionSubs = null
            updateLaunchMissionAvailability()
            updateNewMissionForInspectionAvailability()
        }
        fun processAircraftApi(it: AircraftApiConnectionState?) {
            if (it is AircraftApiConnectionState.Connected) {
                calibratedAircraftPositionSubs = it.api.dataApi.calibratedAircraftPosition.flowable.subscribe(
                    { resetDisposableAndUpdate() },
                    { throwable -> throwable.handle("calibratedAircraftPosition") }
                )
            } else {
                resetDisposableAndUpdate()
            }
        }
        // Seeds with the current connection state, or Disconnected, before following later
        // changes.
        processAircraftApi(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        disposables.add(
            coreApi.aircraftApi.flowable.subscribe(
                { newState -> processAircraftApi(newState) },
                {
                    // An error on the connection stream also clears the position subscription and
                    // recomputes availability before it is logged.
                    resetDisposableAndUpdate()
                    it.handle("aircraftApi")
                }
            )
        )
    }

    private fun startObservingMissionSelectionState() {
        // Applies the current selection first, so the page and the buttons are right before the
        // first stream update.
        setMissionsSelected(missionManager.getSelectedMissions())
        disposables.add(
            missionManager.getSelectedMissionsFlow().subscribe(
                { update -> setMissionsSelected(update.missions) },
                { it.handle("selected missions") }
            )
        )
    }

    private fun startListeningForAircraftApiConnectionState() {
        // Seeds with the current connection, or Disconnected, before following the stream.
        onNewAircraftApiConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        disposables.add(
            coreApi.aircraftApi.flowable
                .subscribe(
                    { status -> onNewAircraftApiConnectionState(status) },
                    { it.handle("aircraft connection api") }
                )
        )
    }

    private fun createSimpleSkinsStartAvailability(): Map<String, MutableLiveData<Boolean?>> {
        return mapOf(
            "orbiting" to MutableLiveData<Boolean?>(false),
            "manual" to MutableLiveData<Boolean?>(false),
        )
    }

    private fun onNewAircraftApiConnectionState(aircraftApiConnectionState: AircraftApiConnectionState?) {
        // Earlier aircraft subscriptions are dropped on every state change, so a reconnection does
        // not stack duplicate listeners.
        resetReusableDisposables("AIRCRAFT")
        if (aircraftApiConnectionState is AircraftApiConnectionState.Connected) {
            // The warning is re-evaluated at once on connection; after that, liftoff changes
            // refresh it each time, and positions refresh it at most once per
            // UPDATE_WARNING_FROM_DRONE_LOCATION_THRESHOLD.
            showMissionsWarningsIfNeeded(getLastSelectedMissions())
            val planeConnectionApi = aircraftApiConnectionState.api
            val droneLiftoffPositionSubscription = planeConnectionApi.dataApi.droneLiftoffPosition.flowable
                .subscribe(
                    { showMissionsWarningsIfNeeded(getLastSelectedMissions()) },
                    { it.handle("droneLiftoffPosition") }
                )
            addReusableDisposable(droneLiftoffPositionSubscription, "AIRCRAFT")
            val calibratedAircraftPositionSubscription = planeConnectionApi.dataApi.calibratedAircraftPosition.flowable
                .subscribe(
                    {
                        // The gap is measured against the last accepted refresh, not the last
                        // position received.
                        if (System.currentTimeMillis() - lastTimeUpdatedWarningFromDroneLocation.get() >= UPDATE_WARNING_FROM_DRONE_LOCATION_THRESHOLD) {
                            lastTimeUpdatedWarningFromDroneLocation.set(System.currentTimeMillis())
                            showMissionsWarningsIfNeeded(getLastSelectedMissions())
                        }
                    },
                    { it.handle("calibratedAircraftPosition") }
                )
            addReusableDisposable(calibratedAircraftPositionSubscription, "AIRCRAFT")
        } else {
            // On disconnect the warning is recomputed from whatever position data is still
            // readable.
            showMissionsWarningsIfNeeded(getLastSelectedMissions())
        }
    }

    private fun showMissionsWarningsIfNeeded(selectedMissions: List<String>) {
        // The recorded liftoff position takes priority; the current calibrated position is used
        // only when there is no liftoff, and the flag selects the matching message.
        val droneLiftoffPosition = coreApi.aircraftDataApi?.droneLiftoffPosition?.value?.value
        val dronePosition = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value?.point3d?.point2d
        val (point2d: Point2d?, isDroneLiftOffPosition) = if (droneLiftoffPosition != null) {
            Pair(droneLiftoffPosition, true)
        } else {
            Pair(dronePosition, false)
        }
        // The argument is only checked for emptiness; the heights below come from the manager's
        // current selection.
        if (point2d != null && selectedMissions.isNotEmpty()) {
            val areaPolygons = stateManager.lastState.areaState.areaPolygons
            // Relatively anchored missions are left out, because only absolute liftoffs can be
            // compared with the drone's roof.
            val selectedAbsoluteMissions = missionManager.getSelectedMissions().filter { !it.anchoring.isRelative }
            // Roof height is the highest containing building's end height minus its start height,
            // or NO_ROOF when no building contains the point.
            val droneRoofHeight = getHighestBuildingWithoutZNormThatContainsPoint(areaPolygons, point2d.asPoint())
                ?.let { it.endHeightMeters - it.startHeightMeters } ?: NO_ROOF
            val missionsRoofHeights = selectedAbsoluteMissions.map { mission ->
                mission.waypoints.liftoff?.position?.point2d
                    ?.let { getHighestBuildingWithoutZNormThatContainsPoint(areaPolygons, it.asPoint()) }
                    ?.let { it.endHeightMeters - it.startHeightMeters }
                    ?: NO_ROOF
            }.toSet()
            // An error is raised when the selected liftoffs sit at different heights, or share one
            // height that differs from the drone's. For example, missions {0, 12} always fail;
            // {12} with the drone at 12 passes; an empty set passes.
            val error =
                missionsRoofHeights.size > 1 || (missionsRoofHeights.size == 1 && droneRoofHeight != missionsRoofHeights.first())
            val infoBoxState = if (error) {
                InfoBoxState(
                    colorState = InfoBoxColorState.ERROR,
                    text = if (isDroneLiftOffPosition) {
                        AndroidUtils.formatString(R.string.drone_and_selected_missions_liftoffs_on_different_heights)
                    } else {
                        AndroidUtils.formatString(R.string.drone_position_and_selected_missions_liftoffs_on_different_heights)
                    },
                    infoBoxCheckBoxState = null
                )
            } else {
                null
            }
            selectedMissionsWarningsState.postValue(infoBoxState)
        } else {
            selectedMissionsWarningsState.postValue(null)
        }
    }

    private fun getLastSelectedMissions(): List<String> {
        return missionManager.getSelectedMissions().map { mission -> mission.guid }
    }

    /**
     * Posts the current list first and then every update from the stream.
     */
    private fun startObservingMissions() {
        postMissions(missionManager.getAvailableMissions())
        addDisposable(
            missionManager.getAvailableMissionsFlow().subscribe(
                { postMissions(it) },
                { it.handle("available missions") }
            )
        )
    }

    private fun startListeningToLengthSystem() {
        addDisposable(
            settingsRepository.lengthMetricFlow.subscribe(
                { lengthSystem ->
                    withCurrentItems { oldItems ->
                        val missionsById =
                            oldItems.asSequence().filterIsInstance<CatalogListItem.Item>().toList()
                                .associateToLinkedHashMap { mission -> mission.id }
                        // Missions the manager cannot resolve are skipped, and a null description
                        // keeps the old text.
                        missionsById.asSequence()
                            .mapNotNull { missionManager.getUnanchoredMission(it.key) }
                            .forEach { mission ->
                                val newMissionItem = missionsById[mission.guid]
                                if (newMissionItem != null) {
                                    missionsById[mission.guid] = newMissionItem.copy(
                                        description = pluginService.generateDescription(mission, lengthSystem)
                                            ?: newMissionItem.description
                                    )
                                }
                            }
                        // The reposted list holds only the Item entries, in their original order,
                        // since a LinkedHashMap keeps a key's position when its value is replaced.
                        postItems(missionsById.values.toList())
                    }
                },
                { it.handle("length system") }
            )
        )
    }

    /**
     * Runs the block with the current missions page items while holding catalogLock, so read and
     * re-post stay atomic against other writers.
     */
    private fun withCurrentItems(block: (items: List<CatalogListItem>) -> Unit) {
        synchronized(catalogLock) {
            val oldItems = getCurrentMissionItems()
            block(oldItems)
        }
    }

    private fun getCurrentMissionItems(): List<CatalogListItem> {
        return getCurrentMissionItemsLiveData().value ?: emptyList()
    }

    private fun getCurrentMissionItemsLiveData(): VolatileMutableLiveData<List<CatalogListItem>> {
        // Falls back to a fresh, unattached LiveData when there is no missions skin, so reads see
        // an empty list and posts are ignored.
        return catalog.value?.get("missions")?.items ?: VolatileMutableLiveData()
    }

    private fun onEditClick(item: Mission) {
        eventBus.postEvent(RequestMissionEditing(item.guid))
    }

    private fun onMissionClick(mission: Mission) {
        // Only toggles the selection in the manager; the page is updated once the selection stream
        // calls setMissionsSelected.
        missionManager.changeMissionSelectionState(mission.guid)
    }

    private fun updateSelectionToolState() {
        val currentSkinIndex = catalogHandler.currentIndex
        val skins = catalog.value?.values?.toList()?.map { it.items } ?: emptyList()
        // An index past the last skin is treated as an empty page.
        val currentSkinItems = if (currentSkinIndex > skins.lastIndex) {
            emptyList()
        } else {
            skins[currentSkinIndex].value ?: emptyList()
        }
        val selectedMissionsGuids = missionManager.getSelectedMissions()
            .map { it.guid }
        val selectedCount = currentSkinItems.count { selectedMissionsGuids.contains(it.id) }
        selectionState.postValue(
            when (selectedCount) {
                0 -> SelectionState.NONE
                currentSkinItems.size -> SelectionState.ALL
                else -> SelectionState.PARTIAL
            }
        )
    }

    private fun isButtonVisible(): Boolean {
        // The menu button needs the menu functionality plus at least one available skin.
        return if (!isEnabled(AppFunctionality.USE_INSPECTION_OPTIONS_MENU)) {
            false
        } else {
            isMissionsSkinAvailable() || isOrbitsSkinAvailable() || isManualSkinAvailable()
        }
    }

    private fun isMissionsSkinAvailable(): Boolean {
        val isMissionInspectionTypeEnabled = isInspectionTypeEnabled(USE_MISSION_INSPECTION)
        val isMissionCreationAvailable = appSetupManager.missionTypesForCreation.isNotEmpty()
        val availableMissions = missionManager.getAvailableMissions()
        // The missions skin appears if mission inspection is enabled, missions can be created, or
        // at least one mission already exists.
        return isMissionInspectionTypeEnabled || isMissionCreationAvailable || availableMissions.isNotEmpty()
    }

    private fun isOrbitsSkinAvailable(): Boolean {
        // The orbiting skin appears when at least one of the three orbit-related types is enabled
        // and supported; these are the same three that fetchOrbits turns into items.
        return listOf(
            USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION,
            USE_INTERVAL_SHOOTING_ORBIT_INSPECTION,
            USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION,
        ).any { isInspectionTypeEnabled(it) }
    }

    private fun isManualSkinAvailable(): Boolean {
        val isSimpleManualInspectionTypeEnabled = isInspectionTypeEnabled(USE_SIMPLE_MANUAL_INSPECTION)
        val isGuidedInspectionTypeEnabled = isInspectionTypeEnabled(USE_GUIDED_INSPECTION)
        val isDeviceCameraInspectionTypeEnabled = isInspectionTypeEnabled(USE_MANUAL_DEVICE_CAMERA_INSPECTION)
        val guides = guidedRepository.getLoadedGuides()
        // Guided inspection counts only when guides have already been loaded; simple manual or
        // device camera alone is enough.
        return isSimpleManualInspectionTypeEnabled || (isGuidedInspectionTypeEnabled && guides.isNotEmpty()) || isDeviceCameraInspectionTypeEnabled
    }

    private fun initFileUploadInProgressDialogState(): VolatileMutableLiveData<FileUploadInProgressConfirmationState> {
        return VolatileMutableLiveData<FileUploadInProgressConfirmationState>(FileUploadInProgressConfirmationState.NotShowing)
    }

    private fun fetchManualItems() {
        // Without a current organisation id, nothing is fetched and the manual page keeps its
        // items.
        userDataManager.currentOrgId?.let { organisationId ->
            addDisposable(guidedRepository
                .getAllGuidancesForOrg(organisationId)
                .subscribe(
                    { guides ->
                        var items = listOf<CatalogListItem>()
                        if (isInspectionTypeEnabled(USE_GUIDED_INSPECTION)) {
                            items = guides.map {
                                it.toListItem(licenceManager, { id, skin ->
                                    onOptionSelected(
                                        id,
                                        skin
                                    )
                                })
                            }
                            // The guided title is added only above a non-empty guide list.
                            if (items.isNotEmpty()) {
                                items = items.addElementToBeginning(
                                    CatalogListItem.Title("guided", "Guided inspections") {},
                                )
                            }
                        }
                        // Each addElementToBeginning prepends, so the final order is device
                        // camera, simple manual, the guided title, then the guides.
                        if (isInspectionTypeEnabled(USE_SIMPLE_MANUAL_INSPECTION)) {
                            items = items.addElementToBeginning(createManualItem(licenceManager, { id, skin ->
                                onOptionSelected(
                                    id,
                                    skin
                                )
                            })
                            )
                        }
                        if (isInspectionTypeEnabled(USE_MANUAL_DEVICE_CAMERA_INSPECTION)) {
                            items = items.addElementToBeginning(
                                createDeviceCameraInspectionItem(
                                    licenceManager,
                                    stringProvider,
                                    { id, skin -> onOptionSelected(id, skin) }
                                )
                            )
                        }
                        // The result is posted only if the manual skin exists; otherwise it is
                        // discarded.
                        this@InspectionOptionsHandlerImpl.catalog.value?.get("manual")?.items?.postValue(items)
                    },
                    { it.handle("manual items") })
            )
        }
    }

    private fun fetchOrbits() {
        // Items appear in the order AUTO, SEMI_AUTO, MANUAL, and disabled types are dropped by
        // listOfNotNull.
        this.catalog.value?.get("orbiting")?.items?.postValue(
            listOfNotNull(
                if (isInspectionTypeEnabled(USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION)) {
                    createAutoAssetOrbit("AUTO", licenceManager, stringProvider, { id, skin ->
                        onOptionSelected(
                            id,
                            skin
                        )
                    })
                } else null,
                if (isInspectionTypeEnabled(USE_INTERVAL_SHOOTING_ORBIT_INSPECTION)) {
                    createSemiAutoAssetOrbit("SEMI_AUTO", licenceManager, stringProvider, { id, skin ->
                        onOptionSelected(
                            id,
                            skin
                        )
                    })
                } else null,
                if (isInspectionTypeEnabled(USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION)) {
                    createManualAssetOrbit("MANUAL", licenceManager, stringProvider, { id, skin ->
                        onOptionSelected(
                            id,
                            skin
                        )
                    })
                } else null,
            )
        )
    }

    private fun onOptionSelected(id: String, skin: String) {
        // Works as single selection within one skin: tapping B while A is selected selects B and
        // clears A, and tapping B again clears everything. Unknown skins are ignored.
        catalog.value?.get(skin)?.let { skinDescriptor ->
            skinDescriptor.items.postValue(
                (skinDescriptor.items.value ?: emptyList()).map {
                    if (it is CatalogListItem.Item) {
                        it.copy(isSelected = id == it.id && !it.isSelected)
                    } else {
                        it
                    }
                }
            )
            simpleSkinsStartAvailability[skin]?.postValue(
                skinDescriptor.items.value?.any {
                    it is CatalogListItem.Item && it.isSelected
                }
            )
        }
    }

    /**
     * Refills all three pages; the manual page arrives asynchronously, while the orbit and mission
     * pages are posted right away.
     */
    private fun fetchCatalogItems() {
        fetchManualItems()
        fetchOrbits()
        postMissions(missionManager.getAvailableMissions())
    }

    private fun isEnabled(appFunctionality: AppFunctionality): Boolean {
        return appSetupManager.isEnabled(appFunctionality)
    }

    private fun isInspectionTypeEnabled(
        appFunctionality: AppFunctionality,
    ): Boolean {
        // A type counts only when the app setup enables it and the drone provider lists it as
        // supported.
        return isEnabled(appFunctionality) &&
                coreApi.droneProviderSettings.supportedInspectionTypes
                    .contains(appFunctionality)
    }
}

/**
 * Logs an error that ended one of the handler's subscriptions, naming the stream it came from.
 */
private fun Throwable.handle(source: String) {
    // A throwable without a message is logged with the text null.
    Logger.logError("InspectionOptionsHandler $source: $localizedMessage")
}
