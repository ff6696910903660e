/*
 * Declares the light theme color constants as ARGB values passed to Compose Color; the two schemes
 * in ColorSchemes.kt are built from them.
 */
package com.garderix.planner.customui.theme

import androidx.compose.ui.graphics.Color

// Light theme colors
val Primary = Color(0xFFF17035)
val OnPrimary = Color(0xFFFCFCFD)
val Secondary = Color(0xFF62636C)
val Background = Color(0xFFFCFCFD)
val OnBackground = Color(0xFF1E1F24)
val SurfaceVariant = Color(0xFFE7E8EC)
val PrimaryContainer = Color(0x9934353A)
val OnPrimaryContainer = Color(0xFFFCFCFD)
val AttentionBackground = Color(0x66D51929)

// Extended colors (Light mode)
val AlertInfo = Color(0xFFEDF2FE)
val OnAlertInfo = Color(0xFF395BC7)
val SuccessStatus = Color(0xFFE8F7EA)
val OnSuccessStatus = Color(0xFF247F40)
val FailureStatus = Color(0xFFFFEBE8)
val OnFailureStatus = Color(0xFFD51929)
val Disabled = Color(0xFFB9BBC6)
val OnDisabled = Color(0xFFFCFCFD)
val BackgroundOverlay = Color(0x3334353A)
val Divider = Color(0xFFDFE0E3)
val BorderLight = Color(0xFFEFF0F3)
val ScreenBackground = Color(0xFFF9F9FB)
val FailureStatusVariant = Color(0x33D51929)
/**
 * FailureStatusVariant and failureStatusVariant would both compile to a static getter named
 * getFailureStatusVariant, which clashes on the JVM. Renaming this getter lets both properties
 * exist, and Java callers see it as getFailureStatusVariantColor.
 */
@get:JvmName("getFailureStatusVariantColor")
val failureStatusVariant = FailureStatusVariant
