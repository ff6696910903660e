/*
 * Tracks the terms-agreement checkbox and sends the agreement to the server on confirmation. Each
 * change of the agree flag is passed to the onReadyToContinueChanged callback, and
 * isReadyToContinue reads the same flag, so both report one state.
 */
package com.garderix.planner.screens.onborading.pages.terms.handler

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.usersession.TermsAgreeRequest
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus

class OnboardingTermsHandlerImpl(
    eventBus: DhEventBus,
    private val repository: UserProgressRepository,
    private val userDataRepository: UserDataRepository,
    private val networkManager: NetworkManager,
    private val onReadyToContinueChanged: (Boolean) -> Unit
) :
    RootHandler(eventBus), OnboardingTermsHandler {

    /**
     * Starts false, so isReadyToContinue returns false until the checkbox sets the flag.
     */
    private val isReadyChecked = MutableLiveData(false)

    init {
        startObservingIsReady()
    }

    override fun onNextStepConfirmed() {
        // Sends the ToS version currently stored in the user data repository; the outcome is only
        // logged, and nothing is retried on failure.
        val request = TermsAgreeRequest(true,userDataRepository.getAppTosVersion())
        addDisposable(networkManager.agreeToTerms(request)
            .subscribe({
                Logger.logInfo("Agreed to terms successfully.")
            }, {
                Logger.logError("Failed to update tos version: ${it.localizedMessage}")
            }))
    }

    override fun isReadyToContinue(): Boolean = isReadyChecked.value ?: false

    override fun isAgreeChecked(): MutableLiveData<Boolean> = isReadyChecked

    private fun onAgreeCheckChange(isChecked: Boolean) {
        onReadyToContinueChanged(isChecked)
    }

    private fun startObservingIsReady() {
        observeWhileNotCleared(isReadyChecked) {
            // Relies on the flag never holding null; posting null would make this throw.
            onAgreeCheckChange(it!!)
        }
    }
}
