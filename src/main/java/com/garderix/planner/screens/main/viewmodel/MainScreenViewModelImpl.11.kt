package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.PhotoPrecisionAlert
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.FinishPauseMissionDialogState
import com.garderix.planner.entities.OrbitInspectionParamsDialogState
import com.garderix.planner.entities.DHNotification
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.ManualInspectionGuidanceStep
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.selectassettype.AssetTypeSelected
import com.garderix.planner.entities.eventbus.selectassettype.SelectAssetType
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.organizationchecklist.OrganizationChecklistManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit.OrbitInspectionControlsHandlerImpl
import com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
import com.garderix.planner.utils.toAlertData
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.orbits.OrbitInspectionParams
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.roundToInt

class MainScreenViewModelImpl(
    private val coreApi: CoreApi,
    private val appSetupManager: AppSetupManager,
    private val organizationChecklistManager: OrganizationChecklistManager,
    private val destination: MainScreen,
    private val inspectionButtonsState: VolatileMutableLiveData<InspectionControlsButtonsState>,
    private val lastMessageEventTime: AtomicLong,
    private val orbitInspectionParamsDialogState: MutableStateFlow<OrbitInspectionParamsDialogState>,
    private val organizationChecklistAlertMessage: MutableLiveData<AlertData?>,
    private val selectAssetTypeDialogState: MutableLiveData<SelectAssetTypeDialogState>,
    private val orbitInspectionControlsHandler: OrbitInspectionControlsHandlerImpl,
) : ViewModelWithParams(),
    MainScreenViewModel {

    private fun processManualInspectionAction(data: ManualInspectionGuidanceStep) {
        // An open finish/pause dialog takes priority: a step in either direction confirms it, and
        // nothing else handles that step.
        if (orbitInspectionControlsHandler.currentFinishPauseMissionDialogState is FinishPauseMissionDialogState.Visible) {
            orbitInspectionControlsHandler.onConfirmFinishPauseMissionDialog()
            return
        }

        // The orbit parameters dialog comes next and takes the step before the inspection buttons
        // see it.
        orbitInspectionParamsDialogState.value.let { orbitInspectionParamsDialog ->
            if (orbitInspectionParamsDialog is OrbitInspectionParamsDialogState.Visible) {
                processNextPrevInspectionEventForOrbitInspectionParamsDialog(
                    orbitInspectionParamsDialog,
                    data,
                )
                return
            }
        }

        val forward = data.forward
        val buttonsState = inspectionButtonsState.requireValue()
        val nextInspectionButtonState = buttonsState
            .let { it as? InspectionControlsButtonsState.Visible }
            ?.buttons
            ?.firstOrNull { it.isBindedForward == false }
        val prevInspectionButtonState = buttonsState
            .let { it as? InspectionControlsButtonsState.Visible }
            ?.buttons
            ?.firstOrNull { it.isBindedForward == true }

        // A forward step clicks the button whose isBindedForward is true (held in
        // prevInspectionButtonState), and a backward step clicks the one bound to false. Buttons
        // with any other binding are never clicked, and nothing happens when the controls are
        // NotVisible.
        if (forward && prevInspectionButtonState != null) {
            prevInspectionButtonState.onButtonClick()
        } else if (!forward && nextInspectionButtonState != null) {
            nextInspectionButtonState.onButtonClick()
        }
    }

    private fun processNextPrevInspectionEventForOrbitInspectionParamsDialog(
        orbitInspectionParamsDialog: OrbitInspectionParamsDialogState.Visible,
        data: ManualInspectionGuidanceStep,
    ) {
        val isNext = data.forward
        // Forward accepts the values shown in the dialog, and backward closes the dialog without
        // proceeding.
        if (isNext) {
            when (orbitInspectionParamsDialog) {
                is OrbitInspectionParamsDialogState.Visible.FullyAutomaticParams -> {
                    with(orbitInspectionParamsDialog) {
                        // The photo count is rounded to the nearest whole number, so a slider
                        // value of 12.5 becomes 13 and 12.4 becomes 12.
                        onProceed(
                            photosRangeDialogData.value.roundToInt(),
                            triggerIntervalRangeDialogData.value.toDouble(),
                            lookOutwards,
                        )
                    }
                }

                is OrbitInspectionParamsDialogState.Visible.SemiAutomaticParams -> {
                    with(orbitInspectionParamsDialog) {
                        onProceed(
                            maxSpeedDialogData.value.toDouble(),
                            lookOutwards,
                        )
                    }
                }

                is OrbitInspectionParamsDialogState.Visible.OrbitNameParams -> {
                    with(orbitInspectionParamsDialog) {
                        // A missing name is passed on as an empty string.
                        onProceed(orbitName ?: "")
                    }
                }
            }
        } else {
            orbitInspectionParamsDialog.onClose()
        }
    }

    private fun OrbitInspectionParams.withOrbitName(
        orbitName: String?,
        withTrimmedEdges: Boolean,
    ): OrbitInspectionParams {

        fun String.filterAllowedOrbitNameCharacters(): String {
            return buildString {
                this@filterAllowedOrbitNameCharacters.forEach { character ->
                    if (character.isLetterOrDigit() || character.isWhitespace() || character == '-') {
                        append(character)
                    }
                }
            }
        }

        fun String.trimDashesAndSpaces(): String {
            // After filtering, the only non-letter, non-digit characters left are whitespace and
            // '-', so this strips just those from both ends.
            return this.dropWhile { !it.isLetterOrDigit() }.dropLastWhile { !it.isLetterOrDigit() }
        }

        fun String.limitOrbitNameLength(): String {
            return this.take(30)
        }

        // The order matters: filter first, then cut to 30 characters, then trim the edges. For
        // example, "--Tower #1--" loses '#' to become "--Tower 1--" and is trimmed to "Tower 1".
        // Because trimming happens after the cut, the result can be shorter than 30. A name that
        // ends up blank is stored as null.
        val finalOrbitName: String? = orbitName
            ?.filterAllowedOrbitNameCharacters()
            ?.limitOrbitNameLength()
            ?.let { if (withTrimmedEdges) it.trimDashesAndSpaces() else it }
            ?.takeIf { it.isNotBlank() }

        return when (this) {
            is OrbitInspectionParams.FullyAutomatic -> {
                copy(orbitName = finalOrbitName)
            }

            is OrbitInspectionParams.SemiAutomatic -> {
                copy(orbitName = finalOrbitName)
            }

            is OrbitInspectionParams.Manual -> {
                copy(orbitName = finalOrbitName)
            }
        }
    }

    private fun startListeningToOrganizationChecklistAlertVisibility() {
        // The current value is applied first so the alert is right before the first change
        // arrives. After an error the subscription ends, and later changes are not received.
        processOrganizationChecklistAlertVisibility(
            organizationChecklistManager.organizationChecklistAlertMessage.value?.value,
        )
        addDisposable(
            organizationChecklistManager.organizationChecklistAlertMessage
                .flowable
                .subscribe(
                    { value -> processOrganizationChecklistAlertVisibility(value.value) },
                    { error -> error.printStackTrace() },
                ),
        )
    }

    private fun processOrganizationChecklistAlertVisibility(value: SystemAlert?) {
        // postValue lets this run from a background thread. A null value hides the alert.
        organizationChecklistAlertMessage.postValue(
            if (value != null) {
                value.toAlertData()
            } else {
                null
            },
        )
    }

    private fun startListeningToSelectAssetTypeEvent() {
        addDisposable(
            eventBus.getEvents(
                SelectAssetType::class,
            ).subscribe(
                {
                    // Each request replaces whatever dialog state was there, including a dialog
                    // that is already open.
                    selectAssetTypeDialogState.postValue(
                        SelectAssetTypeDialogState.Visible(
                            selectedAssetType = it.preselection,
                            availableOptions = it.availableAssetTypes,
                            onOptionSelection = ::onAssetTypeSelected,
                            onConfirm = ::onConfirmAssetTypeSelected,
                            onDismiss = ::dismissSelectAssetTypeDialog,
                        ),
                    )
                },
                { error -> error.printStackTrace() },
            ),
        )
    }

    /**
     * Dismissing still sends AssetTypeSelected, with null, so whoever asked always gets a reply.
     */
    private fun dismissSelectAssetTypeDialog() {
        postAssetTypeSelectedEvent(null)
        hideSelectAssetTypeDialog()
    }

    private fun onConfirmAssetTypeSelected() {
        // The confirmed value is the selection stored in the visible state. If no dialog is
        // visible, null is sent.
        postAssetTypeSelectedEvent(
            (selectAssetTypeDialogState.value as? SelectAssetTypeDialogState.Visible)?.selectedAssetType,
        )
        hideSelectAssetTypeDialog()
    }

    private fun hideSelectAssetTypeDialog() {
        selectAssetTypeDialogState.postValue(SelectAssetTypeDialogState.NotVisible)
    }

    private fun postAssetTypeSelectedEvent(assetType: AssetType?) {
        eventBus.postEvent(
            AssetTypeSelected(
                assetType = assetType,
            ),
        )
    }

    private fun onAssetTypeSelected(newAssetType: AssetType) {
        // A selection that arrives while the dialog is not visible is ignored.
        when (val currentState = selectAssetTypeDialogState.value) {
            is SelectAssetTypeDialogState.Visible -> {
                selectAssetTypeDialogState.postValue(
                    currentState.copy(
                        selectedAssetType = newAssetType,
                    ),
                )
            }

            SelectAssetTypeDialogState.NotVisible -> {}
        }
    }

    private fun syncSessionIfNeeded() {
        if (destination.syncSession) {
            syncSession()
        }
    }

    private fun initNotificationDialog(): VolatileMutableLiveData<List<DHNotification>?> {
        return VolatileMutableLiveData<List<DHNotification>?>(null)
    }

    internal fun sendMessageWithDelay(message: Int) {
        if (isMessageQueueReady()) {
            lastMessageEventTime.set(System.currentTimeMillis())
            sendMessageToShow(message)
        }
    }

    private fun isMessageQueueReady(): Boolean {
        // Messages that arrive within 2000 ms of the last shown one are dropped, not queued. If
        // the last one was at 10 000 ms, a call at 11 500 is dropped and one at 12 000 is shown.
        // abs also makes a backwards clock jump wait the same 2000 ms.
        return abs(System.currentTimeMillis() - lastMessageEventTime.get()) >= MESSAGE_DELAY
    }

    private fun initInspectionButtonsState(): VolatileMutableLiveData<InspectionControlsButtonsState> {
        return VolatileMutableLiveData(InspectionControlsButtonsState.NotVisible)
    }

    // Enabled only when both the app setup and the current drone provider allow it
    private fun isInspectionTypeEnabled(functionality: AppFunctionality): Boolean {
        return appSetupManager.isEnabled(functionality) &&
            coreApi.droneProviderSettings.supportedInspectionTypes.contains(functionality)
    }

    private fun processNewMissionPhotoPrecisionAlert(alert: PhotoPrecisionAlert) {}

    companion object {
        private const val MESSAGE_DELAY = 2000L // in msec, 2 seconds
    }
}
