/*
 * Screen-facing contract: receive the login type, expose a URL to load, and handle closing.
 */
package com.garderix.planner.screens.websignin

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.WebLoginType

interface WebLoginViewModel {
    fun onLoginTypeGot(loginType: WebLoginType)
    val urlToShow: LiveData<String>
    fun onCloseClick()
}
