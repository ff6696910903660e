/*
 * Shows a side menu over a dimming scrim that slides in from the left edge and slides back out
 * before the caller is told to close it. Two Animatables hold the menu's horizontal offset and the
 * scrim alpha. A closing flag is shared by requestClose, the opening effect and both click
 * handlers. Tapping the scrim starts the close sequence, while taps on the menu itself are
 * absorbed.
 */
package com.garderix.planner.customui.moremenu

import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.garderix.planner.screens.menu.more.MoreMenuItem
import kotlinx.coroutines.launch

@Composable
fun MoreMenuOverlay(
    modifier: Modifier = Modifier,
    onCloseMenu: () -> Unit = {},
    onAboutClick: () -> Unit = {},
    onAboutLongClick: () -> Unit = {},
    onRestartClick: () -> Unit = {},
    onAccountExitClick: () -> Unit = {},
    onTeamSwitchClick: () -> Unit = {},
    items: List<MoreMenuItem>,
    userName: String,
    userEmail: String,
    teamName: String,
    userPicture: String?
) {
    val conf = LocalConfiguration.current
    val isLandscape = conf.orientation == Configuration.ORIENTATION_LANDSCAPE
    // For example, a 200 dp portrait width at density 2.0 gives 400 px, so the menu starts at x =
    // -400 and stays fully off-screen.
    val menuWidthDp: Dp = if (isLandscape) 360.dp else 200.dp
    val menuWidthPx = with(LocalDensity.current) { menuWidthDp.roundToPx() }

    // Keyed on the pixel width, so after a rotation a new Animatable is created at the new hidden
    // position instead of keeping the old offset.
    val offsetX = remember(menuWidthPx) { Animatable(-menuWidthPx.toFloat()) }
    val overlayAlpha = remember { Animatable(0f) }
    // While this is true, both clickables are disabled. The opening effect resets it so the menu
    // can be closed again.
    val isClosingState = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Fades the scrim and slides the menu out in parallel, then notifies the caller once.
    fun requestClose() {
        if (isClosingState.value) return
        isClosingState.value = true

        scope.launch {
            val fadeJob = launch { overlayAlpha.animateTo(0f, animationSpec = tween(140)) }
            val slideJob = launch { offsetX.animateTo(-menuWidthPx.toFloat(), animationSpec = tween(180)) }
            // Joining both jobs means onCloseMenu runs only when the longer 180 ms slide has
            // finished, not after the 140 ms fade.
            fadeJob.join()
            slideJob.join()
            onCloseMenu()
        }
    }

    // Opening animation: start off-screen and transparent, then fade in and slide in.
    // Runs again when the menu width changes, so the new offset slides back in.
    LaunchedEffect(menuWidthPx) {
        offsetX.snapTo(-menuWidthPx.toFloat())
        overlayAlpha.snapTo(0f)
        isClosingState.value = false

        // The fade runs in its own coroutine so it plays alongside the slide. The scrim peaks at
        // 0.3 alpha, not fully black.
        scope.launch { overlayAlpha.animateTo(0.3f, animationSpec = tween(160)) }
        offsetX.animateTo(0f, animationSpec = tween(200))
    }

    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // Tapping anywhere the menu does not cover closes the menu. A null indication suppresses
        // the ripple on the scrim.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = overlayAlpha.value))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !isClosingState.value
                ) { requestClose() }
        )

        MoreMenu(
            modifier = Modifier
                .fillMaxHeight()
                .width(menuWidthDp)
                .offset { IntOffset(offsetX.value.toInt(), 0) }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !isClosingState.value
                ) { },
            onAboutClick = onAboutClick,
            onAboutLongClick = onAboutLongClick,
            onRestartClick = onRestartClick,
            onAccountExitClick = onAccountExitClick,
            onTeamSwitchClick = onTeamSwitchClick,
            items,
            userName,
            userEmail,
            teamName,
            userPicture
        )
    }
}
