/*
 * Builds the inspection part of the area-editing menu on top of AreaEditingHandler: it adds
 * inspection, notes and findings buttons to the initial action row and swaps in sub-menus for
 * inspection types, guidance folders, orbit modes and missions. Every sub-menu is pushed through
 * postActionsState and leads back up through goBackFromInspectionTypeSubMenu or goBackInGuidances.
 * Which inspection types are offered depends on isInspectionTypeEnabled, the loaded guidances,
 * suitable missions or plugins, and the last inspection launch. Observers of map mode, asset
 * metadata, guidance syncs and findings counts keep shared fields such as lastInspectionLaunch and
 * isAssetInEditingInspected current and repost the initial menu when they change.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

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
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.utils.isCreationMethodSuitableForAreas
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.impl.prettifyScreamingSnake
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.EntityAssetMetadata
import com.garderix.planner.entities.GroupListItemWrapper
import com.garderix.planner.entities.InspectionLaunch
import com.garderix.planner.entities.InspectionType.Orbiting.Type
import com.garderix.planner.entities.ManualInspectionGuidance
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.ShowInfoMessage
import com.garderix.planner.entities.custombindings.action.InspectionStepExecutor
import com.garderix.planner.entities.eventbus.ManualInspectionGuidanceStep
import com.garderix.planner.entities.eventbus.OpenNotesForSelectedArea
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.InspectionHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.planner.utils.FormatUtils.formatBindButtonId
import com.garderix.planner.utils.createAutoAssetOrbit
import com.garderix.planner.utils.createManualAssetOrbit
import com.garderix.planner.utils.createSemiAutoAssetOrbit
import com.garderix.planner.utils.formatYearMonthDayTime
import com.garderix.planner.utils.toListGroupItem
import com.garderix.planner.utils.toListItem
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.orbits.OrbitInspectionType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.reflect.KClass

import kotlinx.serialization.json.Json

/**
 * Subclasses supply the current selection through getSelectedAreas. Most menu actions only act
 * when exactly one area is selected, through getSingleSelectedArea. permissionManager may be null,
 * and in that case the device camera inspection opens without any permission check.
 */
abstract class InspectableAreaEditingHandler(
    globalSettingsRepository: GlobalSettingsRepository,
    mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
    savedMapOrientation: StateFlowable<SavedMapOrientation>,
    showMenuParamsHorizontally: Boolean,
    suitableMapModes: Set<KClass<out MapMode>>,
    private val coreApi: CoreApi,
    protected val eventBus: DhEventBus,
    private val json: Json,
    private val stateManager: StateManager,
    private val imageManager: ImageManager,
    private val pluginService: PluginService,
    private val licenceManager: LicenceManager,
    private val missionManager: MissionManager,
    private val stringProvider: StringProvider,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val metadataManager: AssetMetadataManager,
    private val bindingsManager: CustomBindingsManager,
    private val droneStateObserver: DroneStateObserver,
    private val userDataRepository: UserDataRepository,
    private val droneProfileManager: DroneProfileManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val findingsManager: InspectionFindingsManager,
    private val standardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val inspectionRepository: InspectionHistoryRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val suitableAreas: Set<AreaType>,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val menuState: VolatileMutableLiveData<AreaMenuState>,
    private val permissionManager: AndroidPermissionManager? = null,
) : AreaEditingHandler(
    eventBus,
    coreApi,
    stringProvider,
    appSetupManager,
    navigationManager,
    droneStateObserver,
    globalSettingsRepository,
    mapMode,
    menuState,
    mapOverlayState,
    savedMapOrientation,
    showMenuParamsHorizontally,
    suitableMapModes
) {
    // Holds the one live findings-count subscription for the asset in editing. It is disposed
    // before a new one starts, or when no asset is in editing.
    private var findingsCountForAssetDisposable: Disposable? = null

    // Holds null instead of 0, so a count of zero reaches the findings button as no badge text.
    private var findingsCountForAssetInEditing: Int? = null
    // Is null while no asset is in editing. The findings-menu refresh methods do nothing while it
    // is null.
    private var isAssetInEditingInspected: Boolean? = null

    // Holds the last launch loaded for the current org and the area type in editing. It drives the
    // repeat option and the option count used when going back.
    private var lastInspectionLaunch: InspectionLaunch? = null

    // Both handlers are built during construction, so they exist before the init block below runs.
    private val inspectionHandler = createInspectionHandler()
    private val inspectionStandardsHandler = createInspectionStandardsHandler()

    private val assetNoteDialogStateData = initAssetNoteDialogState()

    // Holds the info panel for a mission, orbit mode or guidance. The info-click handlers toggle
    // it: clicking the item already shown posts null.
    val listItemToShow = MutableLiveData<GroupListItemWrapper?>(null)

    // Holds the guidance folder now browsed, as "/"-joined segments with a leading slash; "" means
    // the root. getCurrentGuidedOptions narrows it, onFolderClick extends it, goBackInGuidances
    // shortens it, and starting a manual mission or reloading guidances resets it.
    private var currentPath = ""
    // Maps guidance id to the path segment that cleanPathAndFillPriorities removed. Menu items are
    // sorted by this key.
    private var sortingKeys = mapOf<String, String>()
    private var loadedGuidances = listOf<ManualInspectionGuidance>()

    // This block must stay below the field declarations above. Kotlin runs initializers in textual
    // order, so declaring currentPath, sortingKeys or loadedGuidances later would overwrite what
    // loadGuidances sets here.
    init {
        startListeningToLoadNewGuidancesEvents()
        startObservingMapMode()
        startListeningToOpenNotesEvent()
        startListeningToAssetMetadata()
    }

    // Puts the inspection, notes and findings buttons, in that order, at index 0 ahead of the base
    // actions. Any of them that returns null is skipped by listOfNotNull.
    override fun getInitActionsState(): AreaActionsState {
        return super.getInitActionsState().let {
            it.copy(actions = it.actions.toMutableList().also { items ->
                items.addAll(
                    0,
                    listOfNotNull(
                        createInspectionAction(),
                        createNotesAction(),
                        showFindingsMenuAction()
                    )
                )
            })
        }
    }

    val assetNoteDialogState: LiveData<AssetNoteDialogState?> get() = assetNoteDialogStateData.asLiveData()

    // Shows the inspection history of the single selected area with the newest entry first, each
    // as "time - State" followed by the user name, separated by blank lines. When there are no
    // states, reduceOrNull yields null and no message is posted.
    fun onShowInspectionLogClick() {
        getSingleSelectedArea()?.let { selectedArea ->
            metadataManager.loadedMetadata.value?.get(selectedArea.id)?.inspectionStates?.let { states ->
                states
                    .sortedByDescending { it.timeAdded }
                    .map {
                        // Turns an enum name such as a screaming-snake constant into display text
                        // through prettifyScreamingSnake.
                        val state = it.state.name.prettifyScreamingSnake()
                        "${it.timeAdded.formatYearMonthDayTime()} - $state\n${it.userName}"
                    }
                    .reduceOrNull { acc, s -> "$acc\n\n$s" }
                    ?.let {
                        eventBus.postEvent(ShowInfoMessage(stringProvider.getString(R.string.inspection_log), it))
                    }
            }
        }
    }

    // Does nothing unless exactly one area is selected.
    fun startManualInspectionWithGuidance(guidanceId: String) {
        getSingleSelectedArea()?.let {
            startManualMission(guidanceId, it)
        }
    }

    // Only true while the visible menu carries INSPECTION_STEP_TAG, which only
    // updateOptionsListToInspectionTypes sets.
    fun isInInspectionStep(): Boolean {
        return (menuState.value as? AreaMenuState.Visible)?.actions?.tag == INSPECTION_STEP_TAG
    }

    // Returns false when the licence blocks access, or when the only available type matches no
    // branch in onInspectionClick.
    fun processGoToInspectionStep(isWithPhotosTakenWithoutInspection: Boolean): Boolean {
        return onInspectionClick(isWithPhotosTakenWithoutInspection)
    }

    fun canGoToInspectionStep() = getAvailableAssetInspectionTypes().isNotEmpty()

    // Is false when nothing is selected. Otherwise it is true if any available mission creator
    // suits the selected areas.
    protected fun isAnySuitablePlugin() = getSelectedAreas().takeIf { it.isNotEmpty() }?.let {
        appSetupManager.availableMissionTypes.values.any { creator ->
            isCreationMethodSuitableForAreas(creator, it)
        }
    } ?: false

    // Returns null for an empty selection and also for two or more selected areas.
    protected fun getSingleSelectedArea() = getSelectedAreas().takeIf { it.size == 1 }?.first()

    protected fun createInspectWithNewMissionAction(): MenuActionItem = MenuActionItem.Action.TextButton(
        text = stringProvider.getString(R.string.inspect_with_mission),
    ) { onCreateNewMission() }

    // Resets the guidance folder, so the next guided menu opens at the root.
    protected fun startManualMission(guidanceId: String?, area: SelectedArea) {
        currentPath = ""
        inspectionHandler.startManualMission(guidanceId, area)
    }

    protected fun startDeviceCameraInspection(area: SelectedArea) {
        currentPath = ""
        inspectionHandler.startDeviceCameraInspection(area)
    }

    protected fun startOrbitInspectionMission(orbitType: OrbitInspectionType, area: SelectedArea) {
        inspectionHandler.startOrbitInspectionMission(orbitType, area)
    }

    protected abstract fun getSelectedAreas(): Set<SelectedArea>

    // Only notes that are not deleted are passed, sorted oldest first. The dialog callbacks save,
    // replace or delete through metadataManager and close by posting NotVisible.
    private fun showAssetNoteDialog(assetId: String, assetName: String) {
        val assetNote =
            metadataManager.loadedMetadata.value?.get(assetId)?.notes?.filter { !it.isDeleted }?.toMutableList()
                ?: mutableListOf()
        assetNoteDialogStateData.postValue(
            AssetNoteDialogState.Visible(
                assetName = assetName,
                notes = assetNote.sortedBy { it.timeAdded },
                onDismiss = { assetNoteDialogStateData.postValue(AssetNoteDialogState.NotVisible) },
                onNewNote = { addNewNote(assetId, assetName, it) },
                onReplaceNote = { noteId, newNote -> metadataManager.replaceNote(assetId, noteId, newNote) },
                onDeleteNote = { noteId -> metadataManager.deleteNote(assetId, noteId) },
                codeNotes = userDataRepository.getPredefinedNotes(),
                showMessage = { showMessage(it) }
            )
        )
    }

    private fun showMessage(message: String) = eventBus.postEvent(MessageEvent(text = message))

    // The licence check comes first. A blocked result posts FeatureAccessBlocked and opens no
    // dialog. The dialog opens only when the selected area resolves to a composite in the last
    // state.
    private fun onSetNoteClick() {
        val resolution = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AssetInspection)
        if (resolution !is PaidFeatureAccessResult.Granted) {
            eventBus.postEvent(FeatureAccessBlocked(resolution))
            return
        }
        getSingleSelectedArea()?.let { area ->
            stateManager.lastState.areaState.getCompositeByGuid(area.id)?.let { composite ->
                showAssetNoteDialog(
                    assetId = composite.guid,
                    assetName = composite.name
                )
            }
        }
    }

    // Needs exactly one selected area that resolves to a composite. The composite guid and the
    // area type are passed on.
    private fun onShowFindingsMenuClick() {
        getSingleSelectedArea()?.let { area ->
            stateManager.lastState.areaState.getCompositeByGuid(area.id)?.let { composite ->
                showFindingsMenu(
                    assetId = composite.guid,
                    areaType = area.type
                )
            }
        }
    }

    private fun showFindingsMenu(
        assetId: String,
        areaType: AreaType,
    ) {
        addDisposable(
            findingsManager
                .showFindingsMenu(assetId, areaType)
                .subscribe(
                    {},
                    {}
                )
        )
    }

    // An empty note saves nothing and returns null. Otherwise the note is saved as NOTE metadata
    // for the asset.
    private fun addNewNote(assetId: String, assetName: String, note: String): EntityAssetMetadata? {
        return if (note.isNotEmpty()) {
            metadataManager.saveMetadata(
                assetId = assetId,
                assetName = assetName,
                type = EntityAssetMetadata.MetadataType.NOTE.typeId,
                data = note
            )
        } else {
            null
        }
    }

    private fun initAssetNoteDialogState(): VolatileMutableLiveData<AssetNoteDialogState?> {
        return VolatileMutableLiveData(AssetNoteDialogState.NotVisible)
    }

    // Decides what the inspection button does. After the licence check, the full type list is
    // shown when photos were taken without inspection, when zero or several types are available,
    // or when the repeat option applies. Otherwise the single type is started or opened directly.
    // For example, if only "ORBIT" is available and no repeat applies, the orbit sub-menu opens.
    private fun onInspectionClick(isWithPhotosTakenWithoutInspection: Boolean = false): Boolean {
        val resolution = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AssetInspection)
        if (resolution !is PaidFeatureAccessResult.Granted) {
            eventBus.postEvent(FeatureAccessBlocked(resolution))
            return false
        }
        val areaTypes = getAvailableAssetInspectionTypes()
        // A set of size 0 also goes this way, so the first() call below is never made on an empty
        // set.
        if (isWithPhotosTakenWithoutInspection || areaTypes.size != 1 || shouldRepeatInspectionOptionBeVisible(lastInspectionLaunch)) {
            updateOptionsListToInspectionTypes()
            return true
        }
        return when (areaTypes.first()) {
            USE_GUIDED_INSPECTION.name -> {
                // While guidances are syncing, or none exist for the area type, the type list is
                // shown instead of an empty guided menu.
                if (guidanceManager.isSyncing.requireValue || getLoadedGuidancesForAreaType().isEmpty()) {
                    updateOptionsListToInspectionTypes()
                } else {
                    updateGuidedOptionsList()
                }
                true
            }

            USE_MANUAL_DEVICE_CAMERA_INSPECTION.name -> {
                startManualDeviceCameraInspection()
                true
            }

            "ORBIT" -> {
                updateOptionsListForOrbits()
                true
            }

            USE_MISSION_INSPECTION.name -> {
                inspectByMission(isAnySuitableMission(), isAnySuitablePlugin())
                true
            }

            USE_SIMPLE_MANUAL_INSPECTION.name -> {
                startManualInspection()
                true
            }

            else -> false
        }
    }

    // Builds the type list, posts it, and also returns it. The tag marks it for isInInspectionStep
    // and loadGuidances. The back icon posts the initial actions again.
    private fun updateOptionsListToInspectionTypes(): AreaActionsState {
        return AreaActionsState(
            listOfNotNull(
                createRepeatAction(),
                createManualInspectionAction(),
                createManualDeviceCameraInspectionAction(),
                createGuidedInspectionAction(),
                createOrbitInspectionAction(),
                createInspectByMissionAction(),
                MenuActionItem.Action.IconButton(R.drawable.ic_back) {
                    postActionsState(getInitActionsState(), true)
                }
            ),
            INSPECTION_STEP_TAG
        ).also {
            postActionsState(it, false)
        }
    }

    // Returns null when no inspection type is available, so no inspection button appears. The
    // label includes a bound button id only if drones are supported and a binding for the next
    // inspection step exists.
    private fun createInspectionAction(): MenuActionItem? {
        if (getAvailableAssetInspectionTypes().isEmpty()) {
            return null
        }
        val text = if (coreApi.droneProviderSettings.supportsDrones) {
            getInspectionLaunchNextStepBindButtonId()?.let {
                formatString(R.string.inspection_with_button_id, it)
            } ?: formatString(R.string.collection)
        } else {
            formatString(R.string.collection)
        }
        return MenuActionItem.Action.TextButton(
            text = text,
        ) {
            onInspectionClick()
        }
    }

    // The button does not start a launch itself. It posts ManualInspectionGuidanceStep(true) on
    // the event bus.
    private fun createRepeatAction(): MenuActionItem? {
        return if (shouldRepeatInspectionOptionBeVisible(lastInspectionLaunch)) {
            val nextButtonId = getInspectionLaunchNextStepBindButtonId()
            (
                    if (nextButtonId != null) {
                        formatString(R.string.repeat_with_button_id, nextButtonId)
                    } else {
                        null
                    } ?: formatString(R.string.repeat)
                    ).let {
                    MenuActionItem.Action.TextButton(
                        text = it,
                        onClick = { eventBus.postEvent(ManualInspectionGuidanceStep(true)) }
                    )
                    }
        } else {
            null
        }
    }

    // Looks up the first custom binding whose action id is the next-step action id of
    // InspectionStepExecutor, and formats its key.
    private fun getInspectionLaunchNextStepBindButtonId(): String? {
        return bindingsManager.bindings.toList().firstOrNull { (_, action) ->
            action.actionId == InspectionStepExecutor.getActionId(true)
        }?.first.let { formatBindButtonId(it) }
    }

    // The repeat option is never offered when simple manual inspection is the only type. Otherwise
    // it needs a last launch whose kind is still enabled. For example, a launch with a guidanceId
    // counts only while guided inspection is enabled, and a launch with no guidance, mission or
    // orbit counts as simple manual.
    private fun shouldRepeatInspectionOptionBeVisible(lastInspectionLaunch: InspectionLaunch?): Boolean {
        val options = getAvailableAssetInspectionTypes()
        if (options.size == 1 && options.first() == USE_SIMPLE_MANUAL_INSPECTION.name) return false

        return lastInspectionLaunch?.let {
            (it.guidanceId != null && isInspectionTypeEnabled(USE_GUIDED_INSPECTION)) ||
                    (it.missionId != null && isInspectionTypeEnabled(USE_MISSION_INSPECTION)) ||
                    (it.orbitType != null && isOrbitInspectionAvailable()) ||
                    (it.guidanceId == null && it.missionId == null && it.orbitType == null &&
                            isInspectionTypeEnabled(USE_SIMPLE_MANUAL_INSPECTION))
        } ?: false
    }

    // Starts a manual mission with no guidance for the single selected area.
    private fun createManualInspectionAction(): MenuActionItem? {
        return if (isInspectionTypeEnabled(USE_SIMPLE_MANUAL_INSPECTION)) {
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.start_manual_inspection),
            ) {
                getSingleSelectedArea()?.let {
                    startManualMission(null, it)
                }
            }
        } else {
            null
        }
    }

    private fun createManualDeviceCameraInspectionAction(): MenuActionItem? {
        return if (isInspectionTypeEnabled(USE_MANUAL_DEVICE_CAMERA_INSPECTION)) {
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.collect_all),
            ) {
                startManualDeviceCameraInspection()
            }
        } else {
            null
        }
    }

    // The early return keeps the window from opening before the permission result arrives. Without
    // a permission manager, or with the camera already allowed, the window opens at once. A denied
    // request or an error only shows a message.
    private fun startManualDeviceCameraInspection() {
        permissionManager?.let {
            if (it.isPermissionGranted(Permission.CAMERA).not()) {
                addDisposable(
                    it.requestPermissions(listOf(Permission.CAMERA))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { result ->
                                if (result[Permission.CAMERA] == true) {
                                    openManualDeviceCameraInspectionWindow()
                                } else {
                                    sendMessageToShow(R.string.requested_permissions_not_granted)
                                }
                            },
                            {
                                sendMessageToShow(R.string.requested_permissions_not_granted)
                            }
                        )
                )
                return
            }
        }
        openManualDeviceCameraInspectionWindow()
    }

    private fun openManualDeviceCameraInspectionWindow() {
        getSingleSelectedArea()?.let {
            startDeviceCameraInspection(it)
        }
    }

    private fun startManualInspection() {
        getSingleSelectedArea()?.let {
            startManualMission(null, it)
        }
    }

    // Offers a placeholder while guidances sync. Otherwise the button appears only when guidances
    // exist for the selected area type.
    private fun createGuidedInspectionAction(): MenuActionItem? {
        return if (isInspectionTypeEnabled(USE_GUIDED_INSPECTION)) {
            if (guidanceManager.isSyncing.requireValue) {
                createIsSyncingButton()
            } else {
                if (getLoadedGuidancesForAreaType().isNotEmpty()) {
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.start_guided_inspection),
                    ) {
                        updateGuidedOptionsList()
                    }
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

    // Needs both provider support for orbit missions and at least one enabled orbit functionality.
    private fun createOrbitInspectionAction(): MenuActionItem? {
        return if (!coreApi.droneProviderSettings.isOrbitMissionsSupported) {
            null
        } else if (isOrbitInspectionAvailable()) {
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.start_orbit_inspection),
            ) {
                updateOptionsListForOrbits()
            }
        } else {
            null
        }
    }

    // Any one of the three orbit functionalities counts. All of them fall under the single "ORBIT"
    // entry in getAvailableAssetInspectionTypes.
    private fun isOrbitInspectionAvailable(): Boolean {
        return listOf(
            USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION,
            USE_INTERVAL_SHOOTING_ORBIT_INSPECTION,
            USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION,
        ).any { isInspectionTypeEnabled(it) }
    }

    private fun connectedCameraDoesNotSupportOrbit() = droneProfileManager.connectedCameraProfile?.isPhaseOneCamera() == true

    // The list holds one button per enabled orbit mode. Back goes through
    // goBackFromInspectionTypeSubMenu.
    private fun updateOptionsListForOrbits() {
        postActionsState(
            AreaActionsState(
                actions = listOfNotNull(
                    createAutomaticOrbitInspectionAction(),
                    createSemiAutomaticOrbitInspectionAction(),
                    createManualOrbitInspectionAction()
                ),
                onBackClick = {
                    goBackFromInspectionTypeSubMenu()
                }
            ),
            false
        )
    }

    // Existing missions come first, and the "new mission" button is added last.
    private fun updateOptionsListForMissions(withExistingMission: Boolean, withNewMission: Boolean) {
        val actions = mutableListOf<MenuActionItem>()
        if (withExistingMission) {
            actions.addAll(createMissionsOptionsList())
        }
        if (withNewMission) {
            actions.add(createInspectWithNewMissionAction())
        }
        postActionsState(
            AreaActionsState(
                actions = actions,
                onBackClick = {
                    goBackFromInspectionTypeSubMenu()
                }
            ),
            false
        )
    }

    // Each launch targets the first selected area, or no target when nothing is selected. Photos
    // taken without inspection are passed along.
    private fun createMissionsOptionsList(): List<MenuActionItem> {
        return missionManager.getAllSuitableMissions(getSelectedAreas()).map {
            MenuActionItem.Action.TextButton(
                text = it.name,
                onClick = {
                    disposables.add(
                        missionManager.requestMissionLaunch(
                            listOf(it),
                            getSelectedAreas().firstOrNull()?.let { area ->
                                ConsolidatedLaunchData.TargetAsset.Selected(area)
                            },
                            getPhotosTakenWithoutInspection()
                        ).subscribe({}, {})
                    )
                },
                id = it.guid,
                onInfoClick = {
                    onMissionInfoClick(it)
                }
            )
        }
    }

    // Clicking info on the mission already shown closes the panel. Otherwise the panel is replaced
    // with this mission.
    private fun onMissionInfoClick(mission: Mission) {
        listItemToShow.value?.item?.id?.let {
            if (it == mission.guid) {
                listItemToShow.postValue(null)
                return
            }
        }
        listItemToShow.postValue(
            GroupListItemWrapper(
                item = mission.toListGroupItem(
                    skin = "Mission",
                    imageManager = imageManager,
                    pluginService = pluginService,
                    stringProvider = stringProvider,
                    missionManager = missionManager,
                    licenceManager = licenceManager,
                    appSetupManager = appSetupManager,
                    onClick = {},
                    onCloseClick = {
                        listItemToShow.postValue(null)
                    }
                ),
                scrollListAction = {}
            )
        )
    }

    // The info panel is cleared before the launch. true selects the exact-image-count mode. The
    // semi-automatic action below passes false for the interval mode.
    private fun createAutomaticOrbitInspectionAction(): MenuActionItem? {
        return if (isInspectionTypeEnabled(USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION)) {
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.start_auto_orbit_inspection),
                onClick = {
                    listItemToShow.postValue(null)
                    inspectionHandler.startAutomaticOrbitInspection(true)
                },
                onInfoClick = {
                    onOrbitInfoClick(Type.AUTO)
                }
            )
        } else {
            null
        }
    }

    private fun createSemiAutomaticOrbitInspectionAction(): MenuActionItem? {
        return if (isInspectionTypeEnabled(USE_INTERVAL_SHOOTING_ORBIT_INSPECTION)) {
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.start_semi_auto_orbit_inspection),
                onClick = {
                    listItemToShow.postValue(null)
                    inspectionHandler.startAutomaticOrbitInspection(false)
                },
                onInfoClick = {
                    onOrbitInfoClick(Type.SEMI_AUTO)
                }
            )
        } else {
            null
        }
    }

    private fun createManualOrbitInspectionAction(): MenuActionItem? {
        return if (isInspectionTypeEnabled(USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION)) {
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.start_manual_orbit_inspection),
                onClick = {
                    listItemToShow.postValue(null)
                    inspectionHandler.startManualOrbitInspection()
                },
                onInfoClick = {
                    onOrbitInfoClick(Type.MANUAL)
                }
            )
        } else {
            null
        }
    }

    // Uses type.name as the panel id, so clicking the same mode's info again hides it, and
    // clicking another mode switches the panel.
    private fun onOrbitInfoClick(type: Type) {
        listItemToShow.value?.item?.id?.let {
            if (it == type.name) {
                listItemToShow.postValue(null)
                return
            }
        }
        listItemToShow.postValue(
            GroupListItemWrapper(
                item = when (type) {
                    Type.AUTO -> {
                        createAutoAssetOrbit(
                            id = type.name,
                            licenceManager,
                            stringProvider,
                            { _, _ -> },
                            {
                                listItemToShow.postValue(null)
                            }
                        )
                    }

                    Type.SEMI_AUTO -> {
                        createSemiAutoAssetOrbit(
                            id = type.name,
                            licenceManager,
                            stringProvider,
                            { _, _ -> },
                            {
                                listItemToShow.postValue(null)
                            }
                        )
                    }

                    Type.MANUAL -> {
                        createManualAssetOrbit(
                            id = type.name,
                            licenceManager,
                            stringProvider,
                            { _, _ -> },
                            {
                                listItemToShow.postValue(null)
                            }
                        )
                    }
                },
                scrollListAction = {}
            )
        )
    }

    // The two suitability flags are read when the menu is built, and the click handler reuses
    // them.
    private fun createInspectByMissionAction(): MenuActionItem? {
        if (!coreApi.droneProviderSettings.isAutomaticMissionsSupported) {
            return null
        }
        return if (isInspectionTypeEnabled(USE_MISSION_INSPECTION)) {
            val isAnySuitableMission = isAnySuitableMission()
            val isAnySuitablePlugin = isAnySuitablePlugin()
            if (isAnySuitableMission || isAnySuitablePlugin) {
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.start_automated_inspection),
                    onClick = {
                        inspectByMission(
                            withExistingMission = isAnySuitableMission,
                            withNewMission = isAnySuitablePlugin
                        )
                    }
                )
            } else {
                null
            }
        } else {
            null
        }
    }

    // Plugins alone, with no existing mission, skip the list and create a new mission directly.
    // This needs the drone to be ready, with false as the default, and a location. Otherwise a
    // message is shown. For example, withExistingMission=false and withNewMission=true with the
    // drone not ready shows drone_not_ready.
    private fun inspectByMission(withExistingMission: Boolean, withNewMission: Boolean) {
        if (withNewMission && !withExistingMission) {
            if (coreApi.isDroneReady.getValueOrDefault(false) && coreApi.isLocationObtained) {
                onCreateNewMission()
            } else {
                sendMessageToShow(R.string.drone_not_ready)
            }
        } else {
            updateOptionsListForMissions(withExistingMission, withNewMission)
        }
    }

    private fun createIsSyncingButton(): MenuActionItem {
        return MenuActionItem.Action.TextButton(
            text = stringProvider.getString(R.string.loading_guides),
            onClick = {
                sendMessageToShow("Load in progress")
            }
        )
    }

    // getCurrentGuidedOptions may narrow currentPath before the list is posted.
    private fun updateGuidedOptionsList() {
        postActionsState(
            AreaActionsState(
                actions = getCurrentGuidedOptions(),
                onBackClick = {
                    goBackInGuidances()
                }
            ),
            false
        )
    }

    // Walks up one segment at a time until the count of guidances under the path changes, skipping
    // levels with one branch. For example, from "/Roof/Tiles" the path becomes "/Roof", and the
    // loop stops there only if guidances outside Tiles sit under "/Roof". When the path becomes
    // blank, the guidance menu is left entirely.
    private fun goBackInGuidances() {
        while (currentPath.isNotBlank()) {
            val oldPath = currentPath
            currentPath = currentPath.split("/").toMutableList().let {
                it.removeAt(it.lastIndex)
                // Splitting "/Roof" gives ["", "Roof"]. Removing the last element leaves [""],
                // which reduces to "", and that ends the loop.
                if (it.isEmpty()) "" else it.reduce { acc, s -> "$acc/$s" }
            }
            val guidancesForAreaType = getLoadedGuidancesForAreaType()
            if (guidancesForAreaType.count { it.path.startsWith(oldPath) } != guidancesForAreaType.count {
                    it.path.startsWith(currentPath)
                }) {
                updateGuidedOptionsList()
                return
            }
        }
        goBackFromInspectionTypeSubMenu()
    }

    // With one option the type list would just be skipped, so the initial actions are posted.
    // Otherwise onInspectionClick chooses the menu again.
    private fun goBackFromInspectionTypeSubMenu() {
        listItemToShow.postValue(null)
        if (getInspectionOptionsCount() == 1) {
            postActionsState(getInitActionsState(), true)
        } else {
            onInspectionClick()
        }
    }

    private fun onFolderClick(name: String) {
        currentPath += "/$name"
        updateGuidedOptionsList()
    }

    private fun onGuidanceSelected(id: String) {
        getSingleSelectedArea()?.let {
            startManualMission(id, it)
        }
    }

    // Returns an empty list unless exactly one area is selected. Guidances are matched by the area
    // type name.
    private fun getLoadedGuidancesForAreaType() = getSelectedAreas().takeIf { it.size == 1 }?.let {
        val areaType = it.first().type.name
        loadedGuidances.filter { it.areaType == areaType }
    } ?: emptyList()

    // Jumps straight to the deepest folder shared by every guidance under currentPath. Guidances
    // whose path equals that folder become buttons, and deeper ones become one folder button per
    // next segment. For example, from "" with "/Roof/Tiles" and "/Roof/Gutters", currentPath
    // becomes "/Roof" and the menu shows folders "Tiles" and "Gutters".
    private fun getCurrentGuidedOptions(): List<MenuActionItem> {
        val possibilities = getLoadedGuidancesForAreaType().filter { it.path.startsWith(currentPath) }
        currentPath = longestCommonPath(possibilities.map { it.path })
        return getLoadedGuidancesForAreaType()
            .filter { it.path.startsWith(currentPath) }
            .map {
                if (it.path == currentPath) {
                    MenuActionItem.Action.TextButton(
                        text = it.name,
                        onClick = {
                            onGuidanceSelected(it.id)
                        },
                        id = it.id,
                        isSelected = false,
                        onInfoClick = {
                            onGuidedInfoClick(it)
                        }
                    )
                } else {
                    // Dropping the "/Roof" prefix from "/Roof/Tiles" leaves "/Tiles", and its
                    // first non-blank segment is "Tiles".
                    val folderName = it.path.drop(currentPath.length).split("/").filter { p -> p.isNotBlank() }
                        .firstOrNull()
                        ?: ""
                    MenuActionItem.Action.TextButton(
                        text = folderName,
                        onClick = {
                            onFolderClick(folderName)
                        }
                    )
                }
            }
            .distinctBy { it.id + it.text }
            .sortedBy { sortingKeys[it.id] ?: "" }
    }

    // Toggles the panel in the same way as the mission and orbit info clicks, keyed by the
    // guidance id.
    private fun onGuidedInfoClick(item: ManualInspectionGuidance) {
        listItemToShow.value?.item?.id?.let {
            if (it == item.id) {
                listItemToShow.postValue(null)
                return
            }
        }
        listItemToShow.postValue(
            GroupListItemWrapper(
                item = item.toListItem(
                    licenceManager = licenceManager,
                    onClick = { _, _ -> },
                    onCloseClick = {
                        listItemToShow.postValue(null)
                    }
                ),
                scrollListAction = {}
            )
        )
    }

    private fun isAnySuitableMission() = missionManager.getAllSuitableMissions(getSelectedAreas()).isNotEmpty()

    // Compares non-blank segments position by position and stops at the first mismatch. For
    // example, "/A/B" and "/A/C" give "/A", and an empty input gives "".
    private fun longestCommonPath(path: List<String>): String {
        if (path.isEmpty()) return ""
        val parts = path.map { it.split("/").filter { p -> p.isNotBlank() } }
        val minLength = parts.minOfOrNull { it.size } ?: 0
        val sb = StringBuilder()
        for (i in 0 until minLength) {
            val part = parts[0][i]
            if (parts.any { it.size <= i || it[i] != part }) {
                return sb.toString()
            }
            sb.append("/").append(part)
        }
        return sb.toString()
    }

    // inspection options plus the repeat option
    private fun getInspectionOptionsCount(): Int {
        // For example, one available type plus a last launch counts as 2, so going back re-runs
        // onInspectionClick.
        return getAvailableAssetInspectionTypes().size.let {
            if (lastInspectionLaunch != null) it + 1 else it
        }
    }

    // Passes the selection and photo lookups as function references, so the handler reads them
    // when it needs them.
    private fun createInspectionHandler(): InspectionHandler {
        return InspectionHandler(
            coreApi,
            eventBus,
            json,
            stateManager,
            userDataManager,
            navigationManager,
            droneStateObserver,
            disposables,
            inspectionRepository,
            guidanceRepository,
            inspectionReportRepository,
            ::getSingleSelectedArea,
            ::getPhotosTakenWithoutInspection
        )
    }

    private fun createInspectionStandardsHandler(): InspectionStandardsHandlerImpl {
        return InspectionStandardsHandlerImpl(
            eventBus,
            coreApi,
            standardsManager,
            findingsManager,
            userDataRepository,
            inspectionReportRepository,
            stateManager,
            syncManager,
            userDataManager,
            droneStateObserver,
            mapMode.asLiveData(),
        )
    }

    // Simple manual and device camera only need to be enabled. Guided also needs loaded guidances
    // for the area type, and mission needs a suitable mission or plugin. Orbit modes are added as
    // the single name "ORBIT", which onInspectionClick matches literally.
    private fun getAvailableAssetInspectionTypes(): Set<String> {
        return setOf(
            USE_SIMPLE_MANUAL_INSPECTION to true,
            USE_GUIDED_INSPECTION to getLoadedGuidancesForAreaType().isNotEmpty(),
            USE_MISSION_INSPECTION to (isAnySuitableMission() || isAnySuitablePlugin()),
            USE_MANUAL_DEVICE_CAMERA_INSPECTION to true
        ).filter { it.second && isInspectionTypeEnabled(it.first) }
            .map { it.first.name }
            .toMutableSet().also {
                if (isOrbitInspectionAvailable()) {
                    it.add("ORBIT")
                }
            }
    }

    // A type counts only if the app setup enables it and the drone provider lists it as supported.
    private fun isInspectionTypeEnabled(it: AppFunctionality) = appSetupManager.isEnabled(it) &&
            coreApi.droneProviderSettings.supportedInspectionTypes.contains(it)

    private fun createNotesAction(): MenuActionItem? {
        return if (appSetupManager.isEnabled(AppFunctionality.USE_ASSET_NOTES)) {
            MenuActionItem.Action.IconButton(
                icon = R.drawable.ic_notes,
                onClick = { onSetNoteClick() }
            )
        } else {
            null
        }
    }

    // Shown only while the asset in editing is known to be inspected and standards are available.
    // The badge carries the current findings count.
    private fun showFindingsMenuAction(): MenuActionItem? {
        return if (appSetupManager.isEnabled(AppFunctionality.CREATE_FINDINGS)
            && isAssetInEditingInspected == true
            && inspectionStandardsHandler.isStandardsAvailable()
        ) {
            MenuActionItem.Action.IconButton(
                icon = R.drawable.ic_flag_white,
                onClick = { onShowFindingsMenuClick() },
                badgeText = findingsCountForAssetInEditing
            )
        } else {
            null
        }
    }

    // Each map-mode change with an asset in editing loads the last launch for the org and area
    // type in the background, reads the inspected flag, restarts the findings-count listener and
    // refreshes the findings button. Without an asset in editing, that state is cleared.
    private fun startObservingMapMode() {
        observeWhileNotCleared(mapMode.asLiveData()) { mode ->
            mode.getAssetInEditing()?.let { selectedAssetMode ->
                val areaType = selectedAssetMode.type
                userDataManager.currentOrgId?.let { orgId ->
                    inspectionRepository.getLastInspectionLaunchForOrgIdAndAreaType(orgId, areaType.name)
                        .subscribe(
                            {
                                // The launch arrives in the background, so the repeat option only
                                // uses it for menus built after it lands.
                                lastInspectionLaunch = it.value
                            },
                            {}
                        )
                }
                isAssetInEditingInspected = metadataManager.isInspected(selectedAssetMode.id)
                startListeningToFindingsCountForAssetId(assetId = selectedAssetMode.id)
                updateFindingMenuActionIfNeeded()
            } ?: run {
                lastInspectionLaunch = null
                isAssetInEditingInspected = null
                cancelFindingsCountForAssetDisposable()
                resetFindingsCountForAsset()
            }
        }
    }

    // Without a selected site no listener starts, and the count stays as reset. A count of 0 is
    // stored as null. An error resets the count and refreshes the badge.
    private fun startListeningToFindingsCountForAssetId(
        assetId: String
    ) {
        cancelFindingsCountForAssetDisposable()
        stateManager.lastState.selectedSiteId?.let { siteId ->
            findingsCountForAssetDisposable = findingsManager.getFindingsCountForAssetIdFlow(
                siteId,
                assetId
            )
                .subscribe(
                    { findingsCount ->
                        findingsCountForAssetInEditing = if (findingsCount > 0) findingsCount else null
                        updateFindingMenuActionForBadge()
                    },
                    {
                        resetFindingsCountForAsset()
                    }
                )
                .also {
                    addDisposable(it)
                }
        }
    }

    private fun resetFindingsCountForAsset() {
        findingsCountForAssetInEditing = null
        updateFindingMenuActionForBadge()
    }

    private fun cancelFindingsCountForAssetDisposable() {
        findingsCountForAssetDisposable?.dispose()
        findingsCountForAssetDisposable = null
    }

    // Every metadata emission may flip the inspected flag of the asset in editing, and that flag
    // controls the findings button.
    private fun startListeningToAssetMetadata() {
        addDisposable(
            metadataManager.loadedMetadata.flowable.subscribe(
                {
                    updateFindingMenuActionIfNeeded()
                },
                {}
            )
        )
    }

    // Reposts the initial actions only when an asset is in editing, the initial menu (tagged
    // "area_handler.INIT_TAG") is visible, and the inspected flag has actually changed. This keeps
    // other sub-menus from being replaced.
    private fun updateFindingMenuActionIfNeeded() {
        isAssetInEditingInspected?.let { oldValue ->
            val assetInEditingId = mapMode.value?.getAssetInEditing()?.id
            val visible = (menuState.value as? AreaMenuState.Visible)

            if (assetInEditingId != null && visible?.actions?.tag == "area_handler.INIT_TAG") {
                metadataManager.isInspected(assetInEditingId).also { newValue ->
                    isAssetInEditingInspected = newValue
                    if (oldValue != newValue) {
                        postActionsState(getInitActionsState(), visible?.params != null)
                    }
                }
            }
        }
    }

    // Reposts the initial actions unconditionally while that menu is visible, so a new badge count
    // is shown. It does nothing when no asset is in editing.
    private fun updateFindingMenuActionForBadge() {
        isAssetInEditingInspected?.let {
            val visible = (menuState.value as? AreaMenuState.Visible)
            if (visible?.actions?.tag == "area_handler.INIT_TAG") {
                postActionsState(getInitActionsState(), visible?.params != null)
            }
        }
    }

    // Acts only if asset notes are enabled and the single selected area is the one named in the
    // event. onSetNoteClick then applies the licence check.
    private fun startListeningToOpenNotesEvent() {
        addDisposable(
            eventBus.getEvents(OpenNotesForSelectedArea::class).subscribe(
                { event ->
                    getSingleSelectedArea()?.takeIf {
                        appSetupManager.isEnabled(AppFunctionality.USE_ASSET_NOTES) && it.id == event.selectedArea.id
                    }?.also {
                        onSetNoteClick()
                    }
                },
                {}
            )
        )
    }

    // Loads once at construction, then again on each sync-time emission that carries a value.
    private fun startListeningToLoadNewGuidancesEvents() {
        loadGuidances()
        addDisposable(
            guidanceManager.lastSyncTimeFlow.subscribe(
                {
                    if (it.value != null) {
                        loadGuidances()
                    }
                },
                {}
            )
        )
    }

    // Does nothing without a current org. After a reload, the folder position is reset, and an
    // open inspection type list is rebuilt so it reflects the new guidances.
    private fun loadGuidances() {
        userDataManager.currentOrgId?.let { orgId ->
            val (guidances, sortKeys) =
                cleanPathAndFillPriorities(
                    guidanceRepository.getLoadedGuidancesForOrgAndAreaType(
                        orgId = orgId,
                        areaTypes = suitableAreas.map { it.name }
                    )
                )
            loadedGuidances = guidances
            sortingKeys = sortKeys
            currentPath = ""
            (menuState.value as? AreaMenuState.Visible)?.also { visible ->
                if (visible.actions?.tag == INSPECTION_STEP_TAG) {
                    onInspectionClick()
                }
            }
        }
    }

    // the last path segment of a guidance is its sorting key
    private fun cleanPathAndFillPriorities(
        guidances: List<ManualInspectionGuidance>
    ): Pair<List<ManualInspectionGuidance>, Map<String, String>> {
        val sortingKeys = HashMap<String, String>()
        // For example, "/Roof/Tiles/003" gives the key "003" and the path "/Roof/Tiles", because
        // the leading slash survives as an empty first segment.
        val guidances = guidances.map { guidance ->
            val path = guidance.path.split("/").toMutableList()
            val order = path.last()
            path.removeAt(path.lastIndex)
            sortingKeys[guidance.id] = order
            guidance.copy(path = path.reduce { acc, s -> "$acc/$s" })
        }
        return guidances to sortingKeys
    }

    companion object {
        /**
         * The tag on the inspection type list. isInInspectionStep and loadGuidances compare the
         * visible menu's tag with it.
         */
        private const val INSPECTION_STEP_TAG = "inspection"
    }
}
