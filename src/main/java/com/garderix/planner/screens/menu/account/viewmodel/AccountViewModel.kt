/*
 * Contract for the account screen's view model: a state flow for the screen, plus handlers for
 * sign-in, sign-out confirmation and dismissal, and closing.
 */
package com.garderix.planner.screens.menu.account.viewmodel

import com.garderix.planner.screens.menu.account.AccountScreenState
import kotlinx.coroutines.flow.StateFlow

interface AccountViewModel
{
    val accountScreenState : StateFlow<AccountScreenState>

    fun onManufacturerSignInClick()
    fun onSignOutConfirmed(type : String)
    fun onManufacturerSignOutClick()
    fun onGoogleSignOutClick()
    fun onSignOutDismissed()
    fun onCloseClick()
}
