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
 * The caller's modifier is applied only to the inner column, not to the Surface, so sizing passed
 * in does not affect the background colour.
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
    // Remembering the scroll state keeps the offset across recompositions, so new values passed in
    // for the version or drones text do not reset the scroll.
    val scrollState = rememberScrollState()

    Surface(color = MaterialTheme.extendedColorScheme.screenBackground) {
        Column(modifier = modifier.fillMaxSize()) {
            // The close button only forwards to onBackClick, and leaving the screen is up to the
            // caller.
            TitleWithCloseButton(title = R.string.about_app) { onBackClick() }
            // weight(1f) gives the scrolling body all the height left below the title bar, so the
            // title stays in place while the content scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 16.dp)

            ) {
                // The drones row's isVisible is null when supportedDrones is null, true for text
                // such as "X1", and false for blank text such as "  ". InfoSectionElementItem
                // decides how a null value is treated.
                val aboutScreenFirstItems = listOf(
                    InfoSectionElementItem(
                        title = R.string.app_version,
                        value = appVersion,
                        action = onVersionManagerClick,
                        actionText = R.string.version_manager
                    ),
                    InfoSectionElementItem(
                        title = R.string.supported_drones,
                        value = supportedDrones,
                        isVisible = supportedDrones?.isNotBlank()
                    )
                )

                // The two addresses are fixed display strings. Tapping one runs its callback
                // rather than opening the address here.
                val aboutScreenSecondItems = listOf(
                    InfoSectionElementItem(
                        title = R.string.web_app,
                        value = "app.vendor.example",
                        action = onWebAppClick
                    ),
                    InfoSectionElementItem(
                        title = R.string.website,
                        value = "vendor.example",
                        action = onWebSiteClick
                    ),
                    InfoSectionElementItem(
                        title = R.string.legal,
                        value = stringResource(R.string.tos_title),
                        action = onTosClick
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

                // fillMaxWidth gives the text the full row width, so TextAlign.Center centres it
                // on the screen rather than within the text's own width.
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
