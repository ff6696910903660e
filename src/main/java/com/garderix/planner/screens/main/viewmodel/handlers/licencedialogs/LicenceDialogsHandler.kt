/*
 * Declares the licence-related dialogs the screen can show. Most are plain Boolean flags, while
 * two carry a DialogState that records which LicenceCallOrigin triggered them. Each dialog has its
 * own dismissal callback, and there is a single start-trial action.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.licencedialogs

import androidx.lifecycle.LiveData

interface LicenceDialogsHandler {
    sealed class DialogState {
        object NotVisible : DialogState()

        /**
         * Carries the origin of the blocked access that opened the dialog.
         */
        class Visible(
            val callOrigin: LicenceCallOrigin,
        ) : DialogState()
    }

    enum class LicenceCallOrigin {
        LAUNCH_ADVANCED_DRONE,
        GENERAL,
    }

    val isDialogDroneProfessionalLicenceRequiredVisible: LiveData<Boolean>
    val isDialogEnterpriseVisible: LiveData<Boolean>
    val isDialogSignedOutVisible: LiveData<Boolean>
    val isDialogPaidFeatureTrialNotExpiredNoInternetVisible: LiveData<Boolean>
    val dialogPaidFeatureTrialExpiredState: LiveData<DialogState>
    val dialogPaidFeatureWithInternetState: LiveData<DialogState>

    fun onDialogInsufficientLicenceDismissed()
    fun onDialogPaidFeatureWithoutInternetDismissed()
    fun onDialogEnterpriseFeatureDismissed()
    fun onDialogPaidFeatureNoTrialDismissed()
    fun onDialogPaidFeatureWithInternetDismissed()
    fun onDialogSignedOutDismissed()

    fun onStartTrialClick()
}
