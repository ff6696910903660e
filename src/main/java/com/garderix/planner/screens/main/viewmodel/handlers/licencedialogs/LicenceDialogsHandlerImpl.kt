/*
 * Decides which licence dialog to show when plan, drone or payload access is blocked, and keeps
 * each dialog's visibility in LiveData that the dismissal callbacks reset. Blocked plan and drone
 * access go through processInsufficientLicence. It checks sign-in first, then branches on the call
 * origin, trial history and connectivity. Payload access opens the enterprise dialog directly.
 * Starting a trial calls the network manager, shows a success or error message, and on success
 * syncs the licence.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.licencedialogs


import com.garderix.planner.screens.main.viewmodel.handlers.licencedialogs.LicenceDialogsHandler.DialogState
import com.garderix.planner.screens.main.viewmodel.handlers.licencedialogs.LicenceDialogsHandler.LicenceCallOrigin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.planner.R
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils

class LicenceDialogsHandlerImpl(
    eventBus: DhEventBus,
    val userDataManager: UserDataManager,
    val licenceManager: LicenceManager,
    val networkManager: NetworkManager,
) : RootHandler(eventBus),
    LicenceDialogsHandler {
    override val isDialogDroneProfessionalLicenceRequiredVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Kept private and mutable, while isDialogEnterpriseVisible exposes it read-only.
     */
    private val isDialogPayloadEnterpriseLicenceRequiredVisible = MutableLiveData(false)
    override val isDialogEnterpriseVisible: LiveData<Boolean>
        get() = isDialogPayloadEnterpriseLicenceRequiredVisible
    override val isDialogSignedOutVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isDialogPaidFeatureTrialNotExpiredNoInternetVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val dialogPaidFeatureTrialExpiredState: MutableLiveData<DialogState> = MutableLiveData(DialogState.NotVisible)
    override val dialogPaidFeatureWithInternetState: MutableLiveData<DialogState> = MutableLiveData(DialogState.NotVisible)

    fun onPlanAccessBlocked() {
        processInsufficientLicence(LicenceCallOrigin.GENERAL)
    }

    fun onDroneAccessBlocked() {
        processInsufficientLicence(LicenceCallOrigin.LAUNCH_ADVANCED_DRONE)
    }

    fun onPayloadAccessBlocked() {
        isDialogPayloadEnterpriseLicenceRequiredVisible.postValue(true)
    }

    override fun onDialogInsufficientLicenceDismissed() {
        isDialogDroneProfessionalLicenceRequiredVisible.postValue(false)
    }

    override fun onDialogPaidFeatureWithoutInternetDismissed() {
        isDialogPaidFeatureTrialNotExpiredNoInternetVisible.postValue(false)
    }

    override fun onDialogEnterpriseFeatureDismissed() {
        isDialogPayloadEnterpriseLicenceRequiredVisible.postValue(false)
    }

    /**
     * Resets the state posted when the user already had a trial.
     */
    override fun onDialogPaidFeatureNoTrialDismissed() {
        dialogPaidFeatureTrialExpiredState.postValue(DialogState.NotVisible)
    }

    override fun onDialogPaidFeatureWithInternetDismissed() {
        dialogPaidFeatureWithInternetState.postValue(DialogState.NotVisible)
    }

    override fun onDialogSignedOutDismissed() {
        isDialogSignedOutVisible.postValue(false)
    }

    override fun onStartTrialClick() {
        disposables.add(
            networkManager
                .startTrial()
                .subscribe(
                    {
                        sendMessageToShow(R.string.msgTrialStarted)
                        // The sync result is ignored on both success and error, and the sync is
                        // chained only after the trial starts successfully.
                        disposables.add(licenceManager.sync().subscribe({}, {}))
                    },
                    {
                        sendMessageToShow(R.string.errTrialStart)
                    },
                ),
        )
        // Posted after subscribe returns, whether the trial succeeds or fails.
        dialogPaidFeatureWithInternetState.postValue(DialogState.NotVisible)
    }

    private fun processInsufficientLicence(callOrigin: LicenceCallOrigin) {
        // A null current user counts as signed out. Only the signed-out dialog is shown, and no
        // licence or connectivity checks run.
        val currentUserDetails = userDataManager.currentUserDetails
        if (currentUserDetails == null) {
            isDialogSignedOutVisible.postValue(true)
            return
        }
        if (callOrigin == LicenceCallOrigin.GENERAL) {
            // Because userHadTrial is compared to true, a null result is treated as no trial.
            // Example: with a GENERAL origin, no earlier trial and the device online, the
            // with-internet dialog is shown, and it leads to onStartTrialClick. The same case
            // offline raises the no-internet flag instead.
            if (licenceManager.userHadTrial() == true) {
                dialogPaidFeatureTrialExpiredState.postValue(DialogState.Visible(callOrigin))
            } else if (AndroidUtils.isDeviceOnline()) {
                dialogPaidFeatureWithInternetState.postValue(DialogState.Visible(callOrigin))
            } else {
                isDialogPaidFeatureTrialNotExpiredNoInternetVisible.postValue(true)
            }
        } else {
            // The only other origin, LAUNCH_ADVANCED_DRONE, shows the drone professional licence
            // dialog regardless of trial history or connectivity.
            isDialogDroneProfessionalLicenceRequiredVisible.postValue(true)
        }
    }
}
