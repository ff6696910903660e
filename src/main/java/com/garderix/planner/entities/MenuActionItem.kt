package com.garderix.planner.entities

import androidx.annotation.DrawableRes

/**
 * One entry of an area's action menu (MenuActionItemView draws it): a spinner while the actions
 * load, or a button that runs onClick.
 */
sealed class MenuActionItem {
    class Loading : MenuActionItem()

    sealed class Action : MenuActionItem() {
        abstract val onClick: () -> Unit

        /**
         * badgeText, when not null, is shown in a badge over the icon.
         */
        data class IconButton(
            @DrawableRes val icon: Int,
            val badgeText: Int?,
            override val onClick: () -> Unit,
        ) : Action() {
            constructor(@DrawableRes icon: Int, onClick: () -> Unit) : this(icon, null, onClick)
        }

        /**
         * A selected button is drawn in the accent colour; onInfoClick, when set, adds an info icon
         * next to the text. id tells apart buttons of one list that share a text.
         */
        data class TextButton(
            val text: String,
            val isSelected: Boolean = false,
            val onInfoClick: (() -> Unit)? = null,
            val id: String = "",
            override val onClick: () -> Unit,
        ) : Action() {
            constructor(text: String, onClick: () -> Unit) : this(text, false, null, onClick = onClick)
        }
    }
}
