package com.garderix.planner.entities

data class GroupListItemWrapper(
    val item: CatalogListItem,
    val scrollListAction: () -> Unit,
) {
    // Identity is defined by the item alone; the scroll action is ignored.
    override fun equals(other: Any?): Boolean {
        if (other !is GroupListItemWrapper) return false
        return item == other.item
    }

    /**
     * Hashed on item alone so it agrees with equals; wrappers differing only in scrollListAction
     * collapse to one set entry.
     */
    override fun hashCode(): Int {
        return item.hashCode()
    }
}
