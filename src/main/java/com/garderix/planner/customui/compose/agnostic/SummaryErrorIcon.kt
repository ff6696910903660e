/*
 * Draws a 20 dp error status image that opens a tooltip when tapped. It shows nothing by itself:
 * the caller supplies the TooltipState and scope, and the same state must drive the tooltip for a
 * tap to have any visible effect.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.garderix.planner.R

@OptIn(ExperimentalMaterial3Api::class)
internal class SummaryErrorIcon(
    private val coroutineScope: CoroutineScope,
    private val tooltipState: TooltipState,
) {
    @Composable
    fun Content() {
        Image(
            modifier = Modifier
                .size(20.dp)
                .clickable {
                    // TooltipState.show() is a suspend function and the click callback is not, so
                    // it is launched in the caller's scope.
                    coroutineScope.launch {
                        tooltipState.show()
                    }
                },
            painter = painterResource(id = R.drawable.ic_status_error),
            contentDescription = null,
        )
    }
}
