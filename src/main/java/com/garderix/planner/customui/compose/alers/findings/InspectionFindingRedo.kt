/*
 * Draws a dark pill with a flag icon, the category path on one line, and a clickable refresh icon
 * with its label that calls onRedoClick. The pill fades in and out as visible changes instead of
 * appearing or vanishing at once.
 */
package com.garderix.planner.customui.compose.alers.findings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garderix.planner.R

@Composable
fun InspectionFindingRedo(
    categoryPath: String,
    onRedoClick: () -> Unit,
    visible: Boolean
) {
    // While visible is false and the fade-out has finished, the pill is removed from composition
    // and takes no space.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The 24.dp corner radius is larger than half the height of one 14.sp line plus 6.dp
        // padding above and below. RoundedCornerShape clamps it, so both ends are fully round.
        Row(
            modifier = Modifier
                .background(
                    color = Color(0xFF5C6670),
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Flag icon
            Icon(
                painter = painterResource(R.drawable.ic_flag_white),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )

            Spacer(modifier = Modifier.width(8.dp))

            // softWrap false with maxLines 1 keeps a long path on a single line and ends it with
            // an ellipsis instead of making the pill taller.
            Text(
                text = categoryPath,
                color = Color.White,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Refresh (redo) icon with its word beside it, as the flag has the category path
            Row(modifier = Modifier.clickable(onClick = onRedoClick), verticalAlignment = Alignment.CenterVertically) {
                // Only the inner row around this icon and its label is clickable, so taps on the
                // flag or on the path never call onRedoClick.
                Icon(
                    painter = painterResource(R.drawable.ic_refresh),
                    contentDescription = "Redo",
                    modifier = Modifier.size(16.dp),
                    tint = Color.White
                )
                // The label comes from string resources, while the icon's contentDescription is a
                // fixed literal. The 4.dp start padding separates the label from the icon.
                Text(text = stringResource(R.string.redo), color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(start = 4.dp))
            }
        }
    }
}
