package com.garderix.planner.screens.smartmatching

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.LoadingBar
import com.garderix.planner.customui.theme.DHTheme

// Animated drone GIF centered in the box, with an optional progress bar and description below it.
@Composable
private fun BoxScope.DroneFlyingLoading(
    modifier: Modifier = Modifier,
    description: String?,
    loadingPercents: Int? = null
) {
    // Coil's ImageRequest.Builder needs a Context, read here from the composition.
    val context = LocalContext.current
    Column(
        modifier = modifier.align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // GifDecoder.Factory makes Coil animate the raw GIF; without it only a still frame is
        // drawn. The image is decorative, so it has no content description.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(R.raw.drone_flying)
                    .decoderFactory(GifDecoder.Factory())
                    .build()
            ), contentDescription = null,
            modifier = Modifier.size(60.dp)
        )
        // The bar appears only when a percentage is given and spans 60% of the column width; with
        // null, the bar is left out.
        loadingPercents?.let {
            LoadingBar(Modifier.fillMaxWidth(0.6f).padding(top = 16.dp), it)
        }
        description?.let {
            Text(text = description, modifier = Modifier.padding(top = 12.dp))
        }

    }
}

@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenSelectingParametersPreview() {
    DHTheme {
        SelectingParameters()
    }
}

/**
 * Renders the parameter form on a landscape phone, while most other previews use a Pixel C tablet.
 */
@Preview(device = "spec:parent=pixel_5,orientation=landscape")
@Composable
private fun SmartMatchingScreenSelectingParametersLandscapePreview() {
    DHTheme {
        SelectingParameters()
    }
}

@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenImportingImagesPreview() {
    DHTheme {
        ImportingImages()
    }
}

@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenSummaryPreview() {
    DHTheme {
        Summary()
    }
}

@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenSummaryLoadingPreview() {
    DHTheme {
        Summary()
    }
}

@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenOutroPreview() {
    DHTheme() {
        Outro()
    }
}

@Preview()
@Composable
private fun SmartMatchingScreenOutroFailurePreview() {
    DHTheme() {
        Outro()
    }
}
