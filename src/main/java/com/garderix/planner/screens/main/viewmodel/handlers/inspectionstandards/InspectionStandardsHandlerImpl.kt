/*
 * Runs the finding-selection dialog for inspection standards. It caches the standards list from
 * InspectionStandardsManager and filters it by the asset type of the asset under inspection in an
 * executing mission, or else of the area being edited on the map. It publishes Visible or Hidden
 * dialog states for the UI to render. Picking nested categories pushes sublists onto a navigation
 * stack and builds a " / " path. Picking a leaf category or a history entry shows a redo label and
 * schedules a save two seconds later, which a redo tap can cancel; the save writes last-used
 * history and then stores an InspectionFindingDto against a resolved report.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.database.InspectionFindingDto
import com.garderix.planner.entities.database.Standard
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState
import com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState.Hidden
import com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState.Visible
import com.garderix.planner.entities.inspectionstandard.FindingSelectionMenuMode
import com.garderix.planner.entities.inspectionstandard.FindingSelectionMenuMode.HISTORY
import com.garderix.planner.entities.inspectionstandard.FindingSelectionMenuMode.NEW_SELECTION
import com.garderix.planner.entities.inspectionstandard.InspectionFinding
import com.garderix.planner.entities.inspectionstandard.InspectionStandard
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.planner.utils.toAreaType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.utils.randomUUID
import java.util.Timer
import java.util.TimerTask

class InspectionStandardsHandlerImpl(
    private val eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val userDataRepository: UserDataRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val stateManager: StateManager,
    private val syncManager: SyncManager,
    private val userDataManager: UserDataManager,
    private val droneStateObserver: DroneStateObserver,
    private val mapMode: LiveData<MapMode>
) : RootHandler(eventBus), InspectionStandardsHandler {

    /**
     * The delayed save that can still be cancelled; each new selection cancels the previous task
     * before scheduling its own, and onRedoFindingTap cancels it too.
     */
    private var pendingSaveTask: TimerTask? = null

    /**
     * Asset being edited on the map, refreshed from mapMode; used for the asset type and id
     * whenever no mission is executing.
     */
    private var selectedArea: SelectedArea? = null

    /**
     * Starts Hidden; the update helpers read its current value and change nothing unless it holds
     * a Visible state.
     */
    private val findingSelectionDialogStateLiveData =
        VolatileMutableLiveData<FindingSelectionDialogState>(Hidden)

    override val findingSelectionDialogState: LiveData<FindingSelectionDialogState>
        get() = findingSelectionDialogStateLiveData.asLiveData()

    override fun isFindingSelectionDialogVisible(): Boolean =
        findingSelectionDialogStateLiveData.value is Visible

    /**
     * True when at least one standard matches the current asset type, or, when no type is known,
     * when any standard has been loaded.
     */
    override fun isStandardsAvailable(): Boolean =
        getFilteredStandards().isNotEmpty()

    /**
     * Description of the finding waiting to be saved, or null; while non-null,
     * isFindingSavingInProgress is true and showFindingSelectionDialog does nothing.
     */
    override val showRedoWidget = MutableLiveData<String?>(null)

    /**
     * One entry per level opened: index 0 is the root list, and each IntermediateCategory pick
     * appends its subcategories.
     */
    private val navigationStack = mutableListOf<List<InspectionStandard>>()
    /**
     * Standards picked so far, joined with " / " to form the path label shown in the dialog.
     */
    private val selectedPath = mutableListOf<InspectionStandard>()
    /**
     * Latest emission of getCurrentInspectionStandardsFlow; empty until the first emission, so
     * filtering yields nothing before then.
     */
    private var availableInspectionStandards: List<InspectionStandard> = emptyList()

    /**
     * Subscriptions start at construction, so standards, the edited area and external show-dialog
     * requests are tracked before any UI call arrives.
     */
    init {
        observeInspectionStandardsRepo()
        observeMapMode()
        startListeningToShowFindingsSelectionDialog()
    }

    override fun onCloseFindingSelectionDialog() {
        findingSelectionDialogStateLiveData.postValue(Hidden)
    }

    /**
     * Cancelling the task also cancels its Timer; resetNavigationToRoot then posts null to
     * showRedoWidget, which allows the dialog to open again.
     */
    override fun onRedoFindingTap() {
        pendingSaveTask?.cancel()
        resetNavigationToRoot(sublist = getFilteredStandards())
    }

    override fun toggleFindingSelectionDialogVisibility() {
        if (isFindingSelectionDialogVisible()) {
            hideFindingSelectionDialog()
        } else {
            showFindingSelectionDialog()
        }
    }

    override fun showFindingSelectionDialog() {
        if (isFindingSavingInProgress()) {
            return
        }
        // Sorted by name so the root level and the first Visible state use the same order that
        // later updates apply.
        val filteredStandardsSortedByName = getFilteredStandards().sortedBy { it.name }

        // Clears the stack and path, seeds the root level and clears the redo label before the new
        // state is posted.
        resetNavigationToRoot(filteredStandardsSortedByName)

        if (filteredStandardsSortedByName.isNotEmpty()) {
            // The path starts empty and the mode starts at NEW_SELECTION; each callback routes a
            // dialog action to one of this handler's private methods.
            findingSelectionDialogStateLiveData.postValue(
                Visible(
                    standardSublist = filteredStandardsSortedByName,
                    lastUsedFindings = getFilteredHistoryFindings(),
                    currentFindingNotePath = "",
                    currentMenuMode = NEW_SELECTION,
                    onStandardSelected = ::selectInspectionStandard,
                    onSavedFindingTap = ::selectLastUsedFinding,
                    onCleanNotesPath = ::goBackToPreviousSubcategory,
                    onToggleMenuMode = ::toggleMenuMode,
                    onCloseMenu = ::hideFindingSelectionDialog,
                    onShowFindingsList = ::showFindingsList,
                ),
            )
        } else {
            // With no matching standards the dialog state is left unchanged and only a message is
            // posted.
            eventBus.postEvent(
                MessageEvent(
                    AndroidUtils.formatString(R.string.standards_are_not_attached_for_this_asset_type)
                )
            )
        }
    }

    override fun hideFindingSelectionDialog() {
        findingSelectionDialogStateLiveData.postValue(Hidden)
    }

    private fun startListeningToShowFindingsSelectionDialog() {
        // Each external request opens the dialog through the same checks as a direct call; stream
        // errors are ignored.
        addDisposable(
            inspectionStandardsManager.getShowFindingsSelectionDialogEvent().flowable.subscribe({
                showFindingSelectionDialog()
            }, {})
        )
    }

    private fun observeInspectionStandardsRepo() {
        // Only the cached list changes here; on error the last list is kept and the error is
        // logged.
        addDisposable(
            inspectionStandardsManager.getCurrentInspectionStandardsFlow()
                .subscribe(
                    { standards ->
                        availableInspectionStandards = standards
                    },
                    { error ->
                        Logger.logError("Failed to observe standards: $error")
                    }
                )
        )
    }

    private fun observeMapMode() {
        // Each map mode emission replaces selectedArea with the asset currently in editing.
        observeWhileNotCleared(mapMode) { mode ->
            selectedArea = mode.getAssetInEditing()
        }
    }

    /**
     * The pick is appended before the path is refreshed so the label includes it; for example,
     * picking "Roof" and then "Tiles" shows "Roof / Tiles".
     */
    private fun selectInspectionStandard(selectedStandard: InspectionStandard) {
        selectedPath.add(selectedStandard)
        updateCurrentPath()
        when (selectedStandard) {
            is InspectionStandard.IntermediateCategory -> {
                // Opening a category pushes its subcategories as a new level, which
                // goBackToPreviousSubcategory can later pop.
                navigationStack.add(selectedStandard.subcategories)
                updateFindingsSelectionDialogState(selectedStandard.subcategories)
            }

            is InspectionStandard.LastCategory -> {
                // A leaf ends navigation: the dialog closes and the save is looked up by the
                // leaf's id.
                onCloseFindingSelectionDialog()
                saveFinding(selectedStandard.id)
            }
        }
    }

    private fun selectLastUsedFinding(selectedFinding: InspectionFinding) {
        onCloseFindingSelectionDialog()
        saveLastUsedFinding(selectedFinding)
    }

    /**
     * A fresh Timer runs the task once after 2000 ms; the overridden cancel stops that Timer as
     * well, and run cancels it so the Timer's thread ends after the single run.
     */
    private fun saveLastUsedFinding(selectedFinding: InspectionFinding) {
        showRedoWidget.postValue(selectedFinding.description)
        pendingSaveTask?.cancel()

        val timer = Timer()
        val task = object : TimerTask() {
            override fun cancel(): Boolean {
                timer.cancel()
                return super.cancel()
            }

            override fun run() {
                timer.cancel()
                try {
                    // Saves the history entry's stored Standard without looking it up again.
                    finalizeSaving(selectedFinding.standard)
                } catch (e: Exception) {
                    Logger.logError("Error during saving last used finding: ${e.localizedMessage}")
                }
            }
        }
        timer.schedule(task, 2000)
        pendingSaveTask = task
    }

    /**
     * Looks up the full standard by id and wraps its components and conditions in a Standard with
     * the same id; nothing is scheduled if the lookup fails, where only a log line is written.
     */
    private fun saveFinding(selectedCategoryId: String) {
        addDisposable(
            inspectionStandardsManager.getInspectionStandard(selectedCategoryId)
                .subscribe(
                    { standard ->
                        val inspectionStandardData = Standard(selectedCategoryId, standard.components, standard.conditions)

                        // The redo label shows this Standard's description while the two-second
                        // window is open.
                        showRedoWidget.postValue(inspectionStandardData.description)
                        pendingSaveTask?.cancel()

                        val timer = Timer()
                        val task = object : TimerTask() {
                            override fun cancel(): Boolean {
                                timer.cancel()
                                return super.cancel()
                            }

                            override fun run() {
                                timer.cancel()
                                try {
                                    finalizeSaving(inspectionStandardData)
                                } catch (e: Exception) {
                                    Logger.logError(
                                        "Error during saving finding: ${e.localizedMessage}"
                                    )
                                }
                            }
                        }
                        // Same delayed, cancellable schedule as saveLastUsedFinding, so a redo tap
                        // within 2000 ms drops the save.
                        timer.schedule(task, 2000)
                        pendingSaveTask = task
                    },
                    { error ->
                        Logger.logError(
                            "Failed to get standard: ${error.localizedMessage}"
                        )
                    }

                )
        )
    }

    private fun finalizeSaving(inspectionStandardData: Standard) {
        // The same random id is used for the history entry and the database finding.
        val findingId = randomUUID()
        // History is written before the asset, org and user checks, so it is recorded even when
        // the database save is then abandoned.
        saveToLastUsedFindings(findingId, inspectionStandardData)
        // Asset id, org id and user id are all required; if any is null, navigation resets and
        // nothing is stored.
        val currentAssetId = getCurrentAssetId() ?: return resetNavigationToRoot(getFilteredStandards())
        val currentOrgId = userDataManager.currentOrgId ?: return resetNavigationToRoot(getFilteredStandards())
        val dhUserId = userDataManager.currentUserDetails?.dhUserId
            ?: return resetNavigationToRoot(getFilteredStandards())
        // A pending report id from the drone state observer is used directly; only when it is null
        // are the asset's stored reports searched.
        val currentReportId = getCurrentInspectionReportId()
        if (currentReportId == null) {
            // Among the asset's reports, the current user's one with the latest startTime is
            // chosen; for example, with reports by users 7 and 9 and current user 9, the finding
            // goes into user 9's newest report and a sync follows.
            disposables.add(
                inspectionReportRepository
                    .getInspectionReportsByAssetId(currentOrgId, currentAssetId).subscribe(
                        { reports ->
                            val currentUserExistingReport =
                                reports.filter { it.userId == dhUserId.toLong() }
                                    .maxByOrNull { it.startTime }
                            // Only consulted when the user has no report, so a non-null value
                            // means another user inspected this asset.
                            val newestReport = reports.maxByOrNull { it.startTime }
                            if (currentUserExistingReport != null) {
                                saveNewFindingToDataBaseAndUpdateState(
                                    findingId,
                                    currentUserExistingReport.id,
                                    currentAssetId,
                                    inspectionStandardData,
                                    currentOrgId,
                                    dhUserId.toInt(),
                                    shouldSyncAfterAddingFinding = true,
                                )
                            } else if (newestReport != null) {
                                // For example, with only user 7's reports and current user 9,
                                // nothing is saved and the "another pilot" message is shown.
                                resetNavigationToRoot(getFilteredStandards())
                                eventBus.postEvent(
                                    MessageEvent(
                                        AndroidUtils.formatString(
                                            R.string.cannot_save_for_asset_another_pilot_inspected,
                                        ),
                                    ),
                                )
                            } else {
                                // No reports at all for the asset: nothing is saved and a message
                                // explains that an inspection is needed first.
                                resetNavigationToRoot(getFilteredStandards())
                                eventBus.postEvent(
                                    MessageEvent(
                                        AndroidUtils.formatString(
                                            R.string.cannot_save_for_asset_without_any_inspection,
                                        )
                                    )
                                )
                            }
                        },
                        { resetNavigationToRoot(getFilteredStandards()) /* inspection finding won't be added */ }
                    )
            )
        } else {
            // Findings saved into the pending report are not synced here, unlike those saved into
            // a report found by lookup.
            saveNewFindingToDataBaseAndUpdateState(
                findingId,
                currentReportId,
                currentAssetId,
                inspectionStandardData,
                currentOrgId,
                dhUserId.toInt(),
                shouldSyncAfterAddingFinding = false,
            )
        }
    }

    /**
     * Builds the DTO with criticality level 1 and the current epoch milliseconds as a string for
     * createTime, then saves it asynchronously.
     */
    private fun saveNewFindingToDataBaseAndUpdateState(
        findingId: String,
        currentReportId: String,
        currentAssetId: String,
        inspectionStandardData: Standard,
        currentOrgId: Long,
        dhUserId: Int,
        shouldSyncAfterAddingFinding: Boolean,
    ) {
        val newFinding = InspectionFindingDto(
            id = findingId,
            inspectionReportId = currentReportId,
            assetId = currentAssetId,
            standard = inspectionStandardData,
            organizationId = currentOrgId.toInt(),
            reporterUserId = dhUserId.toInt(),
            criticalityLevel = 1,
            createTime = System.currentTimeMillis().toString(),
        )
        disposables.add(
            inspectionFindingsManager.saveFinding(newFinding)
                .subscribe(
                    {
                        // Sync runs only after a successful save; save errors are ignored.
                        if (shouldSyncAfterAddingFinding) {
                            syncManager.syncInspectionReportsAndFindings()
                        }

                    },
                    {}
                )
        )
        // Runs right after subscribing, so navigation resets and the redo label clears without
        // waiting for the save to finish.
        resetNavigationToRoot(getFilteredStandards())
    }

    private fun saveToLastUsedFindings(findingId: String, inspectionStandardData: Standard) {
        // Without a known asset type, no history entry is written.
        val assetType = getCurrentAssetType() ?: return
        val newFinding = InspectionFinding(
            id = findingId,
            type = assetType,
            standard = inspectionStandardData,
            canDelete = true
        )
        // Entries are tagged with the asset type, which getFilteredHistoryFindings matches later,
        // and are marked deletable.
        userDataRepository.saveFinding(newFinding)
    }

    private fun getFilteredStandards(): List<InspectionStandard> {
        val currentType = getCurrentAssetType()

        return if (currentType != null) {
            // Matches the standard's assetType string against the AreaType's name.
            availableInspectionStandards.filter { it.assetType == currentType.name }
        } else {
            // No known type means no filtering: every loaded standard is offered.
            availableInspectionStandards
        }
    }

    private fun getFilteredHistoryFindings(): List<InspectionFinding> {
        // Unlike standards, history is empty when the asset type is unknown.
        val currentType = getCurrentAssetType() ?: return emptyList()
        return inspectionFindingsManager
            .getLastUsedInspectionFindings()
            .filter { it.type == currentType }
    }

    private fun getCurrentAssetType(): AreaType? {
        val executionState = coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState
        // During an executing mission the asset under inspection takes priority over the map
        // selection.
        if (executionState?.simplifiedState == SimplifiedState.EXECUTING) {
            val assetId = getAssetInInspectionId(executionState)
            assetId?.let {
                // Returns even when the composite is not found in the area state, giving null
                // rather than falling back to selectedArea; only a null asset id falls through.
                return stateManager.lastState.areaState.getCompositeByGuid(it)?.toAreaType()
            }
        }

        return selectedArea?.type
    }

    private fun getCurrentAssetId(): String? {
        val executionState = coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState
        if (executionState?.simplifiedState == SimplifiedState.EXECUTING) {
            // During an executing mission this returns the inspected asset's id, even when null,
            // never the map selection.
            return getAssetInInspectionId(executionState)
        }

        return selectedArea?.id
    }

    private fun getCurrentInspectionReportId(): String? = droneStateObserver.pendingInspectionReportId


    private fun updateCurrentPath() {
        updateFindingsSelectionDialogState(
            currentFindingPath =
            if (selectedPath.isNotEmpty()) {
                // Names are joined in pick order, root first.
                selectedPath.joinToString(" / ") { it.name }
            } else {
                ""
            }
        )
    }

    private fun goBackToPreviousSubcategory() {
        // The root level is never popped, so going back at the top does nothing.
        if (navigationStack.size > 1) {
            navigationStack.removeLastOrNull()
            selectedPath.removeLastOrNull()
            // For example, with stack [root, A-subs, B-subs] and path [A, B], going back leaves
            // [root, A-subs] and [A], and the dialog shows A's subcategories.
            updateFindingsSelectionDialogState(navigationStack.last())
            updateCurrentPath()
        }
    }

    private fun toggleMenuMode() {
        // The Visible state is captured before the reset so the mode being toggled is the one in
        // effect when tapped.
        val dialogState =
            findingSelectionDialogStateLiveData.value as? Visible ?: return
        // Switching between history and new selection always returns to the root level and clears
        // the path.
        resetNavigationToRoot(getFilteredStandards())

        val newMode =
            when (dialogState.currentMenuMode) {
                HISTORY -> NEW_SELECTION
                NEW_SELECTION -> HISTORY
            }
        updateFindingsSelectionDialogState(menuMode = newMode)
    }

    private fun showFindingsList() {
        val assetId = getCurrentAssetId()
        val assetType = getCurrentAssetType()
        // The findings menu opens only when both the asset id and type are known; its result and
        // errors are ignored.
        if (assetId != null && assetType != null) {
            addDisposable(inspectionFindingsManager
                .showFindingsMenu(assetId, assetType)
                .subscribe({}, {})
            )
        }
    }

    /**
     * Clears the stack and path, seeds the given list as the only level and refreshes the dialog;
     * it also clears the redo label, which ends the saving-in-progress block.
     */
    private fun resetNavigationToRoot(sublist: List<InspectionStandard>) {
        navigationStack.clear()
        selectedPath.clear()
        navigationStack.add(sublist)
        updateFindingsSelectionDialogState(sublist)
        updateCurrentPath()
        showRedoWidget.postValue(null)
    }

    private fun updateFindingsSelectionDialogState(
        selectedStandards: List<InspectionStandard>? = null,
        currentFindingPath: String? = null,
        menuMode: FindingSelectionMenuMode? = null,
    ) {
        // Each null argument keeps the current value; the list is sorted by name again on every
        // update.
        val dialogState = findingSelectionDialogStateLiveData.value
            as? Visible ?: return
        val newDialogState =
            dialogState.copy(
                standardSublist = (selectedStandards ?: dialogState.standardSublist)
                    .sortedBy { it.name },
                currentFindingNotePath = currentFindingPath ?: dialogState.currentFindingNotePath,
                currentMenuMode = menuMode ?: dialogState.currentMenuMode,
            )
        findingSelectionDialogStateLiveData.postValue(newDialogState)
    }

    private fun isFindingSavingInProgress(): Boolean = showRedoWidget.value != null
}
