/*
 * Contract for the terms step: an agree flag, a readiness check and a confirm action.
 */
package com.garderix.planner.screens.onborading.pages.terms.handler

import androidx.lifecycle.MutableLiveData

interface OnboardingTermsHandler {
    fun onNextStepConfirmed()
    fun isReadyToContinue(): Boolean
    fun isAgreeChecked(): MutableLiveData<Boolean>
}
