/*
 * Shows a fixed 400 by 35 dp rounded bar with the selection count at the left and the move and
 * close actions at the right end. The caller owns the count, the move flag and both callbacks. The
 * bar only reads them and forwards taps, with labels already resolved through
 * AndroidUtils.formatString.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.utils.AndroidUtils

@Composable
fun AssetImagesSelectionStateBar(
    modifier: Modifier = Modifier,
    selectedCount: Int,
    isMoveImagesAvailable: Boolean,
    onMove: () -> Unit,
    onClose: () -> Unit,
) {
    // Clip comes before background so the fill gets the rounded corners. Padding comes last, so
    // only the content is inset 10 dp at the start and the colour still reaches the edge.
    Row(
        modifier = modifier
            .height(35.dp)
            .width(400.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = MaterialTheme.colorScheme.primaryContainer)
            .padding(start = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            "You selected $selectedCount media",
            color = Color.White,
            fontWeight = FontWeight.Normal
        )

        // The weighted spacer takes all the leftover width, so the two buttons stay at the right
        // end whatever the length of the count text.
        Spacer(Modifier.weight(1f))
        // isMoveImagesAvailable is passed to the reassign pill, which lets the caller turn moving
        // off without hiding the control.
        ActionPill(
            AndroidUtils.formatString(R.string.reassign),
            R.drawable.ic_move_media,
            isMoveImagesAvailable,
            onMove
        )


        IconPillButton(
            R.drawable.ic_close_white,
            AndroidUtils.formatString(R.string.close),
            onClose
        )

    }
}
