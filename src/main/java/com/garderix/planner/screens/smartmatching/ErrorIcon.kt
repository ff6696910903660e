/*
 * Draws a clickable row with an error icon and a details label. A tap launches a coroutine in the
 * caller's scope, and that coroutine shows the given tooltip state. The caller owns both the scope
 * and the TooltipState. The tap therefore opens a tooltip only if the tooltip host reads this same
 * state object.
 */
package com.garderix.planner.screens.smartmatching

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garderix.planner.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ErrorIcon(
    coroutineScope: CoroutineScope,
    tooltipState: TooltipState
) {
    Row(
        modifier = Modifier
            .clickable {
                // show() suspends, so it runs in a launched coroutine and not directly in the
                // non-suspending click callback.
                coroutineScope.launch {
                    tooltipState.show()
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The null contentDescription marks the icon as decorative, so accessibility services rely
        // on the label beside it.
        Image(painter = painterResource(R.drawable.ic_status_error), contentDescription = null, modifier = Modifier.size(20.dp))
        // The start padding keeps a 4 dp gap between the 20 dp icon and the label.
        Text(stringResource(R.string.details), modifier = Modifier.padding(start = 4.dp), style = MaterialTheme.typography.bodyMedium)
    }
}
