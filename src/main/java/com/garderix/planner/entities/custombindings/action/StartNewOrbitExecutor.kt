/*
 * Turns the start-new-orbit binding into an action that, when run, posts StartNewOrbitBindingEvent
 * through the event bus's postEventWithoutHistory call. Its label and category come from string
 * resources, unlike the fixed literals used by the gimbal and lens executors.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.StartNewOrbitBindingEvent
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import io.reactivex.rxjava3.core.Completable

class StartNewOrbitExecutor(
    val stringProvider: StringProvider,
    val eventBus: DhEventBus,
) : ActionExecutor {

    companion object {
        /**
         * The id is kept as a constant so it can be read without an instance.
         */
        const val ACTION_ID = "start_new_orbit"
    }

    override val actionId: String get() {
        return ACTION_ID
    }

    override val actionName: String get() {
        return stringProvider.getString(R.string.start_new_orbit)
    }

    override val actionType: String get() {
        return stringProvider.getString(R.string.inspection_control)
    }

    override fun executeAction(actionData: String?): Completable {
        // The post is deferred, so the event is sent only when the Completable is subscribed, once
        // for each subscription.
        return Completable.fromAction {
            eventBus.postEventWithoutHistory(StartNewOrbitBindingEvent)
        }
    }

    override val isConfirmationNeeded: Boolean get() = false

    override val isValueNeeded: Boolean get() = false
}
