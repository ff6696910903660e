/*
 * Supplies four shared composable lambda instances that render FlyZonesWarningDialog samples, one
 * with a single enhanced-warning zone and one with two zones of different types. Content and
 * PreviewMultipleZones build the dialog directly, while Preview and PreviewMultipleZones_ wrap
 * them in a Surface with the theme background color. Nothing remembers the state objects, so each
 * composition of these functions builds a new FlyZonesWarningState and zone list.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.garderix.core.common.entities.FlyZonesWarningState
import com.garderix.core.common.entities.flyzones.FlyZoneInfo
import com.garderix.core.common.entities.flyzones.FlyZoneType

internal object ComposableSingletonsFlyZonesWarningDialogKt {
    /**
     * Each instance gets its own fixed integer key for composableLambdaInstance. All four use
     * tracked = false, so none records calling scopes for invalidation.
     */
    internal val lambdaMinus1188419996 =
        composableLambdaInstance(
            key = -1188419996,
            tracked = false,
            block = @Composable { Content() },
        )

    internal val lambda695816415 =
        composableLambdaInstance(
            key = 695816415,
            tracked = false,
            block = @Composable { Preview() },
        )

    internal val lambda365479365 =
        composableLambdaInstance(
            key = 365479365,
            tracked = false,
            block = @Composable { PreviewMultipleZones() },
        )

    internal val lambda490224320 =
        composableLambdaInstance(
            key = 490224320,
            tracked = false,
            block = @Composable { PreviewMultipleZones_() },
        )

    @Composable
    private fun Content() {
        // This is a single-zone state. The leading 0 goes positionally to the first parameter of
        // FlyZoneInfo, and both callbacks are empty, so the dialog's actions have no effect.
        FlyZonesWarningDialog(
            state =
                FlyZonesWarningState(
                    zones =
                        listOf(
                            FlyZoneInfo(
                                0,
                                warningTitle = "OSIJEK/KLISA",
                                zoneType = FlyZoneType.ENHANCED_WARNING,
                            ),
                        ),
                ),
            onLanding = { },
            onEnteringIgnore = { },
        )
    }

    @Composable
    private fun Preview() {
        Surface(color = MaterialTheme.colorScheme.background) {
            Content()
        }
    }

    @Composable
    private fun PreviewMultipleZones() {
        // Two zones, one ENHANCED_WARNING and one AUTHORIZATION, show the dialog with more than
        // one entry and mixed types. Both pass the same positional 0 as the first argument.
        FlyZonesWarningDialog(
            state =
                FlyZonesWarningState(
                    zones =
                        listOf(
                            FlyZoneInfo(
                                0,
                                warningTitle = "OSIJEK/KLISA",
                                zoneType = FlyZoneType.ENHANCED_WARNING,
                            ),
                            FlyZoneInfo(
                                0,
                                warningTitle = "Military Stadium",
                                zoneType = FlyZoneType.AUTHORIZATION,
                            ),
                        ),
                ),
            onLanding = { },
            onEnteringIgnore = { },
        )
    }

    @Composable
    private fun PreviewMultipleZones_() {
        // This wrapper reuses PreviewMultipleZones rather than Content, so the two-zone sample
        // gets the same background Surface as the single-zone one.
        Surface(color = MaterialTheme.colorScheme.background) {
            PreviewMultipleZones()
        }
    }
}
