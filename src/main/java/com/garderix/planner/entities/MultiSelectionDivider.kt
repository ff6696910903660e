/*
 * Data-free singleton list entry that marks a separator among the selection items.
 */
package com.garderix.planner.entities

import androidx.annotation.Keep

@Keep
object MultiSelectionDivider : MultiSelectionListItem()
