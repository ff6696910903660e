/*
 * Declares what a one-time-code email screen binds to: the typed email, visibility flags for two
 * dialogs and a progress bar, and five user actions.
 */
package com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface OneTimeCodeEmailViewModel {

    val typedEmail: MutableLiveData<String>

    val isConfirmationDialogVisible: LiveData<Boolean>

    val isCodeAlreadySentDialogVisible: LiveData<Boolean>

    val isProgressBarVisible: LiveData<Boolean>

    fun onSendCodeClick()

    fun onSubmitEmailClick()

    fun onChangeEmailClick()

    fun onProceedWithCurrentEmailClick()

    fun onCloseClick()
}
