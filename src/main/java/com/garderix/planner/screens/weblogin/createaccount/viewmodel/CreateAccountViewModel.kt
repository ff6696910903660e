/*
 * Contract for the create-account screen: four editable text fields as mutable LiveData, one
 * read-only flag saying whether all of the input is valid, and the screen's click handlers.
 */
package com.garderix.planner.screens.weblogin.createaccount.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface CreateAccountViewModel {
    val nameText: MutableLiveData<String?>
    val surnameText: MutableLiveData<String?>
    val emailText: MutableLiveData<String?>
    val passwordText: MutableLiveData<String?>
    val isInputDataValid: LiveData<Boolean>

    fun onConfirmSignInClick()
    fun onSignUpClick()
    fun onCloseClick()
    fun onLogInClick()
    fun onForgotPassword()
}
