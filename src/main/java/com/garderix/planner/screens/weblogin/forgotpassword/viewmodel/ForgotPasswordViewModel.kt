package com.garderix.planner.screens.weblogin.forgotpassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Contract for the forgot-password screen. isInputDataValid follows emailText and is true only for
 * an address that passes the format check.
 */
interface ForgotPasswordViewModel {
	/**
	 * Email
	 */
	val emailText: MutableLiveData<String>

	/**
	 * All input data valid for reset password
	 */
	val isInputDataValid: LiveData<Boolean>

	/**
	 * Click on reset password
	 */
	fun onResetPasswordClick()

	/**
	 * Click on back to login button
	 */
	fun onBackToLoginClick()

	/**
	 * Click on close button
	 */
	fun onCloseClick()
}
