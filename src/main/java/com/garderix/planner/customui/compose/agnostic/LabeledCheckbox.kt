/*
 * Draws a checkbox and a text label side by side, where a tap anywhere on the row toggles the
 * value. State is hoisted: the caller owns isChecked and gets each requested new value through
 * onCheckedChanged. The checkbox never changes its own checked value. The row and the checkbox
 * share one remembered interaction source, and the row draws no indication of its own. As a
 * result, the only press feedback is the unbounded ripple around the checkbox.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme

@Composable
fun LabeledCheckbox(modifier: Modifier = Modifier, label: String, isChecked: Boolean, onCheckedChanged: (Boolean) -> Unit) {
    // Remembered so the same source survives recomposition and both clickables keep reporting into
    // it.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(vertical = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // Sends the opposite of the current value. If the caller doesn't feed the new
                // value back into isChecked, repeated taps keep sending the same value.
                onCheckedChanged(!isChecked)
            }) {
        // Sized to 14 dp and drawn at 70% scale so it sits small beside the label. The scale
        // changes drawing only, not the space the checkbox takes up in layout.
        Checkbox(
            checked = isChecked,
            onCheckedChange = { onCheckedChanged(it) },
            // Shares the row's interaction source so presses on the row show the ripple on the checkbox.
            modifier = Modifier
                .size(14.dp)
                .scale(0.7f)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    onClick = { }
                ),
            colors = CheckboxDefaults
                .colors()
                .copy(
                    checkedBorderColor = MaterialTheme.extendedColorScheme.onAlertInfo,
                    checkedBoxColor = MaterialTheme.extendedColorScheme.onAlertInfo,
                    uncheckedBorderColor = MaterialTheme.extendedColorScheme.onAlertInfo,
                )
        )

        // The label has no click handler of its own, so taps on it reach the row's clickable and
        // toggle the value. The 12 dp start padding separates it from the checkbox.
        Text(text = label, modifier = Modifier.padding(start = 12.dp))
    }
}

/**
 * Shown checked with a no-op callback, so taps in the preview leave it checked.
 */
@Preview(showBackground = true)
@Composable
private fun LabeledCheckboxPreview() = DHTheme {
    LabeledCheckbox(
        label = "My Label",
        isChecked = true
    ) { }
}
