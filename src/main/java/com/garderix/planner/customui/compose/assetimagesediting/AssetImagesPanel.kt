/*
 * Draws a scrollable column of asset thumbnails inside a rounded container and groups them
 * visually by cluster. The caller supplies the ordered list together with selection and fullscreen
 * state. Each thumbnail reports clicks, select clicks and long clicks back to the caller as the
 * image's media id. Per-cluster image numbers are computed once for each list and passed down to
 * every thumbnail.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.agnosticediting.assetimagesediting.AssetImagesSelectionState
import com.garderix.planner.entities.agnosticediting.assetimagesediting.ClusterMediaFile

@Composable
fun AssetImagesPanel(
    modifier: Modifier = Modifier,
    assetImages: List<ClusterMediaFile>,
    onImageClick: (String) -> Unit,
    onSelectImageClick: (String) -> Unit,
    assetImagesSelectionState: AssetImagesSelectionState,
    fullscreenImage: MediaFileMetadata?,
    onLongImageClick: (String) -> Unit,
) {
    // Returning here means an empty list draws no empty padded container at all.
    if (assetImages.isEmpty()) return

    val shape = RoundedCornerShape(8.dp)
    // 1-based position of each image within its own cluster
    val imageIndexByMediaId = remember(assetImages) {
        // Holds the last number handed out for each clusterId. Because associate walks the list in
        // order, clusterIds A, A, B, A give the images 1, 2, 1 and 3. The map is keyed by media
        // id, so a repeated id keeps only its last number.
        val counters = mutableMapOf<Any?, Int>()
        assetImages.associate { item ->
            val index = (counters[item.clusterId] ?: 0) + 1
            counters[item.clusterId] = index
            item.mediaFile.mediaFileMetadata.id to index
        }
    }
    // Counts distinct clusterIds; this number only decides whether headers are shown.
    val clusterCount = assetImages.map { it.clusterId }.toSet().size

    Surface(
        modifier = modifier.padding(start = 5.dp),
        shape = shape,
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        LazyColumn(
            modifier = Modifier.padding(5.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // Keying rows by media id keeps each row's state tied to its image when the list
            // changes. Compose requires these keys to be unique within the list.
            itemsIndexed(
                assetImages,
                key = { _, item -> item.mediaFile.mediaFileMetadata.id }
            ) { index, clusterImage ->
                val clusterIndex = clusterImage.clusterIndex
                val previousClusterIndex = assetImages.getOrNull(index - 1)?.clusterIndex
                // A header goes wherever clusterIndex differs from the previous item. For
                // clusterIndex values 1, 1, 2 the headers come before items 0 and 2, and a cluster
                // split into separate runs gets one header per run.
                val isNewCluster = index == 0 || previousClusterIndex == null || clusterIndex != previousClusterIndex
                // With only one cluster the headers are left out, so a single group shows bare
                // thumbnails.
                if (isNewCluster && clusterCount > 1) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp, vertical = 3.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "collection $clusterIndex",
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // weight(1f) lets the divider fill the width left over after the label.
                        HorizontalDivider(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp),
                            color = Color.White,
                        )
                    }
                }

                AssetThumbnailImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(110.dp)
                        .clip(shape),
                    image = clusterImage.mediaFile.mediaFileMetadata,
                    assetImagesSelectionState = assetImagesSelectionState,
                    fullscreenImage = fullscreenImage,
                    imageIndex = imageIndexByMediaId[clusterImage.mediaFile.mediaFileMetadata.id] ?: 0,
                    onClick = { onImageClick(clusterImage.mediaFile.mediaFileMetadata.id) },
                    onSelectImageClick = { onSelectImageClick(clusterImage.mediaFile.mediaFileMetadata.id) },
                    onLongClick = { onLongImageClick(clusterImage.mediaFile.mediaFileMetadata.id) },
                )
            }
        }
    }
}
