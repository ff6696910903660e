package com.garderix.planner.entities

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings

/**
 * A row of a catalog list: a group title or an item. onClickListener gets the row that was
 * clicked.
 */
sealed class CatalogListItem {
    abstract val id: String
    abstract val title: String
    abstract val onClickListener: (CatalogListItem) -> Unit

    data class Title(
        override val id: String,
        override val title: String,
        override val onClickListener: (CatalogListItem) -> Unit,
    ) : CatalogListItem()

    /**
     * A catalog entry (a mission type, a saved mission, an inspection kind). error is a title and
     * body shown when the entry can't be used; image is a drawable with its hash; subItems are the
     * planning profiles the entry expands to, isThreeDotsMenuExpanded tells by id whether they are
     * shown; icons are the asset types the entry suits.
     */
    data class Item(
        override val id: String,
        val type: String,
        override val title: String,
        val description: String,
        val isSelected: Boolean,
        val error: Pair<String, String>?,
        val messageToShow: String?,
        @DrawableRes val messageIcon: Int?,
        val accessResult: PaidFeatureAccessResult,
        val actions: List<MenuActionItem.Action> = emptyList(),
        val image: Pair<Drawable, Int>?,
        val subItems: List<CatalogSubItem> = emptyList(),
        val secondSubItems: List<CatalogSubItem>? = null,
        val isThreeDotsMenuExpanded: (String) -> Boolean = { false },
        val onSelect: (CatalogListItem) -> Unit,
        val onPlanningProfileSelected: ((Item, CatalogSubItem) -> Unit)? = null,
        val onInfoIconClick: ((Item) -> Unit)? = null,
        val icons: List<Int> = emptyList(),
        val metadata: Map<String, String> = emptyMap(),
        val onEditClick: ((Item) -> Unit)? = null,
        val onCloseClick: ((Item) -> Unit)? = null,
    ) : CatalogListItem() {
        override val onClickListener: (CatalogListItem) -> Unit get() = onSelect
        val iconAndHash: Pair<Drawable, Int>? get() = image
        val message: String? get() = messageToShow
        val iconsList: List<Int> get() = icons
        val subItemsExpanded: () -> Boolean get() = { isThreeDotsMenuExpanded(id) }
        val onSubItemClickListener: ((Item, CatalogSubItem) -> Unit)? get() = onPlanningProfileSelected
    }

    data class CatalogSubItem(
        val profile: MissionPluginProfileSettings,
        val isSelected: Boolean,
    )
}
