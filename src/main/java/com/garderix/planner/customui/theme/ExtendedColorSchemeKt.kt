/*
 * Supplies an ExtendedColorScheme to composables through a static CompositionLocal whose default
 * is built from top-level color values, and exposes the current value as a MaterialTheme extension
 * property readable only inside composition.
 */
@file:JvmName("ExtendedColorSchemeKt")

package com.garderix.planner.customui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal for accessing extended colors globally.
 */
val LocalExtendedColors: ProvidableCompositionLocal<ExtendedColorScheme> = staticCompositionLocalOf {
    // This default applies where no provider sits higher in the tree; being static, replacing a
    // provided scheme recomposes the whole subtree.
    ExtendedColorScheme(
        alertInfo = AlertInfo,
        onAlertInfo = OnAlertInfo,
        successStatus = SuccessStatus,
        onSuccessStatus = OnSuccessStatus,
        failureStatus = FailureStatus,
        onFailureStatus = OnFailureStatus,
        disabled = Disabled,
        onDisabled = OnDisabled,
        backgroundOverlay = BackgroundOverlay,
        divider = Divider,
        borderLight = BorderLight,
        screenBackground = ScreenBackground,
        attentionBackground = AttentionBackground
    )
}

/**
 * Extension to access extended colors from MaterialTheme.
 * Provides convenient access to extended color scheme.
 */
val androidx.compose.material3.MaterialTheme.extendedColorScheme: ExtendedColorScheme
    /**
     * Reading current resolves the nearest provided scheme at the call site, so the getter must be
     * composable.
     */
    @Composable
    get() = LocalExtendedColors.current
