/*
 * Drives the email step of a one-time-code login. The send button checks the typed email and opens
 * a confirmation dialog. Submitting that dialog calls NetworkManager with the trimmed email and
 * Build.MODEL, and success navigates to OneTimeCodeConfirmation with that email. A volatile flag,
 * set and cleared under the same monitor on this, lets one request run at a time and toggles the
 * progress bar around it. HTTP 429 errors carrying a specific text open an already-sent dialog,
 * whose proceed action navigates onward without a new request; other failures become messages.
 * Every visibility LiveData is updated with postValue, so it can be set from any thread.
 */
package com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.navigation.internal.OneTimeCodeConfirmation
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.screens.onborading.viewmodel.OnboardingPage
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.httpErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.HttpException

@HiltViewModel
class OneTimeCodeEmailViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val networkManager: NetworkManager
) : RootViewModel(eventBus, navigationManager), OneTimeCodeEmailViewModel {

    /**
     * Set only inside the synchronized onSubmitEmailClick and cleared in markRequestNotInProgress
     * under the same lock, so a second submit while a request is pending is dropped.
     */
    @Volatile
    private var signInRequestInProgress: Boolean = false

    override val typedEmail: MutableLiveData<String> = MutableLiveData("")
    override val isConfirmationDialogVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isCodeAlreadySentDialogVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isProgressBarVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun onSendCodeClick() {
        // A null or empty value shows the prompt message, while text of only spaces still opens
        // the dialog.
        if (typedEmail.value.isNullOrEmpty()) {
            sendMessageToShow(R.string.enter_login_email)
        } else {
            showEmailConfirmationDialog()
        }
    }

    @Synchronized
    override fun onSubmitEmailClick() {
        // The check and the set happen under the lock on this, so two quick taps cannot both start
        // a request.
        if (signInRequestInProgress) {
            return
        }
        signInRequestInProgress = true

        showProgressBar()
        hideEmailConfirmationDialog()
        requestOneTimeCode()
    }

    override fun onChangeEmailClick() {
        hideEmailConfirmationDialog()
        hideAlreadySentCodeDialog()
    }

    override fun onProceedWithCurrentEmailClick() {
        // Uses the same trimmed email the request used, and does nothing when the value is null.
        val email = typedEmail.value?.trim() ?: return

        hideAlreadySentCodeDialog()
        navigateToConfirmation(email)
    }

    override fun onCloseClick() {
        navigateTo(Onboarding(OnboardingPage.ACCOUNT))
    }

    private fun requestOneTimeCode() {
        val email = typedEmail.value?.trim() ?: return
        // The device model is sent along with the email to identify the requesting device
        val webIdentifier = Build.MODEL

        // doFinally resets the flag and the progress bar on both success and error, so a failed
        // request allows a retry.
        addDisposable(
            networkManager.requestOneTimeCode(email, webIdentifier)
                .doFinally {
                    markRequestNotInProgress()
                }
                .subscribe(
                    { navigateToConfirmation(email) },
                    ::handleRequestOneTimeCodeError
                )
        )
    }

    private fun navigateToConfirmation(email: String) {
        navigateTo(OneTimeCodeConfirmation(email))
    }

    private fun handleRequestOneTimeCodeError(error: Throwable) {
        // Any throwable other than an HTTP failure shows its own message and no dialog.
        val httpException = (error as? HttpException) ?: run {
            sendMessageToShow(error.message ?: "Unknown error")
            return
        }
        val errorCode = httpException.code()
        val errorMessage = httpException.httpErrorMessage ?: "Unknown error"

        if (isErrorTypeAlreadyReceivedCode(errorCode, errorMessage)) {
            showAlreadySentCodeDialog()
        } else {
            sendMessageToShow(errorMessage)
        }
    }

    private fun showEmailConfirmationDialog() {
        isConfirmationDialogVisible.postValue(true)
    }

    private fun hideEmailConfirmationDialog() {
        isConfirmationDialogVisible.postValue(false)
    }

    private fun showAlreadySentCodeDialog() {
        isCodeAlreadySentDialogVisible.postValue(true)
    }

    private fun hideAlreadySentCodeDialog() {
        isCodeAlreadySentDialogVisible.postValue(false)
    }

    private fun markRequestNotInProgress() {
        synchronized(this) {
            signInRequestInProgress = false
            hideProgressBar()
        }
    }

    private fun showProgressBar() {
        isProgressBarVisible.postValue(true)
    }

    private fun hideProgressBar() {
        isProgressBarVisible.postValue(false)
    }

    /**
     * Both conditions must hold: code 429 with a message containing the phrase opens the dialog,
     * while 429 with other text, or another code with that phrase, only shows the message.
     */
    private fun isErrorTypeAlreadyReceivedCode(errorCode: Int, message: String): Boolean {
        return errorCode == 429 &&
                message.contains("You have already received a login code.")
    }
}
