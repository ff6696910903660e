package com.garderix.planner.model.network.interceptor

import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.screens.onborading.viewmodel.OnboardingPage
import com.garderix.planner.services.navigation.NavigationManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * When the server responds with 401, signs the user out and opens the account onboarding page.
 */
internal class UnauthorizedInterceptor(
    private val userDataManager: UserDataManager,
    private val navigationManager: NavigationManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // The 401 response is still returned to the caller after sign-out.
        if (response.code == 401) {
            processUnauthorized()
        }
        return response
    }

    private fun processUnauthorized() {
        // do nothing when we are already on the web login screen
        if (navigationManager.peekDestination().name == "Web Login") {
            return
        }
        // Sign-out happens before navigation, so onboarding opens with no user.
        userDataManager.signOut()
        navigationManager.navigate(Onboarding(OnboardingPage.ACCOUNT))
    }
}
