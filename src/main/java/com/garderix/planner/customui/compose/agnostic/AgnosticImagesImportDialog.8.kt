package com.garderix.planner.customui.compose.agnostic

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.garderix.planner.customui.theme.DHTheme

// Animated drone GIF centered in the box, with an optional progress bar and description below it.
@Composable
private fun BoxScope.DroneFlyingLoading(
    modifier: Modifier = Modifier,
    description: String?,
    loadingPercents: Int? = null,
) {
    val context = LocalContext.current
    // align() comes from the BoxScope receiver, so this loader can only be placed inside a Box,
    // where it centers over the whole box.
    Column(
        modifier = modifier.align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // GifDecoder.Factory is set explicitly because Coil's default decoder draws only one still
        // frame of a GIF, so without it the drone would not animate.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(com.garderix.planner.R.raw.drone_flying)
                    .decoderFactory(GifDecoder.Factory())
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier.size(60.dp)
        )
        // A null percentage leaves out the progress bar entirely rather than showing an empty one.
        loadingPercents?.let {
            LoadingBar(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.6f)
                    .padding(top = 16.dp),
                percents = it
            )
        }
        // A null description leaves out the text and its top padding.
        description?.let {
            Text(modifier = Modifier.padding(top = 12.dp), text = it)
        }
    }
}

/**
 * The previews pass no-op callbacks, so they only show layout and cannot change state.
 */
@Preview
@Composable
private fun AgnosticImagesDialogSelectingParametersPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = SelectingParametersStateInfo(
                importMethod = MockEntities.agnosticImagesImportMethod,
                parameters = MockEntities.agnosticImagesImportParameters,
                onParametersChanged = { }
            )
        )
    }
}

@Preview
@Composable
private fun AgnosticImagesDialogImportingImagesPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(stateInfo = ImportingImagesStateInfo(ImportingImagesPresenterState()))
    }
}

@Preview
@Composable
private fun AgnosticImagesDialogSummaryPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = SummaryStateInfo(
                importedImages = MockEntities.agnosticImagesList,
                transformations = MockEntities.transformations,
                imagesAlreadyImportedCount = 3,
                onConfirmation = { },
            )
        )
    }
}

@Preview
@Composable
private fun AgnosticImagesDialogSummaryLoadingPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = SummaryLoadingStateInfo
        )
    }
}

@Preview
@Composable
private fun AgnosticImagesDialogOutroPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = OutroStateInfo(importedImagesCount = 5, importStatus = Outcome.Success(Unit))
        )
    }
}

/**
 * Pairs a zero count with NOTHING_IMPORTED to show the failure outro.
 */
@Preview
@Composable
private fun AgnosticImagesDialogOutroFailurePreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = OutroStateInfo(importedImagesCount = 0, importStatus = Outcome.Failure(ImportError.NOTHING_IMPORTED))
        )
    }
}
