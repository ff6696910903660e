/*
 * Renders one lazy-list row summarizing an image cluster: an icon chosen by asset type, the asset
 * name, a tooltip marker when the cluster's matching is Incorrect, and a pluralized image count.
 * SummaryItemContent holds the list and is invoked once per row with an index, reading
 * items[index] on each call. The tooltip state and coroutine scope are remembered inside the
 * Incorrect branch and handed together to the anchor and the TooltipBox.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp

import com.garderix.planner.R
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClusterInfo
import com.garderix.shared.entities.AssetType

/**
 * The opt-in covers the experimental Material3 tooltip APIs used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SummaryItemContent(
    private val items: List<ClusterInfo>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        // The index must lie within the list bounds, or this lookup throws
        // IndexOutOfBoundsException.
        val info = items[index]

        Row(
            modifier =
                Modifier.padding(
                    vertical = 8.dp,
                    horizontal = 0.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only DISTRIBUTION and TRANSMISSION get their own icons; every other asset type falls
            // back to the unknown icon.
            val assetIcon =
                when (info.assetType) {
                    AssetType.DISTRIBUTION -> R.drawable.ic_asset_type_distribution
                    AssetType.TRANSMISSION -> R.drawable.ic_asset_type_transmission
                    else -> R.drawable.ic_asset_type_unknown
                }
            // A null content description leaves the icon out of accessibility, since the name text
            // beside it carries the meaning.
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(id = assetIcon),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = info.assetName,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The weighted spacer takes all leftover width, pushing the marker and the count to
            // the row's end.
            Spacer(modifier = Modifier.weight(1f))
            if (info.matchingCorrectness is ClusterInfo.MatchingCorrectness.Incorrect) {
                // A persistent tooltip stays open until it is dismissed instead of timing out.
                val state = rememberTooltipState(isPersistent = true)
                // This local coroutine scope shadows the LazyItemScope parameter, so the anchor
                // receives the coroutine scope.
                val scope = rememberCoroutineScope()

                // The anchor shows the tooltip through the coroutine scope
                val anchor = @Composable {
                    summaryAnchor(scope = scope, state = state)
                }

                val tooltip: @Composable TooltipScope.() -> Unit = {
                    summaryTooltip(info = info)
                }

                TooltipBox(
                    positionProvider = TooltipDefaults.rememberRichTooltipPositionProvider(),
                    tooltip = tooltip,
                    state = state,
                    content = anchor,
                )
            }
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 1 selects the singular form and 5 selects the plural form showing 5.
            Text(
                modifier =
                    Modifier.padding(
                        start = 8.dp,
                        end = 4.dp,
                    ),
                text =
                    pluralStringResource(
                        id = R.plurals.agnostic_images_summary,
                        count = info.imagesCount,
                        info.imagesCount,
                    ),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
