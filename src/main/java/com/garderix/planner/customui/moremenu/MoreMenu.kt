/*
 * Draws a fixed-width side menu as one column with four parts: a header with the user's avatar,
 * name, email and an exit action, a team row with a switch action, a scrolling list built from
 * MoreMenuItem entries, and a footer with about and restart actions. Every click goes straight to
 * a caller callback or to the item's own clickAction, and the composable keeps no state of its
 * own. Each of the three item variants is mapped to MoreMenuAction or MenuGroupWithDropdown, and
 * stableKey gives each list row its key.
 */
package com.garderix.planner.customui.moremenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.garderix.planner.R
import com.garderix.planner.screens.menu.more.MoreMenuItem

/**
 * Every callback defaults to a no-op, so callers pass only the actions they handle; a null or
 * blank userPicture falls back to the bundled account icon.
 */
@Composable
fun MoreMenu(
    modifier: Modifier = Modifier,
    onAboutClick: () -> Unit = {},
    onAboutLongClick: () -> Unit = {},
    onRestartClick: () -> Unit = {},
    onAccountExitClick: () -> Unit = {},
    onTeamSwitchClick: () -> Unit = {},
    items: List<MoreMenuItem>,
    userName: String,
    userEmail: String,
    teamName: String,
    userPicture: String? = null
) {
    // The end padding (10dp) is smaller than the start padding (16dp), so content sits slightly
    // off-centre inside the 280dp width.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .width(280.dp)
            .background(colorResource(R.color.background_menu_transparent_60))
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 10.dp,
                bottom = 16.dp,
            )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isNullOrBlank covers null, empty and whitespace-only values, so a picture of "  "
            // shows the drawable instead of starting a Coil load.
            if (!userPicture.isNullOrBlank()) {
                // ContentScale.Crop fills the 37dp circle without distortion, whatever the aspect
                // ratio of the remote image.
                AsyncImage(
                    model = userPicture,
                    contentDescription = null,
                    modifier = Modifier
                        .size(37.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The fallback uses the same 37dp circle as the remote image, so the header height
                // is the same in both branches.
                Image(
                    painter = painterResource(R.drawable.ic_account_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(37.dp)
                        .clip(CircleShape)
                )
            }


            Spacer(Modifier.width(12.dp))
            Column {
                Text(
                    text = userName,
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.sp,
                        lineHeight = 14.sp,
                    )
                )
                Text(
                    text = userEmail,
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.sp,
                        lineHeight = 14.sp,
                    )
                )
            }

            // The weighted spacer takes all leftover row width, which pushes the exit action to
            // the right edge however long the name or email is.
            Spacer(Modifier.weight(1f))
            // The exit action sits in a 35dp-wide row, the same width as the restart action's row
            // in the footer, so both icons line up at the right edge.
            Row(
                modifier = Modifier.width(35.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                MoreMenuAction(
                    icon = painterResource(R.drawable.ic_exit),
                    onClick = onAccountExitClick,
                )
            }

        }
        Spacer(Modifier.height(10.dp))
        MoreMenuGroup(
            title = stringResource(R.string.team),
            subtitle = teamName,
            icon = painterResource(R.drawable.ic_groups),
            onActionClick = onTeamSwitchClick,
        )
        Spacer(Modifier.height(12.dp))
        HorizontalDivider(
            thickness = DividerDefaults.Thickness,
            color = Color.Gray.copy(alpha = 0.3f),
        )
        Spacer(Modifier.height(5.dp))
        // Providing null for the overscroll configuration turns off the overscroll effect for the
        // list inside this block.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // weight(1f) makes the list fill the height left between the two dividers, so the
            // footer stays at the bottom and only the list scrolls when there are many items.
            ScrollbarLazyColumn(
                modifier = Modifier.weight(1f),
                arrangement = Arrangement.spacedBy(12.dp),
                paddingEnd = 40.dp
            ) {
                // Lazy list keys must be unique, so no two items of the same variant may share a
                // title; the key lets a row keep its identity when items are added or reordered.
                items(
                    items.size,
                    key = { i -> stableKey(items[i]) },
                ) { i ->
                    when (val item = items[i]) {
                        is MoreMenuItem.SimpleItem -> {
                            MoreMenuAction(
                                label = item.title,
                                icon = painterResource(item.iconRes),
                                onClick = item.clickAction,
                            )
                        }

                        is MoreMenuItem.ExpandableItem -> {
                            MenuGroupWithDropdown(
                                title = item.title,
                                icon = painterResource(item.iconRes),
                                items = item.submenu
                            )
                        }

                        is MoreMenuItem.AppUpdateItem -> {
                            // A hidden update item still has a list slot and a key but draws
                            // nothing in it.
                            if (item.isVisible) {
                                // Unlike SimpleItem, the update entry passes a blue label colour
                                // so it stands out from ordinary actions.
                                MoreMenuAction(
                                    label = item.title,
                                    icon = painterResource(item.iconRes),
                                    labelColorRes = R.color.blue_more_menu_item,
                                    onClick = item.clickAction
                                )
                            }
                        }
                    }

                }
            }
        }
        Spacer(Modifier.height(5.dp))

        HorizontalDivider(
            thickness = DividerDefaults.Thickness,
            color = Color.Gray.copy(alpha = 0.3f),
        )
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The weighted row takes the footer width left over after the fixed 35dp restart row
            // and the 16dp gap.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only this action passes onLongClick, so a long press on "about" is the only
                // long-press route out of the menu.
                MoreMenuAction(
                    label = stringResource(R.string.about_app),
                    icon = painterResource(R.drawable.ic_info_outlined),
                    onClick = onAboutClick,
                    onLongClick = onAboutLongClick
                )
            }
            Row(
                modifier = Modifier.width(35.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The restart action has no label, only an icon, and passes the red colour
                // resource.
                MoreMenuAction(
                    icon = painterResource(R.drawable.ic_restart_all),
                    labelColorRes = R.color.red_more_menu_item,
                    onClick = onRestartClick
                )
            }
        }

    }
}

/**
 * The variant prefix keeps keys distinct when items of different types share a title, so a
 * SimpleItem and an ExpandableItem both titled "Settings" become "simple:Settings" and
 * "expand:Settings".
 */
private fun stableKey(item: MoreMenuItem): String {
    return when (item) {
        is MoreMenuItem.SimpleItem -> "simple:${item.title}"
        is MoreMenuItem.ExpandableItem -> "expand:${item.title}"
        is MoreMenuItem.AppUpdateItem -> "update:${item.title}"
    }
}
