package com.garderix.planner.screens.smartmatching

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.ButtonCompose
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.utils.ifElseConditional

// Summary card with a save button; while loading, a click-blocking overlay shows the drone animation.
@Composable
private fun Summary(modifier: Modifier = Modifier, summary: AgnosticImagesImportState.Summary) {
    val configuration = LocalConfiguration.current
    // rememberSaveable keeps the expanded state across rotation, which also switches the save
    // button between full width and end-aligned.
    var expanded by rememberSaveable { mutableStateOf(false) }

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top
        ) {
            Surface(
                modifier = modifier.padding(top = 8.dp, bottom = if (summary.isLoading) 0.dp else 12.dp).weight(1f),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight)
            ) {
                val summaryDataModifier = modifier
                    .let { dialogModifier ->
                        if (expanded) {
                            // Scrolling is attached only when expanded; collapsed content is not
                            // scrollable.
                            dialogModifier.verticalScroll(rememberScrollState())
                        } else {
                            dialogModifier
                        }
                    }
                Column(
                    modifier = summaryDataModifier.padding(horizontal = 24.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    SummaryData(
                        onExpandClick = { expanded = it },
                        isExpanded = expanded,
                        summary = summary
                    )
                }
            }

            if (!summary.isLoading) {
                // Portrait stretches the button across the width; other orientations keep it at
                // its natural size, aligned to the end.
                ButtonCompose(
                    modifier = Modifier
                        .ifElseConditional(
                            condition = configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
                            ({ it.fillMaxWidth() }),
                            { it.align(Alignment.End) }),
                    text = stringResource(R.string.save),
                    enabled = true,
                    onClick = {
                        val goodQualityPercentage = summary.goodQualityPercentage
                        if (goodQualityPercentage != null && goodQualityPercentage < SMART_MATCHING_MIN_QUALITY_PERCENTAGE) {
                            expanded = true
                        } else {
                            summary.finish?.invoke()
                        }
                        Unit
                    },
                )
            }
        }
        if (summary.isLoading) {
            // Declared after the Column so it draws on top. The empty, indication-free clickable
            // consumes taps, so nothing underneath reacts while loading.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { },
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                DroneFlyingLoading(text = null, progress = null)
            }
        }
    }
}
