/*
 * Draws a white card of fixed size that shows a list of inspection findings between a header and
 * an add button. The card holds no state of its own. The findings come in as a parameter, and each
 * tap is only reported through a callback. Deleting is handed to InspectionFindingsList, so a
 * removed finding disappears only once the caller passes in a new list.
 */
package com.garderix.planner.customui.inspectioncontrols

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garderix.planner.R
import com.garderix.planner.entities.inspectionstandard.InspectionFinding

@Composable fun InspectionFindingsMenuWidgetCompose(
    findings: List<InspectionFinding>,
    onDeleteFindingClick: (InspectionFinding) -> Unit,
    onAddNewFindingClick: () -> Unit,
    onCloseMenuClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, and the background is drawn before the 12 dp
    // padding, so that padding lies inside the white rounded card.
    Column(
        modifier = modifier
            .width(550.dp)
            .height(380.dp)
            .background(Color.White, shape = RoundedCornerShape(16.dp))
            .padding(12.dp)
    ) {
        // The two vertical paddings and the bottom padding leave 50 - 16 - 5 = 29 dp of height for
        // the icon, title and close control.
        Row(Modifier.fillMaxWidth().height(50.dp).padding(vertical = 8.dp).padding(start = 10.dp, bottom = 5.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painterResource(R.drawable.ic_flag_outlined), contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Black
            )
            // The title and the following spacer both have weight 1f, so they split the free width
            // equally. For example, 300 dp left after the icon and close control gives the title
            // 150 dp.
            Text(
                stringResource(R.string.findings_menu_title), color = Color.Black,
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f).padding(horizontal = 10.dp)
            )
            Spacer(Modifier.weight(1f))
            // The word sits beside the icon, as the add button's does: under it, it would not fit the row.
            Row(modifier = Modifier.clickable(onClick = onCloseMenuClick), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    tint = Color.Black
                )
                Text(stringResource(R.string.close), color = Color.Black, modifier = Modifier.padding(start = 4.dp))
            }
        }
        HorizontalDivider(modifier = Modifier.padding(horizontal = 5.dp), thickness = 1.dp, color = Color.LightGray)

        // Weight 1f gives the list all the height left after the header, dividers and button, so
        // the button stays at the bottom whether there are few or many findings.
        InspectionFindingsList(
            findings = findings,
            onDeleteClick = onDeleteFindingClick,
            modifier = Modifier.weight(1f)
        )
        HorizontalDivider(modifier = Modifier.padding(horizontal = 5.dp), thickness = 1.dp, color = Color.LightGray)

        // A transparent container with black content makes the button read as a plain row, not a
        // filled button.
        Button(
            onClick = onAddNewFindingClick,
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = Color.Black),
            modifier = Modifier
                .padding(start = 5.dp, top = 10.dp, end = 5.dp)
                .fillMaxWidth()
                .height(35.dp),
            content = {
                Row(modifier = Modifier) {
                    // This spacer and the one after the label have equal weights, which centres
                    // the icon and label inside the button's full width.
                    Spacer(Modifier.weight(1f))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_add_marker),
                        contentDescription = null,
                        modifier = Modifier.height(20.dp).padding(end = 8.dp)
                    )
                    Text(text = stringResource(R.string.add_finding_button_title))
                    Spacer(Modifier.weight(1f))
                }
            }
        )
    }
}
