package com.garderix.planner.screens.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Sign-in by e-mail link, used where the in-app Google sign-in is not available: the user types an
 * e-mail, confirms the link sent to it in the web app, and the app signs in once that is done.
 */
interface CustomGoogleLoginViewModel {

    enum class PageStatus {
        GONE,
        WAITING_FOR_INPUT,
        WAITING_FOR_RESPONSE,
        WAITING_FOR_WEB_APP_VALIDATION,
        ERROR_GETTING_POLL_TOKEN,
    }

    val typedEmail: MutableLiveData<String>
    val pageStatus: LiveData<PageStatus>

    fun onSubmitClick()
    fun onEmailDidntArriveClick()
    fun onBackClick()
}
