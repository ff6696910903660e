/*
 * Holds ready-made composable lambdas for a quick access panel: row-scoped icon and button
 * contents, plus whole panels built with fixed data and empty callbacks. Each panel lambda has a
 * matching surface lambda that places it on the theme's background colour, so the panel is drawn
 * against that backdrop in either colour scheme.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garderix.planner.R
import com.garderix.planner.entities.AgnosticQuickAccessData

object AgnosticQuickAccessPanelComposables {
    /**
     * Row-scoped so it can fill a row-based content slot. The null contentDescription means the
     * icon supplies no accessibility label of its own.
     */
    internal val moreMenuIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_more_menu),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 3.dp)
        )
    }

    internal val moreMenuIconOnPanel: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_more_menu),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 3.dp)
        )
    }

    /**
     * The icon is padded on every side and the text gets a 4dp start gap, so the icon and label
     * sit side by side with space between them.
     */
    internal val mediaGalleryButton: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_media_gallery_quick_access),
            contentDescription = null,
            modifier = Modifier.padding(3.dp)
        )
        Text(text = stringResource(R.string.media_gallery), modifier = Modifier.padding(start = 4.dp))
    }

    /**
     * The first argument is null, giving a panel with no site name. The three remaining arguments
     * are empty lambdas, so any callback the panel fires does nothing.
     */
    internal val panelContent: @Composable () -> Unit = {
        AgnosticQuickAccessPanel(
            modifier = Modifier.padding(16.dp),
            data = AgnosticQuickAccessData(
                null,
                {},
                {},
                {},
            ),
        )
    }

    /**
     * Surface also supplies a matching content colour, which the panel's icons and text pick up.
     */
    internal val surfacePanel: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colorScheme.background) {
           panelContent()
        }
    }

    /**
     * Same layout as panelContent, but built with a site name instead of null.
     */
    internal val siteNamePanelContent: @Composable () -> Unit = {
        AgnosticQuickAccessPanel(
            modifier = Modifier.padding(16.dp),
            data = AgnosticQuickAccessData(
                "Some site name",
                {},
                {},
                {},
            ),
        )
    }
    internal val surfaceSiteNamePanel: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colorScheme.background) {
            siteNamePanelContent()
        }
    }

    /**
     * Built with exactly the same arguments as siteNamePanelContent.
     */
    internal val siteNamePanelSecondContent: @Composable () -> Unit = {
        AgnosticQuickAccessPanel(
            modifier = Modifier.padding(16.dp),
            data = AgnosticQuickAccessData(
                "Some site name",
                {},
                {},
                {},
            ),
        )
    }

    internal val surfaceSiteNamePanelSecond: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colorScheme.background) {
            siteNamePanelSecondContent()
        }
    }
}
