/*
 * Adapts the DJI SDK's user account manager to the app's AccountManager contract. Login state is
 * read synchronously, the account name through a Single, and the SDK's callback-based login and
 * logout become RxJava Completables. Every member first gets the SDK singleton through
 * getUserAccountManager. That helper turns any exception into null, so a missing manager shows up
 * as false or as an error event rather than a thrown exception. The SDK callbacks check disposal
 * before emitting, so a subscriber that has already cancelled receives nothing.
 */
package com.garderix.djiv5.spiimpl

import androidx.fragment.app.FragmentActivity

import com.garderix.core.endpoints.api.AccountManager

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.account.LoginState
import dji.v5.manager.account.UserAccountManager
import dji.v5.manager.interfaces.IUserAccountManager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class AccountManagerImpl : AccountManager {
    override val systemName = "Dji"

    /**
     * A missing manager, missing login info or null state all give false, because null never
     * equals LOGGED_IN.
     */
    override val isLoggedIn: Boolean get() {
        val loginState = getUserAccountManager()?.loginInfo?.loginState
        return loginState == LoginState.LOGGED_IN
    }

    /**
     * The body runs only when subscribed, on the IO scheduler. Each subscription reads the account
     * name again, failing if the manager or the name is null.
     */
    override val userAccountName: Single<String> get() = Single.create<String> {
        val userAccountManager = getUserAccountManager()
        if (userAccountManager == null) {
            it.onError(RuntimeException("Couldn't get DJI account manager"))
            return@create
        }

        val accountName = userAccountManager.loginInfo.account
        if (accountName == null) {
            it.onError(RuntimeException("Could not get account name"))
        } else {
            it.onSuccess(accountName)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * The context is typed Any, so the check here decides the outcome: anything other than a
     * FragmentActivity fails at once, before the SDK is touched.
     */
    override fun signIn(context: Any): Completable = Completable.create { ce ->
        if (context !is FragmentActivity) {
            ce.onError(RuntimeException("Context is not a FragmentActivity"))
            return@create
        }

        val userAccountManager = getUserAccountManager()
        if (userAccountManager == null) {
            ce.onError(RuntimeException("Could not get UserAccountManager"))
            return@create
        }

        userAccountManager.logInDJIUserAccount(
            context, true,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    // A null login state returns without emitting, so in that case the Completable
                    // neither completes nor fails.
                    val loginState = userAccountManager.loginInfo.loginState ?: return
                    if (loginState == LoginState.LOGGED_IN && !ce.isDisposed) {
                        ce.onComplete()
                    } else if (!ce.isDisposed) {
                        ce.onError(RuntimeException("Could not log in"))
                    }
                }

                override fun onFailure(error: IDJIError) {
                    if (!ce.isDisposed) {
                        // A null SDK description becomes an empty error message.
                        ce.onError(RuntimeException(error.description() ?: ""))
                    }
                }
            },
        )
    }

    override fun signOut(): Completable = Completable.create { ce ->
        val userAccountManager = getUserAccountManager()
        if (userAccountManager == null) {
            ce.onError(RuntimeException("Could not get UserAccountManager"))
            return@create
        }

        userAccountManager.logOutDJIUserAccount(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                if (!ce.isDisposed) {
                    ce.onComplete()
                }
            }

            override fun onFailure(error: IDJIError) {
                if (!ce.isDisposed) {
                    ce.onError(RuntimeException(error.description() ?: "Error on sign out"))
                }
            }
        })
    }

    /**
     * UserAccountManager.getInstance is wrapped so that any exception it throws yields null, which
     * each caller turns into its own error or false.
     */
    private fun getUserAccountManager(): IUserAccountManager? {
        return try {
            UserAccountManager.getInstance()
        } catch (e: Exception) {
            null
        }
    }
}
