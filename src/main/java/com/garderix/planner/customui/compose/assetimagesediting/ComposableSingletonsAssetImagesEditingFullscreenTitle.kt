/*
 * Holds one composable lambda that draws the white close icon from resources at 24dp width inside
 * 10dp padding.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garderix.planner.R

internal object `ComposableSingletons$AssetImagesEditingFullscreenTitleKt` {
    /**
     * ContentScale.Crop fills the bounds and crops any overflow instead of letterboxing, and with
     * contentDescription null the icon carries no spoken label.
     */
    val `lambda$118756052`: @Composable () -> Unit = {
        Image(
            modifier = Modifier
                .padding(10.dp)
                .width(24.dp),
            painter = painterResource(id = R.drawable.ic_close_white),
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
    }
}
