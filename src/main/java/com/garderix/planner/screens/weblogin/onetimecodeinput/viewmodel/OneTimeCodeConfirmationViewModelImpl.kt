/*
 * Sends the typed one-time code with the email from the screen's initializing destination, passes
 * the returned sign-in to the user data manager, then opens the onboarding account page.
 * onSubmitClick validates the code, sets a busy flag and shows progress before starting the
 * network chain. The chain's final step clears the flag and hides progress whatever the outcome.
 * Failures become on-screen messages.
 */
package com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.navigation.internal.OneTimeCodeConfirmation
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.screens.onborading.viewmodel.OnboardingPage
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.httpErrorMessage

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import retrofit2.HttpException

@HiltViewModel
class OneTimeCodeConfirmationViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    state: SavedStateHandle,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
) : ViewModelWithParams(eventBus, navigationManager, state), OneTimeCodeConfirmationViewModel {

    companion object {
        private const val CODE_LENGTH = 6
    }

    @Volatile
    private var signInRequestInProgress = false

    override val typedCode = MutableLiveData("")
    override val isProgressBarVisible = MutableLiveData(false)
    /**
     * Read once at construction from the saved state with the OneTimeCodeConfirmation serializer;
     * supplies the email sent with the code.
     */
    private val destination = getInitializingDestination(OneTimeCodeConfirmation.serializer())

    @Synchronized
    override fun onSubmitClick() {
        // A second tap while a request is running is ignored, not queued.
        if (signInRequestInProgress) return

        val code = typedCode.value?.trim()

        // Whitespace is trimmed first, so " 123456 " passes as 123456, while "12345" or an unset
        // value shows the bad-code message and sends nothing.
        if (code.isNullOrEmpty() || code.length != CODE_LENGTH) {
            sendMessageToShow(R.string.one_time_code_confirmation_bad_code_error)
            return
        }

        signInRequestInProgress = true
        showProgressBar()

        submitOneTimeCode(code)
    }

    override fun onCloseClick() {
        navigateBack()
    }

    override val providedEmail get() = destination.email

    private fun submitOneTimeCode(code: String) {
        addDisposable(
            networkManager.submitOneTimeCode(providedEmail, code)
                .flatMapCompletable { signIn ->
                    userDataManager.processSignIn(signIn)
                }
                .doFinally {
                    // Runs after both success and error, so the busy flag and progress bar are
                    // reset and the next submit is allowed.
                    completeCodeSubmitRequest()
                }
                .subscribe({
                    navigateToAccountPage()
                }, { error ->
                    handleSubmitCodeError(error)
                })
        )
    }

    private fun navigateToAccountPage() {
        navigateTo(Onboarding(OnboardingPage.ACCOUNT))
    }

    private fun handleSubmitCodeError(error: Throwable) {
        // Errors that are not HTTP errors show their own message, or a fixed text when they
        // carry none.
        val httpError = error as? HttpException ?: run {
            sendMessageToShow(error.message ?: "Unknown error")
            return
        }

        sendMessageToShow(httpError.httpErrorMessage ?: "Unknown error")
    }

    private fun completeCodeSubmitRequest() {
        // Locks the same instance as the @Synchronized onSubmitClick, so a reset cannot interleave
        // with a submit check.
        synchronized(this) {
            signInRequestInProgress = false
            hideProgressBar()
        }
    }

    private fun showProgressBar() {
        // postValue is used because this may run on whatever thread the network chain finishes on.
        isProgressBarVisible.postValue(true)
    }

    private fun hideProgressBar() {
        isProgressBarVisible.postValue(false)
    }
}
