/*
 * Holds the text and on/off flags an account screen displays as one immutable value; every
 * property is a val, so a changed state means a new instance, for example through copy().
 */
package com.garderix.planner.screens.menu.account

/**
 * Every property has a default, so AccountScreenState() gives empty strings, all flags false and
 * the dialog NotVisible.
 */
data class AccountScreenState(
    val accountName: String = "",
    val accountEmail: String = "",
    val accountPicture: String = "",
    val manufacturerAccountEmail: String = "",
    val licenceName: String = "",
    val licenceExpiration: String = "",
    val isLicenceExpirationVisible: Boolean = false,
    val isActiveLicenceInfoVisible: Boolean = false,
    val isTrialExpiredMessageVisible: Boolean = false,
    val isNoLicenceWarningVisible: Boolean = false,
    val isCanHaveTrialMessageVisible: Boolean = false,
    val isManufacturerSectionVisible: Boolean = false,
    val isManufacturerAccountInfoVisible: Boolean = false,
    val isSignOutDialogVisible: Boolean = false,
    val signOutDialogState: SignOutDialogState = SignOutDialogState.NotVisible
)
