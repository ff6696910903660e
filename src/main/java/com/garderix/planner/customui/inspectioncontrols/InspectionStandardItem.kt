/*
 * Renders one inspection standard as a full-width clickable row, with its name in bold white.
 */
package com.garderix.planner.customui.inspectioncontrols

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.garderix.planner.entities.inspectionstandard.InspectionStandard

/**
 * One row of the standards list, showing the standard's name; the whole row is the touch target.
 */
@Composable
fun InspectionStandardItem(standard: InspectionStandard, onClick: () -> Unit) {
    // Clickable comes before padding, so the 5dp side and 10dp vertical padding are part of the
    // touch area. The wrapping lambda only forwards to onClick.
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = { onClick() })
        .padding(horizontal = 5.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the name the whole row, so long names wrap inside it.
        Text(
            text = standard.name,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}
