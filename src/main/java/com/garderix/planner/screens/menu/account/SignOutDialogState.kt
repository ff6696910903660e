/*
 * Models the sign-out dialog as either hidden or shown with a type string.
 */
package com.garderix.planner.screens.menu.account

sealed class SignOutDialogState {
    object NotVisible : SignOutDialogState()
    data class Visible(val type: String) : SignOutDialogState()
}
