/*
 * Defines three fixed composable item lambdas for a lazy list on the version manager screen: a
 * section title, a four-column header row and an inset divider. Each one is a val on a singleton
 * object, so every read returns the same lambda instance rather than a new one per call site. The
 * texts come from string resources and the colors from the current MaterialTheme, so they follow
 * the locale and the theme.
 */
package com.garderix.planner.screens.versionmanager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.garderix.planner.R

object ComposableSingletonsVersionManagerScreen {
    val lambda1645846306: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.available_versions),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
    }
    /**
     * The header cells share the row width by weight. Of the 1.2 + 1 + 2 + 1 = 5.2 total, Version
     * takes about 23%, Release date and the blank cell about 19% each, and Notes about 38%.
     */
    val lambda1720559591: @Composable (LazyItemScope.() -> Unit) = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.weight(1.2f),
                text = stringResource(R.string.version),
                color = MaterialTheme.colorScheme.secondary
            )

            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.release_date),
                color = MaterialTheme.colorScheme.secondary
            )
            Text(
                modifier = Modifier.weight(2f),
                text = stringResource(R.string.notes),
                color = MaterialTheme.colorScheme.secondary
            )

            // Empty header cell for the last column
            Text(
                modifier = Modifier.weight(1f),
                text = ""
            )


        }
    }
    /**
     * The divider is inset 16dp on each side, which matches the padding of the title item.
     */
    val lambda248280998: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
}
