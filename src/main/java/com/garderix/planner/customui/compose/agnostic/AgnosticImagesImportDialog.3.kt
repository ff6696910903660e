package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

// Shows the result of an agnostic images import with a message and a confirm or close button.

@Composable
private fun Outro(
    modifier: Modifier = Modifier,
    outro: AgnosticImagesImportState.Outro,
    cancelImagesImport: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box takes all height the button leaves via weight(1f), which keeps the button pinned
        // to the bottom and centers the result block in the remaining space. The caller's modifier
        // is applied here, not to the outer Column.
        Box(
            modifier = modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has no content description because the heading below states the same
                // outcome in text.
                Image(
                    painter = painterResource(
                        if (outro.isSuccessful) R.drawable.ic_agnostic_outro_success
                        else R.drawable.ic_agnostic_outro_failure
                    ),
                    contentDescription = null
                )

                Text(
                    modifier = Modifier.padding(top = 12.dp),
                    text = stringResource(
                        if (outro.isSuccessful) R.string.matching_complete
                        else R.string.matching_failed
                    ),
                    style = MaterialTheme.typography.headlineMedium,
                )

                // The message is shown for both outcomes and centered so wrapped lines align under
                // the heading.
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = outro.message,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.secondary,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Success and failure both end through cancelImagesImport; only the label differs between
        // confirm and close.
        ButtonCompose(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(if (outro.isSuccessful) R.string.confirm else R.string.close),
            onClick = { cancelImagesImport() }
        )
    }
}
