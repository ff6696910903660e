/*
 * Names the six onboarding pages that the onboarding view model reports as its current page.
 */
package com.garderix.planner.screens.onborading.viewmodel

enum class OnboardingPage {
    GREETINGS,
    PERMISSIONS,
    ACCOUNT,
    TERMS_OF_USE,
    PRIMARY_SETTINGS,
    CLOUD_SYNC,
}
