/*
 * Draws one row of an upload-target list. The row shows an icon chosen by the target's type, then
 * the target's name, then a check mark only when the target is selected. A light divider runs
 * along the bottom edge. A tap anywhere in the 56dp row calls onClick, and no press highlight is
 * drawn. The row reads target.type, name and isSelected and holds no state besides its interaction
 * source.
 */
package com.garderix.planner.customui.imageupload

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garderix.planner.R
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.entities.UploadTargetType

@Composable
fun UploadTargetOption(target: UploadTargetItem, onClick: () -> Unit) {
    // Remembered so the same source survives recompositions; with indication null, it produces no
    // visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // The Box stacks the content row and the bottom divider in the same fixed 56dp area.
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 8.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null, // can be set with a ripple
                onClick = { onClick() }
            )
    ) {
        // The row fills the Box, and its end padding keeps the check mark 15dp from the right
        // edge.
        Row(
            modifier = Modifier.fillMaxSize()
                .padding(end = 15.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only DRIVE gets the drive icon; every other type, including any added later, falls
            // through to the cloud icon.
            when(target.type) {
                UploadTargetType.DRIVE -> {
                    // An Unspecified tint leaves the drawable's own colors untouched.
                    Icon(
                        painter = painterResource(R.drawable.ic_usb_drive),
                        contentDescription = "Selected",
                        modifier = Modifier.size(20.dp),
                        tint = Color.Unspecified
                    )
                }
                else -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_cloud_upload_gray),
                        contentDescription = "Selected",
                        modifier = Modifier.size(20.dp),
                        tint = Color.Unspecified
                    )
                }
            }
            Spacer(Modifier.width(15.dp))

            // Item name
            Text(
                text = target.name,
                color = Color.Black,
                fontSize = 15.sp
            )

            // This spacer takes all leftover width, so the check mark is pushed to the end and the
            // Center arrangement has no free space to act on.
            Spacer(Modifier.weight(1f))

            // When the target is unselected, nothing is drawn here and the spacer alone fills the
            // rest of the row.
            if (target.isSelected) {
                Icon(
                    painter = painterResource(R.drawable.ic_check_blue),
                    contentDescription = "Selected",
                    modifier = Modifier.size(18.dp),
                    tint = Color.Unspecified
                )
            }
        }

        // Bottom divider
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomStart)
                .fillMaxWidth(),
            thickness = 1.dp,
            color = Color.LightGray
        )

    }
}
