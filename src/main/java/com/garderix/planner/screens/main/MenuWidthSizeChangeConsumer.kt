/*
 * Callback interface that receives a new menu width as an Int.
 */
package com.garderix.planner.screens.main

interface MenuWidthSizeChangeConsumer {
    fun onNewMenuWidth(newWidth: Int)
}
