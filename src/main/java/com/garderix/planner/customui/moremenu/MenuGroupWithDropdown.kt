/*
 * Shows a menu group header that opens and closes a floating list of items, with the popup placed
 * relative to where the header sits on screen. The public function keeps the open/closed flag and
 * passes it, along with toggle and dismiss callbacks, to a private helper that measures the header
 * and hosts the popup. The popup appears only after the header has been measured and the flag is
 * true, and picking an item runs its action and then closes the list.
 */
package com.garderix.planner.customui.moremenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.garderix.planner.R
import com.garderix.planner.screens.menu.more.MoreMenuItem
import kotlin.math.roundToInt

@Composable
fun MenuGroupWithDropdown(
    title: String,
    icon: Painter,
    items: List<MoreMenuItem.SimpleItem>,
    modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the open state across recreation, such as rotation; the group starts
    // closed.
    var expanded by rememberSaveable { mutableStateOf(false) }

    HookupPopupDropdown(
        title = title,
        value = "",
        icon = icon,
        expanded = expanded,
        onToggle = { expanded = !expanded },
        onDismiss = { expanded = false },
        modifier = modifier
    ) {
        // Every item is drawn as unselected, and its click runs the item's action before setting
        // expanded to false, so the popup closes after each choice.
        items.forEach { item ->
            CustomDropdownItem(
                title = item.title,
                selected = false,
                icon = item.iconRes,
                onClick = {
                    item.clickAction()
                    expanded = false
                }
            )
        }
    }
}

/**
 * Holds no open/closed state of its own: the caller owns expanded and changes it through onToggle
 * and onDismiss.
 */
@Composable
private fun HookupPopupDropdown(
    title: String,
    value: String,
    icon: Painter,
    expanded: Boolean,
    onToggle: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Window bounds of the group header, used to anchor the popup
    var anchorRect by remember { mutableStateOf<IntRect?>(null) }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Each layout pass records the header's bounds in window coordinates, so the popup follows
        // the header if it moves.
        MoreMenuGroup(
            title = title,
            value = value,
            icon = icon,
            onClick = onToggle,
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    val bounds = coordinates.boundsInWindow()
                    // Float bounds are rounded to whole pixels for IntRect; for example, a left
                    // edge of 12.6 becomes 13 and one of 12.4 becomes 12.
                    anchorRect = IntRect(
                        left = bounds.left.roundToInt(),
                        top = bounds.top.roundToInt(),
                        right = bounds.right.roundToInt(),
                        bottom = bounds.bottom.roundToInt()
                    )
                },
            expanded = expanded
        )

        // Before the first layout anchorRect is null, so even a restored expanded=true shows
        // nothing until the header has been measured.
        anchorRect?.let { rect ->
            if (expanded) {
                // Keyed on rect, so a new position provider is built only when the header bounds
                // change.
                val positionProvider = remember(rect) {
                    AnchoredRectPositionProvider(rect, 50, 16)
                }
                // focusable=false keeps the popup from taking input focus; closing on outside
                // requests goes through onDismiss.
                Popup(
                    popupPositionProvider = positionProvider,
                    onDismissRequest = onDismiss,
                    properties = PopupProperties(
                        focusable = false
                    )
                ) {
                    Surface(
                        shape = RoundedCornerShape(12.dp),
                        color = colorResource(R.color.background_menu_transparent_60),
                        tonalElevation = 0.dp,
                        shadowElevation = 0.dp
                    ) {
                        // The list has a fixed width of 220dp, whatever the header's width.
                        Column(
                            modifier = Modifier
                                .width(220.dp)
                                .padding(vertical = 8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Caller-supplied items are stacked from the top, aligned to the start
                            // edge.
                            content()
                        }
                    }
                }
            }
        }
    }
}
