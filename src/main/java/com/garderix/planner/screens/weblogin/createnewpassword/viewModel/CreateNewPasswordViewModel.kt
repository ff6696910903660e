/*
 * Contract for a create-new-password screen: exposes the typed password, its validity, and the
 * confirm, back-to-login and close actions.
 */
package com.garderix.planner.screens.weblogin.createnewpassword.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface CreateNewPasswordViewModel {
    val isInputDataValid: LiveData<Boolean>
    val passwordText: MutableLiveData<String>

    fun onConfirmPasswordClick()
    fun onBackToLoginClick()
    fun onCloseClick()
}
