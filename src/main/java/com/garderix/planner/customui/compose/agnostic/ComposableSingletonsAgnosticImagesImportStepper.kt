/*
 * Holds two reusable composable lambdas that show the images import stepper while it is importing
 * images at progress 35. The second lambda places the first inside a Surface filled with the
 * theme's background color.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsAgnosticImagesImportStepper {
    /**
     * Uses a fixed state with progress 35 and 16 dp of padding, so the stepper always appears
     * partway through an import.
     */
    internal val lambda2006573275: @Composable () -> Unit =
        @Composable {
            AgnosticImagesImportStepper(
                state = AgnosticImagesImportState.ImportingImages(progress = 35),
                modifier = Modifier.padding(16.dp),
            )
        }

    internal val lambda1328767328: @Composable () -> Unit =
        @Composable {
            // Runs the first lambda as the Surface content, so both lambdas show the same stepper
            // and state.
            Surface(color = MaterialTheme.colorScheme.background) { lambda2006573275() }
        }
}
