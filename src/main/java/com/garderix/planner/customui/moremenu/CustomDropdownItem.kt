/*
 * Draws one row of a dropdown menu: a white icon, the title taking the remaining width, and a
 * check mark at the end only when the item is selected. The whole row, including its inner
 * padding, responds to taps through onClick.
 */
package com.garderix.planner.customui.moremenu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R

@Composable
fun CustomDropdownItem(title: String, selected: Boolean, @DrawableRes icon: Int, onClick: () -> Unit) {
    val shape = RoundedCornerShape(10.dp)

    // Modifier order matters: the outer 4dp inset comes first, then clipping to the rounded shape
    // before clickable keeps the press ripple inside the rounded corners, and the inner padding
    // comes after clickable so it is part of the tappable area.
    Row(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .fillMaxWidth()
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description marks the icons as decorative; the title text is what
        // accessibility services read.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(12.dp))
        // Weight 1f makes the title take all leftover width, which pushes the optional check mark
        // to the row's end edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color.White
        )

        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                tint = Color.White,
            )
        }
    }
}
