/*
 * Shows whether a DJI account is signed in and toggles sign-in on a tap. The click reads the
 * current login state from UserAccountManager to choose between sign-out and sign-in. Both actions
 * share one callback, which refreshes the text on success and only logs on failure. The text is
 * also refreshed each time the view is attached.
 */
package com.garderix.djiv5.ui.core.widget.useraccount

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.garderix.core.common.utils.logger.Logger
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.account.LoginState
import dji.v5.manager.account.UserAccountManager

/** Shows the DJI account signed in (or that none is) and signs in or out on a tap. */
class UserAccountLoginWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setOnClickListener {
            // One callback serves both actions; a failed action leaves the text as it was.
            val callback = object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    // post runs the refresh on the view's UI thread, whatever thread the callback
                    // arrives on.
                    post { showLoginState() }
                }

                override fun onFailure(error: IDJIError) {
                    Logger.logError("DJI account action failed: ${error.description()}")
                }
            }
            // A null loginInfo counts as signed out, so the tap starts a sign-in.
            if (UserAccountManager.getInstance().loginInfo?.loginState == LoginState.LOGGED_IN) {
                UserAccountManager.getInstance().logOutDJIUserAccount(callback)
            } else {
                UserAccountManager.getInstance().logInDJIUserAccount(context, false, callback)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Edit mode is the layout preview, where the account manager is not called.
        if (!isInEditMode) showLoginState()
    }

    private fun showLoginState() {
        val info = UserAccountManager.getInstance().loginInfo
        // A null info or any state other than LOGGED_IN gives the sign-in prompt.
        text = if (info?.loginState == LoginState.LOGGED_IN) "Signed in: ${info.account}" else "Sign in to DJI"
    }
}
