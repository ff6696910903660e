/*
 * Declares the contract for the user session: token and identity accessors, sign-in, token
 * prolonging, processing of sign-in data and user details, last sync time and sign-out.
 */
package com.garderix.planner.model.auth

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.planner.model.network.response.SignInData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface UserDataManager {
    val userToken: String?
    val currentUserId: Int?
    val currentOrgId: Long?
    val currentUserFullName: String?
    val currentUserDetails: UserDetails?

    val lastSyncTimeFlow: Flowable<SingleValue<Long?>>
    val lastSyncTime: Long?
    fun signIn(): Single<UserDetails>
    /**
     * Both parameters have defaults, so callers may call prolong() with no arguments.
     */
    fun prolong(newToken: String? = null, isUserInitiated: Boolean = false): Completable
    fun processSignIn(data: SignInData): Completable
    fun isSignInInProgress(): Boolean

    fun processUserDetails(details: UserDetails): Completable
    fun signOut()
}
