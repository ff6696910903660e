/*
 * Shows a menu row that opens a popup listing its items, placed beside the row.
 * MenuGroupWithDropdown owns the saved open flag and passes toggle and dismiss callbacks to
 * HookupPopupDropdown. HookupPopupDropdown records the row's window bounds after each layout and
 * shows the popup only when the flag is set and those bounds are known. It then places the popup
 * with AnchoredRectPositionProvider and draws the items inside it.
 */
package com.garderix.planner.customui.compose.moremenu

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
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

/**
 * More menu row that opens a popup listing its items.
 */
@Composable
fun MenuGroupWithDropdown(
    title: String,
    icon: Painter,
    items: List<MoreMenuItem.SimpleItem>,
    onPostAppAlert: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The flag starts closed, and rememberSaveable carries it across state restoration, so an open
    // popup reopens.
    val expanded = rememberSaveable { mutableStateOf(false) }
    HookupPopupDropdown(
        title = title,
        value = "",
        icon = icon,
        expanded = expanded.value,
        onToggle = { expanded.value = !expanded.value },
        onDismiss = { expanded.value = false },
        modifier = modifier
    ) {
        for (item in items) {
            // Each item becomes one entry, and the trailing lambda handles that entry's click.
            CustomDropdownItem(
                item.title,
                false,
                item.icon,
                item.isEnabled,
            ) {
                // isEnabled is compared with true, so a null counts as unavailable. Only an
                // available item runs its action and closes the popup. An unavailable item with
                // errorMessageId posts an alert and leaves the popup open; one without it does
                // nothing.
                if (item.isEnabled == true) {
                    item.onMenuOptionSelected()
                    // Clearing the flag after the action removes the popup on the next
                    // recomposition.
                    expanded.value = false
                } else if (item.errorMessageId != null) {
                    onPostAppAlert(item.errorMessageId)
                }
            }
        }
    }
}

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
    // Unlike the open flag, these bounds use plain remember, so after restoration they are null
    // until the row is positioned again.
    val anchorBounds = remember { mutableStateOf<IntRect?>(null) }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        MoreMenuGroup(
            title = title,
            value = value,
            icon = icon,
            onClick = onToggle,
            modifier = Modifier
                .fillMaxWidth()
                // Remember the row's window bounds so the popup can be anchored to it
                .onGloballyPositioned { coordinates ->
                    val b = coordinates.boundsInWindow()
                    // Window bounds arrive as floats and are rounded to whole pixels; for example,
                    // a left edge of 10.6 becomes 11.
                    anchorBounds.value = IntRect(
                        b.left.roundToInt(),
                        b.top.roundToInt(),
                        b.right.roundToInt(),
                        b.bottom.roundToInt()
                    )
                },
            selected = expanded
        )

        val bounds = anchorBounds.value
        // On the first frame after opening, the bounds may still be null, so the popup waits until
        // the row has been measured.
        if (expanded && bounds != null) {
            // IntRect compares by value, so the provider is rebuilt only when the row's rectangle
            // actually changes.
            val positionProvider = remember(bounds) {
                // The gap and edge padding are given in pixels, not dp.
                AnchoredRectPositionProvider(anchor = bounds, xGapPx = 50, edgePaddingPx = 16)
            }
            // Dismiss requests call onDismiss, which only clears the open flag.
            Popup(
                popupPositionProvider = positionProvider,
                onDismissRequest = onDismiss,
                properties = PopupProperties(
                    focusable = false
                )
            ) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = colorResource(id = R.color.background_menu_transparent_60),
                    tonalElevation = 0.dp,
                    shadowElevation = 0.dp
                ) {
                    // The menu has a fixed width of 220dp regardless of the row's width.
                    Column(
                        modifier = Modifier
                            .width(220.dp)
                            .padding(vertical = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The content runs in ColumnScope, so the dropdown entries stack from the
                        // top.
                        content()
                    }
                }
            }
        }
    }
}
