/*
 * Draws a rounded, clickable button: a Surface clipped to an 8dp rounded shape holds a centered
 * Row with a padded Text. The isEnabled flag swaps both the fill and the text color for the
 * theme's disabled pair and stops clicks from reaching onClick, while isLarge enlarges the
 * padding. Two previews render the button enabled and disabled inside DHTheme.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme

@Composable
fun ButtonCompose(modifier:Modifier = Modifier,
                  text:String,
                  isEnabled:Boolean = true,
                  buttonColor:Color = MaterialTheme.colorScheme.primary,
                  onButtonColor:Color = MaterialTheme.colorScheme.onPrimary,
                  isLarge:Boolean = false,
                  onClick: () -> Unit) {
    // The same shape is used for the clip and for the Surface, so the ripple stays inside the
    // painted rounded background.
    val shape = RoundedCornerShape(8.dp)
    // When disabled, the clickable still takes the tap and shows the ripple; only the call to
    // onClick is skipped.
    Surface(
        modifier =
        modifier
            .clip(shape)
            .clickable(interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = {
                if (isEnabled) onClick() }),
            shape = shape,
            color = if (isEnabled) buttonColor else MaterialTheme.extendedColorScheme.disabled,
            content = {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top) {
                    // The text padding alone sets the button's size: large gives 10dp vertical by
                    // 50dp horizontal, otherwise 6dp by 32dp.
                    Text(text = text,
                        modifier = Modifier.padding(
                            vertical = if (isLarge) 10.dp else 6.dp,
                            horizontal = if (isLarge) 50.dp else 32.dp),
                        color = if (isEnabled) onButtonColor else MaterialTheme.extendedColorScheme.onDisabled)
                }
            }
        )
    }



@Preview()
@Composable
private fun ButtonComposePreview() {
    DHTheme {
        // Uses the default enabled state with the theme's primary and onPrimary colors.
        ButtonCompose(text = "Login", onClick = {})
    }
}

@Preview()
@Composable
private fun ButtonComposeDisabledPreview() {
    DHTheme {
        // Shows the disabled and onDisabled colors.
        ButtonCompose(text = "Login", isEnabled = false, onClick = {})
    }
}
