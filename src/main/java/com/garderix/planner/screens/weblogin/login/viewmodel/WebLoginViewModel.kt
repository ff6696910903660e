package com.garderix.planner.screens.weblogin.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface WebLoginViewModel {
	/**
	 * Sign in E-mail
	 */
	val emailText: MutableLiveData<String>
	/**
	 * Sign in Password
	 */
	val passwordText: MutableLiveData<String>

	/**
	 * All input data valid for sign in
	 */
	val isInputDataValid: LiveData<Boolean>

	/**
	 * Click on submit sign in with button
	 */
	fun onSubmitSignInClick()

	/**
	 * Opens the forgot-password screen.
	 */
	fun onForgotPassword()

	/**
	 * Opens the sign-up screen.
	 */
	fun onSignUpClick()

	/**
	 * Click on cross button
	 */
	fun onCloseClick()
}
