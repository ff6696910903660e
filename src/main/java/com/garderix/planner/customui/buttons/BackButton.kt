/*
 * The button's content colour is white, and it holds a 20 dp icon, an 8 dp gap and the label at 15
 * sp. The caller supplies the click action, and an optional modifier that applies to the button
 * itself.
 */
package com.garderix.planner.customui.buttons

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garderix.planner.R

/**
 * A white chevron and the localized "back" label; the icon has no content description because
 * the label already names the action.
 */
@Composable
fun BackButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(contentColor = Color.White),
    ) {
        // The explicit tint keeps the icon white, independent of the content colour passed down
        // from the button.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_left),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White,
        )
        // This fixed gap separates the icon from the label inside the button's row.
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(id = R.string.back), fontSize = 15.sp)
    }
}
