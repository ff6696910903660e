package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Square icon-only button of the asset images controls. While not [enabled] it ignores clicks and
 * shows the disabled colors of [AssetImagesControlSurface].
 */
@Composable
fun AssetImagesControlIconButton(
    iconRes: Int,
    contentDescription: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    AssetImagesControlSurface(enabled = enabled, onClick = onClick) { contentColor ->
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(15.dp),
                tint = contentColor,
            )
        }
    }
}
