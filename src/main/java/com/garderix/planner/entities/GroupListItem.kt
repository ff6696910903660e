/*
 * Describes one entry in a grouped list, either a group title or a plan item. It carries the
 * entry's availability, paid-feature access result and expanded state, plus a click callback that
 * receives the item itself.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.PaidFeatureAccessResult

data class GroupListItem(
    val id: String,
    val groupId: String,
    val type: Type,
    val title: String,
    val description: String,
    val availability: Availability,
    val accessResult: PaidFeatureAccessResult,
    val isExpanded: Boolean,
    val onClickListener: (item: GroupListItem) -> Unit,
) {
    enum class Type {
        GROUP_TITLE,
        PLAN_ITEM,
    }

    enum class Availability {
        AVAILABLE,
        BLOCKED_NO_AREAS,
        BLOCKED_NO_STRUCTURE,
        BLOCKED_NO_LINE,
        BLOCKED_GENERIC,
        ;

        /**
         * Every blocked reason counts as unavailable; only AVAILABLE returns true.
         */
        fun isAvailable() = this == AVAILABLE
    }
}
