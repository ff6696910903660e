/*
 * Moves manual inspection guidance one step by posting a ManualInspectionGuidanceStep on the event
 * bus. The forward flag, fixed at construction, picks the action id, the localized name and the
 * direction carried by the event, so one instance per direction covers both.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.ManualInspectionGuidanceStep
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import io.reactivex.rxjava3.core.Completable

class InspectionStepExecutor(
    val stringProvider: StringProvider,
    val eventBus: DhEventBus,
    val forward: Boolean
) : ActionExecutor {

    override val actionId: String
        get() = getActionId(forward)


    override val actionName: String
        get() = if (forward) stringProvider.getString(R.string.next_inspection_step) else stringProvider.getString(R.string.previous_inspection_step)

    override val actionType: String
        get() = stringProvider.getString(R.string.inspection_control)

    override fun executeAction(actionData: String?): Completable {
        // Completable.create defers the post until subscription, so an unsubscribed result sends
        // nothing and each subscription posts one more event. postEventWithoutHistory suggests no
        // replay.
        return Completable.create {
            eventBus.postEventWithoutHistory(ManualInspectionGuidanceStep(forward))
            it.onComplete()
        }
    }

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    companion object {
        /**
         * Lets callers get the id for a direction without building an executor. For example, false
         * yields previous_inspection_step.
         */
        fun getActionId(forward: Boolean) = if (forward) "next_inspection_step" else "previous_inspection_step"
    }
}
