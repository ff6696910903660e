/*
 * Adapts the DJI SDK's UserAccountManager to the app's AccountManager interface by turning its
 * callback-based calls into RxJava Single and Completable results. Each account operation is built
 * with create, so nothing reaches the SDK until a subscriber attaches. Each operation then looks
 * up the SDK singleton through getUserAccountManager, and a failed lookup becomes an error on the
 * stream. SDK failures are passed on as RuntimeException carrying the SDK error description.
 */
package com.garderix.dji.spiimpl

import android.content.Context

import com.garderix.core.endpoints.api.AccountManager

import dji.common.error.DJIError
import dji.common.useraccount.UserAccountState
import dji.common.util.CommonCallbacks
import dji.sdk.useraccount.UserAccountManager

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class AccountManagerImpl : AccountManager {
    /**
     * Fixed backend identifier; it makes no SDK call.
     */
    override fun getSystemName() = "Dji"

    /**
     * Emits the logged-in account name. A null name from the SDK becomes an error because a Single
     * cannot emit null. subscribeOn moves the lookup and the SDK call onto the io scheduler.
     */
    override fun getUserAccountName(): Single<String> = Single.create<String> { se ->
        val userAccountManager = getUserAccountManager()

        if (userAccountManager != null) {
            userAccountManager.getLoggedInDJIUserAccountName(object : CommonCallbacks.CompletionCallbackWith<String> {
                override fun onSuccess(s: String?) {
                    if (s != null) {
                        se.onSuccess(s)
                    } else {
                        se.onError(RuntimeException("Could not get name"))
                    }
                }

                override fun onFailure(djiError: DJIError) {
                    se.onError(RuntimeException(djiError.description))
                }
            })
        } else {
            se.onError(RuntimeException("cannot get DJI account manager"))
        }
    }.subscribeOn(Schedulers.io())


    /**
     * The parameter is typed Any so the interface stays free of Android types; only an Android
     * Context starts the DJI login.
     */
    override fun signIn(context: Any): Completable = Completable.create { ce ->
        if (context is Context) {
            val userAccountManager = getUserAccountManager()

            if (userAccountManager == null) {
                ce.onError(RuntimeException("Could not get UserAccountManager"))
            } else {
                // The anonymous callback implements both callback interfaces, and the SDK reports
                // the resulting account state through onSuccess and onFailure.
                userAccountManager.logIntoDJIUserAccount(context, object :
                    CommonCallbacks.CompletionCallback<DJIError>,
                    CommonCallbacks.CompletionCallbackWith<UserAccountState> {
                    override fun onSuccess(p0: UserAccountState?) {
                        if (p0 != null) {
                            // Only AUTHORIZED counts as a successful sign-in; any other non-null
                            // state ends in an error. The isDisposed checks skip emitting once the
                            // subscriber has gone.
                            if (p0 == UserAccountState.AUTHORIZED) {
                                if (!ce.isDisposed) ce.onComplete()
                            } else {
                                if (!ce.isDisposed) ce.onError(RuntimeException("Could not log in"))
                            }
                        }
                    }

                    override fun onFailure(p0: DJIError?) {
                        // A null SDK error yields an empty message.
                        if (!ce.isDisposed) ce.onError(RuntimeException(p0?.description ?: ""))
                    }

                    override fun onResult(p0: DJIError?) {
                    }

                })
            }
        }
    }


    override fun signOut(): Completable = Completable.create { ce ->
        val userAccountManager = getUserAccountManager()

        if (userAccountManager == null) {
            ce.onError(RuntimeException("Could not get UserAccountManager"))
        } else {
            // loginOut reports through a single callback, and a null error means the sign-out
            // succeeded.
            userAccountManager.loginOut { djiError ->
                if (djiError == null)
                    ce.onComplete()
                else
                    ce.onError(RuntimeException(djiError.description ?: "Error on sign out"))
            }
        }
    }

    /**
     * The try turns a throwing getInstance into null, so callers can report it as a stream error
     * instead of throwing inside create.
     */
    private fun getUserAccountManager(): UserAccountManager? = try {
        UserAccountManager.getInstance()
    } catch (ex: Exception) {
        null
    }
}
