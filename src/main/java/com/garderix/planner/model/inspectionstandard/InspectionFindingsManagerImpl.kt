/*
 * Implements the findings manager as a singleton that holds two observable UI states: the id of a
 * finding awaiting delete confirmation, and the findings menu state, which starts Hidden.
 * showFindingsMenu loads the asset's findings for the current org and selected site on the io
 * scheduler, maps them to menu items and publishes a Visible state whose callbacks lead back into
 * this class. A delete goes through deleteFinding, then confirmDeleteFinding or
 * cancelDeleteFinding, and a successful delete removes the finding from the open menu. Reads and
 * saves pass straight to the repositories.
 */
package com.garderix.planner.model.inspectionstandard

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.database.InspectionFindingDto
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.inspectionstandard.FindingsMenuState
import com.garderix.planner.entities.inspectionstandard.InspectionFinding
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.persistance.repositories.inspectionfindings.InspectionFindingsRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.AreaType

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InspectionFindingsManagerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val userDataManager: UserDataManager,
    private val inspectionFindingsRepository: InspectionFindingsRepository,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val userDataRepository: UserDataRepository
) : InspectionFindingsManager {
    /**
     * Keeps the delete subscriptions started by confirmDeleteFinding.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Carries the id of the finding awaiting delete confirmation; SingleValue(null) is pushed to
     * close the dialog.
     */
    private val isDeleteFindingConfirmationVisibleSubject = SharedFlowable<SingleValue<String>>()
    override fun isDeleteFindingConfirmationVisible(): FlowableWrapper<SingleValue<String>> = isDeleteFindingConfirmationVisibleSubject

    /**
     * Current menu state, starting Hidden; updateFindingsMenuStateIfNeeded reads its value to edit
     * an open menu.
     */
    private val findingsMenuStateSubject = StateFlowable<FindingsMenuState>(FindingsMenuState.Hidden)
    override fun getFindingsMenuState(): FlowableWrapper<FindingsMenuState> = findingsMenuStateSubject

    override fun showAddFindingMenu() {
        inspectionStandardsManager.showFindingsSelectionDialog()
        hideFindingsMenu()
    }

    /**
     * Without a current org the result is Flowable.empty(), which completes without emitting any
     * count, not even 0.
     */
    override fun getFindingsCountForAssetIdFlow(siteId: String, assetId: String): Flowable<Int> {
        return userDataManager.currentOrgId?.let { orgId ->
            inspectionFindingsRepository.getFindingsCountForAssetFlow(orgId, siteId, assetId)
        } ?: Flowable.empty()
    }

    override fun saveFinding(finding: InspectionFindingDto): Completable {
        return inspectionFindingsRepository.saveInspectionFinding(finding)
    }

    /**
     * Only opens the confirmation by emitting the finding's id; the repository is not touched
     * until confirmDeleteFinding.
     */
    override fun deleteFinding(finding: InspectionFinding) {
        isDeleteFindingConfirmationVisibleSubject.onNext(SingleValue(finding.id))
    }

    /**
     * The delete runs without being awaited, so the dialog closes at once; the open menu drops the
     * finding only once the delete succeeds, and a failed delete is logged.
     */
    override fun confirmDeleteFinding(findingId: String) {
        compositeDisposable.add(inspectionFindingsRepository.deleteFinding(findingId).subscribe(
            { updateFindingsMenuStateIfNeeded(findingId) },
            { error -> Logger.logError("Failed to delete finding $findingId: ${error.message}") }
        ))
        hideDeleteFindingConfirmationDialog()
    }

    override fun cancelDeleteFinding() {
        hideDeleteFindingConfirmationDialog()
    }

    override fun showFindingsMenu(
        assetId: String,
        areaType: AreaType
    ): Completable {
        // Read once when the call is made, not when the load finishes; a null id makes every
        // finding non-deletable.
        val currentUserId = userDataManager.currentUserId

        // canDelete is true only for findings whose reporter is the current user; an empty list
        // still publishes a Visible menu with no findings.
        return getFindingsForAsset(assetId)
            .doOnSuccess { findingDtos ->
                val findingsList = findingDtos.map { findingDto ->
                    InspectionFinding(
                        id = findingDto.id,
                        type = areaType,
                        standard = findingDto.standard,
                        canDelete = currentUserId != null && findingDto.reporterUserId == currentUserId
                    )
                }

                // The callbacks point back into this class, so dismissing, adding and deleting
                // from the menu go through hideFindingsMenu, showAddFindingMenu and deleteFinding.
                findingsMenuStateSubject.onNext(
                    FindingsMenuState.Visible(
                        assetGuid = assetId,
                        findings = findingsList,
                        onDismiss = this::hideFindingsMenu,
                        onAddFinding = this::showAddFindingMenu,
                        onDeleteFinding = { finding -> deleteFinding(finding) }
                    )
                )
            }
            .doOnError {
                // On a failed load the menu state is left as it was; the user gets a message
                // event, and the error still reaches the returned Completable.
                eventBus.postEvent(MessageEvent("Findings are not found"))
                Logger.logError("Findings are not found for current asset: $assetId")
            }
            .ignoreElement()
    }

    /**
     * Falls back to an empty list when nothing is stored.
     */
    override fun getLastUsedInspectionFindings(): List<InspectionFinding> {
        return userDataRepository.getSavedFindingsList().orEmpty()
    }

    override fun getFindings(orgId: Long): Flowable<List<InspectionFindingDto>> {
        return inspectionFindingsRepository.getFindings(orgId)
    }

    private fun getFindingsForAsset(assetId: String): Single<List<InspectionFindingDto>> {
        // A missing org or selected site yields an empty list, not an error, so showFindingsMenu
        // opens an empty menu.
        val orgId = userDataManager.currentOrgId ?: return Single.just(emptyList<InspectionFindingDto>())
        val siteId = stateManager.lastState.selectedSiteId ?: return Single.just(emptyList<InspectionFindingDto>())

        // subscribeOn moves the repository query off the caller's thread onto the io scheduler.
        return inspectionFindingsRepository.getFindingsForAsset(orgId, siteId, assetId)
            .subscribeOn(Schedulers.io())
    }

    private fun hideDeleteFindingConfirmationDialog() {
        // SingleValue(null) means no delete is pending, which hides the dialog.
        isDeleteFindingConfirmationVisibleSubject.onNext(SingleValue(null))
    }

    private fun hideFindingsMenu() {
        findingsMenuStateSubject.onNext(FindingsMenuState.Hidden)
    }

    private fun updateFindingsMenuStateIfNeeded(removeFindingId: String) {
        val menuState = getFindingsMenuState().value
        // Does nothing if the menu was closed before the delete finished. Example: a Visible menu
        // with findings a, b, c and removeFindingId b is replaced by a copy listing a, c.
        if(menuState is FindingsMenuState.Visible) {
            // Copies into a new list so the list held by the current state is not changed.
            val findings = ArrayList(menuState.findings)
            findings.removeIf { it.id == removeFindingId }
            findingsMenuStateSubject.onNext(menuState.copy(findings = findings))
        }
    }
}
