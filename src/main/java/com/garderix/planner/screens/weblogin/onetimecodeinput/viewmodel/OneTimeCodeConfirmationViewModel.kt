/*
 * Contract for the one-time-code screen: the view binds the typed code two-way, shows progress and
 * the email, and forwards close and submit clicks.
 */
package com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface OneTimeCodeConfirmationViewModel {

    val isProgressBarVisible: LiveData<Boolean>
    val typedCode: MutableLiveData<String>

    val providedEmail: String

    fun onCloseClick()
    fun onSubmitClick()
}
