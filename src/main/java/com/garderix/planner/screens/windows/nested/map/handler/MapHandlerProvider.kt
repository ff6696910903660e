/*
 * Contract for any object that can hand out a MapHandler when asked.
 */
package com.garderix.planner.screens.windows.nested.map.handler

interface MapHandlerProvider {
    fun provideMapHandler(): MapHandler
}
