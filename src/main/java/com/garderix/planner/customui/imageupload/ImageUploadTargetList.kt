/*
 * Shows a vertically scrolling list of upload targets, one UploadTargetOption per item, and
 * reports the tapped target to the caller through onSelectClick.
 */
package com.garderix.planner.customui.imageupload

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

import com.garderix.planner.entities.UploadTargetItem

/**
 * The opt-in is needed because LocalOverscrollConfiguration, used below, is experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageUploadTargetList(
    uploadTargets: List<UploadTargetItem>,
    onSelectClick: (UploadTargetItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered scroll state keeps the list's position across recompositions while this
    // composable stays in composition.
    val state = rememberLazyListState()
    // No overscroll effect for this list
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyColumn(
            state = state,
            modifier = modifier,
        ) {
            // No key is passed, so rows are tracked by position, and an empty list renders
            // nothing.
            items(uploadTargets) { uploadTarget ->
                UploadTargetOption(
                    target = uploadTarget,
                    onClick = { onSelectClick(uploadTarget) }
                )
            }
        }
    }
}
