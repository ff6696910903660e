/*
 * Runs the confirm-email screen from the ConfirmEmail destination's email, confirmation flag and
 * token. On creation, a confirmed destination with a token activates the account, signs the user
 * in with the response, then navigates to email login. If activation fails, the error is logged
 * and a message is shown. Two volatile flags each block a second request of their kind while one
 * runs, and doFinally clears them.
 */
package com.garderix.planner.screens.weblogin.confirmemail.viewModel

import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.EmailLoginType
import com.garderix.planner.entities.WebLoginType
import com.garderix.planner.entities.eventbus.navigation.internal.ConfirmEmail
import com.garderix.planner.entities.eventbus.navigation.internal.WebLogin
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConfirmEmailViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager
) : ViewModelWithParams(eventBus, navigationManager, state), ConfirmEmailViewModel {
    /**
     * This must stay above the init block. Initializers and init blocks run in source order, so
     * checkAccountActivation needs destination set first.
     */
    private val destination = getInitializingDestination(ConfirmEmail.serializer())

    @Volatile
    private var activationAccountRequestInProgress = false

    @Volatile
    private var restorePasswordRequestInProgress = false

    override var emailText: String = destination.email

    init {
        checkAccountActivation()
    }

    override fun onResendClick() {
        // Taps made while a restore request is running are dropped.
        if (restorePasswordRequestInProgress) {
            return
        }

        restorePasswordRequestInProgress = true

        addDisposable(
            networkManager.passwordRestoring(destination.email)
                .doFinally { restorePasswordRequestInProgress = false }
                .subscribe({ }, { })
        )
    }

    override fun onBackToLoginClick() {
        navigateWithPopBack(WebLogin(WebLoginType.EMAIL_PASS, EmailLoginType.ONBOARDING))
    }

    override fun onCloseClick() {
        navigateBack()
    }

    private fun checkAccountActivation() {
        // isConfirmed is compared with true, so both null and false skip activation.
        if (destination.isConfirmed != true || activationAccountRequestInProgress) {
            return
        }

        activationAccountRequestInProgress = true
        // Without a token, no request is made.
        val token = destination.token ?: return
        addDisposable(
            networkManager.activateAccount(token)
                .flatMapCompletable {
                    // Navigation waits until the activation response has also been processed as a
                    // sign-in.
                    userDataManager.processSignIn(it)
                }
                .doFinally { activationAccountRequestInProgress = false }
                .subscribe({
                    // This is the same target as onBackToLoginClick: email/password login in
                    // ONBOARDING mode.
                    navigateWithPopBack(WebLogin(WebLoginType.EMAIL_PASS, EmailLoginType.ONBOARDING))
                }, {
                    Logger.logError("Account activation failed with error: ${it.message}")
                    sendMessageToShow(R.string.account_activation_error)
                })
        )
    }
}
