/*
 * Bundles one site's display data with click callbacks, each of which receives this item.
 */
package com.garderix.planner.entities

import java.util.Date

/**
 * Selection and expansion flags are mutable vars, so they can change without a copy.
 */
data class SiteListItem(
    val id: String,
    val name: String,
    val dateCreated: Date,
    val tags: List<Pair<String, Boolean>>,
    val onClickListener: (SiteListItem) -> Unit,
    val onLongClickListener: (SiteListItem) -> Unit,
    val onActionClickListener: (SiteListItem) -> Unit,
    val onStringSelectedListener: OnStringSelectedListener,
    var isSelected: Boolean = false,
    var isExpanded: Boolean = false
)
