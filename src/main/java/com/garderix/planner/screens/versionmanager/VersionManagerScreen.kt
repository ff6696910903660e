/*
 * Draws the version manager screen: a title bar with a back action, then either an install
 * progress view or the installed version plus a list of versions that can be installed.
 * VersionManagerScreen collects a VersionManagerState flow and chooses the view from the
 * installation state. In the list, each VersionListViewItem subtype chooses its own label, colours
 * and icon, and its button hands the version descriptor to the item's own onInstallClick. Header
 * and rows share the same padding and column weights so the titles sit over their values.
 */
package com.garderix.planner.screens.versionmanager

import android.icu.text.SimpleDateFormat
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garderix.planner.R
import com.garderix.planner.customui.compose.screenutils.InfoSectionElement
import com.garderix.planner.customui.compose.screenutils.TitleWithBackButton
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.appupdate.VersionListViewItem
import com.garderix.planner.entities.screenutils.InfoSectionElementItem
import com.garderix.planner.utils.AndroidUtils
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * Stateless about installs: it only reads the flow it is given and reports the back action, so all
 * loading and install work happens wherever the StateFlow is produced.
 */
@Composable
fun VersionManagerScreen(
    modifier: Modifier = Modifier,
    versionManagerState: StateFlow<VersionManagerState>,
    onBackClick: () -> Unit,
) {
    // The lifecycle-aware collector stops collecting while the screen is below STARTED and
    // recomposes on each new state.
    val state by versionManagerState.collectAsStateWithLifecycle()

    Surface(color = MaterialTheme.extendedColorScheme.screenBackground) {
        Column(modifier = modifier.fillMaxSize()) {
            TitleWithBackButton(titleResId = R.string.version_manager, onBackClick = onBackClick)
            Box(modifier = Modifier.fillMaxSize()) {
                // While an install is in progress the progress view replaces the whole main
                // section, so the user cannot start a second install from the list.
                if (state.installationState.inProgress) {
                    InstallationProgressContent(state = state.installationState)
                } else {
                    VersionManagerMainSection(state = state)
                }
                // The dialog is placed last in the Box, so anything it draws is stacked above the
                // content; nothing is added when activeDialog is null.
                state.activeDialog?.let { VersionManagerDialog(it) }
            }
        }
    }
}

@Composable
fun VersionManagerMainSection(state: VersionManagerState) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 12.dp, bottom = 16.dp),
    ) {
        Surface(
            modifier = Modifier.padding(vertical = 3.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.background,
            border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight),
        ) {
            InfoSectionElement(
                item =
                    InfoSectionElementItem(
                        title = R.string.app_version,
                        value = state.appVersionText,
                    ),
            )
        }

        // An empty list shows no card at all, rather than a header with no rows under it.
        if (state.versions.isNotEmpty()) {
            VersionListContent(modifier = Modifier, versions = state.versions)
        }
    }
}

@Composable
fun VersionListContent(
    modifier: Modifier,
    versions: List<VersionListViewItem>,
) {
    Surface(
        modifier = modifier.padding(vertical = 3.dp),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight),
    ) {
        // The header, divider and spacer are lazy items too, so they scroll away together with the
        // rows.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            item { VersionListHeader() }
            item { HorizontalDivider(modifier = Modifier.padding(horizontal = 8.dp)) }
            item { Spacer(modifier = Modifier.height(4.dp)) }
            items(versions) { item ->
                VersionItemRow(item = item)
            }
        }
    }
}

/**
 * Column titles over the version rows, with the same weights as VersionItemRow so they line up.
 */
@Composable
private fun VersionListHeader() {
    // The 18.dp padding matches the padding around each VersionItemRow, so every title starts at
    // the same x as its column.
    Row(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.weight(1.2f),
            text = stringResource(R.string.version),
            color = MaterialTheme.colorScheme.secondary,
        )
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.release_date),
            color = MaterialTheme.colorScheme.secondary,
        )
        Text(
            modifier = Modifier.weight(1.8f),
            text = stringResource(R.string.notes),
            color = MaterialTheme.colorScheme.secondary,
        )
        // The action column has no title.
        Text(modifier = Modifier.weight(1.6f), text = "")
    }
}

@Composable
fun InstallationProgressContent(state: InstallationState) {
    // Only Downloading carries a percentage; every other state, Installing included, uses 0.
    val progress = (state as? InstallationState.Downloading)?.progress ?: 0
    val isInstalling = state is InstallationState.Installing

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The integer percentage becomes a fraction here, so 45 draws the bar 0.45 full;
        // RoundedCornerShape(50) is a percentage, which gives the bar fully rounded ends.
        LinearProgressIndicator(
            progress = progress / 100f,
            modifier = Modifier.fillMaxWidth().height(6.dp).clip(shape = RoundedCornerShape(50)),
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Installing shows a fixed message; any other state shows the downloading text with the
        // percentage, which is 0 unless the state is Downloading.
        val text =
            if (isInstalling) {
                stringResource(R.string.installing_update)
            } else {
                stringResource(R.string.downloading_progress, progress)
            }
        Text(text = text, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun VersionManagerDialog(state: VersionManagerDialogState) {
    // Dialogs are not rendered yet.
}

@Composable
fun VersionItemRow(item: VersionListViewItem) {
    // Column padding 18.dp on every side matches VersionListHeader, which keeps each value under
    // its title.
    Column(modifier = Modifier.then(Modifier.padding(18.dp))) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Row weights 1.2 : 1 : 1.8 : 1.6 split the width over a total of 5.6, so the release
            // notes get about 32%, the version about 21% and the action about 29%, room for its
            // word on a phone.
            Text(
                text = item.versionText(),
                modifier = Modifier.weight(1.2f),
            )
            // The date is reformatted on every recomposition; if it cannot be parsed, the raw text
            // is shown.
            Text(
                text = item.versionDescriptor.date.formatDate(),
                modifier = Modifier.weight(1f),
            )
            Text(
                text = item.versionDescriptor.formattedReleaseNotes,
                modifier = Modifier.weight(1.8f),
            )

            // The weight is passed in through the modifier, so the action cell gets its 1.6 share
            // of the width before the button sizes itself.
            VersionActionButton(
                modifier = Modifier.weight(1.6f),
                item = item,
            )
        }
    }
}

/**
 * Not composable, so it cannot call stringResource; only LatestVersion has its version number
 * wrapped in the R.string.version_latest text, and the other three subtypes show the bare version.
 */
private fun VersionListViewItem.versionText() =
    when (this) {
        is VersionListViewItem.CurrentVersion,
        is VersionListViewItem.InstallableVersion.DowngradeVersion,
        is VersionListViewItem.InstallableVersion.UpgradeVersion,
        -> this.versionDescriptor.version

        is VersionListViewItem.InstallableVersion.LatestVersion ->
            AndroidUtils.formatString(
                R.string.version_latest,
                this.versionDescriptor.version,
            )
    }

/**
 * Turns day-month-year text with dashes into a short month name, the day and the four-digit year,
 * in the device locale.
 */
private fun String.formatDate(): String {
    return try {
        // Both formatters are created for each call and are never shared between threads or calls.
        val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val outputFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
        val date = inputFormat.parse(this)
        // A null result from parse, or any exception below, returns the input unchanged, so a bad
        // date never breaks the row.
        date?.let { outputFormat.format(it) } ?: this
    } catch (e: Exception) {
        this
    }
}

@Composable
private fun VersionActionButton(
    modifier: Modifier,
    item: VersionListViewItem,
) {
    // CurrentVersion shows a plain coloured label with no button, so the installed version cannot
    // be reinstalled from here.
    when (item) {
        is VersionListViewItem.CurrentVersion -> {
            Text(
                modifier = modifier,
                text = stringResource(R.string.current_version),
                color = MaterialTheme.colorScheme.primary,
            )
        }

        is VersionListViewItem.InstallableVersion -> {
            val isLatest = item is VersionListViewItem.InstallableVersion.LatestVersion
            // The when is an expression, so it must cover every InstallableVersion subtype; a new
            // subtype fails to compile here until it is given a label.
            val textResId =
                when (item) {
                    is VersionListViewItem.InstallableVersion.LatestVersion -> R.string.install_latest
                    is VersionListViewItem.InstallableVersion.DowngradeVersion -> R.string.downgrade
                    is VersionListViewItem.InstallableVersion.UpgradeVersion -> R.string.upgrade
                }

            // Only the latest version gets a filled primary button; downgrades and upgrades stay
            // transparent with onBackground text.
            val backgroundColor = if (isLatest) MaterialTheme.colorScheme.primary else Color.Transparent
            val contentColor = if (isLatest) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground

            // Latest and upgrade share the upgrade icon; only DowngradeVersion gets the downgrade
            // icon.
            val painter =
                if (isLatest) {
                    painterResource(R.drawable.ic_upgrade)
                } else if (item is VersionListViewItem.InstallableVersion.DowngradeVersion) {
                    painterResource(R.drawable.ic_downgrade)
                } else {
                    painterResource(R.drawable.ic_upgrade)
                }

            // Disabled colours are transparent, but this button is never disabled here, so they
            // only matter if enabled is added later.
            val buttonColors =
                ButtonDefaults.buttonColors(
                    containerColor = backgroundColor,
                    contentColor = contentColor,
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = Color.Transparent,
                )

            // The click passes the item's own descriptor to the item's callback, so each row
            // carries its own install action.
            Button(
                onClick = { item.onInstallClick(item.versionDescriptor) },
                modifier = modifier.wrapContentSize().heightIn(min = 30.dp),
                colors = buttonColors,
                shape = RoundedCornerShape(10.dp),
                // Narrow padding, and a word that may wrap, keep the whole word in the button.
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            ) {
                // The icon's room is kept first; the word takes the rest, wrapping if it must.
                Text(text = stringResource(textResId), fontSize = 11.sp, modifier = Modifier.weight(1f, fill = false))
                // The icon uses the same tint as the text, so it follows the latest or plain
                // colour scheme with no extra branch.
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.then(Modifier.size(20.dp)),
                    tint = contentColor,
                )
            }
        }
    }
}
