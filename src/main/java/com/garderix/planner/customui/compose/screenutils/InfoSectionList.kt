/*
 * Filters the items down to the visible ones and draws them in a rounded, bordered card, with
 * dividers between neighbours.
 */
package com.garderix.planner.customui.compose.screenutils

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.entities.screenutils.InfoSectionElementItem

/**
 * A bordered card listing the items whose isVisible is true, one InfoSectionElement each, with dividers between
 * them. With no visible item nothing is drawn.
 */
@Composable
fun InfoSectionList(
    modifier: Modifier = Modifier,
    items: List<InfoSectionElementItem>,
) {
    // Comparing with == true also drops items whose isVisible is null, if the property allows
    // null.
    val visibleItems = items.filter { it.isVisible == true }
    // Returning before the Surface means an all-hidden list leaves no empty card, border or
    // padding behind.
    if (visibleItems.isEmpty()) return
    Surface(
        modifier = modifier.padding(vertical = 3.dp),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight),
    ) {
        Column {
            visibleItems.forEachIndexed { index, item ->
                if (index > 0) {
                    HorizontalDivider(color = MaterialTheme.extendedColorScheme.divider)
                }
                InfoSectionElement(item)
            }
        }
    }
}
