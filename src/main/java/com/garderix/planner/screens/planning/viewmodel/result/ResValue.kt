/*
 * Contract for result values that supply their own JSON text form.
 */
package com.garderix.planner.screens.planning.viewmodel.result

interface ResValue {
    val jsonValue: String
}
