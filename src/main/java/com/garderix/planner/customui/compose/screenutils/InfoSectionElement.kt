/*
 * Renders one tappable info row from an InfoSectionElementItem: a title from a string resource, an
 * optional secondary value, an optional action label with a trailing icon, and an optional tinted
 * info banner below. The item's nullable fields decide which pieces are drawn, so one composable
 * covers plain rows, actionable rows and rows with extra notes. A tap anywhere on the row runs
 * item.action when it is set.
 */
package com.garderix.planner.customui.compose.screenutils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.entities.screenutils.InfoSectionElementItem

@Composable
fun InfoSectionElement(item: InfoSectionElementItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                item.action?.invoke()
            }
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column whatever width remains after the action text and icon
            // are measured, so a long title or value wraps instead of pushing them aside.
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(id = item.title),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The value is a plain String shown as is, unlike the title, which is a resource
                // id; when it is null, both the line and its 4dp gap are skipped.
                item.value?.let { value ->
                    Text(
                        text = value,
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
            // The label is resolved from a resource id and is drawn whether or not an action
            // exists.
            item.actionText?.let { actionText ->
                Text(
                    text = stringResource(id = actionText),
                    modifier = Modifier.padding(start = 16.dp, end = 5.dp),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // The icon appears only when an action is set; actionIcon replaces the default chevron
            // when it is given.
            item.action?.let {
                Icon(
                    painter = if (item.actionIcon != null) {
                        painterResource(id = item.actionIcon)
                    } else {
                        painterResource(id = R.drawable.ic_chevron_right)
                    },
                    modifier = Modifier.size(18.dp),
                    tint = Color.Black,
                    contentDescription = null
                )
            }
        }
        // clip is applied before background so the rounded corners mask the colour, and the inner
        // padding comes after so the content sits inside the tinted area.
        item.additionalInfo?.let { additionalInfo ->
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.extendedColorScheme.alertInfo)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info_outlined),
                    tint = MaterialTheme.extendedColorScheme.onAlertInfo,
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(id = additionalInfo),
                    color = MaterialTheme.extendedColorScheme.onAlertInfo,
                )
            }
        }
    }
}
