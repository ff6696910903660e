/*
 * Shows a side menu that slides in from the left over a dimming black scrim, and animates both
 * away before asking the caller to close. On entry the menu offset and scrim alpha are set to
 * their hidden values and then animated in parallel. A tap on the scrim starts the reverse
 * animation through requestClose, which runs at most once per opening. The menu swallows its own
 * taps, so only the area outside it closes the overlay. All other callbacks and the user data pass
 * unchanged to MoreMenu.
 */
package com.garderix.planner.customui.compose.moremenu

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.garderix.planner.screens.menu.more.MoreMenuItem
import kotlinx.coroutines.launch

/**
 * onCloseMenu fires only after both exit animations finish, so removing this composable from
 * inside it keeps the slide-out visible.
 */
@Composable
fun MoreMenuOverlay(
    modifier: Modifier = Modifier,
    onCloseMenu: () -> Unit = {},
    onAboutClick : () -> Unit = {},
    onAboutLongClick : () -> Unit = {},
    onRestartClick: () -> Unit = {},
    onAccountExitClick: () -> Unit = {},
    onTeamSwitchClick: () -> Unit = {},
    onAccountDetailsClick: () -> Unit = {},
    onPostAppAlert: ((Int) -> Unit) = {},
    items: List<MoreMenuItem>,
    userName: String,
    userEmail: String,
    teamName: String,
    userPicture: String?,
) {
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val menuWidth = if (isLandscape) 360.dp else 260.dp

    val density = LocalDensity.current
    // Offsets are applied in whole pixels, so the width is converted here; for example, 260dp at
    // density 2.0 gives 520, and the hidden position is then -520.
    val menuWidthPx = with(density) { menuWidth.roundToPx() }

    // Created once, parked fully off-screen at the initial -menuWidthPx; a later width change keeps
    // the current offset.
    val offsetX = remember {
        Animatable(-menuWidthPx.toFloat())
    }

    val overlayAlpha = remember {
        Animatable(0f)
    }

    val isClosing = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    // Keyed on Unit, so this runs once each time the overlay enters composition.
    LaunchedEffect(Unit) {
        offsetX.snapTo(-menuWidthPx.toFloat())
        overlayAlpha.snapTo(0f)
        isClosing.value = false

        // The scrim fade runs in its own coroutine so it goes alongside the slide, which the
        // effect awaits; the scrim reaches 0.3 at 160ms and the menu is fully in at 200ms.
        scope.launch {
            overlayAlpha.animateTo(
                targetValue = 0.3f,
                animationSpec = tween(durationMillis = 160)
            )
        }

        offsetX.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = 200)
        )
    }

    fun requestClose() {
        // This guard stops repeated taps from restarting the exit or calling onCloseMenu more than
        // once; the flag also disables both clickables.
        if (isClosing.value) return
        isClosing.value = true

        // A new animateTo on an Animatable cancels the one in progress, so closing during entry
        // reverses from the current position.
        scope.launch {
            val scrimJob = launch {
                overlayAlpha.animateTo(
                    0f,
                    animationSpec = tween(durationMillis = 140)
                )
            }

            val slideJob = launch {
                offsetX.animateTo(
                    -menuWidthPx.toFloat(),
                    animationSpec = tween(durationMillis = 180)
                )
            }

            // Waiting on both jobs means onCloseMenu runs only after the longer 180ms slide has
            // ended.
            scrimJob.join()
            slideJob.join()

            onCloseMenu()
        }
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val scrimInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = overlayAlpha.value))
                .clickable(
                    interactionSource = scrimInteractionSource,
                    indication = null,
                    enabled = !isClosing.value
                ) {
                    requestClose()
                }
        )

        val menuInteractionSource = remember { MutableInteractionSource() }
        MoreMenu(
            modifier = Modifier
                .fillMaxHeight()
                .width(menuWidth)
                .offset { IntOffset(offsetX.value.toInt(), 0) }
                .clickable(
                    interactionSource = menuInteractionSource,
                    indication = null,
                    enabled = !isClosing.value
                ) { /* consumes clicks so they don't reach the scrim */ },
            onAboutClick = onAboutClick,
            onAboutLongClick = onAboutLongClick,
            onRestartClick = onRestartClick,
            onAccountExitClick = onAccountExitClick,
            onTeamSwitchClick = onTeamSwitchClick,
            onAccountDetailsClick = onAccountDetailsClick,
            onPostAppAlert = onPostAppAlert,
            items = items,
            userName = userName,
            userEmail = userEmail,
            teamName = teamName,
            userPicture = userPicture,
        )
    }
}
