/*
 * Drives the camera page of the launch setup flow, holding a ConsolidatedLaunchData that onDataGot
 * must supply before the focus dialog's positive button, the AE lock toggle or onBackClick is
 * used. Each setting click posts a SettingsDialogData whose rows form a single choice list.
 * Tapping a row reposts the dialog with only that row checked, the positive button stores the
 * checked index and posts the chosen label, and both buttons end by posting null. Focus mode and
 * AE lock changes are copied into the launch params, which onBackClick hands back to the setup
 * page.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel

import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.launch_new.RLaunchCameraFocusMode
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.MultiSelectionListItem
import com.garderix.planner.entities.SettingsDialogData
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSetup
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.prettify

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LaunchSettingsCameraViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager): RootViewModel(logger,eventBus,navigationManager),
    LaunchSettingsCameraViewModel {


    /**
     * Set by onDataGot; reading it earlier throws UninitializedPropertyAccessException. Each edit
     * replaces it with a copy, not a mutation.
     */
    private lateinit var consolidatedLaunchData: ConsolidatedLaunchData
    /**
     * Current dialog state for the view; null means no dialog is shown.
     */
    private val dialogData: MutableLiveData<SettingsDialogData> = MutableLiveData()
    /**
     * Positions in the matching option list of the row checked when a dialog opens. All start at
     * 0; only the focus index is later set from the launch params, in initValues.
     */
    private var currentFocusModeIndex: Int = 0
    private var currentWhiteBalanceOptionIndex: Int = 0
    private var currentShutterSpeedOptionIndex: Int = 0
    private var currentIsoOptionIndex: Int = 0

    /**
     * Labels are shown as given, and a row's position in the dialog is its index in this list.
     */
    private val whiteBalanceOptions = listOf("Sunny","Indoor")
    private val shutterSpeedOptions = listOf("1/100","1/500","1/1000")
    private val isoOptions = listOf("100","500","1000")

    /**
     * Kept private and exposed through the selectedFocusModeValue getter below.
     */
    private var selectedFocusMode = MutableLiveData<String>()
    override val selectedWhiteBalanceValue = MutableLiveData<String>()
    override val selectedShutterSpeedValue = MutableLiveData<String>()
    override val selectedIsoValue = MutableLiveData<String>()
    /**
     * Exposed through aeLockOn(); a null value is read as off by onSetAELockClick.
     */
    private val aeLockOn = MutableLiveData<Boolean>()

    /**
     * Rows follow the enum's declaration order, so index i is RLaunchCameraFocusMode.values()[i]
     * and the stored index maps straight back to a mode. For example, with the stored index at 2,
     * the third mode's row opens checked.
     */
    override fun onFocusModeClick() {
        // A row tap rebuilds the rows from dialogData.value, not from the list built here, and
        // sets isChecked to pos == index, so exactly one row stays checked. Because postValue is
        // asynchronous, dialogData.value holds the last update already sent to the main thread. On
        // confirm, if dialogData.value is null the index falls back to 0. The chosen mode is then
        // written into cameraParams.focusMode through nested copies, which needs launchParams to
        // be non-null.
        dialogData.postValue(
            SettingsDialogData(
                title = "Focus Mode",
                items = RLaunchCameraFocusMode.values()
                    .mapIndexed { index, mode ->
                        MultiSelectionListItem(
                            name = prettify(mode.name),
                            isChecked = index == currentFocusModeIndex,
                            onItemCheckedChanged = {
                                dialogData.value?.let {dialogData ->
                                    this.dialogData.postValue(
                                        dialogData.copy(
                                            items = dialogData.items.mapIndexed { pos, item ->
                                                item.copy(
                                                    isChecked = pos == index
                                                )
                                            }
                                        )
                                    )
                                }
                            }
                        )
                    },
                onPositiveClick = {
                    currentFocusModeIndex =
                        dialogData.value?.items?.indexOfFirst { it.isChecked } ?: 0
                    val selectedFocusMode = RLaunchCameraFocusMode.values()[currentFocusModeIndex]
                    this.selectedFocusMode.postValue(prettify(selectedFocusMode.name))
                    val launchParams = consolidatedLaunchData.launchParams!!.copy(
                        cameraParams = consolidatedLaunchData.launchParams!!.cameraParams.copy(
                            focusMode = selectedFocusMode
                        )
                    )
                    consolidatedLaunchData = consolidatedLaunchData.copy(
                        launchParams = launchParams
                    )
                    dismissDialog()
                },
                onNegativeClick = {
                    dismissDialog()
                }
            )
        )
    }

    /**
     * Same single choice dialog over whiteBalanceOptions. On confirm only
     * currentWhiteBalanceOptionIndex and selectedWhiteBalanceValue change; consolidatedLaunchData
     * is not touched. For example, tapping "Indoor" and confirming stores 1 and posts "Indoor".
     */
    override fun onWhiteBalanceClick() {
        dialogData.postValue(
            SettingsDialogData(
                title = "White Balance",
                items = whiteBalanceOptions
                    .mapIndexed { index, mode ->
                        MultiSelectionListItem(
                            name = mode,
                            isChecked = index == currentWhiteBalanceOptionIndex,
                            onItemCheckedChanged = {
                                dialogData.value?.let { dialogData ->
                                    this.dialogData.postValue(
                                        dialogData.copy(
                                            items = dialogData.items.mapIndexed { pos, item ->
                                                item.copy(
                                                    isChecked = pos == index
                                                )
                                            }
                                        )
                                    )
                                }
                            }
                        )
                    },
                onPositiveClick = {
                    currentWhiteBalanceOptionIndex =
                        dialogData.value?.items?.indexOfFirst { it.isChecked } ?: 0
                    val selectedWhiteBalance = whiteBalanceOptions[currentWhiteBalanceOptionIndex]
                    this.selectedWhiteBalanceValue.postValue(selectedWhiteBalance)
                    dismissDialog()
                },
                onNegativeClick = {
                    dismissDialog()
                }
            )
        )
    }

    /**
     * Same dialog pattern over shutterSpeedOptions. Confirming the third row stores 2 and posts
     * "1/1000" to selectedShutterSpeedValue, with no change to the launch params.
     */
    override fun onShutterSpeedClick() {
        dialogData.postValue(
            SettingsDialogData(
                title = "Shutter Speed",
                items = shutterSpeedOptions
                    .mapIndexed { index, mode ->
                        MultiSelectionListItem(
                            name = mode,
                            isChecked = index == currentShutterSpeedOptionIndex,
                            onItemCheckedChanged = {
                                dialogData.value?.let { dialogData ->
                                    this.dialogData.postValue(
                                        dialogData.copy(
                                            items = dialogData.items.mapIndexed { pos, item ->
                                                item.copy(
                                                    isChecked = pos == index
                                                )
                                            }
                                        )
                                    )
                                }
                            }
                        )
                    },
                onPositiveClick = {
                    currentShutterSpeedOptionIndex =
                        dialogData.value?.items?.indexOfFirst { it.isChecked } ?: 0
                    val selectedShutterSpeed = shutterSpeedOptions[currentShutterSpeedOptionIndex]
                    this.selectedShutterSpeedValue.postValue(selectedShutterSpeed)
                    dismissDialog()
                },
                onNegativeClick = {
                    dismissDialog()
                }
            )
        )
    }

    /**
     * Same dialog pattern over isoOptions. Confirming the second row stores 1 and posts "500" to
     * selectedIsoValue; the launch params are left as they are.
     */
    override fun onISOClick() {
        dialogData.postValue(
            SettingsDialogData(
                title = "ISO",
                items = isoOptions
                    .mapIndexed { index, mode ->
                        MultiSelectionListItem(
                            name = mode,
                            isChecked = index == currentIsoOptionIndex,
                            onItemCheckedChanged = {
                                dialogData.value?.let {dialogData ->
                                    this.dialogData.postValue(
                                        dialogData.copy(
                                            items = dialogData.items.mapIndexed { pos, item ->
                                                item.copy(
                                                    isChecked = pos == index
                                                )
                                            }
                                        )
                                    )
                                }
                            }
                        )
                    },
                onPositiveClick = {
                    currentIsoOptionIndex = dialogData.value?.items?.indexOfFirst { it.isChecked } ?: 0
                    val selectedShutterSpeed = isoOptions[currentIsoOptionIndex]
                    this.selectedIsoValue.postValue(selectedShutterSpeed)
                    dismissDialog()
                },
                onNegativeClick = {
                    dismissDialog()
                }
            )
        )
    }

    /**
     * Flips the value last delivered to observers, with null read as false, so the first toggle on
     * an unset value gives true. The same new value is posted to the view and copied into
     * cameraParams.aeLock, so both stay in step.
     */
    override fun onSetAELockClick() {
        val newValue = !(aeLockOn.value ?: false)
        aeLockOn.postValue(newValue)
        // Needs onDataGot to have run and launchParams to be non-null; otherwise the lateinit
        // access or the !! throws.
        val launchParams = consolidatedLaunchData.launchParams!!.copy(
            cameraParams = consolidatedLaunchData.launchParams!!.cameraParams.copy(
                aeLock = newValue
            )
        )
        consolidatedLaunchData = consolidatedLaunchData.copy(
            launchParams = launchParams
        )
    }

    /**
     * Returns the same instance each time, so observers attached once keep receiving toggles.
     */
    override fun aeLockOn(): MutableLiveData<Boolean> {
        return aeLockOn
    }

    /**
     * Public read path to the private focus label LiveData.
     */
    override val selectedFocusModeValue: MutableLiveData<String>
        get() = selectedFocusMode

    /**
     * Sends the setup page the current copy of consolidatedLaunchData, including focus mode and AE
     * lock changes made here. It throws if onDataGot has not run.
     */
    override fun onBackClick() {
        navigateTo(
            LaunchSetup(
                consolidatedLaunchData = consolidatedLaunchData,
                pageToOpen = LaunchSetup.PageToOpen.SETUP
            )
        )
    }

    /**
     * Entry point for this page's data. It stores the data and then fills the view state from its
     * launch params, throwing if launchParams is null.
     */
    override fun onDataGot(consolidatedLaunchData: ConsolidatedLaunchData) {
        this.consolidatedLaunchData = consolidatedLaunchData
        initValues(consolidatedLaunchData.launchParams!!)
    }

    /**
     * Restores only AE lock and focus mode from the params. The white balance, shutter speed and
     * ISO indices and labels keep their current values.
     */
    private fun initValues(launchParams: RLaunchParams){
        aeLockOn.postValue(launchParams.cameraParams.aeLock)
        // indexOf returns -1 if the mode is not in values(); with any enum value it finds the
        // declaration position.
        currentFocusModeIndex = RLaunchCameraFocusMode.values()
            .indexOf(launchParams.cameraParams.focusMode)
        selectedFocusMode.postValue(prettify(launchParams.cameraParams.focusMode.name))
    }

    /**
     * The view observes this to open, update and close the settings dialog.
     */
    override val settingsDialogData: MutableLiveData<SettingsDialogData>
        get() = dialogData

    /**
     * Posting null signals observers to close the dialog, so any observer of settingsDialogData must
     * accept null.
     */
    private fun dismissDialog(){
        // Like the other updates here this is posted, so observers see the close on a later main
        // thread pass, after any value already queued.
        dialogData.postValue(null)
    }
}
