/*
 * Drives the email sign-in screen: emailText and passwordText feed a mediator that publishes
 * whether both pass validation. Submit sends the credentials through NetworkManager, passes the
 * result to UserDataManager.processSignIn, and then leaves the screen. The WebLogin destination,
 * read once at construction, decides where both a successful sign-in and closing lead: to the
 * onboarding account page, or back. A volatile flag blocks a second submit until the first chain
 * finishes.
 */
package com.garderix.planner.screens.weblogin.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.EmailLoginType
import com.garderix.planner.entities.eventbus.navigation.internal.ForgotPassword
import com.garderix.planner.entities.eventbus.navigation.internal.WebLogin
import com.garderix.planner.entities.eventbus.navigation.internal.WebSignUp
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.screens.onborading.viewmodel.OnboardingPage
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import retrofit2.HttpException

/**
 * View model implementation for sign in with email page
 */
@HiltViewModel
class WebLoginViewModelImpl @Inject constructor(
	eventBus: DhEventBus,
	state: SavedStateHandle,
	navigationManager: NavigationManager,
	private val stringProvider: StringProvider,
	private val networkManager: NetworkManager,
	private val userDataManager: UserDataManager
) : ViewModelWithParams(eventBus, navigationManager, state), WebLoginViewModel {
	/**
	 * Reset in doFinally after success or after any error from either the network call or
	 * processSignIn.
	 */
	@Volatile
	private var signInRequestInProgress = false

	private val destination = getInitializingDestination(WebLogin.serializer())

	override val emailText: MutableLiveData<String> = MutableLiveData("")
	override val passwordText: MutableLiveData<String> = MutableLiveData("")
	private val inputDataValid = MediatorLiveData<Boolean>()
	override val isInputDataValid: LiveData<Boolean>
		get() = inputDataValid

	init {
		bindInputDataValidation()
	}

	override fun onSubmitSignInClick() {
		if (signInRequestInProgress)
			return

		signInRequestInProgress = true
		val email = emailText.value ?: ""
		val password = passwordText.value ?: ""
		addDisposable(networkManager.signInWithEmailAndPassword(email, password)
			.flatMapCompletable {
				userDataManager.processSignIn(it)
			}
			.doFinally { signInRequestInProgress = false }
			.subscribe(
				// regular flow
				{
					handleNavigation()
				},
				{
					Logger.logError("Submit sign in error: ${it.message}")
					// Every error is logged first; an HttpException then shows one message, and
					// any other error shows the submit error message.
					if (it is HttpException) {
						sendMessageToShow(R.string.no_internet)
					} else {
						sendMessageToShow(R.string.submit_sign_in_error)
					}
				}
			))
	}

	override fun onForgotPassword() {
		navigateTo(ForgotPassword)
	}

	override fun onSignUpClick() {
		navigateTo(WebSignUp)
	}

	override fun onCloseClick(){
		handleNavigation()
	}

	private fun bindInputDataValidation() {
		// Each source re-validates using the other field's current value, so editing either field
		// recomputes the flag from both fields.
		inputDataValid.addSource(emailText) {
			updateValidation(it, passwordText.value)
		}
		inputDataValid.addSource(passwordText) {
			updateValidation(emailText.value, it)
		}
	}

	private fun updateValidation(email: String?, password: String?) {
		val emailValid = (email != null) && isEmailValid(email)
		val passwordValid = (password != null) && isPasswordValid(password)
		// Stays false until both fields pass; for example, a valid email with "password1" still
		// gives false.
		inputDataValid.value = emailValid && passwordValid
	}

	private fun isEmailValid(email: String): Boolean {
		val emailRegex = "^[A-Za-z](.*)([@]{1})(.{1,})(\\.)(.{1,})".toRegex()
		return emailRegex matches email
	}

	private fun isPasswordValid(password: String): Boolean {
		val upperCaseRegex = "[A-Z]".toRegex()
		// Requires at least 8 characters and at least one ASCII uppercase letter anywhere:
		// "Password" passes, while "password1" and "Pass1" fail.
		return (password.length >= 8) && (upperCaseRegex.containsMatchIn(password))
	}

	private fun handleNavigation() {
		// Shared by close and by successful sign-in, so a login opened from onboarding goes to its
		// account page instead of calling navigateBack.
		if (destination.comeBackPage == EmailLoginType.ONBOARDING) {
			navigateTo(Onboarding(OnboardingPage.ACCOUNT))
		} else {
			navigateBack()
		}
	}
}
