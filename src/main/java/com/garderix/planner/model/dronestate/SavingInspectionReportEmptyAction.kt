/*
 * Rx completion action for saving an inspection report that does nothing.
 */
package com.garderix.planner.model.dronestate

import io.reactivex.rxjava3.functions.Action

internal object SavingInspectionReportEmptyAction : Action {
    override fun run() {}
}
