/*
 * Composable that shows the orbit_name string in the theme's titleMedium style, colored
 * onBackground at 32% opacity.
 */
package com.garderix.planner.customui.other

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garderix.planner.R

@Composable
fun OrbitNameText() {
    Text(
        text = stringResource(id = R.string.orbit_name),
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.32f),
        style = MaterialTheme.typography.titleMedium
    )
}
