/*
 * Holds the content lambda for the success state of a Coil subcompose image, which just draws the
 * loaded image through SubcomposeAsyncImageContent.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.runtime.Composable

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

internal object `ComposableSingletons$AssetThumbnailImageKt` {
    val `lambda$_170672419`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        { SubcomposeAsyncImageContent() }
}
