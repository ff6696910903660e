/*
 * Action of the greetings page: a single next-click callback.
 */
package com.garderix.planner.screens.onborading.pages.greetings.handler

interface OnboardingGreetingsHandler {

    fun onNextClick()

}
