/*
 * Backs the camera settings step of mission setup. It reads camera parameters from the launch data
 * carried by the navigation destination and exposes them as LiveData. It also drives a
 * single-choice dialog for white balance, shutter speed, ISO and focus mode. Each dialog is
 * published through dialogData: tapping an item republishes a copy with only that item checked,
 * Apply reads the checked index back from the current dialog value, and Apply or Cancel then
 * clears it. AE lock and focus mode edits are folded into a copied launchData, which onBackClick
 * hands back to mission setup.
 */
package com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.SystemData
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.MultiSelectionText
import com.garderix.planner.entities.SettingsDialogData
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetup
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupCameraSettings
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.prettify
import com.garderix.shared.entities.launch_new.LaunchCameraFocusMode
import com.garderix.shared.entities.launch_new.LaunchParams

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The SavedStateHandle goes to ViewModelWithParams, which supplies the destination read below;
 * systemData, translator and appSetupManager are kept as fields, while coreApi is used only during
 * init.
 */
@HiltViewModel
class MissionSetupCameraSettingsViewModelImpl @Inject constructor(
    coreApi: CoreApi,
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val systemData: SystemData,
    private val translator: DroneProfileManager,
    private val appSetupManager: AppSetupManager
) : ViewModelWithParams(eventBus, navigationManager, state), LaunchSettingsCameraViewModel {
    /**
     * Decoded with the MissionSetupCameraSettings serializer; it carries the incoming launch data,
     * original launch data, intention and mission setup needed for back navigation.
     */
    private val destination = getInitializingDestination(MissionSetupCameraSettings.serializer())

    /**
     * Shown values for the three pick-list settings; they stay unset until their dialog is
     * applied, because initValues fills only AE lock and focus mode.
     */
    private val selectedWhiteBalanceValue = MutableLiveData<String>()
    private val selectedShutterSpeedValue = MutableLiveData<String>()
    private val selectedIsoValue = MutableLiveData<String>()

    private val aeLockOn = MutableLiveData<Boolean>()
    /**
     * Null means no dialog is open; a non-null value carries the title, items and callbacks of the
     * open dialog.
     */
    private val dialogData = MutableLiveData<SettingsDialogData?>()

    /**
     * Labels shown in the dialogs; the index fields below point into these lists, so reordering a
     * list changes which label a stored index selects.
     */
    private val whiteBalanceOptions = listOf("Sunny", "Indoor")
    private val shutterSpeedOptions = listOf("1/100", "1/500", "1/1000")
    private val isoOptions = listOf("100", "500", "1000")

    private var selectedFocusMode = MutableLiveData<String>()

    /**
     * Index of the last applied option per setting, used to pre-check the matching item when a
     * dialog opens; 0 selects the first option.
     */
    private var currentWhiteBalanceOptionIndex = 0
    private var currentShutterSpeedOptionIndex = 0
    private var currentIsoOptionIndex = 0
    /**
     * Indexes LaunchCameraFocusMode.values() in declaration order and is set in initValues from
     * the stored focus mode.
     */
    private var currentFocusModeIndex = 0

    /**
     * Working copy of the launch data; each edit replaces it with a modified copy, while
     * destination.launchData keeps the data as received.
     */
    private var launchData = destination.launchData

    override fun onBackClick() {
        val launchData = destination.launchData
        // this.launchData is the edited field, not the local val above, so changes made on this
        // screen travel back to mission setup.
        navigateTo(
            MissionSetup(
                launchData = this.launchData,
                originalLaunchData = destination.originalLaunchData,
                intention = destination.intention,
                profileSettingsName = destination.missionSetup.profileSettingsName,
            )
        )
    }

    init {
        // Runs after the property initializers above, which initValues and getLaunchParams depend
        // on.
        initValues(getLaunchParams())
        // Only for a launch does the screen register to leave when the drone disconnects, using
        // the core API.
        if (destination.intention == MissionSetupIntention.LAUNCH) {
            exitOnDroneDisconnectFromNow(coreApi)
        }
    }

    private fun initValues(launchParams: LaunchParams) {
        val cameraParams = launchParams.cameraParams

        aeLockOn.postValue(cameraParams.aeLock)

        // Example: if the stored mode is the second enum constant, the index becomes 1 and the
        // focus dialog opens with its second item checked.
        currentFocusModeIndex = LaunchCameraFocusMode.values().indexOf(cameraParams.focusMode)

        selectedFocusMode.postValue(cameraParams.focusMode.name.prettify())
    }

    override fun aeLockOn() = aeLockOn

    override fun getSelectedFocusModeValue() = selectedFocusMode
    override fun getSelectedWhiteBalanceValue() = selectedWhiteBalanceValue
    override fun getSelectedShutterSpeedValue() = selectedShutterSpeedValue
    override fun getSelectedIsoValue() = selectedIsoValue

    override fun onSetAELockClick() {
        // Flips the shown state; while aeLock has no value yet, for instance before a posted value
        // is delivered, the result is false.
        val newState = aeLockOn.value?.not() ?: false
        aeLockOn.postValue(newState)
        // Both getLaunchParams calls read the same launchData, so the copy changes only aeLock and
        // keeps every other parameter.
        launchData =
            updateLaunchParams(
                getLaunchParams().copy(
                    cameraParams = getLaunchParams().cameraParams.copy(aeLock = newState)
                )
            )
    }

    /**
     * Apply stores the checked index, publishes its label and closes the dialog; Cancel only
     * closes it, leaving the index and shown value as they were.
     */
    override fun onWhiteBalanceClick() {
        dialogData.postValue(
            SettingsDialogData(
                "White Balance",
                whiteBalanceOptions.mapIndexed { index, option ->
                    MultiSelectionText(option, index == currentWhiteBalanceOptionIndex) {
                        // Item tap: reads the dialog currently published, if any, and republishes
                        // it with only the tapped index checked. Example: tapping index 2 of three
                        // items gives checked flags false, false, true.
                        val dialogData = dialogData.value ?: return@MultiSelectionText
                        val newItems = dialogData.items.mapIndexed { idx, multiSelectionTextData ->
                            multiSelectionTextData.copy(isChecked = idx == index)
                        }
                        // this.dialogData names the field, since the local val shadows it.
                        this.dialogData.postValue(
                            dialogData.copy(
                                items = newItems
                            )
                        )
                    }
                },
                onApplyClick = {
                    currentWhiteBalanceOptionIndex =
                        dialogData.value?.items?.indexOfFirst { it.isChecked } ?: 0
                    selectedWhiteBalanceValue.postValue(whiteBalanceOptions[currentWhiteBalanceOptionIndex])
                    dismissDialog()
                },
                onCancelClick = {
                    dismissDialog()
                }
            )
        )
    }

    /**
     * Same flow as white balance, over shutterSpeedOptions and currentShutterSpeedOptionIndex; the
     * result only updates the shown value.
     */
    override fun onShutterSpeedClick() {
        dialogData.postValue(
            SettingsDialogData(
                "Shutter Speed",
                shutterSpeedOptions.mapIndexed { index, option ->
                    MultiSelectionText(option, index == currentShutterSpeedOptionIndex) {
                        // Same single-selection rebuild as the white balance dialog.
                        val dialogData = dialogData.value ?: return@MultiSelectionText
                        val newItems = dialogData.items.mapIndexed { idx, multiSelectionTextData ->
                            multiSelectionTextData.copy(isChecked = idx == index)
                        }
                        this.dialogData.postValue(
                            dialogData.copy(
                                items = newItems
                            )
                        )
                    }
                },
                onApplyClick = {
                    currentShutterSpeedOptionIndex =
                        dialogData.value?.items?.indexOfFirst { it.isChecked } ?: 0
                    selectedShutterSpeedValue.postValue(shutterSpeedOptions[currentShutterSpeedOptionIndex])
                    dismissDialog()
                },
                onCancelClick = {
                    dismissDialog()
                }
            )
        )
    }

    /**
     * Same flow as white balance, over isoOptions and currentIsoOptionIndex.
     */
    override fun onISOClick() {
        dialogData.postValue(
            SettingsDialogData(
                "ISO",
                isoOptions.mapIndexed { index, option ->
                    MultiSelectionText(option, index == currentIsoOptionIndex) {
                        val dialogData = dialogData.value ?: return@MultiSelectionText
                        val newItems = dialogData.items.mapIndexed { idx, multiSelectionTextData ->
                            multiSelectionTextData.copy(isChecked = idx == index)
                        }
                        this.dialogData.postValue(
                            dialogData.copy(
                                items = newItems
                            )
                        )
                    }
                },
                onApplyClick = {
                    currentIsoOptionIndex =
                        dialogData.value?.items?.indexOfFirst { it.isChecked } ?: 0
                    selectedIsoValue.postValue(isoOptions[currentIsoOptionIndex])
                    dismissDialog()
                },
                onCancelClick = {
                    dismissDialog()
                }
            )
        )
    }

    /**
     * Options follow the enum's declaration order, so item index and enum position line up. Apply
     * also writes the chosen constant into launchData's camera params, as onSetAELockClick does
     * for aeLock.
     */
    override fun onFocusModeClick() {
        dialogData.postValue(
            SettingsDialogData(
                "Focus Mode",
                LaunchCameraFocusMode.values().mapIndexed { index, option ->
                    MultiSelectionText(option.name.prettify(), index == currentFocusModeIndex) {
                        val dialogData = dialogData.value ?: return@MultiSelectionText
                        val newItems = dialogData.items.mapIndexed { idx, multiSelectionTextData ->
                            multiSelectionTextData.copy(isChecked = idx == index)
                        }
                        this.dialogData.postValue(
                            dialogData.copy(
                                items = newItems
                            )
                        )
                    }
                },
                onApplyClick = {
                    currentFocusModeIndex =
                        dialogData.value?.items?.indexOfFirst { it.isChecked } ?: 0
                    val cameraFocusMode = LaunchCameraFocusMode.values()[currentFocusModeIndex]

                    selectedFocusMode.postValue(cameraFocusMode.name.prettify())
                    launchData =
                        updateLaunchParams(
                            getLaunchParams().copy(
                                cameraParams = getLaunchParams().cameraParams.copy(focusMode = cameraFocusMode)
                            )
                        )
                    dismissDialog()
                },
                onCancelClick = {
                    dismissDialog()
                }
            )
        )
    }


    /**
     * Observed by the view to show, update or close the settings dialog.
     */
    override fun getSettingsDialogData() = dialogData

    /**
     * Posting null signals observers to close the dialog.
     */
    private fun dismissDialog() {
        dialogData.postValue(null)
    }

    /**
     * Resolves launch params from the current launchData field, letting getOrCreateLaunchParams
     * draw on the app setup and drone profile managers when params must be created.
     */
    private fun getLaunchParams(): LaunchParams {
        return launchData.getOrCreateLaunchParams(
            appSetupManager,
            translator
        )
    }

    /**
     * Returns a new ConsolidatedLaunchData with only launchParams replaced; callers must assign
     * the result to launchData for the change to persist.
     */
    private fun updateLaunchParams(launchParams: LaunchParams): ConsolidatedLaunchData {
        return launchData.copy(launchParams = launchParams)
    }
}
