package com.garderix.core.endpoints.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Provides a common API for communication with a user account system
 */
interface AccountManager {

    /**
     * Name of the user's account
     */
    val userAccountName: Single<String>

    /**
     * Initiate signing process with the user account system
     *
     * @param context Context passed to the account system
     * @return Completes when signing process ends
     */
    fun signIn(context: Any): Completable

    /**
     * Signs out of the user account system
     */
    fun signOut(): Completable

    /**
     * Name of the system for user account
     */
    val systemName: String

    /**
     * Returns true when user is signed in
     */
    val isLoggedIn: Boolean
}
