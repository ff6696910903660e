/*
 * Shows a 450 by 35dp confirmation strip for moving selected cluster images: a message built with
 * the selection count on the left, then Cancel and Reassign pills on the right. The caller
 * supplies selectedCount and both callbacks, and the bar keeps no state of its own; it only
 * forwards clicks to onCancel or onMove.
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

/**
 * The caller's modifier comes first in the chain, so anything it sets is applied before the fixed
 * size, clip, background and start padding added here.
 */
@Composable
fun MoveClusterImagesConfirmationBar(
    modifier: Modifier = Modifier,
    selectedCount: Int,
    onMove: () -> Unit,
    onCancel: () -> Unit
) {
    Row(
        modifier = modifier
            .height(35.dp)
            .width(450.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(start = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = AndroidUtils.formatString(R.string.move_cluster_images_confirmation, selectedCount),
            color = Color.White,
            fontWeight = FontWeight.Normal
        )

        // The weighted Spacer takes all leftover width, pushing both pills to the right end;
        // padding is only on the start side, so the last pill sits against the right edge.
        Spacer(modifier = Modifier.weight(1f))

        // Cancel is placed before Reassign and is the one marked as the attention action.
        ActionPill(
            text = AndroidUtils.formatString(R.string.cancel, selectedCount),
            onClick = onCancel,
            isAttentionAction = true
        )

        ActionPill(
            text = AndroidUtils.formatString(R.string.reassign, selectedCount),
            onClick = onMove
        )
    }
}
