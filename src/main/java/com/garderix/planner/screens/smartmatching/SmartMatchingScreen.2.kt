package com.garderix.planner.screens.smartmatching

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.commonutils.DotsStepper
import com.garderix.planner.customui.compose.screenutils.ScreenPanel
import com.garderix.planner.customui.compose.screenutils.TitleWithCloseButton
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

@Composable
fun SmartMatchingScreen(
    modifier: Modifier = Modifier,
    state: AgnosticImagesImportState,
    onCancelImagesImport: () -> Unit,
) {
    // Reading the configuration here makes an orientation change recompose the stepper width.
    val configuration = LocalConfiguration.current
    // The flag uses remember, not rememberSaveable, so an open dialog is not restored if the
    // composition is recreated.
    var showCancelDialog by remember { mutableStateOf(false) }
    val dialogTitles = state.dialogTitles

    // Cancelling goes through a confirmation dialog only while the import can still be cancelled.
    // Otherwise the callback runs at once, so closing a finished import needs no confirmation.
    fun onCancelImagesImportClick() {
        if (state.canCancelAgnosticImagesImport) {
            showCancelDialog = true
        } else {
            onCancelImagesImport()
        }
    }

    Surface {
        Column(
            modifier = modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleWithCloseButton(
                title = R.string.agnostic_images_import_dialog_title
            ) {
                onCancelImagesImportClick()
            }
            // the content
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ScreenPanel {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {

                            // The first title is optional and shown small above the headline. The
                            // second is always shown as the headline.
                            dialogTitles.let {
                                it.first?.let {
                                    Text(
                                        color = MaterialTheme.colorScheme.secondary,
                                        text = it,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                    // This gap is added only when the first title is present.
                                    Spacer(Modifier.padding(2.dp))
                                }
                                Text(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    text = it.second,
                                    style = MaterialTheme.typography.headlineMedium
                                )
                            }
                        }

                        // The weighted spacer pushes the stepper to the end of the row.
                        Spacer(Modifier.weight(1f))
                        // The stepper takes 70% of the available width in portrait and 50%
                        // otherwise.
                        DotsStepper(
                            Modifier.fillMaxWidth(if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 0.7f else 0.5f),
                            state,
                        )
                    }
                }
                // The step content is picked by the state subtype. Outro's close action uses the
                // same cancel path as the title's close button, so both follow the same
                // confirmation rule.
                when (state) {
                    is AgnosticImagesImportState.SelectingParameters ->
                        SelectingParameters(parameters = state)

                    is AgnosticImagesImportState.ImportingImages ->
                        ImportingImages(images = state)

                    is AgnosticImagesImportState.Summary ->
                        Summary(summary = state)

                    is AgnosticImagesImportState.Outro ->
                        Outro(outro = state) {
                            onCancelImagesImportClick()
                        }
                }

            }
        }
    }

    // The dialog is placed outside the Surface so it is drawn over the whole screen and not inside
    // the content column.
    if (showCancelDialog) {
        CancelImagesImportDialog(
            onConfirm = {
                // The import may have finished while the dialog was open
                if (state.canCancelAgnosticImagesImport) {
                    onCancelImagesImport()
                }
                showCancelDialog = false
            },
            onDismiss = {
                showCancelDialog = false
            },
        )
    }
}
