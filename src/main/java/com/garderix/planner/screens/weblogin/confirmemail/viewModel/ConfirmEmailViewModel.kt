/*
 * Lists the state and click handlers the confirm-email layout binds to.
 */
package com.garderix.planner.screens.weblogin.confirmemail.viewModel

interface ConfirmEmailViewModel {
    var emailText: String

    fun onResendClick()
    fun onBackToLoginClick()
    fun onCloseClick()
}
