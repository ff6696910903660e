/*
 * Drives the licence dialogs by turning blocked-feature events from the event bus into page states
 * and by handling the user's choices. Observation starts in the initializer, so each
 * FeatureAccessBlocked event received after construction is mapped to a dialog state. Starting a
 * trial first checks connectivity, then calls the network trial request, and on success syncs the
 * licence before moving to the main screen. Each subscription is registered through addDisposable.
 */
package com.garderix.planner.screens.licence.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

@HiltViewModel
class LicenceViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val licenceManager: LicenceManager,
    private val networkManager: NetworkManager,
) : RootViewModel(eventBus, navigationManager), LicenceViewModel {

    /**
     * Starts as NotVisible, so no dialog shows until an event or a user action changes it; updates
     * use postValue, so they reach observers on the main thread even when set from another thread.
     */
    private val mutablePageState = MutableLiveData<LicenceViewModel.PageState>(LicenceViewModel.PageState.NotVisible)

    override val pageState: LiveData<LicenceViewModel.PageState>
        get() = mutablePageState

    init {
        startObservingFeatureAccessBlockedEvents()
    }

    override fun onDialogDismissed() {
        mutablePageState.postValue(LicenceViewModel.PageState.NotVisible)
    }

    override fun onStartTrialClick() {
        if (AndroidUtils.isDeviceOnline()) {
            addDisposable(networkManager.startTrial().subscribe(
                {
                    sendMessageToShow(R.string.msgTrialStarted)
                    // Sync success and errors are both ignored, and doFinally still navigates to
                    // the main screen whether the sync completes or fails.
                    addDisposable(licenceManager.sync()
                        .doFinally {
                            navigateTo(MainScreen())
                        }
                        .subscribe({}, {}))
                },
                { sendMessageToShow(R.string.errTrialStart) }
            ))
            // Hides the dialog right after subscribing, without waiting for the trial request to
            // finish; success or failure is reported only through messages.
            mutablePageState.postValue(LicenceViewModel.PageState.NotVisible)
        } else {
            // When offline, no request is made and the no-internet dialog replaces the current
            // one.
            mutablePageState.postValue(LicenceViewModel.PageState.DialogNoInternetVisible)
        }
    }

    private fun startObservingFeatureAccessBlockedEvents() {
        // Subscription work runs on the io scheduler while events are delivered on the main
        // thread; errors from the bus stream are ignored.
        addDisposable(eventBus.getEvents(FeatureAccessBlocked::class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { event -> onFeatureAccessBlocked(event.accessResult) },
                {}
            ))
    }

    /**
     * Maps each access result to a dialog; for example, DeclinedInsufficientLicence carrying msgId
     * becomes the insufficient-licence dialog with that same message resource, while Granted hides
     * any dialog.
     */
    private fun onFeatureAccessBlocked(accessResult: PaidFeatureAccessResult) {
        mutablePageState.postValue(
            when (accessResult) {
                PaidFeatureAccessResult.DeclinedCanHaveTrial ->
                    LicenceViewModel.PageState.DialogTakeTrialVisible

                is PaidFeatureAccessResult.DeclinedInsufficientLicence ->
                    LicenceViewModel.PageState.DialogInsufficientLicenceVisible(accessResult.msgId)

                PaidFeatureAccessResult.Granted -> LicenceViewModel.PageState.NotVisible
            }
        )
    }
}
