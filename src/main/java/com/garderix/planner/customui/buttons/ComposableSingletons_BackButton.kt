/*
 * Provides the content of a back button as a composable row: a white left chevron, an 8 dp gap,
 * then the localized back label at 15 sp.
 */
package com.garderix.planner.customui.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garderix.planner.R

/**
 * The receiver means this must be invoked inside a RowScope. The icon has no content description
 * because the text beside it already names the action.
 */
internal val lambda: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_chevron_left),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = Color.White,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = stringResource(id = R.string.back), fontSize = 15.sp)
}
