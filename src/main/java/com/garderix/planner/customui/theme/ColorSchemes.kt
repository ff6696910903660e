/*
 * Builds the Material 3 light color scheme and the app's extended color scheme from the constants
 * in Colors.kt; DHTheme installs both for composables.
 */
package com.garderix.planner.customui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme

// Define the Light Color Scheme
val LightColorScheme: ColorScheme = lightColorScheme(
    primary = Primary,
    onPrimary = OnPrimary,
    secondary = Secondary,
    background = Background,
    onBackground = OnBackground,
    surfaceVariant = SurfaceVariant,
    primaryContainer = PrimaryContainer,
    onPrimaryContainer = OnPrimaryContainer,
)

/**
 * Holds the status, alert and structural colors that Material's ColorScheme has no slots for;
 * DHTheme provides it through LocalExtendedColors.
 */
val LightExtendedColorScheme = ExtendedColorScheme(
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
