/*
 * Callback interface that receives a new top offset as an Int.
 */
package com.garderix.planner.screens.main

interface TopOffsetChangeListener {
    fun onNewTopOffset(value: Int)
}
