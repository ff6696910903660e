/*
 * Backs the create-account screen. The four text fields feed a MediatorLiveData that recomputes
 * one validity flag whenever any field changes. The sign-in and sign-up handlers turn the field
 * values into network requests, each one an Rx chain registered with addDisposable. Each handler
 * has its own in-progress flag, so repeated taps start only one request at a time. On success a
 * request navigates on, and on failure it logs the error and shows a message.
 */
package com.garderix.planner.screens.weblogin.createaccount.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.navigation.internal.ConfirmEmail
import com.garderix.planner.entities.eventbus.navigation.internal.ForgotPassword
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreateAccountViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val networkManager: NetworkManager,
    private val stringProvider: StringProvider,
    private val userDataManager: UserDataManager
) : RootViewModel(eventBus, navigationManager), CreateAccountViewModel {

    /**
     * All four fields start empty, so the first validity result is false, because name and surname
     * must not be empty.
     */
    override val nameText: MutableLiveData<String?> = MutableLiveData("")
    override val surnameText: MutableLiveData<String?> = MutableLiveData("")
    override val emailText: MutableLiveData<String?> = MutableLiveData("")
    override val passwordText: MutableLiveData<String?> = MutableLiveData("")

    /**
     * This has no value until one of its sources emits, and LiveData passes source values on only
     * while the mediator has an active observer.
     */
    private val inputDataValid = MediatorLiveData<Boolean>()

    override val isInputDataValid: LiveData<Boolean>
        get() = inputDataValid
    /**
     * This flag is set before a sign-in request starts and cleared in doFinally, so a tap made
     * while a request is running returns early.
     */
    @Volatile
    private var confirmSignInRequestInProgress = false
    @Volatile
    private var confirmSignUpRequestInProgress = false

    init {
        bindInputValidation()
    }

    override fun onConfirmSignInClick() {
        if (confirmSignInRequestInProgress) return
        confirmSignInRequestInProgress = true
        // The sign-in result goes to the user data manager, and the app navigates to the main
        // screen only after that step completes. An error from either step reaches the error
        // handler. doFinally clears the flag on success, on error or on disposal.
        addDisposable(
            networkManager
                .signInWithEmailAndPassword(emailText.value.toString(), passwordText.value.toString())
                .flatMapCompletable { userDataManager.processSignIn(it) }
                .doFinally { confirmSignInRequestInProgress = false }
                .subscribe(
                    { navigateTo(MainScreen()) },
                    {
                        Logger.logError("Sign in failed with error: ${it.message}")
                        sendMessageToShow(R.string.email_sign_in_error)
                    }
                )
        )
    }

    override fun onSignUpClick() {
        if (confirmSignUpRequestInProgress) return
        confirmSignUpRequestInProgress = true
        // The email is read once here, so the confirm-email screen gets the address that was sent
        // even if the field is edited while the request runs.
        val email = emailText.value.toString()
        addDisposable(
            networkManager
                .signUp(
                    nameText.value.toString(),
                    surnameText.value.toString(),
                    email,
                    passwordText.value.toString()
                )
                .doFinally { confirmSignUpRequestInProgress = false }
                .subscribe(
                    { navigateWithoutSaving(ConfirmEmail(email)) },
                    {
                        Logger.logError("Creating account failed with error: ${it.message}")
                        sendMessageToShow(R.string.creating_account_error)
                    }
                )
        )
    }

    /**
     * Closing and choosing log-in both just go back to the previous screen.
     */
    override fun onCloseClick() {
        navigateBack()
    }

    override fun onLogInClick() {
        navigateBack()
    }

    override fun onForgotPassword() {
        navigateTo(ForgotPassword)
    }

    /**
     * Every field is a source, and whichever one changes, validation reads the current value of
     * all four.
     */
    private fun bindInputValidation() {
        val list = listOf(emailText, passwordText, nameText, surnameText)

        list.forEach { item ->
            inputDataValid.addSource(item) {
                updateValidation(emailText.value, passwordText.value, nameText.value, surnameText.value)
            }
        }
    }

    /**
     * A null value counts as invalid for its field, and the flag is true only when all four checks
     * pass.
     */
    private fun updateValidation(email: String?, password: String?, name: String?, surname: String?) {
        val isEmailValid = email?.isEmailValid() ?: false
        val isPasswordValid = password?.isPasswordValid() ?: false
        val isNameValid = name?.isNameValid() ?: false
        val isSurnameValid = surname?.isSurnameValid() ?: false

        inputDataValid.value = isEmailValid && isPasswordValid && isNameValid && isSurnameValid
    }

    private fun String.isEmailValid(): Boolean = matches(Regex("^[A-Za-z](.*)([@]{1})(.{1,})(\\.)(.{1,})"))
    /**
     * The password needs at least eight characters and at least one ASCII uppercase letter:
     * abcdefgH passes and abcdefgh fails.
     */
    private fun String.isPasswordValid(): Boolean = length >= 8 && contains(Regex("[A-Z]"))
    private fun String.isNameValid(): Boolean = this.isNotEmpty()
    private fun String.isSurnameValid(): Boolean = this.isNotEmpty()

}
