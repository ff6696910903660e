/*
 * Keeps three composable lambdas: a chevron-left icon, an AssetImagesEditingAssetTitle filled with
 * fixed values, and a version of that title drawn on a Surface with the theme background.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garderix.planner.R
import com.garderix.shared.entities.AssetType

internal object `ComposableSingletons$AssetImagesEditingAssetTitleKt` {
    /**
     * The icon is 20dp wide inside 10dp padding and cropped to fit, and a null contentDescription
     * leaves it unlabelled for accessibility services.
     */
    val `lambda$2008159761`: @Composable () -> Unit = {
        Image(
            modifier = Modifier
                .padding(10.dp)
                .width(20.dp),
            painter = painterResource(id = R.drawable.ic_chevron_left),
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
    }

    /**
     * Passes 36 as the total image count and a ready-made completion text string, and onClickBack
     * is a no-op.
     */
    val `lambda$2023543181`: @Composable () -> Unit = {
        AssetImagesEditingAssetTitle(
            modifier = Modifier
                .padding(16.dp),
            assetName = "Asset Name",
            assetType = AssetType.ELECTRIC_TOWER,
            totalImages = 36,
            completionLevelText = "90% above average",
            onClickBack = {}
        )
    }

    val `lambda$_785321848`: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colorScheme.background) {
            // Reuses the title lambda, so the Surface version always matches it.
            `lambda$2023543181`()
        }
    }
}
