/*
 * Draws a full-width header row for a fullscreen image view, with the image name in a rounded
 * container on the left and a back control on the right. The title surface takes weight 1f, so it
 * fills whatever width the back control leaves, and a long name shrinks the title area instead of
 * pushing the back control out of the row. Only the back surface reacts to taps, and it calls
 * onBackClick.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.screenutils.IconWithWord

@Composable
fun AssetImagesEditingFullscreenTitle(
    modifier: Modifier = Modifier,
    imageName: String,
    onBackClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    Row(
        modifier = Modifier
            .padding(bottom = 5.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The 8 dp end padding comes after weight, so the gap between the title and the back
        // control is taken out of the title's weighted width.
        Surface(
            modifier = modifier
                .weight(1f)
                .padding(end = 8.dp),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.primaryContainer
        ) {
            // Padding of 12 dp on every side keeps the headline text away from the rounded edges
            // of its container.
            Text(
                text = imageName,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                style = MaterialTheme.typography.headlineMedium,
            )
        }

        // The caller's modifier is applied to both surfaces. The back surface is clipped to the
        // same shape before clickable, so the press ripple stays inside the rounded corners.
        Surface(
            modifier = modifier
                .clip(shape)
                .let { modifier ->
                    modifier.clickable(onClick = onBackClick)
                },
            shape = shape,
            color = MaterialTheme.colorScheme.primaryContainer
        ) {
            IconWithWord(
                modifier = Modifier.padding(horizontal = 8.dp),
                iconResId = R.drawable.ic_arrow_back,
                wordResId = R.string.back,
            )
        }
    }
}
