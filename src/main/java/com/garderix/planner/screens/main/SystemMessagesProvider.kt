/*
 * Declares three setters through which a caller supplies callbacks: toggling system message
 * visibility with a Boolean result, posting one entry, and setting visibility.
 */
package com.garderix.planner.screens.main

import com.garderix.core.common.entities.systemmessages.DisplayableSystemStatusUpdate

interface SystemMessagesProvider {
    fun setToggleSystemMessagesVisibilityAction(action: () -> Boolean)
    fun setPostSystemMessagesAction(action: (entry: DisplayableSystemStatusUpdate) -> Unit)
    fun setSetSystemMessagesVisibilityAction(action: (visible: Boolean) -> Unit)
}
