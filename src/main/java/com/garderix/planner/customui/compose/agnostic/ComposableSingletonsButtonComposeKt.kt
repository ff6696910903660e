/*
 * Holds four shared composable lambda instances that render ButtonCompose samples. The samples
 * come in two states: isSelected left at its default, and isSelected set to false. Each state is
 * shown either bare with 16 dp padding or wrapped in a Surface filled with the theme background.
 * Each Preview wrapper calls its Content function, so an edit to a Content sample shows up in both
 * lambdas that reach it.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsButtonComposeKt {
    /**
     * Each instance is built once, on first access to the object, and then reused. The fixed key
     * identifies it to composableLambdaInstance, and tracked = false means the instance does not
     * record calling scopes for later invalidation.
     */
    internal val lambda1077202085 =
        composableLambdaInstance(
            key = 1077202085,
            tracked = false,
            block = @Composable { Content() },
        )

    internal val lambdaMinus124271968 =
        composableLambdaInstance(
            key = -124271968,
            tracked = false,
            block = @Composable { Preview() },
        )

    internal val lambda1803124545 =
        composableLambdaInstance(
            key = 1803124545,
            tracked = false,
            block = @Composable { ContentUnselected() },
        )

    internal val lambda2133871164 =
        composableLambdaInstance(
            key = 2133871164,
            tracked = false,
            block = @Composable { PreviewUnselected() },
        )

    @Composable
    private fun Content() {
        // This leaves isSelected at the default of ButtonCompose, unlike ContentUnselected, which
        // passes false; the empty onClick makes taps do nothing.
        ButtonCompose(
            modifier = Modifier.padding(16.dp),
            text = "Button",
            onClick = { },
        )
    }

    @Composable
    private fun ContentUnselected() {
        ButtonCompose(
            modifier = Modifier.padding(16.dp),
            text = "Button",
            isSelected = false,
            onClick = { },
        )
    }

    @Composable
    private fun Preview() {
        // The Surface paints the theme background behind the button, so the sample is drawn
        // against MaterialTheme colors.
        Surface(color = MaterialTheme.colorScheme.background) {
            Content()
        }
    }

    @Composable
    private fun PreviewUnselected() {
        Surface(color = MaterialTheme.colorScheme.background) {
            ContentUnselected()
        }
    }
}
