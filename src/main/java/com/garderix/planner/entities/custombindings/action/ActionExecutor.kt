/*
 * Contract for actions a binding can run: each supplies identifying metadata and flags, declares
 * the app functionality it needs, and runs as a Completable.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.planner.model.appsetup.AppSetupManager

import io.reactivex.rxjava3.core.Completable

interface ActionExecutor {
    val actionId: String
    val actionName: String
    val actionType: String
    val isConfirmationNeeded: Boolean
    val isValueNeeded: Boolean
    fun getRequiredFunctionality(): Set<AppFunctionality> = setOf()

    /**
     * Available only when every required functionality is enabled; the default empty set makes any
     * executor available.
     */
    fun isAvailable(appSetupManager: AppSetupManager): Boolean {
        return getRequiredFunctionality().all { appSetupManager.isEnabled(it) }
    }

    fun executeAction(actionData: String? = null): Completable
}
