/*
 * A stateless singleton executor whose action does nothing: executeAction completes at once,
 * ignores actionData, and asks for neither confirmation nor a value.
 */
package com.garderix.planner.entities.custombindings.action

import io.reactivex.rxjava3.core.Completable

data object Nothing : ActionExecutor {

    override val actionId: String
        get() = ACTION_ID

    override val actionName: String
        get() = ""

    override val actionType: String
        get() = ""

    override fun executeAction(actionData: String?): Completable =
        Completable.complete()

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    /**
     * The only non-blank identity value this object reports, returned by actionId.
     */
    private const val ACTION_ID = "nothing"
}
