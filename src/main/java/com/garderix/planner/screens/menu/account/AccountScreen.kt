/*
 * Draws the profile screen from a single observed state object: a fixed title bar with a close
 * button, then a scrolling column of up to three bordered cards for the user's own account, a
 * linkable manufacturer account and the licence status. Each card reads flags from that state to
 * pick what to show, and the lambdas passed in are wired straight to the clickable rows. The
 * screen only renders and forwards clicks; all decisions about what is visible come from the flags
 * already set in the state. DHAccountInfoSectionElement draws the first card's row: an avatar, the
 * name and email, and a sign-out label.
 */
package com.garderix.planner.screens.menu.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.garderix.planner.R
import com.garderix.planner.customui.compose.screenutils.InfoSectionElement
import com.garderix.planner.customui.compose.screenutils.TitleWithCloseButton
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.entities.screenutils.InfoSectionElementItem
import kotlinx.coroutines.flow.StateFlow

/**
 * The caller owns the state flow and all navigation and sign-in logic; this function only reads
 * the current value and invokes the given callbacks when rows are tapped.
 */
@Composable
fun AccountScreen(
    modifier: Modifier = Modifier,
    accountScreenState: StateFlow<AccountScreenState>,
    onAccountClick: () -> Unit,
    onManufacturerSignInClick: () -> Unit,
    onManufacturerSignOutClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Collection follows the lifecycle, so updates stop while the screen is not at least started,
    // and each new emitted state triggers recomposition of everything below.
    val upState by accountScreenState.collectAsStateWithLifecycle()
    // Remembered so the scroll position survives recomposition caused by new state emissions.
    val scrollStateElements = rememberScrollState()

    Surface(color = MaterialTheme.extendedColorScheme.screenBackground) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title and its close button sit outside the scrolling column, so they stay fixed
            // while the cards scroll beneath them.
            TitleWithCloseButton(
                modifier = null,
                R.string.profile,
                onClose = onBackClick
            )

            // Horizontal padding is applied after verticalScroll, so the scrollable area spans the
            // full width and only the content is inset.
            Column(
                Modifier
                    .verticalScroll(scrollStateElements)
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 16.dp),
                Arrangement.Top,
                Alignment.Start
            ) {

                Surface(
                    modifier = modifier.padding(vertical = 3.dp),
                    shape = RoundedCornerShape(16.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight),
                ) {
                    // The account name, email and picture come straight from state; the picture
                    // may be null or blank, which DHAccountInfoSectionElement handles.
                    DHAccountInfoSectionElement(
                        pilotName = upState.accountName,
                        pilotEmail = upState.accountEmail,
                        pilotIcon = upState.accountPicture,
                        action = onAccountClick
                    )
                }

                // When this flag is false, the whole manufacturer card, including its border, is
                // left out rather than drawn empty.
                if (upState.isManufacturerSectionVisible)
                    Surface(
                        modifier = modifier.padding(vertical = 3.dp),
                        shape = RoundedCornerShape(16.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight),
                    ) {
                        // The linked and unlinked branches share a title but differ in value,
                        // button text, icon and callback. Only the linked branch shows the stored
                        // email and routes the tap to sign-out.
                        if (upState.isManufacturerAccountInfoVisible) {
                            val accountInfoSectionElementItem = InfoSectionElementItem(
                                title = R.string.dji_account,
                                value = upState.manufacturerAccountEmail,

                                action = onManufacturerSignOutClick,
                                actionText = R.string.unlink,
                                actionIcon = R.drawable.ic_link_off
                            )
                            InfoSectionElement(accountInfoSectionElementItem)

                        } else {
                            // The value here is a fixed literal rather than a string resource, so
                            // it is not localised like the other labels.
                            val accountInfoSectionElementItem = InfoSectionElementItem(
                                title = R.string.dji_account,
                                value = "Connect account",

                                action = onManufacturerSignInClick,
                                actionText = R.string.link,
                                actionIcon = R.drawable.ic_arrow_right
                            )
                            InfoSectionElement(accountInfoSectionElementItem)

                        }

                    }

                // This card is always drawn; if neither the active-licence flag nor the no-licence
                // flag is true, it appears as an empty bordered box.
                Surface(
                    modifier = modifier.padding(vertical = 3.dp),
                    shape = RoundedCornerShape(16.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight),
                ) {

                    // The active-licence check wins. The no-licence warning is shown only when
                    // this flag is false.
                    if (upState.isActiveLicenceInfoVisible) {

                        //Active licence string
                        val licenceText = when {
                            // With licenceName "Pro" and isLicenceExpirationVisible true, the
                            // value becomes "Pro due to " followed by licenceExpiration as given;
                            // the expiration is inserted unformatted.
                            upState.isLicenceExpirationVisible -> "${upState.licenceName} due to ${upState.licenceExpiration}"
                            else -> upState.licenceName
                        }

                        val accountInfoSectionElementItem = InfoSectionElementItem(
                            title = R.string.licence,
                            value = licenceText,

                            additionalInfo = R.string.manage_licence_message
                        )
                        InfoSectionElement(accountInfoSectionElementItem)

                    } else if (upState.isNoLicenceWarningVisible) {

                        //no licence warning string
                        val licenceText = when {
                            // An expired-trial message takes precedence over the can-have-trial
                            // message. If both flags are false, only "No licence." is shown.
                            upState.isTrialExpiredMessageVisible -> "No licence. ${stringResource(R.string.expirity_trial_expired)}"
                            upState.isCanHaveTrialMessageVisible -> "No licence. ${stringResource(R.string.can_have_trial_message)}"
                            else -> "No licence."
                        }

                        val accountInfoSectionElementItem = InfoSectionElementItem(
                            title = R.string.licence,
                            value = licenceText,

                            additionalInfo = R.string.manage_licence_message
                        )
                        InfoSectionElement(accountInfoSectionElementItem)
                    }
                }
            }
        }
    }
}

/**
 * Takes plain values rather than state, so it can be reused or previewed on its own; action fires
 * on a tap anywhere in the row.
 */
@Composable
fun DHAccountInfoSectionElement(
    pilotName : String,
    pilotEmail : String,
    pilotIcon : String?,

    action : () -> Unit
){
    // clickable comes before padding, so the touch target and ripple cover the padded area too,
    // not just the inner content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { action() }
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row (
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){

            // A null, empty or whitespace-only picture value falls back to the bundled account
            // icon, so a blank URL is never handed to the image loader.
            if (pilotIcon.isNullOrBlank()){
                val iconId = R.drawable.ic_account_circle
                Icon(
                    painter = painterResource(id = iconId),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = MaterialTheme.extendedColorScheme.onAlertInfo)

            } else {

                // Coil loads the picture asynchronously from the given model; it is cropped to
                // fill a 40 dp circle, matching the size of the fallback icon.
                AsyncImage(
                    model = pilotIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }

            // weight(1f) gives this column all leftover width in the row, pushing the sign-out
            // label and icon to the end. Long names or emails wrap here instead of squeezing them.
            Column(
                modifier = Modifier
                    .padding(start = 11.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Text(
                    text = pilotName,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )

                Text(
                    text = pilotEmail,
                    modifier = Modifier
                        .padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontWeight =FontWeight.Normal,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            // The sign-out label has no click handler of its own; tapping it triggers the same
            // action as the rest of the row.
            Text(
                text = stringResource(id = R.string.sign_out),
                modifier = Modifier.padding(start = 16.dp, end = 5.dp),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge
            )

            // The tint is fixed to black rather than taken from the theme, unlike the fallback
            // avatar icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_logout),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.Black)
        }
    }
}
