/*
 * Forwards each next click from the greetings page to the continue callback supplied by its
 * creator.
 */
package com.garderix.planner.screens.onborading.pages.greetings.handler

import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus

class OnboardingGreetingsHandlerImpl(
    eventBus: DhEventBus,
    private val onContinueClick: () -> Unit
) : RootHandler(eventBus), OnboardingGreetingsHandler {

    override fun onNextClick() {
        onContinueClick.invoke()
    }
}
