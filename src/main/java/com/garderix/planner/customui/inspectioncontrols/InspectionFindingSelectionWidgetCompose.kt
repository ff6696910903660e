/*
 * Draws a dark side panel, 400dp wide and full height, for picking an inspection finding: a top
 * bar, a divider, an optional title row, then InspectionStandardsList. Whether the title is blank
 * decides two things: whether the top bar's left side shows a back button or a "select finding"
 * label, and whether the title row appears. The mode picks the toggle button's icon and word, and
 * is passed with both lists and two click callbacks to InspectionStandardsList. No state is kept
 * here; each click goes to a caller callback, so the caller owns mode, title and lists.
 */
package com.garderix.planner.customui.inspectioncontrols

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garderix.planner.R
import com.garderix.planner.customui.buttons.BackButton
import com.garderix.planner.customui.compose.screenutils.IconWithWord
import com.garderix.planner.entities.inspectionstandard.FindingSelectionMenuMode
import com.garderix.planner.entities.inspectionstandard.InspectionFinding
import com.garderix.planner.entities.inspectionstandard.InspectionStandard

@Composable
@Suppress("LongParameterList")
fun InspectionFindingSelectionWidgetCompose(
    standards: List<InspectionStandard>,
    findingsHistory: List<InspectionFinding>,
    title: String,
    mode: FindingSelectionMenuMode,
    onStandardClick: (InspectionStandard) -> Unit,
    onFindingClick: (InspectionFinding) -> Unit,
    onCleanPathClick: () -> Unit,
    onToggleMenuMode: () -> Unit,
    onCloseMenu: () -> Unit,
    onShowFindingList: () -> Unit,
    modifier: Modifier = Modifier
) {

    // isBlank treats a whitespace-only title such as "  " as empty, so the label shows and the
    // title row is hidden.
    val isEmpty = title.isBlank()
    Column(
        modifier = modifier
            .width(400.dp)
            .fillMaxHeight()
            .background(Color.Black.copy(alpha = 0.9f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top bar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (!isEmpty) {
                // Shown only when a title is present, so the caller clears its path through
                // onCleanPathClick.
                BackButton(onClick = onCleanPathClick)
            } else {
                // This label has weight 1f, as does the spacer after it, so the two split the free
                // width evenly.
                Text(
                    text = stringResource(R.string.select_finding),
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp)
                )
            }

            // Pushes the three buttons to the row's end; beside the back button it takes all of
            // the free width.
            Spacer(modifier = Modifier.weight(1f))
            // As an expression this `when` must cover every mode, so adding a mode will not
            // compile until it gets an icon and a word here.
            val (iconRes, wordRes) = when (mode) {
                // While in NEW_SELECTION the toggle shows the history icon, and while in HISTORY
                // it shows the standards icon.
                FindingSelectionMenuMode.NEW_SELECTION -> R.drawable.ic_history to R.string.history
                FindingSelectionMenuMode.HISTORY -> R.drawable.ic_data_management to R.string.inspection_standards
            }
            // clickable comes before padding, so the 8dp padding is part of the touch area.
            IconWithWord(Modifier.clickable(onClick = onToggleMenuMode).padding(8.dp), iconRes, wordRes, Color.White)
            IconWithWord(Modifier.clickable(onClick = onShowFindingList).padding(8.dp), R.drawable.ic_tower_findings_new, R.string.findings_menu_title, Color.White)
            IconWithWord(Modifier.clickable(onClick = onCloseMenu).padding(8.dp), R.drawable.ic_close_white, R.string.close, Color.White)
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 10.dp),
            thickness = 1.dp,
            color = Color.White
        )

        // Same blank check as the top bar, so the title never shows twice.
        if (!isEmpty) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 5.dp)
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp)
                )
            }
        }

        // Arguments are positional, so their order must match InspectionStandardsList's parameter
        // order.
        InspectionStandardsList(
            mode,
            standards,
            findingsHistory,
            onStandardClick,
            onFindingClick
        )
    }

}

