/*
 * Renders the framed image area for one media file: a rounded themed surface holding a 120 dp tall
 * box whose content crossfades whenever the file path changes. A non-blank path is passed to
 * ZoomableImage along with the two swipe callbacks, which this composable only forwards. A null or
 * blank path shows a small placeholder icon instead. A themed preview builds a sample metadata
 * object to render the component.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileCacheStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.entities.mediagallery.MediaFileType
import com.garderix.planner.R
import com.garderix.planner.customui.theme.DHTheme
import java.util.UUID

/**
 * Only image.filePath is read here; the other metadata fields have no effect on what is drawn, and
 * both swipe lambdas go straight through to ZoomableImage.
 */
@Composable
fun AssetFullscreenImage(
    modifier: Modifier = Modifier,
    image: MediaFileMetadata,
    onSwipeLeft: () -> Unit,
    onSwipeRight: () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.primaryContainer
    ) {
        // The box is inset 5 dp inside the 12 dp outer surface and clipped to 8 dp corners, which
        // keeps child content from drawing past the rounded frame.
        Box(
            modifier = Modifier
                .padding(5.dp)
                .fillMaxWidth()
                .height(120.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center
        ) {
            // Keyed on the path rather than the whole metadata object, so only a path change
            // starts the 500 ms fade. The lambda must use its own filePath argument, because
            // during the fade the outgoing frame is drawn with the old path and the incoming frame
            // with the new one.
            Crossfade(
                targetState = image.filePath,
                modifier = Modifier.matchParentSize(),
                animationSpec = tween(500),
                label = "ImageCrossfade"
            ) { filePath ->
                if (!filePath.isNullOrBlank()) {
                    // A null path or one made only of whitespace, such as "  ", goes to the
                    // placeholder branch. Any other string is passed on here without further
                    // checks.
                    ZoomableImage(Modifier.fillMaxSize(), filePath, onSwipeLeft, onSwipeRight)
                } else {
                    // Fixed 30 dp icon with a null content description, so accessibility services
                    // treat it as decorative.
                    Image(
                        painter = painterResource(R.drawable.ic_no_image_uploaded),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.size(30.dp),
                    )
                }
            }
        }
    }
}

@DHPreview
@Composable
private fun AssetFullscreenImagePreview() {
    DHTheme {
        // No filePath argument is given, so the preview shows whichever branch that parameter's
        // default in MediaFileMetadata leads to. The swipe lambdas do nothing.
        AssetFullscreenImage(
            image = MediaFileMetadata(
                id = UUID.randomUUID().toString(),
                group = MediaFileMetadata.Group(id = MediaFileMetadata.ID.Integer(value = 1)),
                fileName = "fileName",
                fileSizeBytes = 0L,
                createTimestamp = 0L,
                previewAspectRatio = MediaFileMetadata.AspectRatio(width = 1, height = 1),
                downloadableFileType = MediaFileType.Photo,
                cacheStatus = MediaFileCacheStatus.NOT_CACHED,
                origin = MediaFileOrigin.SD_CARD,
                captureCamera = MediaCaptureCamera.OTHER,
            ),
            modifier = Modifier,
            onSwipeLeft = {},
            onSwipeRight = {},
        )
    }
}
