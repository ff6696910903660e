/*
 * Shows a blocking warning over the screen when the given state holds fly zones, and asks the user
 * to acknowledge them before unlocking. The zones are split by type into authorization and
 * enhanced-warning groups. That split picks the title, decides which name lists appear and decides
 * whether the authorization checkbox is shown. Two saveable booleans hold the checkbox states, and
 * together they decide the unlock button's third argument. The close icon and the cancel button
 * both call the cancel callback. The two previews render a single-type case and a mixed case.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garderix.core.common.entities.FlyZonesWarningState
import com.garderix.core.common.entities.flyzones.FlyZoneInfo
import com.garderix.core.common.entities.flyzones.FlyZoneType
import com.garderix.planner.R
import com.garderix.planner.customui.compose.screenutils.IconWithWord
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme

/**
 * The caller's modifier goes only to the outer overlay surface; the inner card sizes itself. When
 * the state's zone list is empty, the function emits nothing at all, not even the overlay.
 */
@Composable
fun FlyZonesWarningDialog(
    modifier: Modifier = Modifier,
    flyZonesWarningState: FlyZonesWarningState,
    onConfirmDialogClick: () -> Unit,
    onCancelDialogClick: () -> Unit,
) {
    // rememberSaveable keeps each check mark through recomposition and through activity
    // recreation. Neither flag is keyed to the zone list, so a new list given to the same dialog
    // keeps the earlier ticks.
    var enhancedChecked by rememberSaveable { mutableStateOf(false) }
    var authorizationChecked by rememberSaveable { mutableStateOf(false) }

    // Each filter keeps only one type. A zone whose type matches neither filter still passes the
    // non-empty check below, but it appears in no list.
    val enhancedZones = flyZonesWarningState.zones.filter { it.type == FlyZoneType.ENHANCED_WARNING }
    val authorizationZones = flyZonesWarningState.zones.filter { it.type == FlyZoneType.AUTHORIZATION }

    // Only this emptiness test guards the whole dialog, so a list with any zone in it shows the
    // overlay.
    if (flyZonesWarningState.zones.isNotEmpty()) {
        // The outer surface takes the overlay colour over the caller's area, and the box centers
        // the card inside it.
        Surface(
            modifier = modifier,
            color = MaterialTheme.extendedColorScheme.backgroundOverlay
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxSize()
            ) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The card is a fixed 320dp wide. The two padding calls give 12dp on top, 16dp
                    // on the bottom and 16dp on each side.
                    Column(
                        modifier = Modifier
                            .width(320.dp)
                            .padding(top = 12.dp, bottom = 16.dp)
                            .padding(horizontal = 16.dp)
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // Example: one authorization zone and two enhanced zones give the
                            // combined title. Authorization zones alone give the authorization
                            // title. Any other mix, including only enhanced zones, falls to the
                            // enhanced-warning title.
                            val titleRes = if (authorizationZones.isNotEmpty() && enhancedZones.isNotEmpty()) {
                                R.string.both_zones_dialog_title
                            } else if (authorizationZones.isNotEmpty()) {
                                R.string.authorization_zone_dialog_title
                            } else {
                                R.string.enhanced_warning_zone_dialog_title
                            }
                            // The weighted title takes the width the close leaves, so a long
                            // title wraps and the close keeps its place at the row's end.
                            Text(
                                text = stringResource(titleRes),
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.headlineSmall.copy(
                                    fontWeight = FontWeight.Bold
                                )
                            )
                            // The close icon has its own ripple, and it calls the same cancel
                            // callback as the cancel button, so both exits behave alike.
                            IconWithWord(
                                iconResId = R.drawable.ic_close_small_black,
                                wordResId = R.string.close,
                                tint = MaterialTheme.colorScheme.onBackground,
                                modifier = Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(),
                                    onClick = { onCancelDialogClick() }
                                )
                            )
                        }

                        // The header is a plural resource chosen by the count. One zone selects
                        // the singular form and three zones select the locale's plural form, with
                        // no number formatted in.
                        if (authorizationZones.isNotEmpty()) {
                            Text(
                                modifier = Modifier.padding(top = 12.dp),
                                text = pluralStringResource(R.plurals.authorization_zones, authorizationZones.size),
                                color = MaterialTheme.colorScheme.secondary,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // Names are joined with newlines, one zone per line in list order. A
                            // name that occurs twice is shown twice.
                            Text(
                                modifier = Modifier.padding(top = 6.dp),
                                text = authorizationZones.joinToString("\n") { it.name },
                                style = MaterialTheme.typography.titleSmall
                            )
                        }

                        // This section mirrors the authorization one and always comes after it
                        // when both kinds exist.
                        if (enhancedZones.isNotEmpty()) {
                            Text(
                                modifier = Modifier.padding(top = 12.dp),
                                text = pluralStringResource(R.plurals.enhanced_warning_zones, enhancedZones.size),
                                color = MaterialTheme.colorScheme.secondary,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Text(
                                modifier = Modifier.padding(top = 6.dp),
                                text = enhancedZones.joinToString("\n") { it.name },
                                style = MaterialTheme.typography.titleSmall
                            )
                        }

                        // The divider separates the informational lists from the confirmations
                        // that follow.
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 12.dp),
                            color = MaterialTheme.extendedColorScheme.divider
                        )

                        // This one header sits above both checkboxes, whichever of them are shown.
                        Text(
                            text = stringResource(R.string.enhanced_warning_zone_confirmation_title),
                            color = MaterialTheme.colorScheme.secondary,
                            style = MaterialTheme.typography.bodyMedium
                        )

                        // The authorization checkbox is composed only when such zones exist.
                        // Otherwise its flag stays unused and is never toggled.
                        if (authorizationZones.isNotEmpty()) {
                            LabeledCheckbox(
                                modifier = Modifier.padding(top = 8.dp),
                                label = stringResource(R.string.authorization_zone_confirmation_description),
                                isChecked = authorizationChecked,
                                onCheckedChanged = { authorizationChecked = !authorizationChecked }
                            )
                        }

                        // The enhanced-warning checkbox is always shown, even when every zone
                        // needs authorization, and it has to be ticked before unlock.
                        LabeledCheckbox(
                            modifier = Modifier.padding(top = 8.dp),
                            label = stringResource(R.string.enhanced_warning_zone_confirmation_description),
                            isChecked = enhancedChecked,
                            onCheckedChanged = { enhancedChecked = !enhancedChecked }
                        )

                        // Worked case for the unlock argument: with one authorization zone,
                        // enhanced ticked and authorization unticked, the result is true && (false
                        // || false), which is false. With no authorization zones, ticking enhanced
                        // alone gives true.
                        Row(
                            modifier = Modifier.padding(top = 12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The two buttons share the row's width equally. Cancel uses the
                            // background colours, so it reads as the secondary action next to
                            // unlock.
                            ButtonCompose(
                                Modifier.weight(1f),
                                stringResource(R.string.cancel),
                                buttonColor = MaterialTheme.colorScheme.background,
                                onButtonColor = MaterialTheme.colorScheme.onBackground
                            ) { onCancelDialogClick() }
                            // Unlocking needs the enhanced-warning confirmation, plus the authorization one when such zones exist
                            ButtonCompose(
                                Modifier
                                    .weight(1f)
                                    .padding(start = 8.dp),
                                stringResource(R.string.unlock),
                                enhancedChecked && (authorizationChecked || authorizationZones.isEmpty()),
                                MaterialTheme.colorScheme.primary,
                                MaterialTheme.colorScheme.onPrimary
                            ) { onConfirmDialogClick() }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview with one enhanced-warning zone: the enhanced title, one name list and only the enhanced
 * checkbox.
 */
@Preview
@Composable
private fun ConfirmationWarningDialogPreview() {
    // The theme wrapper supplies the standard and extended colour schemes that the dialog reads.
    DHTheme {
        FlyZonesWarningDialog(
            modifier = Modifier.fillMaxSize(),
            flyZonesWarningState = FlyZonesWarningState(listOf(
                FlyZoneInfo(1, "zone 1", FlyZoneType.ENHANCED_WARNING)
            )),
            onConfirmDialogClick = {},
            onCancelDialogClick = {}
        )
    }
}

/**
 * Preview with one zone of each type: the combined title, both lists and both checkboxes. Both
 * zones carry the same display name.
 */
@Preview
@Composable
private fun ConfirmationWarningDialogBothPreview() {
    DHTheme {
        // A fillMaxSize modifier lets the overlay cover the whole preview, so the centered card
        // shows as it would on screen.
        FlyZonesWarningDialog(
            modifier = Modifier.fillMaxSize(),
            flyZonesWarningState = FlyZonesWarningState(listOf(
                FlyZoneInfo(1, "zone 1", FlyZoneType.ENHANCED_WARNING),
                FlyZoneInfo(2, "zone 1", FlyZoneType.AUTHORIZATION),
            )),
            onConfirmDialogClick = {},
            onCancelDialogClick = {}
        )
    }
}
