/*
 * Backs the forgot-password screen: emailText feeds a mediator that publishes whether the email
 * passes validation, and a reset sends a password-restoring request through NetworkManager. On
 * success it navigates to ConfirmEmail with that email, and on failure it logs the error and shows
 * a message. A volatile flag, set before the request and cleared in doFinally, blocks a second
 * request while one is running.
 */
package com.garderix.planner.screens.weblogin.forgotpassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.navigation.internal.ConfirmEmail
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model implementation for entering email to reset password.
 */
@HiltViewModel
class ForgotPasswordViewModelImpl @Inject constructor(
	eventBus: DhEventBus,
	navigationManager: NavigationManager,
	private val stringProvider: StringProvider,
	private val networkManager: NetworkManager
) : RootViewModel(eventBus, navigationManager), ForgotPasswordViewModel {
	/**
	 * Cleared in doFinally after success or error, so a failed request does not leave later taps
	 * ignored.
	 */
	@Volatile
	private var resetPasswordRequestInProgress = false

	override val emailText: MutableLiveData<String> = MutableLiveData("")
	private val inputDataValid = MediatorLiveData<Boolean>()
	override val isInputDataValid: LiveData<Boolean>
		get() = inputDataValid

	init {
		bindInputDataValidation()
	}

	override fun onResetPasswordClick() {
		if (resetPasswordRequestInProgress)
			return

		resetPasswordRequestInProgress = true
		val email = emailText.value ?: ""
		addDisposable(networkManager.passwordRestoring(email)
			.doFinally { resetPasswordRequestInProgress = false }
			.subscribe(
				{
					navigateWithoutSaving(ConfirmEmail(email))
				},
				{
					Logger.logError("Password restoring failed with error: ${it.message}")
					sendMessageToShow(R.string.password_restoring_error)
				}
			))
	}

	override fun onBackToLoginClick() {
		navigateBack()
	}

	override fun onCloseClick() {
		navigateBack()
	}

	private fun bindInputDataValidation() {
		inputDataValid.addSource(emailText) {
			updateValidation(it)
		}
	}

	private fun updateValidation(email: String?) {
		val emailValid = (email != null) && isEmailValid(email)
		inputDataValid.value = emailValid
	}

	private fun isEmailValid(email: String): Boolean {
		val emailRegex = "^[A-Za-z](.*)([@]{1})(.{1,})(\\.)(.{1,})".toRegex()
		return emailRegex matches email
	}
}
