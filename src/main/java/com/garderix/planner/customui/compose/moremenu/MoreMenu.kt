/*
 * Draws a full-height side menu with an account header (avatar, name, email and an exit action), a
 * team row, a scrolling list built from MoreMenuItem entries, and a footer with about and restart
 * actions. MoreMenu keeps no remembered state of its own. Each tap goes either to one of its
 * callback parameters or to a lambda carried by the item itself, so the caller decides all
 * behaviour. The list is keyed through stableKey, and the rows themselves are drawn by
 * MoreMenuAction, MoreMenuGroup and MenuGroupWithDropdown inside a ScrollbarLazyColumn.
 */
package com.garderix.planner.customui.compose.moremenu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.garderix.planner.R
import com.garderix.planner.screens.menu.more.MoreMenuItem

/**
 * The opt-in is needed because LocalOverscrollConfiguration, used around the item list, is an
 * experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MoreMenu(
    modifier: Modifier = Modifier,
    onAboutClick: () -> Unit = {},
    onAboutLongClick: () -> Unit = {},
    onRestartClick: () -> Unit = {},
    onAccountExitClick: () -> Unit = {},
    onTeamSwitchClick: () -> Unit = {},
    onAccountDetailsClick: () -> Unit = {},
    onPostAppAlert: (Int) -> Unit = {},
    items: List<MoreMenuItem>,
    userName: String,
    userEmail: String,
    teamName: String,
    userPicture: String?,
) {
    // The column takes the whole height it is given, so the list's weight below can stretch it and
    // the footer stays at the bottom edge.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(colorResource(R.color.background_menu_transparent_60))
            .padding(
                start = 14.dp,
                top = 12.dp,
                end = 10.dp,
                bottom = 12.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Weight 1 gives the account area all width the exit slot leaves over, so a long name
            // shrinks this area instead of pushing the exit button off screen. Clipping before
            // clickable keeps the ripple inside the rounded corners, and padding after clickable
            // keeps that inner margin tappable.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(onClick = onAccountDetailsClick)
                    .padding(start = 5.dp, top = 5.dp, end = 20.dp, bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Null, empty and whitespace-only URLs all count as no picture, so AsyncImage is
                // only given a non-blank model and everything else falls back to the bundled
                // account icon.
                val hasPic = !userPicture.isNullOrBlank()
                if (hasPic) {
                    // Crop scales the picture to cover the whole 37dp square before the circle
                    // clip, so non-square photos leave no empty bands.
                    AsyncImage(
                        model = userPicture,
                        contentDescription = null,
                        modifier = Modifier
                            .size(37.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Image(
                        modifier = Modifier
                            .size(37.dp)
                            .clip(CircleShape),
                        painter = painterResource(id = R.drawable.ic_account_circle),
                        contentDescription = null,
                    )
                }
                Spacer(Modifier.width(12.dp))

                // Weight 1 caps the text column at the width left after avatar and spacer, which
                // is what lets the single-line ellipsis below take effect.
                Column(modifier = Modifier.weight(1f)) {
                    // Name and email share one style with line height equal to font size, keeping
                    // the two lines tight next to the 37dp avatar.
                    Text(
                        text = userName,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.sp,
                            lineHeight = 14.sp,
                        ),
                    )
                    Text(
                        text = userEmail,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.sp,
                            lineHeight = 14.sp,
                        ),
                    )
                }
            }
            // The slot is as wide as the exit button's icon and word.
            Row(
                modifier = Modifier
                    .width(IntrinsicSize.Max),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The exit action here only forwards to onAccountExitClick and does nothing else
                // itself.
                MoreMenuAction(
                    label = stringResource(R.string.exit),
                    icon = painterResource(R.drawable.ic_exit),
                    onClick = onAccountExitClick,
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // The team row shows the current teamName, and tapping it is passed to onTeamSwitchClick.
        MoreMenuGroup(
            title = stringResource(id = R.string.team),
            value = teamName,
            icon = painterResource(id = R.drawable.ic_groups),
            onClick = onTeamSwitchClick,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // This divider and the one after the list frame the scrolling area, with 5dp gaps on the
        // inner side.
        HorizontalDivider(
            thickness = DividerDefaults.Thickness,
            color = Color.Gray.copy(alpha = 0.3f),
        )
        Spacer(modifier = Modifier.height(5.dp))

        // The item list is shown without overscroll effect
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Weight 1 gives the list exactly the height left between the header and the footer,
            // so only this part scrolls while both edges stay fixed.
            ScrollbarLazyColumn(
                modifier = Modifier.weight(1f),
                itemHeight = 40.dp,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Keys must be distinct within the list, so two items of the same type must not
                // share a title. For example, two SimpleItems titled "Help" would both give the
                // key "simple:Help".
                items(
                    count = items.size,
                    key = { index -> items[index].stableKey() },
                ) { index ->
                    when (val item = items[index]) {
                        is MoreMenuItem.SimpleItem -> {
                            // A SimpleItem's isEnabled is passed as isAvailable, and its own
                            // onMenuOptionSelected lambda handles the tap.
                            MoreMenuAction(
                                label = item.title,
                                icon = painterResource(id = item.icon),
                                onClick = item.onMenuOptionSelected,
                                isAvailable = item.isEnabled,
                            )
                        }

                        is MoreMenuItem.ExpandableItem -> {
                            // The sub-items are handed down whole, and onPostAppAlert is passed
                            // only to these expandable groups.
                            MenuGroupWithDropdown(
                                title = item.title,
                                icon = painterResource(id = item.icon),
                                items = item.subMenuItems,
                                onPostAppAlert = onPostAppAlert,
                            )
                        }

                        is MoreMenuItem.AppUpdateItem -> {
                            // A hidden update item still counts in items.size and keeps its key,
                            // but draws nothing.
                            if (item.isVisible) {
                                // The blue background marks the update entry apart from the plain
                                // actions.
                                MoreMenuAction(
                                    label = item.title,
                                    icon = painterResource(id = item.iconRes),
                                    backgroundColor = R.color.blue_more_menu_item,
                                    onClick = item.clickAction,
                                )
                            }
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(5.dp))

        HorizontalDivider(
            thickness = DividerDefaults.Thickness,
            color = Color.Gray.copy(alpha = 0.3f),
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The 16dp spacing keeps the about and restart actions apart even when the about label is
        // long.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Weight 1 lets the about action take the leftover width, pushing restart to the right
            // edge.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only this action passes a long-press handler, and it goes to onAboutLongClick.
                MoreMenuAction(
                    label = stringResource(R.string.about_app),
                    icon = painterResource(R.drawable.ic_info_outlined),
                    onClick = onAboutClick,
                    onLongClick = onAboutLongClick,
                )
            }
            // As with the exit slot, the width follows the widest child, so the restart button is
            // sized to its icon and label.
            Row(
                modifier = Modifier
                    .width(IntrinsicSize.Max),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The red background sets restart apart from the other actions.
                MoreMenuAction(
                    label = stringResource(R.string.restart),
                    icon = painterResource(R.drawable.ic_restart_all),
                    backgroundColor = R.color.red_more_menu_item,
                    onClick = onRestartClick,
                )
            }
        }
    }
}

/**
 * The type prefix keeps items of different kinds from clashing on the same title. For example, a
 * SimpleItem and an ExpandableItem both titled "Help" become "simple:Help" and "expand:Help". The
 * when has no else branch, so a new MoreMenuItem subtype must be added here before this compiles.
 */
private fun MoreMenuItem.stableKey(): String = when (this) {
    is MoreMenuItem.SimpleItem -> "simple:${title}"
    is MoreMenuItem.ExpandableItem -> "expand:${title}"
    is MoreMenuItem.AppUpdateItem -> "update:${title}"
}
