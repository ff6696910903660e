/*
 * Draws one row of a dropdown menu, with a white leading icon, a title that fills the free width,
 * and an optional trailing mark. The trailing slot shows exactly one of three things: a red
 * link-off badge when the item is unavailable, a check when it is selected, or nothing.
 */
package com.garderix.planner.customui.compose.moremenu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garderix.planner.R

/**
 * isAvailable is nullable, but only an explicit false shows the badge, so null acts like true.
 */
@Composable
fun CustomDropdownItem(
    title: String,
    selected: Boolean,
    @DrawableRes icon: Int,
    isAvailable: Boolean? = true,
    onClick: () -> Unit
) {
    // Modifier order matters here. The outer 4dp padding comes before clip and clickable, so the
    // rounded 10dp press area is inset from the menu edges. The padding after clickable insets the
    // content but stays inside the tappable area.
    Row(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable { onClick() }
            .padding(start = 12.dp, end = 6.dp)
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leading Icon
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )

        // The title's weight(1f) takes all space left after the icon and this spacer, which pushes
        // the trailing mark to the row's right end.
        Spacer(modifier = Modifier.width(12.dp))

        // Title
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color.White
        )

        // The badge branch wins over selected, so an item that is both unavailable and selected
        // shows no check.
        if(isAvailable == false) {
            // With a fixed 26dp width and 5dp side padding, the link-off icon gets 16dp of width.
            Row(
                modifier = Modifier
                    .width(26.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colorResource(R.color.red_more_menu_item))
                    .padding(horizontal = 5.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_link_off),
                    contentDescription = null,
                    tint = Color.White
                )
            }
        } else {
            // Trailing Check
            if (selected) {
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}
