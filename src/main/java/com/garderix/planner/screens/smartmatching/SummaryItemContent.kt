/*
 * Renders one tappable summary row for a cluster in a lazy list. Each row shows an asset-type icon
 * and name on the left, then an optional review-required panel and, for incorrect matches, an
 * error icon with a folder tooltip. It ends with the image count and a chevron, and a divider goes
 * under every row.
 */
package com.garderix.planner.screens.smartmatching

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp

import com.garderix.planner.customui.compose.agnostic.ReviewRequiredPanel
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClusterInfo
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.planner.R

@OptIn(ExperimentalMaterial3Api::class)
class SummaryItemContent(
    private val items: List<ClusterInfo>,
) {

    /**
     * The operator lets an instance be called like a composable with a lazy item scope and index.
     * The index must lie within items, or the lookup throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val info = items[index]
        // The two padding calls stack, giving the content a 16dp inset on the left and right and
        // 10dp on the top and bottom.
        Row(
            modifier = Modifier
                .clickable(onClick = ClusterInfoClick(info))
                .padding(horizontal = 16.dp)
                .padding(horizontal = 0.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(
                    EnumToResUtils.getClusterAssetTypeImage(info.assetType)
                ),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Text(
                info.assetName,
                modifier = Modifier.padding(start = 4.dp),
                style = MaterialTheme.typography.bodyMedium
            )

            // The weighted spacer takes all leftover width, so everything after it is pushed to
            // the row's right edge.
            Spacer(modifier = Modifier.weight(1f))

            // The panel is shown only when the cluster has a non-null review-required value, and
            // its message is displayed.
            if (info.isReviewRequired != null) {
                ReviewRequiredPanel(message = info.isReviewRequired.message)
            }

            if (info.matchingCorrectness is ClusterInfo.MatchingCorrectness.Incorrect) {
                // A persistent tooltip does not time out and stays until it is dismissed. The
                // state and scope are remembered so they survive recomposition.
                val state = rememberTooltipState(isPersistent = true)
                val scope = rememberCoroutineScope()
                TooltipBox(
                    positionProvider = TooltipDefaults.rememberRichTooltipPositionProvider(),
                    tooltip = { FoldersTooltip(info) },
                    state = state,
                    content = { ErrorIcon(scope, state) },
                )
            }
            // The count both picks the plural form and fills the format argument. For example, 1
            // selects the "one" form and 5 the "other" form.
            Text(
                text = pluralStringResource(
                    R.plurals.agnostic_images_summary,
                    info.imagesCount,
                    info.imagesCount
                ),
                modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 4.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null
            )
        }
        // The divider sits outside the Row, so it is drawn below each item rather than inside it.
        HorizontalDivider(color = MaterialTheme.extendedColorScheme.borderLight)
    }
}
