/*
 * Draws a rounded panel with three buttons: a "more" menu button, a load-site button and a
 * media-gallery button. Each click is passed to the matching callback in AgnosticQuickAccessData.
 * AgnosticQuickAccessPanel reads the current configuration to pick a layout. In landscape all
 * three buttons sit in one row. Otherwise the "more" and gallery buttons share a top row and the
 * load-site button fills a second row. The private item composables wrap TransparentButtonOnPanel
 * with an icon and a label, and the previews supply fixed data with and without a site name.
 */
package com.garderix.planner.customui.compose.agnostic

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.DHDimens
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.entities.AgnosticQuickAccessData

@Composable
fun AgnosticQuickAccessPanel(modifier: Modifier = Modifier, data: AgnosticQuickAccessData) {
    // Despite its name this holds the whole Configuration, not just the orientation. Reading
    // LocalConfiguration lets the panel switch layouts when the configuration changes, for example
    // on rotation.
    val orientation = LocalConfiguration.current
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.primaryContainer
    ) {
        // Only ORIENTATION_LANDSCAPE selects the single row. Portrait and undefined orientations
        // both fall through to the two-row column.
        if (orientation.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Row(
                modifier = Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The "more" button is written out inline in both branches, not as a shared item,
                // so any change to it must be made in both places.
                TransparentButtonOnPanel(
                    modifier = Modifier.height(30.dp),
                    onClick = { data.onMoreMenuClick() }
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_menu),
                        contentDescription = null
                    )
                    Text(text = stringResource(R.string.more), modifier = Modifier.padding(start = 4.dp))
                }
                LoadSiteItem(data = data)
                MediaGalleryItem(data = data)
            }
        } else {
            // IntrinsicSize.Max sets the column width to the widest child's intrinsic width. The
            // fillMaxWidth children below then stretch only to that width, not to all the space
            // the parent offers.
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .width(IntrinsicSize.Max),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    TransparentButtonOnPanel(
                        modifier = Modifier.height(30.dp),
                        onClick = { data.onMoreMenuClick() }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_menu),
                            contentDescription = null
                        )
                        Text(text = stringResource(R.string.more), modifier = Modifier.padding(start = 4.dp))
                    }
                    MediaGalleryItem(data = data)
                }
                // fillMaxWidth stretches the load-site button to the column's intrinsic width, so
                // when it is narrower than the top row it lines up with that row's right edge.
                LoadSiteItem(modifier = Modifier.fillMaxWidth(), data = data)
            }
        }
    }
}

@Composable
private fun MediaGalleryItem(
    modifier: Modifier = Modifier,
    data: AgnosticQuickAccessData
) {
    // The caller's modifier gets a fixed 30 dp height, matching the other panel buttons.
    TransparentButtonOnPanel(
        modifier = modifier.height(30.dp), onClick = { data.onMediaGalleryClick() }) {
        // Unlike the other icons, this one has a content description, which repeats the text label
        // beside it.
        Icon(
            painter = painterResource(id = R.drawable.ic_gallery_thumbnail),
            contentDescription = stringResource(
                id = R.string.media_gallery
            )
        )
        Text(text = stringResource(R.string.media_gallery), modifier = Modifier.padding(start = 4.dp))
    }
}

@Composable
private fun LoadSiteItem(
    modifier: Modifier = Modifier,
    data: AgnosticQuickAccessData
) {
    TransparentButtonOnPanel(
        modifier = modifier.height(30.dp),
        onClick = { data.onLoadSiteClick() }
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_load_site),
            contentDescription = null
        )
        // With a site name the button shows that name, for example "Some site name" in the
        // previews. With null it falls back to the load_site string.
        Text(
            text = data.currentSiteName ?: stringResource(R.string.load_site),
            modifier = Modifier.padding(start = 4.dp)
        )

        // The chevron is added only when a site name is set. That makes the button 26 dp wider (8
        // dp padding plus the 18 dp icon) than in the null case.
        if (data.currentSiteName != null) {
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_chevron_right
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(18.dp)
            )
        }
    }
}

@Preview
@Composable
private fun AgnosticQuickAccessPanelPreview() {
    // With a null site name this preview shows the load_site label and no chevron, in the two-row
    // layout.
    DHTheme {
        AgnosticQuickAccessPanel(
            modifier = Modifier.padding(DHDimens.RegularPadding),
            data = remember {
                AgnosticQuickAccessData(
                    onMoreMenuClick = {},
                    onMediaGalleryClick = { },
                    onLoadSiteClick = { },
                    currentSiteName = null
                )
            }
        )
    }
}

@Preview
@Composable
private fun AgnosticQuickAccessPanelWithNamePreview() {
    // The same preview but with a site name, so the button shows the name followed by the chevron.
    DHTheme {
        val name = "Some site name"

        AgnosticQuickAccessPanel(
            modifier = Modifier.padding(DHDimens.RegularPadding),
            data = remember {
                AgnosticQuickAccessData(
                    onMoreMenuClick = {},
                    onMediaGalleryClick = {},
                    onLoadSiteClick = { },
                    currentSiteName = name
                )
            }
        )
    }
}

/**
 * The landscape device spec makes the orientation check take the single-row branch, and the night
 * uiMode shows the panel in the dark colour scheme.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    device = "spec:parent=pixel_5,orientation=landscape"
)
@Composable
private fun AgnosticQuickAccessPanelWithNameLandscapePreview() {
    DHTheme {
        val name = "Some site name"

        AgnosticQuickAccessPanel(
            modifier = Modifier.padding(DHDimens.RegularPadding),
            data = remember {
                AgnosticQuickAccessData(
                    onMoreMenuClick = {},
                    onMediaGalleryClick = {},
                    onLoadSiteClick = { },
                    currentSiteName = name
                )
            }
        )
    }
}
