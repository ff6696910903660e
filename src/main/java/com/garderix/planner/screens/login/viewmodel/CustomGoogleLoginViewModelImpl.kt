/*
 * Drives the e-mail link sign-in as a small state machine held in pageStatus. A
 * CustomGoogleLoginRequest event opens the page for input. onSubmitClick sends the typed address
 * and, once a poll token comes back, starts polling. The first successful validation is handed to
 * UserDataManager and the page closes. All network work is added to the reusable disposable group
 * GROUP_LOGIN, and each entry point resets that group before it posts a new status.
 */
package com.garderix.planner.screens.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.eventbus.CustomGoogleLoginRequest
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The page opens on a CustomGoogleLoginRequest. Submitting the e-mail asks the backend for a poll
 * token; the token is then checked every few seconds until the web app has validated the login,
 * and the returned sign-in data is processed like any other sign-in.
 */
@HiltViewModel
class CustomGoogleLoginViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
) : RootViewModel(eventBus, navigationManager), CustomGoogleLoginViewModel {

    /**
     * Two-way input from the page. It starts empty, so a submit tap before anything is typed does
     * nothing.
     */
    override val typedEmail: MutableLiveData<String> = MutableLiveData("")
    /**
     * Starts at GONE, so the page stays hidden until a request event arrives.
     */
    private val mutablePageStatus = MutableLiveData(PageStatus.GONE)
    override val pageStatus: LiveData<PageStatus>
        get() = mutablePageStatus

    /**
     * Each request event resets the login group and reopens the page for input, even while an
     * earlier submit or poll is running. Errors on the event stream are ignored.
     */
    init {
        addDisposable(
            eventBus.getEvents(CustomGoogleLoginRequest::class)
                .subscribe({
                    resetReusableDisposables(GROUP_LOGIN)
                    mutablePageStatus.postValue(PageStatus.WAITING_FOR_INPUT)
                }, {})
        )
    }

    override fun onSubmitClick() {
        // Null and whitespace-only input both end up empty and are ignored. For example, "  "
        // trims to "" and returns without changing the status.
        val email = typedEmail.value?.trim().orEmpty()
        if (email.isEmpty()) return

        resetReusableDisposables(GROUP_LOGIN)
        // postValue lets the status be set both from the main thread here and from the io-thread
        // callbacks below.
        mutablePageStatus.postValue(PageStatus.WAITING_FOR_WEB_APP_VALIDATION)
        addReusableDisposable(
            networkManager.submitCustomEmailForLogin(email)
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    val pollToken = response.pollToken
                    // A response with a null or empty token is treated like a failed request.
                    if (pollToken.isNullOrEmpty()) {
                        mutablePageStatus.postValue(PageStatus.ERROR_GETTING_POLL_TOKEN)
                    } else {
                        mutablePageStatus.postValue(PageStatus.WAITING_FOR_RESPONSE)
                        // Polling joins the same group as the submit, so back, retry or a new
                        // request resets both together.
                        waitForWebAppValidation(pollToken)
                    }
                }, {
                    Logger.logError("Custom login e-mail submit error: ${it.message}")
                    mutablePageStatus.postValue(PageStatus.ERROR_GETTING_POLL_TOKEN)
                }),
            GROUP_LOGIN
        )
    }

    /**
     * A check that fails means the login is not validated yet, so the next check follows; the
     * first one that returns sign-in data ends the polling.
     */
    private fun waitForWebAppValidation(pollToken: String) {
        // The interval ticks on the io scheduler, and the first tick comes one interval after
        // subscribing. Ticks that arrive while a check is still running are dropped, and
        // concatMapMaybe runs the checks one after another. For example, the checks at 3 s and 6 s
        // fail, the check at 9 s returns data, the ticks stop and processSignIn runs.
        addReusableDisposable(
            Flowable.interval(POLL_INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .onBackpressureDrop()
                .concatMapMaybe {
                    // Each check's error turns into an empty completion, so no check error reaches
                    // the subscriber; only a failure in processSignIn does.
                    networkManager.validateCustomEmailLogin(pollToken).toMaybe().onErrorComplete()
                }
                .firstOrError()
                .flatMapCompletable { userDataManager.processSignIn(it) }
                .subscribe({
                    // GONE hides the page once the sign-in data has been processed.
                    mutablePageStatus.postValue(PageStatus.GONE)
                }, {
                    Logger.logError("Custom login sign-in error: ${it.message}")
                    // A failure while processing the sign-in uses the same error status as a
                    // failed token request.
                    mutablePageStatus.postValue(PageStatus.ERROR_GETTING_POLL_TOKEN)
                }),
            GROUP_LOGIN
        )
    }

    /**
     * Resets the group and goes back to input, so the address can be submitted again.
     */
    override fun onEmailDidntArriveClick() {
        resetReusableDisposables(GROUP_LOGIN)
        mutablePageStatus.postValue(PageStatus.WAITING_FOR_INPUT)
    }

    /**
     * Resets the group and hides the page.
     */
    override fun onBackClick() {
        resetReusableDisposables(GROUP_LOGIN)
        mutablePageStatus.postValue(PageStatus.GONE)
    }

    companion object {
        private const val GROUP_LOGIN = "LOGIN"
        /**
         * Seconds between poll ticks, and also the delay before the first check.
         */
        private const val POLL_INTERVAL_SECONDS = 3L
    }
}
