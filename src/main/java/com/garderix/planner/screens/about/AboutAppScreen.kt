package com.garderix.planner.screens.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.screenutils.InfoSectionList
import com.garderix.planner.customui.compose.screenutils.TitleWithCloseButton
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.entities.screenutils.InfoSectionElementItem

/**
 * Stateless about screen: every action is passed in as a callback, and the version and drone list
 * are supplied by the caller.
 */
@Composable
fun AboutAppScreen(
    modifier: Modifier = Modifier,
    supportedDrones: String?,
    appVersion: String,
    onWebSiteClick: () -> Unit,
    onWebAppClick: () -> Unit,
    onTosClick: () -> Unit,
    onVersionManagerClick: () -> Unit,
    onSourceLicencesClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()

    Surface(color = MaterialTheme.extendedColorScheme.screenBackground) {
        Column(modifier = modifier.fillMaxSize()) {
            // The close button is handled as a back action.
            TitleWithCloseButton(titleResId = R.string.about_app) { onBackClick() }
            // Weight 1 gives this column only the height left below the title, so the title stays
            // fixed and only this part scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 16.dp)

            ) {
                // The version row shows appVersion as given, and its button opens the version
                // manager.
                val aboutScreenFirstItems = listOf(
                    InfoSectionElementItem(
                        titleResId = R.string.app_version,
                        subtitleText = appVersion,
                        onComponentClick = onVersionManagerClick,
                        buttonLabelResId = R.string.version_manager
                    ),
                    InfoSectionElementItem(
                        titleResId = R.string.supported_drones,
                        subtitleText = supportedDrones,
                        nothingToDisplay = supportedDrones?.isNotBlank()
                    )
                )

                // Built inside the composable because stringResource needs a composition; the
                // subtitles are rebuilt on every recomposition and follow the current locale.
                val aboutScreenSecondItems = listOf(
                    InfoSectionElementItem(
                        titleResId = R.string.web_app,
                        subtitleText = "app.vendor.example",
                        onComponentClick = onWebAppClick
                    ),
                    InfoSectionElementItem(
                        titleResId = R.string.website,
                        subtitleText = "vendor.example",
                        onComponentClick = onWebSiteClick
                    ),
                    InfoSectionElementItem(
                        titleResId = R.string.legal,
                        subtitleText = stringResource(R.string.tos_title),
                        onComponentClick = onTosClick
                    )
                )

                // app info, supported drones
                InfoSectionList(
                    items = aboutScreenFirstItems
                )

                // links
                InfoSectionList(
                    items = aboutScreenSecondItems
                )

                Spacer(Modifier.weight(1f))

                Text(
                    text = stringResource(R.string.dh_copyright),
                    fontWeight = FontWeight.Normal,
                    color = MaterialTheme.colorScheme.primaryContainer,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )

            }
        }
    }
}
