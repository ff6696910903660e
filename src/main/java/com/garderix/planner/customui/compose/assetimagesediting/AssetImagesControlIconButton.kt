package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Icon button of the asset images controls, with its [text] beside the icon as
 * [AssetImagesControlButton] has it. While not [enabled] it ignores clicks and shows the disabled
 * colors of [AssetImagesControlSurface].
 */
@Composable
fun AssetImagesControlIconButton(
    iconRes: Int,
    contentDescription: String,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    AssetImagesControlSurface(enabled = enabled, onClick = onClick) { contentColor ->
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(15.dp),
                tint = contentColor,
            )
            Spacer(Modifier.width(8.dp))
            Text(text = text, color = contentColor)
        }
    }
}
