/*
 * One FPV settings menu row with selection, loading flag, click handlers and an optional nested
 * menu.
 */
package com.garderix.djiv5.entities.fpvsettings

data class FpvSettingsItem(
    val name: String,
    val isSelected: SelectionState,
    val isLoading: Boolean = false,
    val subMenu: FpvSettingsMenu? = null,
    val subMenuClickAction: (() -> Unit)? = null,
    val clickAction: (() -> Unit)? = null
) {
    /**
     * Needs both subMenu and subMenuClickAction to be set.
     */
    fun isSubMenu(): Boolean {
        return subMenu != null && subMenuClickAction != null
    }
}
