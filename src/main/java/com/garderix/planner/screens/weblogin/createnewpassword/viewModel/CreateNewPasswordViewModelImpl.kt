/*
 * Backs the create-new-password screen by validating the typed password live and sending it to the
 * network with the token from the screen's navigation destination. A mediator republishes a
 * validity flag every time `passwordText` changes, which the UI can use to enable confirmation. On
 * confirm, the created-password response is passed to `userDataManager.processUserDetails`, and
 * success navigates to the main screen. Failure logs the error and shows a message instead. Back
 * and close both just navigate back.
 */
package com.garderix.planner.screens.weblogin.createnewpassword.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.navigation.internal.CreateNewPassword
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreateNewPasswordViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
) : ViewModelWithParams(eventBus, navigationManager, state), CreateNewPasswordViewModel {

    override val passwordText = MutableLiveData("")

    override val isInputDataValid: LiveData<Boolean>
        get() = _isInputDataValid

    /**
     * Read once from saved state at construction; its `token` authorises the password creation
     * request.
     */
    private val destination: CreateNewPassword = getInitializingDestination(CreateNewPassword.serializer())
    /**
     * Declared before `init`, so it exists when `bindInputDataValidation` adds its source; moving
     * it below `init` would leave it null there.
     */
    private val _isInputDataValid = MediatorLiveData<Boolean>()

    /**
     * Volatile because `doFinally` may clear this flag on whichever thread the Rx chain finishes
     * on, while clicks set it on the main thread.
     */
    @Volatile
    private var confirmPasswordRequestInProgress = false
    
    init {
        bindInputDataValidation()
    }

    override fun onConfirmPasswordClick() {
        // Ignores repeated taps while a request is in flight, so only one create-password call
        // runs at a time.
        if (confirmPasswordRequestInProgress) return

        confirmPasswordRequestInProgress = true
        addDisposable(
            networkManager.createPassword(destination.token, passwordText.value.toString())
                .flatMapCompletable { userDataManager.processUserDetails(it) }
                .doFinally {
                    // Runs after both success and error, so the button works again after any
                    // outcome.
                    confirmPasswordRequestInProgress = false
                }
                .subscribe(
                    { navigateTo(MainScreen()) },
                    {
                        Logger.logError("Creating password failed with error: ${it.message}")
                        sendMessageToShow(R.string.creating_password_error)
                    }
                )
        )
    }

    override fun onBackToLoginClick() {
        navigateBack()
    }

    override fun onCloseClick() {
        navigateBack()
    }

    private fun bindInputDataValidation() {
        // `MutableLiveData("")` emits its initial empty string, so the flag starts as false rather
        // than unset.
        _isInputDataValid.addSource(passwordText) { updateValidation(it) }
    }

    private fun updateValidation(email: String?) {
        // A null value counts as invalid.
        val isValid = email?.let { isPasswordValid(it) } ?: false
        _isInputDataValid.value = isValid
    }

    /**
     * Requires at least eight characters and one ASCII capital. For example, "abcdefgH" passes,
     * while "Abcdefg" (seven characters) and "abcdefgh" (no capital) fail.
     */
    private fun isPasswordValid(password: String): Boolean {
        val uppercaseRegex = Regex("[A-Z]")
        return password.length >= 8 && uppercaseRegex.containsMatchIn(password)
    }
}
