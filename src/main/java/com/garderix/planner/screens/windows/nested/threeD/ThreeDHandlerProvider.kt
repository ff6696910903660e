/*
 * Lets a parent fragment hand its ThreeDHandler to ThreeDFragment.
 */
package com.garderix.planner.screens.windows.nested.threeD

import com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler

fun interface ThreeDHandlerProvider {
    fun provideThreeDHandler(): ThreeDHandler
}
