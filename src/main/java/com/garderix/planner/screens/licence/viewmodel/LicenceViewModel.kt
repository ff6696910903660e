/*
 * Declares the contract for a licence dialog screen: one observable page state tells which dialog,
 * if any, is shown, plus callbacks for dismissing it and starting a trial.
 */
package com.garderix.planner.screens.licence.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData

interface LicenceViewModel {

    val pageState: LiveData<PageState>
    fun onDialogDismissed()
    fun onStartTrialClick()

    sealed class PageState {
        data object NotVisible : PageState()
        data object DialogNoInternetVisible : PageState()
        data object DialogTakeTrialVisible : PageState()
        class DialogInsufficientLicenceVisible(@StringRes val messageResId: Int) : PageState()
    }
}
