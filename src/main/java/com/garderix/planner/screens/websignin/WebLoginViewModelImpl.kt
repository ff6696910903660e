/*
 * Drives web sign-in. onLoginTypeGot asks the network layer for a poll token and publishes a
 * sign-in URL built from it for the fragment to load. It then starts a Timer that asks the server
 * at a fixed rate whether that token has been validated. A successful check posts the user
 * details, stops the timer and navigates to the onboarding account page, which the close button
 * also opens. Network subscriptions go into the shared disposables, and onCleared stops the
 * polling.
 */
package com.garderix.planner.screens.websignin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.Logger
import com.garderix.planner.entities.WebLoginType
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.screens.onborading.viewmodel.OnboardingPage
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

@HiltViewModel
class WebLoginViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager
): RootViewModel(logger, eventBus, navigationManager), WebLoginViewModel {

    companion object {
        /**
         * Polling interval; a timed-out check is made within one such interval after the limit
         * passes.
         */
        private const val POLLING_RATE_MILLIS = 3000L
        /**
         * 10 × 60 × 1000 = 600000 ms, which is about 200 checks at the 3000 ms rate.
         */
        private const val POLLING_TIMEOUT_MILLIS = 10 * 60 * 1000L
    }

    /**
     * Kept as fields so onCleared can stop the polling from outside the task.
     */
    private var scheduleAtFixedRate: TimerTask? = null

    private var pollingTimer: Timer? = null

    /**
     * Written with postValue, which accepts calls from any thread, such as the network callback.
     */
    private val url = MutableLiveData<String>()

    override fun onLoginTypeGot(loginType: WebLoginType) {
        disposables.add(networkManager.submitWebViewLogin().subscribe({
            // Without a poll token the response is ignored and no URL is published.
            if(it.pollToken != null) {
                if(loginType == WebLoginType.APPLE) {
                    url.postValue("https://app.webauth.example/auth/apple-auth?poll-token=${it.pollToken}")
                    startPollingAuthResponse(it.pollToken)
                } else if (loginType == WebLoginType.EMAIL_PASS) {
                    url.postValue("https://app.webauth.example/auth/sign-in?poll-token=${it.pollToken}")
                    startPollingAuthResponse(it.pollToken)
                }
            }
        }, {
            eventBus.postEvent(MessageEvent("Failed to start web login"))
        }))
    }

    override fun onCleared() {
        super.onCleared()
        scheduleAtFixedRate?.cancel()
        pollingTimer?.cancel()
    }

    private fun startPollingAuthResponse(pollToken: String) {
        // Captured once per start, so every tick measures the timeout from the same moment.
        val currentTimeMillis = System.currentTimeMillis()

        val timer = Timer()
        pollingTimer = timer
        scheduleAtFixedRate = object : TimerTask() {
            override fun run() {
                // Checked before each request. For example, if polling starts at time t, the first
                // tick after t + 600000 ms stops the task and timer and reports a timeout instead
                // of polling.
                if(System.currentTimeMillis() > currentTimeMillis + POLLING_TIMEOUT_MILLIS) {
                    scheduleAtFixedRate?.cancel()
                    timer.cancel()
                    eventBus.postEvent(MessageEvent("Timeout on waiting for login validation"))
                    return
                }
                // A failed check is ignored and the next tick retries, so polling ends only on
                // success, timeout or onCleared.
                disposables.add(networkManager.validateWebViewLogin(pollToken).subscribe({
                    userDataManager.postUserDetails(it.userDetails)
                    scheduleAtFixedRate?.cancel()
                    timer.cancel()
                    navigateWithoutSaving(Onboarding(OnboardingPage.ACCOUNT))
                }, {

                }))
            }
        }
        // The first check runs 3000 ms after start, then one runs every 3000 ms.
        timer.scheduleAtFixedRate(scheduleAtFixedRate, POLLING_RATE_MILLIS, POLLING_RATE_MILLIS)
    }

    override fun onCloseClick() {
        navigateWithoutSaving(Onboarding(OnboardingPage.ACCOUNT))
    }

    override val urlToShow: LiveData<String>
        get() = url
}
