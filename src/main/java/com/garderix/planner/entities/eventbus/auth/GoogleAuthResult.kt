/*
 * Sealed bus event with exactly two cases, carrying either a GoogleSignInAccount or a Throwable,
 * so a when over it needs no else branch.
 */
package com.garderix.planner.entities.eventbus.auth

import com.garderix.planner.services.eventbus.Event
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

sealed class GoogleAuthResult : Event() {
    data class GoogleAuthResultSuccess(val account: GoogleSignInAccount) : GoogleAuthResult()
    data class GoogleAuthResultFail(val error: Throwable) : GoogleAuthResult()
}
