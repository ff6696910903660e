package com.garderix.planner.customui.imageupload

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R

/**
 * Drawn black at 20dp with no content description, so accessibility services skip the icon.
 */
internal val closeIconContent: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.Black,
        )
    }

/**
 * The RowScope receiver lets this be passed directly as a button's content slot.
 */
internal val confirmButtonContent: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.confirm),
            color = Color.White,
        )
    }
