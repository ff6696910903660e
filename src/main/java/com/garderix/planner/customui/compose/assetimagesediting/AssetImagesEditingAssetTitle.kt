/*
 * Draws the editing screen's header as a row of two rounded surfaces: a back button that reports
 * taps through onBackClick, and a full-width title bar. The bar shows an icon chosen from the
 * asset type, the asset name, an optional review warning and the image count at the right end.
 * Nothing is stored, since every value comes from the parameters on each recomposition.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.ReviewRequiredPanel
import com.garderix.planner.customui.compose.screenutils.IconWithWord
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.shared.entities.AssetType

@Composable
fun AssetImagesEditingAssetTitle(
    modifier: Modifier = Modifier,
    assetName: String,
    assetType: AssetType?,
    imageAmount: Int,
    clusterReviewMessage: String?,
    onBackClick: () -> Unit,
) {
    // Top alignment keeps the short back button level with the top edge of the title bar when a
    // multi-line review panel makes the bar taller.
    Row(
        modifier = Modifier.padding(bottom = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Clipping before clickable keeps the ripple inside the rounded 8dp outline instead of the
        // square bounds.
        Surface(
            modifier = modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onBackClick),
            color = MaterialTheme.colorScheme.primaryContainer,
            shape = RoundedCornerShape(8.dp),
        ) {
            IconWithWord(
                modifier = Modifier
                    .padding(vertical = 5.dp, horizontal = 5.dp),
                iconResId = R.drawable.ic_baseline_arrow_back_24,
                wordResId = R.string.back,
            )
        }
        Surface(
            modifier = modifier.padding(start = 5.dp).fillMaxWidth(),
            color = MaterialTheme.colorScheme.primaryContainer,
            shape = RoundedCornerShape(8.dp),
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 6.dp, end = 16.dp)) {
                // The nullable assetType goes straight to EnumToResUtils with no null check at
                // this point.
                Icon(
                    painter = painterResource(EnumToResUtils.getClusterAssetTypeImage(assetType)),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp),
                    tint = Color.White
                )
                Text(
                    text = assetName,
                    style = MaterialTheme.typography.headlineMedium,
                )
                // The weighted spacer takes all leftover width, pushing the review panel and image
                // count to the bar's right end.
                Spacer(Modifier.weight(1f))
                // With a null message the panel is left out entirely and the count sits alone at
                // the right.
                if (clusterReviewMessage != null) {
                    ReviewRequiredPanel(
                        modifier = Modifier.padding(end = 8.dp),
                        message = clusterReviewMessage,
                        showHeaderIcon = true
                    )
                }
                // The images string resource takes imageAmount as its format argument.
                Text(
                    text = stringResource(
                        R.string.images,
                        imageAmount
                    ),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

@Preview(showSystemUi = true, showBackground = false)
@Composable
private fun AssetImagesEditingAssetTitlePreview() {
    DHTheme {
        // Passes a two-line review message, so the preview shows the warning panel beside a count
        // of 12.
        AssetImagesEditingAssetTitle(Modifier, "Whatever", AssetType.WIND_TURBINE, 12, "Cluster requires review\nBaseline flight not performed", {})
    }
}
