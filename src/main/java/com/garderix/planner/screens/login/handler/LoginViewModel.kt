/*
 * Declares the login screen's state as LiveData flags and user details the view observes, plus the
 * click handlers the view calls to close, connect an account or start each sign-in method.
 */
package com.garderix.planner.screens.login.handler

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.usersession.UserDetails

interface LoginViewModel {
    fun userDataToShow(): LiveData<UserDetails>

    fun userDataVisible(): LiveData<Boolean>

    fun isConnectPageVisible(): LiveData<Boolean>

    fun isProgressVisible(): LiveData<Boolean>

    fun isConnectAccountButtonVisible(): LiveData<Boolean>

    fun accountInfoVisible(): LiveData<Boolean>

    fun onCloseClick()

    fun onConnectAccountClick()

    fun onGoogleSignInClick()

    fun onEmailSignInClick()

    fun onAppleSignInClick()

    fun onOneTimeCodeSignInClick()
}
