/*
 * Stores two composable lambdas that show AssetFullscreenImage with fixed metadata. The second
 * draws the first inside a Surface tinted with the theme background, so both render the same image
 * state.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileCacheStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.entities.mediagallery.MediaFileType

internal object `ComposableSingletons$AssetFullscreenImageKt` {
    /**
     * Builds the metadata inline on each run: a photo with a square 1:1 aspect ratio, group ID
     * Integer(1), both timestamps set to 111, SD card origin and not cached. onClose and
     * onClickDescription do nothing, so taps have no effect.
     */
    val `lambda$1780471965`: @Composable () -> Unit = {
        AssetFullscreenImage(
            modifier = Modifier
                .padding(16.dp),
            mediaFileData = MediaFileMetadata(
                "0",
                MediaFileMetadata.Group(
                    id = MediaFileMetadata.ID.Integer(id = 1)
                ),
                "",
                type = MediaFileType.Photo,
                aspectRatio = MediaFileMetadata.AspectRatio(1, 1),
                capturedAt = 111,
                changedAt = 111,
                origin = MediaFileOrigin.SD_CARD,
                cacheStatus = MediaFileCacheStatus.NOT_CACHED,
                camera = MediaCaptureCamera.OTHER,
            ),
            onClose = {},
            onClickDescription = {}
        )
    }

    val `lambda$1905216920`: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colorScheme.background) {
            // Calls the stored lambda above rather than repeating its arguments, so any change
            // there shows up here too.
            `lambda$1780471965`()
        }
    }
}
