/*
 * Shows a full-screen overlay dialog for the visible orbit-inspection states. The state's subtype
 * picks the content section, and a close and proceed row sits below it. Each content function
 * draws its own inputs and keeps local copies of their values in remembered state. It reports
 * every edit through the state's change callback and returns a lambda that the proceed button
 * calls with the current local values. Local values reset when the state (or, for the name, the
 * incoming orbit name) changes, while edits made between updates stay on screen.
 */
package com.garderix.planner.screens.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.ButtonCompose
import com.garderix.planner.customui.compose.agnostic.LabeledCheckbox
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.entities.OrbitInspectionParamsDialogState
import com.garderix.planner.entities.RangeDialogData
import kotlin.math.roundToInt

/**
 * The parameters asked before an orbit inspection starts: the orbit name, or the photo and speed
 * settings of the automatic and semi-automatic orbits. Every change is reported at once; proceed
 * hands over the values shown.
 */
@Composable
fun OrbitInspectionParamsDialog(state: OrbitInspectionParamsDialogState) {
    // Non-visible states draw nothing; the smart cast after this check lets the when below be
    // written over the three visible subtypes only.
    if (state !is OrbitInspectionParamsDialogState.Visible) return

    // The click handler does nothing and shows no indication, so taps outside the card are
    // consumed instead of reaching what lies beneath, and they do not close the dialog.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        color = MaterialTheme.extendedColorScheme.backgroundOverlay,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.background) {
                Column(
                    modifier = Modifier
                        .width(360.dp)
                        .padding(16.dp),
                ) {
                    // The content function is called both for its UI and for its returned lambda,
                    // which reads that content's local state when invoked, so proceed sends what
                    // is on screen at tap time.
                    val onProceed: () -> Unit = when (state) {
                        is OrbitInspectionParamsDialogState.Visible.OrbitNameParams -> orbitNameContent(state)
                        is OrbitInspectionParamsDialogState.Visible.FullyAutomaticParams -> fullyAutomaticContent(state)
                        is OrbitInspectionParamsDialogState.Visible.SemiAutomaticParams -> semiAutomaticContent(state)
                    }
                    Row(modifier = Modifier.padding(top = 16.dp)) {
                        // Close passes no values; edits have already gone out through the change
                        // callbacks.
                        ButtonCompose(
                            modifier = Modifier.weight(1f),
                            text = state.closeText,
                            buttonColor = MaterialTheme.colorScheme.background,
                            onButtonColor = MaterialTheme.colorScheme.onBackground,
                            onClick = state.onClose,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        ButtonCompose(
                            modifier = Modifier.weight(1f),
                            text = state.proceedText,
                            onClick = onProceed,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun orbitNameContent(state: OrbitInspectionParamsDialogState.Visible.OrbitNameParams): () -> Unit {
    // Keyed on the incoming name: a different orbitName from the state replaces the local text,
    // while the same name keeps what was typed; a null name starts as an empty field.
    var name by remember(state.orbitName) { mutableStateOf(state.orbitName ?: "") }
    // Shared by the text field and the history rows so both paths update the local text and report
    // the change the same way.
    val updateName = { newName: String ->
        name = newName
        state.onOrbitNameChanged(newName)
    }
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = name,
        onValueChange = updateName,
        singleLine = true,
        label = { Text(text = stringResource(R.string.orbit_name)) },
    )
    // Earlier names can be picked instead of typed.
    state.orbitNameHistory.forEach { previousName ->
        Text(
            text = previousName,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { updateName(previousName) }
                .padding(vertical = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
    // The local text is sent as is, possibly empty; nothing here checks it.
    return { state.onProceed(name) }
}

@Composable
private fun fullyAutomaticContent(state: OrbitInspectionParamsDialogState.Visible.FullyAutomaticParams): () -> Unit {
    // remember compares keys with equals, so a state equal to the previous one keeps the local
    // values, and any different state resets all three from it.
    var photos by remember(state) { mutableStateOf(state.photosRangeDialogData.value) }
    var interval by remember(state) { mutableStateOf(state.triggerIntervalRangeDialogData.value) }
    var lookOutwards by remember(state) { mutableStateOf(state.lookOutwards) }
    // Photos round to the nearest whole number, e.g. a slider value of 12.6 sends 13; the interval
    // is widened to Double.
    val report = { state.onOrbitParamsChanged(photos.roundToInt(), interval.toDouble(), lookOutwards) }

    RangeRow(state.photosRangeDialogData, photos) {
        photos = it
        report()
    }
    RangeRow(state.triggerIntervalRangeDialogData, interval) {
        interval = it
        report()
    }
    LabeledCheckbox(label = stringResource(R.string.look_outwards), isChecked = lookOutwards) {
        lookOutwards = it
        report()
    }
    // Uses the same conversions as the change report, so proceed and the last report agree.
    return { state.onProceed(photos.roundToInt(), interval.toDouble(), lookOutwards) }
}

@Composable
private fun semiAutomaticContent(state: OrbitInspectionParamsDialogState.Visible.SemiAutomaticParams): () -> Unit {
    var maxSpeed by remember(state) { mutableStateOf(state.maxSpeedDialogData.value) }
    var lookOutwards by remember(state) { mutableStateOf(state.lookOutwards) }
    val report = { state.onOrbitParamsChanged(maxSpeed.toDouble(), lookOutwards) }

    RangeRow(state.maxSpeedDialogData, maxSpeed) {
        maxSpeed = it
        report()
    }
    LabeledCheckbox(label = stringResource(R.string.look_outwards), isChecked = lookOutwards) {
        lookOutwards = it
        report()
    }
    return { state.onProceed(maxSpeed.toDouble(), lookOutwards) }
}

/**
 * A titled slider over the range, moving in the range's steps.
 */
@Composable
private fun RangeRow(data: RangeDialogData, value: Float, onValueChange: (Float) -> Unit) {
    // Slider counts only the stops between the two ends, so this is the interval count minus one:
    // min 0, max 10, step 2 gives 5 intervals and 4 steps. A step of zero or less gives a
    // continuous slider, and a range shorter than one step gives -1, raised to 0 below.
    val steps = if (data.step > 0f) ((data.max - data.min) / data.step).roundToInt() - 1 else 0
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = data.title ?: "",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
        )
        Text(text = formatValue(value, data.step), style = MaterialTheme.typography.bodyLarge)
    }
    // The shown value is clamped into the range so an out-of-range stored value does not reach the
    // Slider, though the readout above still shows the unclamped value.
    Slider(
        value = value.coerceIn(data.min, data.max),
        onValueChange = onValueChange,
        valueRange = data.min..data.max,
        steps = steps.coerceAtLeast(0),
    )
}

/**
 * Steps of 1 or more show a whole number, e.g. 12.6 as "13"; smaller steps show one decimal.
 * String.format uses the default locale, so the decimal separator may be a comma.
 */
private fun formatValue(value: Float, step: Float): String =
    if (step >= 1f) value.roundToInt().toString() else String.format("%.1f", value)
