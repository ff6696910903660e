/*
 * Supplies the menu's handler through a single factory method.
 */
package com.garderix.planner.screens.main.nested.menu

import com.garderix.planner.screens.main.nested.menu.handler.MenuHandler

interface MenuHandlerProvider {
    /**
     * provides MenuHandler instance
     */
    fun provideMenuHandler(): MenuHandler
}
