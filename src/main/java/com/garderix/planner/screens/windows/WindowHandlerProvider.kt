/*
 * Single-method source of a WindowsHandler for code that needs one without building it.
 */
package com.garderix.planner.screens.windows

import com.garderix.planner.screens.windows.handler.WindowsHandler

interface WindowHandlerProvider {

    fun provideWindowHandler(): WindowsHandler
}
