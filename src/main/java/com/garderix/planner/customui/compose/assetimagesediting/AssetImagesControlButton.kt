/*
 * Lays out an optional 15dp icon and a label in a row inside AssetImagesControlSurface. The
 * surface supplies the click handling and the content colour that both are drawn in.
 */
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
 * Text button of the asset images controls, with an optional leading icon. Always enabled.
 */
@Composable
fun AssetImagesControlButton(
    text: String,
    icon: Int? = null,
    onClick: () -> Unit,
) {
    // enabled is fixed to true, so this button never takes the surface's disabled state.
    AssetImagesControlSurface(enabled = true, onClick = onClick) { contentColor ->
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // icon is a drawable resource id. When it is null, the text starts right after the
            // 10dp padding.
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = contentColor,
                )
                // The gap before the text exists only when there is an icon.
                Spacer(Modifier.width(8.dp))
            }
            // The text uses the surface's contentColor, like the icon, so both follow the same
            // colour.
            Text(text = text, color = contentColor)
        }
    }
}
