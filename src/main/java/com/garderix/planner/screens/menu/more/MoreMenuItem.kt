/*
 * Models the entries of a "more" menu as three kinds: a plain tappable item, an expandable item
 * holding plain sub-items, and an app-update item that carries its own visibility flag and click
 * action.
 */
package com.garderix.planner.screens.menu.more

import com.garderix.planner.utils.MenuItemTag

sealed class MoreMenuItem {

    data class SimpleItem(
        val title: String,
        val icon: Int,
        val onMenuOptionSelected: () -> Unit,
        val longClickAction: (() -> Unit)? = null,
        val menuTag: MenuItemTag? = null,
        val isEnabled: Boolean? = true,
        val errorMessageId: Int? = null,
    ): MoreMenuItem()

    data class ExpandableItem(
        val title: String,
        val icon: Int,
        val subMenuItems: List<SimpleItem>,
    ): MoreMenuItem()

    data class AppUpdateItem(
        val title: String,
        val isVisible: Boolean,
        val iconRes: Int,
        val clickAction: () -> Unit,
    ): MoreMenuItem()

}
