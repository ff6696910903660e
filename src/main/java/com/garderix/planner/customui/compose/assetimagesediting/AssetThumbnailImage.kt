/*
 * Draws one asset image as a rounded 120dp tile with a numbered badge and, while a selection mode
 * is active, a tappable checkbox in the top-end corner. Selection comes from
 * AssetImagesSelectionState.isImageSelected, and comparing ids with the fullscreen image picks the
 * border. Taps and long presses on the tile go to onClick and onLongClick, while the checkbox area
 * calls onSelectImageClick. The picture loads asynchronously through Coil from the file path, with
 * a shared placeholder for a missing path or a failed load. The only state it keeps is a
 * remembered interaction source, so the caller owns selection, fullscreen and index values.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.SubcomposeAsyncImage

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.R
import com.garderix.planner.entities.agnosticediting.assetimagesediting.AssetImagesSelectionState

/**
 * The OptIn is needed for combinedClickable. imageIndex is printed exactly as given, so the caller
 * decides whether numbering starts at zero or one.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AssetThumbnailImage(
    modifier: Modifier = Modifier,
    image: MediaFileMetadata,
    assetImagesSelectionState: AssetImagesSelectionState,
    fullscreenImage: MediaFileMetadata?,
    imageIndex: Int,
    onClick: () -> Unit,
    onSelectImageClick: () -> Unit,
    onLongClick: () -> Unit,
    ) {
    val imageShape = RoundedCornerShape(8.dp)
    // Remembering keeps one source across recompositions. Passing it to clickable with a null
    // indication removes the ripple from the checkbox area.
    val checkboxInteractionSource = remember { MutableInteractionSource() }
    val isImageSelected = assetImagesSelectionState.isImageSelected(id = image.id)
    // The fullscreen match wins over selection. An image that is both fullscreen and selected gets
    // 2dp, a selected image that is not fullscreen gets 1dp, and any other image gets null, which
    // means no border modifier is added at all.
    val borderWidth = if (fullscreenImage?.id == image.id) {
        2.dp
    } else if (isImageSelected) {
        1.dp
    } else {
        null
    }

    // The border is chained after combinedClickable, and `?: Modifier` leaves the chain unchanged
    // when borderWidth is null. The checkbox's own clickable sits inside this box and receives
    // pointer events first, so a tap within its 44dp area calls onSelectImageClick instead of
    // onClick.
    Box(
        modifier = modifier
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .then(
                borderWidth?.let { width ->
                    Modifier.border(
                        width = width,
                        color = MaterialTheme.colorScheme.primary,
                        shape = imageShape,
                    )
                } ?: Modifier
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        val imageFilePath = image.filePath

        // A null or blank path never reaches Coil and shows the same static placeholder as the
        // error slot, so a missing image and a failed load look identical.
        if (imageFilePath.isNullOrBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(imageShape)
                    .background(MaterialTheme.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_no_image_uploaded),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        } else {
            // SubcomposeAsyncImage allows composable loading and error slots. Each slot repeats
            // the 120dp height and clip so the tile keeps its size as the state changes. Crop
            // fills the full width and cuts off any overflow.
            SubcomposeAsyncImage(
                model = imageFilePath,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(imageShape),
                loading = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp)
                            .clip(imageShape)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The spinner is kept small, 16dp with a 1.5dp stroke, so it fits the
                        // thumbnail.
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                            strokeWidth = 1.5.dp,
                        )
                    }
                },
                error = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp)
                            .clip(imageShape)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_no_image_uploaded),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                },
                contentScale = ContentScale.Crop,
            )
        }


        // The index badge sits in the bottom-end corner. Its background turns primary when the
        // image is selected, but the text colour stays onPrimaryContainer in both states.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(4.dp),
            shape = RoundedCornerShape(5.dp),
            color = if (isImageSelected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.primaryContainer
            },
        ) {
            Text(
                text = imageIndex.toString(),
                modifier = Modifier.padding(3.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // Any state other than NotSelected shows the checkbox on every thumbnail, selected or not.
        // This makes selection a mode for the whole grid rather than something set per image.
        when (assetImagesSelectionState) {
            is AssetImagesSelectionState.NotSelected -> Unit // noop
            else -> {
                // The 44dp invisible touch target is larger than the visible circle, which makes
                // the corner easier to hit without enlarging the drawing.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .align(Alignment.TopEnd)
                        .clickable(
                            interactionSource = checkboxInteractionSource,
                            indication = null,
                            onClick = onSelectImageClick,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // A 999dp radius is far more than half of 28dp, so the shape is drawn as a
                    // full circle.
                    val checkboxShape = RoundedCornerShape(999.dp)
                    // The padding comes after size, and Surface draws its shape inside the
                    // modifier chain. As a result the visible circle and its white ring are 20dp
                    // across, centred in the 28dp slot.
                    Surface(
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .then(
                                if (!isImageSelected) {
                                    Modifier.border(
                                        width = 1.dp,
                                        color = Color.White,
                                        shape = checkboxShape,
                                    )
                                } else {
                                    Modifier
                                },
                            ),
                        shape = checkboxShape,
                        color = if (isImageSelected) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            Color.Transparent
                        },
                    ) {
                        // The check glyph appears only when selected. Its 4dp padding inside a
                        // 15dp box leaves a 7dp mark.
                        if (isImageSelected) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(15.dp)
                                    .padding(4.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}
