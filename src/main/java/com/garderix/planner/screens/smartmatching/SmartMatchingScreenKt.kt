package com.garderix.planner.screens.smartmatching

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.ButtonCompose
import com.garderix.planner.customui.compose.screenutils.ScreenPanel
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.utils.ifElseConditional

// Outro section: shows whether the matching succeeded, with a button that ends the image import.
@Composable
private fun Outro(
    modifier: Modifier = Modifier,
    outro: AgnosticImagesImportState.Outro,
    cancelImagesImport: () -> Unit,
) {
    val configuration = LocalConfiguration.current

    Column(
        horizontalAlignment = Alignment.End
    ) {
        // The weight lets the panel take the height left over after the button, so the button
        // stays at the bottom of the column.
        ScreenPanel(
            modifier = Modifier.weight(1f).padding(top = 8.dp, bottom = 12.dp).weight(1f),
        ) {
            // The caller's modifier is applied to this centered box inside the panel, not to the
            // outer column.
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The image has no content description because the headline below states the
                    // same outcome in text.
                    Image(
                        painter = painterResource(
                            if (outro.isSuccessful()) R.drawable.ic_agnostic_outro_success else R.drawable.ic_agnostic_outro_failure
                        ), contentDescription = null
                    )
                    Text(
                        text = stringResource(if (outro.isSuccessful()) R.string.matching_complete else R.string.matching_failed),
                        modifier = Modifier.padding(top = 12.dp),
                        style = MaterialTheme.typography.headlineMedium
                    )
                    // The message is shown as given and centered, so wrapped lines stay balanced.
                    Text(
                        text = outro.message,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }

        // Any orientation other than portrait, including undefined, gets the end-aligned button.
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Full width in portrait, otherwise aligned to the end of the column
        val buttonModifier = Modifier.ifElseConditional(isPortrait, { fillMaxWidth() }, { align(Alignment.End) })
        // Both labels run the same callback, so the import ends whether matching succeeded or
        // failed.
        ButtonCompose(
            modifier = buttonModifier,
            text = stringResource(if (outro.isSuccessful()) R.string.confirm else R.string.close),
            enabled = true,
            onClick = cancelImagesImport
        )
    }
}
