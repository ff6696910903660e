/*
 * Defines what an onboarding screen binds to: read-only LiveData for progress, page and bottom-bar
 * visibility, navigation-button states, stepper dots and the current page. Page-specific logic is
 * reached through separate handler objects held as properties. The three click methods are the
 * navigation inputs.
 */
package com.garderix.planner.screens.onborading.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.DotsState
import com.garderix.planner.screens.onborading.pages.cloudsync.handler.OnboardingCloudSyncHandler
import com.garderix.planner.screens.onborading.pages.greetings.handler.OnboardingGreetingsHandler
import com.garderix.planner.screens.onborading.pages.permissions.handler.OnboardingPermissionsHandler
import com.garderix.planner.screens.onborading.pages.settings.handler.OnboardingSettingsHandler
import com.garderix.planner.screens.onborading.pages.terms.handler.OnboardingTermsHandler

interface OnboardingViewModel {
    /**
     * These are typed as LiveData rather than a mutable type, so observers through this interface
     * can read the values but cannot set them.
     */
    val isProgressVisible: LiveData<Boolean>
    val isPageVisible: LiveData<Boolean>
    val isBottomBarActive: LiveData<Boolean>

    val isPreviousButtonVisible: LiveData<Boolean>
    val isNextButtonEnabled: LiveData<Boolean>
    val isFinishButtonVisible: LiveData<Boolean>

    val stepperDotsState: LiveData<DotsState>
    /**
     * Holds one of the OnboardingPage values, which a view can observe to decide which page to
     * show.
     */
    val currentPage: LiveData<OnboardingPage>

    val greetingsHandler: OnboardingGreetingsHandler
    val onboardingTermsHandler: OnboardingTermsHandler
    val permissionsHandler: OnboardingPermissionsHandler
    val onboardingSettingsHandler: OnboardingSettingsHandler
    val onboardingCloudSyncHandler: OnboardingCloudSyncHandler

    fun onPrevClick()
    fun onNextClick()
    fun onFinishClick()
}
