/*
 * Defines how custom button bindings are stored: changes are deferred Completables, while the full
 * map keyed by button id is read directly.
 */
package com.garderix.planner.model.persistance.repositories.custommappings

import com.garderix.planner.model.customactions.BindingActionData

import io.reactivex.rxjava3.core.Completable

interface CustomBindingsRepository {
    fun saveBinding(buttonId: String, actionData: BindingActionData): Completable
    fun removeBinding(buttonId: String): Completable
    fun getBinding(): Map<String, BindingActionData>
}
