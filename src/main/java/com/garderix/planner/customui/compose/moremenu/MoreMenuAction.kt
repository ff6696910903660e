/*
 * Draws one tappable row of a "more" menu: a white icon, an optional white label and, for an
 * unavailable action, a red badge pushed to the far end. The caller supplies the click handlers
 * and a background color resource id, so the row holds no state of its own.
 */
package com.garderix.planner.customui.compose.moremenu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garderix.planner.R

/**
 * The opt-in allows combinedClickable, which supplies both tap and long-press handling.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MoreMenuAction(
    label: String? = null,
    icon: Painter,
    @ColorRes backgroundColor: Int = R.color.transparent,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    isAvailable: Boolean? = true,
) {
    // Clip comes before background and clickable, so both the fill and the press ripple follow the
    // 12 dp corners. Padding comes after clickable, so the 8 dp margin is inside the touch area. A
    // null onLongClick leaves only plain clicks.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(backgroundColor))
                .combinedClickable(
                    onClick = onClick,
                    onLongClick = onLongClick,
                ).padding(horizontal = 8.dp, vertical = 8.dp)
                .defaultMinSize(minHeight = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null, so screen readers rely on the label text, and a row without a
        // label has no spoken name.
        Icon(
            painter = icon,
            null,
            Modifier
                .size(20.dp),
            tint = Color.White,
        )

        // With a null label both the spacer and the text are skipped, so the icon gets no stray 12
        // dp gap.
        label?.let {
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = label,
                color = Color.White,
                style =
                    TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.sp,
                        lineHeight = 14.sp,
                    ),
            )
        }

        // The weighted spacer takes all leftover width and so pushes the badge to the end. A null
        // or true isAvailable shows no badge.
        Spacer(modifier = Modifier.weight(1f))

        // Badge shown only when the action is explicitly marked unavailable
        if (isAvailable == false) {
            // The fixed 26 dp width minus 5 dp padding on each side leaves 16 dp for the icon.
            Row(
                modifier =
                    Modifier
                        .width(26.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(colorResource(R.color.red_more_menu_item))
                        .padding(horizontal = 5.dp, vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This icon also has no content description, so the unavailable state is shown
                // only visually.
                Icon(painterResource(R.drawable.ic_link_off), contentDescription = null, tint = Color.White)
            }
        }
    }
}
