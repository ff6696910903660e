package com.garderix.planner.screens.smartmatching

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.ButtonCompose
import com.garderix.planner.customui.compose.screenutils.ScreenPanel
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.utils.ifElseConditional

/**
 * Shows the parameter panel above the start button. The click handler is keyed on parameters, so a
 * new state rebuilds it instead of submitting stale values.
 */
@Composable
private fun SelectingParameters(modifier: Modifier = Modifier, parameters: AgnosticImagesImportState.SelectingParameters) {
    // Reading LocalConfiguration recomposes this on rotation, which switches the start button's
    // modifier.
    val configuration = LocalConfiguration.current
    // Starts closed and survives recomposition. The panel and the click handler share this one
    // state.
    val dropdownMenuOpenState = remember {
        mutableStateOf(value = false)
    }
    Column(
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.Top
    ) {
        // Weight gives the panel all leftover height, keeping the button pinned below it.
        ScreenPanel(modifier = Modifier.padding(top = 8.dp, bottom = 12.dp).weight(weight = 1f)) {
            SelectingParametersPanelContent(modifier, parameters, dropdownMenuOpenState, configuration, this)
        }
        
        // The start button is styled differently in portrait and landscape orientation
        ButtonCompose(modifier = Modifier.ifElseConditional(condition = configuration.orientation == Configuration.ORIENTATION_PORTRAIT, transform1 = remember<Modifier.() -> Modifier> {
            { portraitStartButtonModifier(this) }
        }, transform2 = remember<Modifier.() -> Modifier> {
            { landscapeStartButtonModifier(this@Column, this) }
        }), text = stringResource(R.string.start_matching), onClick = remember(parameters) {
            { onStartMatchingClick(parameters, dropdownMenuOpenState) }
        }, isDone = true)
    }
}

private fun readDropdownMenuOpenState(dropdownMenuOpenState: MutableState<Boolean>): Boolean {
    return dropdownMenuOpenState.value
}

private fun writeDropdownMenuOpenState(dropdownMenuOpenState: MutableState<Boolean>, value: Boolean) {
    dropdownMenuOpenState.value = value
}
