package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview on a landscape tablet-sized screen, the layout the planner runs in.
 */
@Preview(device = "spec:width=1280dp,height=800dp,dpi=240,orientation=landscape", showBackground = true)
annotation class DHPreview
