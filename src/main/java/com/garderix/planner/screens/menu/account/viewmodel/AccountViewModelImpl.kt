/*
 * Drives the account screen by keeping one MutableStateFlow of AccountScreenState that every
 * handler and subscription updates by copying it. Construction starts a licence sync, reads the
 * manufacturer account, user details and current licence, and subscribes to licence changes and
 * sign-in events. Sign-out is a two-step flow: a click opens the dialog with a type string, and
 * confirming parses that string back into ClientType. The Rx subscriptions are handed to
 * addDisposable from RootViewModel.
 */
package com.garderix.planner.screens.menu.account.viewmodel

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.LicenceData
import com.garderix.planner.entities.eventbus.EnterAppFullscreen
import com.garderix.planner.entities.eventbus.ExitAppFullscreen
import com.garderix.planner.entities.eventbus.events.SpiSignInFail
import com.garderix.planner.entities.eventbus.events.SpiSignInSuccess
import com.garderix.planner.entities.eventbus.navigation.external.SpiSignIn
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.screens.menu.account.AccountScreenState
import com.garderix.planner.screens.menu.account.SignOutDialogState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class AccountViewModelImpl @Inject constructor(
    eventBus : DhEventBus,
    private val coreApi: CoreApi,
    private val syncManager: SyncManager,
    private val licenceManager: LicenceManager,
    private val userDataManager: UserDataManager,
    private val navigationManager: NavigationManager
) : RootViewModel(eventBus, navigationManager), AccountViewModel
{
    // The constant names double as the strings stored in the dialog state and parsed again in
    // onSignOutConfirmed.
    private enum class ClientType { GOOGLE, MANUFACTURER }

    // The manufacturer section's visibility is decided once, at construction, by whether coreApi
    // has an account manager.
    override val accountScreenState = MutableStateFlow(
        AccountScreenState(
            isManufacturerSectionVisible = coreApi.accountManager != null
        )
    )

    override fun onManufacturerSignInClick()
    {
        // Leaves fullscreen even when there is no account manager to post a sign-in request for;
        // onCloseClick enters it again.
        eventBus.postEvent(ExitAppFullscreen)
        coreApi.accountManager?.let {
            eventBus.postEvent(
                SpiSignIn(
                    systemKey = it.systemName
                )
            )
        }
    }

    override fun onSignOutConfirmed(type: String)
    {
        var disposable: Disposable? = null

        // valueOf throws IllegalArgumentException for any string other than "GOOGLE" or
        // "MANUFACTURER", so the dialog must pass exactly these names.
        when (ClientType.valueOf(type))
        {
            ClientType.GOOGLE ->
            {
                userDataManager.signOut()
                navigationManager.navigate(Onboarding())
            }
            ClientType.MANUFACTURER ->
            {
                // Manufacturer sign-out is asynchronous: the email is cleared and the info hidden
                // only when signOut completes, and errors are ignored; with no account manager, or
                // a null signOut result, no subscription is made.
                disposable = coreApi.accountManager?.let {
                    it.signOut()?.subscribe({
                        accountScreenState.update { state ->
                            state.copy(
                                manufacturerAccountEmail = "",
                                isManufacturerAccountInfoVisible = false
                            )
                        }
                    }, { /* DO NOTHING */ })
                }

                addDisposable(disposable)
            }
        }

        // Runs for both client types right after sign-out is started, so the dialog closes without
        // waiting for the manufacturer sign-out to finish.
        accountScreenState.update { state ->
            state.copy(
                signOutDialogState = SignOutDialogState.NotVisible
            )
        }
    }

    override fun onManufacturerSignOutClick()
    {
        // The "MANUFACTURER" string is carried by the dialog and comes back through
        // onSignOutConfirmed.
        accountScreenState.update { state ->
            state.copy(
                signOutDialogState = SignOutDialogState.Visible("MANUFACTURER")
            )
        }
    }

    override fun onGoogleSignOutClick()
    {
        accountScreenState.update { state ->
            state.copy(
                signOutDialogState = SignOutDialogState.Visible("GOOGLE")
            )
        }
    }

    override fun onSignOutDismissed()
    {
        accountScreenState.update { state ->
            state.copy(
                signOutDialogState = SignOutDialogState.NotVisible
            )
        }
    }

    override fun onCloseClick()
    {
        eventBus.postEvent(EnterAppFullscreen)
        navigateBack()
    }

    // Property initializers above run first, so accountScreenState already exists when these calls
    // update it.
    init
    {
        syncLicences()
        updateManufacturerAccountManagerInfo()
        setUserDetails()
        observeLicenceData()
        observeSignInEvents()
    }

    private fun observeSignInEvents()
    {
        // A successful sign-in refreshes the manufacturer account info and starts a site sync; a
        // failed one only refreshes the info. Stream errors are swallowed.
        addDisposable(
            eventBus.getEvents(SpiSignInSuccess::class)
                .subscribe({
                    updateManufacturerAccountManagerInfo()
                    syncManager.syncSites()
                }, {})
        )

        addDisposable(
            eventBus.getEvents(SpiSignInFail::class)
                .subscribe({ updateManufacturerAccountManagerInfo() }, {})
        )
    }

    private fun observeLicenceData()
    {
        // Applies the licence known now, so the screen is filled before any change event arrives.
        licenceManager.getCurrentLicence().apply { updateLicenceData(this) }

        addDisposable(
            licenceManager.getLicenceChangedFlow()
                .subscribe({ updateLicenceData(it.licenceData) }, {})
        )
    }

    private fun setUserDetails()
    {
        // Does nothing when there are no user details. The name is first and last name joined by a
        // space, and a missing email or picture becomes an empty string.
        userDataManager.currentUserDetails?.let {
            accountScreenState.update { state ->
                state.copy(
                    accountName = it.firstName + " " + it.lastName,
                    accountEmail = it.email ?: "",
                    accountPicture = it.pictureUrl ?: ""
                )
            }
        }
    }

    private fun syncLicences()
    {
        // Sync runs on the IO scheduler and its outcome is ignored here; any new licence reaches
        // the screen through getLicenceChangedFlow.
        addDisposable(
            licenceManager.sync()
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        )
    }

    private fun updateManufacturerAccountManagerInfo()
    {
        // Each call makes a new subscription. On success the email is shown; on error the info is
        // hidden but the stored email is left unchanged.
        val disposable = coreApi.accountManager?.let {
            it.userAccountName.subscribe({ userAccount ->
                accountScreenState.update { state ->
                    state.copy(
                        manufacturerAccountEmail = userAccount,
                        isManufacturerAccountInfoVisible = true
                    )
                }
            }, {
                accountScreenState.update { state ->
                    state.copy(
                        isManufacturerAccountInfoVisible = false
                    )
                }
            })
        }

        addDisposable(disposable)
    }

    private fun updateLicenceData(licenceData : LicenceData?)
    {
        if (licenceData != null)
        {
            accountScreenState.update { state ->
                state.copy(
                    licenceName = licenceData.licenceType.name,
                    isLicenceExpirationVisible = licenceData.licenceType.id != 1001,
                    licenceExpiration = SimpleDateFormat("dd MMMM yyyy").format(Date(licenceData.validUntil)),
                    isActiveLicenceInfoVisible = true,
                    isNoLicenceWarningVisible = false
                )
            }
        }
        else
        {
            processNoLicence()
        }
    }

    private fun processNoLicence()
    {
        // A null answer from userHadTrial counts as no trial, so the can-have-trial message shows
        // rather than the expired one.
        val userHadTrial = licenceManager.userHadTrial() == true

        accountScreenState.update { state ->
            state.copy(
                isCanHaveTrialMessageVisible = !userHadTrial,
                isTrialExpiredMessageVisible = userHadTrial,
                isActiveLicenceInfoVisible = false,
                isNoLicenceWarningVisible = true
            )
        }
    }
}
