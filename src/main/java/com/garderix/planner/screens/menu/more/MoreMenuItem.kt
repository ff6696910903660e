package com.garderix.planner.screens.menu.more

import com.garderix.planner.utils.MenuItemTag

sealed class MoreMenuItem {

    /**
     * Data class equality compares the lambda fields by reference, so items built with fresh
     * lambdas never compare equal.
     */
    data class SimpleItem(
        val title: String,
        val iconRes: Int,
        val clickAction: () -> Unit,
        val longClickAction: (() -> Unit)? = null,
        val menuTag: MenuItemTag? = null,
        val isAvailable: Boolean? = true,
        val errorInfo: Int? = null,
    ): MoreMenuItem()

    data class ExpandableItem(
        val title: String,
        val iconRes: Int,
        val submenu: List<SimpleItem>,
    ): MoreMenuItem()

    data class AppUpdateItem(
        val title: String,
        val isVisible: Boolean,
        val iconRes: Int,
        val clickAction: () -> Unit,
    ): MoreMenuItem()

}
