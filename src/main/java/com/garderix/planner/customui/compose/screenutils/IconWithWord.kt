/*
 * Stacks an icon over a small label, both from resource ids, centred in a column and tinted in one
 * colour.
 */
package com.garderix.planner.customui.compose.screenutils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * A control's icon with its word under it in labelSmall, both in [tint]. The caller's modifier
 * makes it clickable.
 */
@Composable
fun IconWithWord(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    @StringRes wordResId: Int,
    tint: Color = LocalContentColor.current,
) {
    // The modifier goes on the Column, so a clickable from the caller covers icon and word
    // together. tint defaults to LocalContentColor, so without it both follow the surrounding
    // content colour.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon has no content description of its own. The visible word is the only text the
        // control carries.
        Icon(painter = painterResource(id = iconResId), contentDescription = null, tint = tint)
        Text(text = stringResource(id = wordResId), color = tint, style = MaterialTheme.typography.labelSmall)
    }
}
