/*
 * Pairs a DroneMenuManager.MenuItemRequirements value with an optional integer message id, which
 * defaults to null.
 */
package com.garderix.planner.utils

import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager

data class MenuItemTag(
                        val tag: DroneMenuManager.MenuItemRequirements,
                        val messageId: Int? = null
)
