/*
 * Backs the version manager screen. It lists the versions offered by the update manager and starts
 * the install of a chosen version. It also exposes dialog state for permission requests, update
 * errors, verification failures and downgrade confirmation. At construction it clears finished
 * update state, subscribes to the available-updates stream and the installation-state stream, then
 * triggers an update check. Each version item's click passes through one guard that checks
 * progress, install permission and downgrade direction before downloading. Installation states go
 * both into the shared MutableStateFlow and into LiveData, and error states raise the matching
 * dialog.
 */
package com.garderix.planner.screens.versionmanager.viewmodel

import com.garderix.planner.screens.versionmanager.viewmodel.VersionManagerViewModel.DowngradeWarningDialogState
import com.garderix.planner.screens.versionmanager.viewmodel.VersionManagerViewModel.UpdateErrorDialogState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import aws.sdk.kotlin.services.s3.model.NoSuchKey

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.appupdate.AppUpdateData
import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.appupdate.VersionDescriptor
import com.garderix.planner.entities.appupdate.VersionListViewItem
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appupdate.AppUpdateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.screens.versionmanager.VersionManagerState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps two kinds of output side by side: versionManagerState for the version list and
 * installation state, and one LiveData per dialog, which the dismiss and click handlers reset.
 */
@HiltViewModel
class VersionManagerViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val appSetupManager: AppSetupManager,
    private val appUpdateManager: AppUpdateManager,
    private val navigationManager: NavigationManager
) : RootViewModel(eventBus, navigationManager), VersionManagerViewModel {

    /**
     * Receives every installation state from the progress stream; readers get it through a
     * distinctUntilChanged view, so consecutive equal states are not delivered twice.
     */
    private val updateInstallationStateLiveData = MutableLiveData<InstallationState>()
    /**
     * Dialog LiveData is set with postValue, so values posted from stream callbacks on any thread
     * reach observers on the main thread, and several posts before delivery leave only the last
     * value.
     */
    private val isRequestAppInstallPermissionDialogVisibleLiveData = MutableLiveData(false)
    private val updateErrorDialogState: MutableLiveData<UpdateErrorDialogState> =
        MutableLiveData(UpdateErrorDialogState.Hidden)
    private val isUpdateVerificationFailedDialogVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    private val isDowngradeWarningDialogVisible: MutableLiveData<DowngradeWarningDialogState> =
        MutableLiveData(DowngradeWarningDialogState.Hidden)
    /**
     * Holds the last state seen from the progress stream, so a click can be refused while an
     * install is in progress; it stays null until the first emission, which lets clicks through.
     */
    private var latestUpdateInstallationState: InstallationState? = null

    /**
     * Starts with an empty list and the Idle state; getVersionText() here reads appSetupManager,
     * which as a constructor property is already set when this initializer runs.
     */
    override val versionManagerState = MutableStateFlow(
        VersionManagerState(
            versions = listOf(),
            installationState = InstallationState.Idle,
            activeDialog = null,
            appVersionText = getVersionText()
        )
    )

    /**
     * The order matters: finished state is cleared first, then both streams are subscribed, and
     * only then is the check triggered, so its results find the subscribers in place.
     */
    init {
        appUpdateManager.resetFinishedState()
        startObservingUpdateData()
        startObservingUpdateProgress()
        appUpdateManager.checkForUpdates()
    }

    override fun onBackClick() {
        navigationManager.goBack()
    }

    /**
     * Builds the label from the profile name, with underscores turned into spaces, followed by a
     * fixed literal suffix.
     */
    override fun getVersionText(): String {
        return "${profileNameFormatted} - 2.14.1-au1-dh"
    }

    override fun getUpdateInstallationState(): LiveData<InstallationState> =
        updateInstallationStateLiveData.distinctUntilChanged()

    override fun isRequestAppInstallPermissionDialogVisible(): LiveData<Boolean> =
        isRequestAppInstallPermissionDialogVisibleLiveData

    /**
     * The dialog is hidden as soon as the request is handed to the update manager, whatever the
     * result of that request.
     */
    override fun onRequestAppInstallPermissionClick() {
        appUpdateManager.requestAppInstallPermission()
        isRequestAppInstallPermissionDialogVisibleLiveData.postValue(false)
    }

    override fun onRequestAppInstallPermissionDismissed() {
        isRequestAppInstallPermissionDialogVisibleLiveData.postValue(false)
    }

    override fun updateErrorDialogState(): LiveData<UpdateErrorDialogState> = updateErrorDialogState

    override fun isUpdateVerificationFailedDialogVisible(): LiveData<Boolean> =
        isUpdateVerificationFailedDialogVisible

    override fun onUpdateErrorDialogDismissed() {
        updateErrorDialogState.postValue(UpdateErrorDialogState.Hidden)
    }

    override fun onUpdateVerificationFailedDialogDismissed() {
        isUpdateVerificationFailedDialogVisible.postValue(false)
    }

    override fun isDowngradeWarningDialogVisible(): LiveData<DowngradeWarningDialogState> =
        isDowngradeWarningDialogVisible

    /**
     * Each emission replaces the whole version list; a stream error is shown through the same
     * error dialog as a failed installation.
     */
    private fun startObservingUpdateData() {
        addDisposable(
            appUpdateManager.getAvailableUpdates().subscribe(
                { appUpdateData ->
                    val items = getVersionListViewItems(appUpdateData)
                    versionManagerState.update {
                        it.copy(versions = items)
                    }
                },
                { error -> handleUpdateError(error) }
            )
        )
    }

    private fun startObservingUpdateProgress() {
        addDisposable(
            appUpdateManager.getUpdateInstallationState().subscribe(
                { installationState ->
                    versionManagerState.update {
                        it.copy(installationState = installationState)
                    }
                    // Every state is written to both the StateFlow and the LiveData before error
                    // handling, so observers see an Error or VerificationFailed state as well as
                    // the dialog it raises.
                    updateInstallationStateLiveData.postValue(installationState)

                    // Handle error states separately
                    handleUpdateErrorState(installationState)
                    // This is stored only after any dialog has been posted;
                    // checkPermissionsAndInstallVersion reads it to block overlapping installs.
                    latestUpdateInstallationState = installationState
                },
                { }
            )
        )
    }

    /**
     * The version marked as latest goes first only when one exists and has not been skipped;
     * otherwise every descriptor is shown by its relation to the current version. Example:
     * descriptors [A, B, C] with B marked latest and not skipped give [LatestVersion(B), item for
     * A, item for C].
     */
    private fun getVersionListViewItems(appUpdateData: AppUpdateData): List<VersionListViewItem> {
        val allVersions = appUpdateData.versionDescriptors
        val versionMarkedAsLatest = appUpdateData.versionMarkedAsLatest ?: return getRegularVersionListViewItems(
            allVersions
        )
        return if (appUpdateManager.isVersionSkipped(versionMarkedAsLatest)) {
            getRegularVersionListViewItems(allVersions)
        } else {
            getVersionListWithLatestVersion(allVersions, versionMarkedAsLatest)
        }
    }

    private fun getVersionListWithLatestVersion(
        allVersions: List<VersionDescriptor>,
        latestVersion: VersionDescriptor
    ): List<VersionListViewItem> {
        // minus drops the first entry equal to the latest descriptor, so that version is not
        // listed twice; the remaining entries keep their given order.
        val regularSortedVersionItems =
            getRegularVersionListViewItems(allVersions.minus(latestVersion))
        val latestVersionListItem =
            VersionListViewItem.InstallableVersion.LatestVersion(latestVersion) {
                checkPermissionsAndInstallVersion(latestVersion)
            }
        return listOf(latestVersionListItem) + regularSortedVersionItems
    }

    /**
     * The order of the checks decides the item type, and a descriptor that matches none of the
     * three flags gets no item. Every installable item's click goes through
     * checkPermissionsAndInstallVersion, while the current version has no click action.
     */
    private fun getRegularVersionListViewItems(versions: List<VersionDescriptor>): List<VersionListViewItem> =
        versions.mapNotNull { versionDescriptor ->
            when {
                versionDescriptor.isHigherThanCurrent -> {
                    VersionListViewItem.InstallableVersion.UpgradeVersion(versionDescriptor) {
                        checkPermissionsAndInstallVersion(versionDescriptor)
                    }
                }

                versionDescriptor.isTheSameAsCurrent -> {
                    VersionListViewItem.CurrentVersion(versionDescriptor)
                }

                versionDescriptor.isLowerThanCurrent -> {
                    VersionListViewItem.InstallableVersion.DowngradeVersion(versionDescriptor) {
                        checkPermissionsAndInstallVersion(versionDescriptor)
                    }
                }

                else -> {
                    null
                }
            }
        }

    /**
     * The guards run in a fixed order. An install in progress silently ignores the click, and a
     * missing install permission shows the permission dialog instead. A lower version opens the
     * downgrade warning. Only a version that is not lower than the current one is downloaded
     * straight away, including a LatestVersion item.
     */
    private fun checkPermissionsAndInstallVersion(versionDescriptor: VersionDescriptor) {
        if (latestUpdateInstallationState?.inProgress == true) {
            return
        }

        if (!appUpdateManager.isAppInstallPermissionGranted()) {
            isRequestAppInstallPermissionDialogVisibleLiveData.postValue(true)
            return
        }

        if (versionDescriptor.isLowerThanCurrent) {
            onDowngradeVersionClick(versionDescriptor)
            return
        }

        appUpdateManager.downloadAndInstallUpdate(versionDescriptor)
    }

    /**
     * The dialog state carries the descriptor together with both callbacks. Confirm starts the
     * download and then hides the dialog; cancel only hides it.
     */
    private fun onDowngradeVersionClick(versionDescriptor: VersionDescriptor) {
        isDowngradeWarningDialogVisible.postValue(
            DowngradeWarningDialogState.Visible(
                versionDescriptor = versionDescriptor,
                onConfirmDowngradeClick = {
                    appUpdateManager.downloadAndInstallUpdate(versionDescriptor)
                    isDowngradeWarningDialogVisible.postValue(DowngradeWarningDialogState.Hidden)
                },
                onCancelDowngradeClick = {
                    isDowngradeWarningDialogVisible.postValue(DowngradeWarningDialogState.Hidden)
                }
            )
        )
    }

    /**
     * Only Error and VerificationFailed raise dialogs; every other state is left to the observers
     * of the state itself.
     */
    private fun handleUpdateErrorState(installationState: InstallationState) {
        when (installationState) {
            is InstallationState.Error -> {
                handleUpdateError(installationState.error)
            }

            is InstallationState.VerificationFailed -> {
                handleUpdateVerificationFailed()
            }

            else -> {
                // No error state to handle
            }
        }
    }

    /**
     * A missing S3 object (NoSuchKey) or a NoSuchElementException gets the no-such-file message,
     * and any other throwable gets the generic one. The error is logged before the dialog is
     * posted with the resolved string.
     */
    private fun handleUpdateError(error: Throwable) {
        Logger.logError("App update error: ${error.localizedMessage}")
        val errorMessage = when {
            error is NoSuchKey || error is NoSuchElementException -> {
                AndroidUtils.formatString(R.string.update_error_message_no_such_file)
            }

            else -> {
                AndroidUtils.formatString(R.string.update_error_message)
            }
        }
        updateErrorDialogState.postValue(UpdateErrorDialogState.Visible(errorMessage))
    }

    private fun handleUpdateVerificationFailed() {
        isUpdateVerificationFailedDialogVisible.postValue(true)
    }

    /**
     * This is recomputed on each read from the current profile name, so a_b becomes a b.
     */
    private val profileNameFormatted: String
        get() = appSetupManager.currentProfileName.replace("_", " ")
}
