/*
 * A Compose row that shows one inspection finding as black semibold 13sp text, weighted to fill
 * whatever width is left. A 36dp icon button sits to the right and calls onDeleteClick, but only
 * when the finding allows deletion. The row fills the width at a fixed 43dp height on a
 * transparent background, with its children centred vertically.
 */
package com.garderix.planner.customui.inspectioncontrols

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garderix.planner.entities.inspectionstandard.InspectionFinding

@Composable
fun InspectionFindingForAssetItem(
    finding: InspectionFinding,
    onDeleteClick: () -> Unit,
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(43.dp)
        .background(Color.Transparent)
        .padding(horizontal = 2.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.material3.Text(
            modifier = Modifier.weight(1f),
            text = finding.description,
            color = Color.Black,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        // When canDelete is false, no button is added, so the weighted description takes the whole
        // row width.
        if (finding.canDelete) {
            IconButton(modifier = Modifier.size(36.dp), onClick = onDeleteClick) {

            }
        }
    }
}
