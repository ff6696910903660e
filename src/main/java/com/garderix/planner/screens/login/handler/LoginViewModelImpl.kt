/*
 * Drives the login screen by exposing visibility flags and the signed-in user's details as
 * LiveData. These values are seeded in init from UserDataManager and refreshed on every
 * SignInStatusChange event from the event bus. Clicks either navigate through NavigationManager,
 * run a Google sign-in with a progress indicator, or post a CustomGoogleLoginRequest event. Every
 * update uses postValue, so it can be issued from any thread.
 */
package com.garderix.planner.screens.login.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.planner.entities.WebLoginType
import com.garderix.planner.entities.eventbus.CustomGoogleLoginRequest
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.entities.eventbus.navigation.internal.Login
import com.garderix.planner.entities.eventbus.navigation.internal.OneTimeCodeEmail
import com.garderix.planner.entities.eventbus.navigation.internal.WebLogin
import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val userDataManager: UserDataManager,
    private val navigationManager: NavigationManager,
) :
    ViewModelWithParams(eventBus, navigationManager, state), LoginViewModel {
    /**
     * Login arguments decoded with Login.serializer(); only emailLoginType is read, when opening
     * the email web login.
     */
    private val destination = getInitializingDestination(Login.serializer())
    private val userDataToShow = MutableLiveData<UserDetails>()
    private val userDataVisible = MutableLiveData<Boolean>()
    private val progressVisible = MutableLiveData(false)
    private val connectAccountButtonVisible = MutableLiveData<Boolean>()
    private val connectPageVisible = MutableLiveData<Boolean>()

    init {
        // postValue dispatches only the latest pending value, so updateUserDetails can supersede
        // these defaults; for example, connectAccountButtonVisible ends up true when no user is
        // signed in.
        connectAccountButtonVisible.postValue(false)
        connectPageVisible.postValue(false)
        userDataVisible.postValue(false)
        updateUserDetails()
        startObservingSignInStatusChange()
    }

    override fun onCloseClick() {
        navigationManager.goBack()
    }

    override fun userDataToShow() = userDataToShow

    override fun userDataVisible() = userDataVisible

    override fun isConnectPageVisible() = connectPageVisible

    override fun isProgressVisible(): LiveData<Boolean> = progressVisible

    override fun isConnectAccountButtonVisible() = connectAccountButtonVisible

    /**
     * Returns the same LiveData instance as userDataVisible, so both report the same value.
     */
    override fun accountInfoVisible() = userDataVisible

    override fun onConnectAccountClick() {
        connectPageVisible.postValue(true)
    }

    @Synchronized
    override fun onGoogleSignInClick() {
        when {
            AndroidUtils.isGooglePlayServicesAvailable() && !AndroidUtils.isDJIMobileDevice() -> {
                // Skips starting another sign-in while one is running, so repeated taps don't
                // stack requests or progress toggles.
                if (!userDataManager.isSignInInProgress()) {
                    progressVisible.postValue(true)
                    addDisposable(
                        userDataManager.signIn()
                            .doFinally {
                                // doFinally runs after both success and error, so the progress
                                // indicator is hidden either way.
                                progressVisible.postValue(false)
                            }
                            .subscribe({}) {
                                // Sign-in errors become a message shown to the user, with fixed
                                // text when the exception has no localized message.
                                sendMessageToShow(it.localizedMessage ?: "Error on sign in")
                            }
                    )
                }
            }
            else -> {
                // Reached when Google Play Services is unavailable or isDJIMobileDevice is true;
                // the request is handed off as an event for another subscriber to handle.
                eventBus.postEvent(CustomGoogleLoginRequest)
            }
        }
    }

    override fun onAppleSignInClick() {
        // TODO Implement
    }

    override fun onEmailSignInClick() {
        navigationManager.navigate(WebLogin(WebLoginType.EMAIL_PASS, destination.emailLoginType))
    }

    override fun onOneTimeCodeSignInClick() {
        navigationManager.navigate(OneTimeCodeEmail)
    }

    /**
     * Null details mean no signed-in user, so the connect button is shown and the user data
     * hidden; otherwise the details are shown.
     */
    private fun updateUserDetails() {
        val userDetails = userDataManager.currentUserDetails
        if (userDetails != null) {
            setUserDetailsVisible(userDetails)
        } else {
            connectAccountButtonVisible.postValue(true)
            userDataVisible.postValue(false)
        }
    }

    private fun setUserDetailsVisible(userDetails: UserDetails) {
        userDataToShow.postValue(userDetails)
        userDataVisible.postValue(true)
        connectAccountButtonVisible.postValue(false)
    }

    private fun startObservingSignInStatusChange() {
        addDisposable(eventBus.getEvents(SignInStatusChange::class).subscribe(
            {
                processSignIn(it)
            },
            {}
        ))
    }

    /**
     * First re-reads the manager's current details, then lets details carried by the event
     * override them; an event with null details leaves the manager's state in place.
     */
    @Synchronized
    private fun processSignIn(status: SignInStatusChange) {
        updateUserDetails()
        val userDetails = status.userDetails ?: return
        setUserDetailsVisible(userDetails)
    }
}
