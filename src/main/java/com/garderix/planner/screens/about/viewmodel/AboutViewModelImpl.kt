/*
 * Backs the About screen by reading app setup, core drone data and update state, and turning
 * clicks into navigation or browser events. External links go out as OpenInBrowser events on the
 * event bus, while back and version-manager clicks go through navigation. Update installation
 * state comes from an Rx subscription made at construction and is copied into a LiveData. The
 * other properties are getters, so each read recomputes from the managers.
 */
package com.garderix.planner.screens.about.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.eventbus.navigation.external.OpenInBrowser
import com.garderix.planner.entities.eventbus.navigation.internal.menu.VersionManager
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appupdate.AppUpdateManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AboutViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val appSetupManager: AppSetupManager,
    private val appUpdateManager: AppUpdateManager,
    private val navigationManager: NavigationManager,
    private val droneProfileManager: DroneProfileManager,
) : RootViewModel(eventBus, navigationManager), AboutViewModel {
    /**
     * Filled only by the update subscription; the UI reads it through updateInstallationState.
     */
    private val isUpdateInProgressLiveData = MutableLiveData<InstallationState?>()

    /**
     * This block must stay below the LiveData field, because Kotlin runs initializers in
     * declaration order and a synchronous first emission would otherwise find the field unset.
     */
    init {
        startObservingUpdateProgress()
    }

    override fun onBackClick() {
        navigationManager.goBack()
    }

    override fun onWebSiteClick() {
        eventBus.postEvent(OpenInBrowser(DH_WEBSITE))
    }

    override fun onWebAppClick() {
        eventBus.postEvent(OpenInBrowser(DH_WEBAPP))
    }

    override fun onTermsClick() {
        eventBus.postEvent(OpenInBrowser(TERMS_OF_USE))
    }

    override fun onPrivacyPolicyClick() {
        eventBus.postEvent(OpenInBrowser(PRIVACY_POLICY))
    }

    override fun onOpenVersionManagerClick() {
        navigateTo(VersionManager)
    }

    override val updateInstallationState: LiveData<InstallationState?>
        get() {
            // Each read wraps the same source in a new distinct-until-changed LiveData, so an
            // observer of one wrapper skips repeated equal states.
            return isUpdateInProgressLiveData.distinctUntilChanged()
        }

    override val isCheckForUpdatesVisible: Boolean
        get() {
            // Recomputed on every read, so it follows the current setup profile.
            return appSetupManager.isEnabled(AppFunctionality.USE_APP_UPDATES)
        }

    override val versionText: String
        get() {
            // Underscores in the profile name become spaces, so a profile named PRO_EDITION yields
            // "PRO EDITION - 2.14.1-au1-dh".
            return appSetupManager.currentProfileName.replace("_", " ") + " - 2.14.1-au1-dh"
        }

    // null when no drones are reported, empty when none of them has a known profile
    override val supportedDrones: String?
        get() {
            val dronesSupported = coreApi.dronesSupported

            if (dronesSupported.isEmpty()) {
                return null
            }

            // Ids with no matching profile, or whose profile lookup returns null, are dropped, so
            // ids A and B with only A known give just A's name.
            val names = dronesSupported
                .mapNotNull { droneProfileManager.getDroneProfileById(it)?.name }

            if (names.isEmpty()) {
                return ""
            }

            return names.joinToString(", ")
        }

    private fun startObservingUpdateProgress() {
        // postValue lets emissions come from any thread, since LiveData delivers them on the main
        // thread.
        val disposable = appUpdateManager.getUpdateInstallationState().subscribe(
            { updateProgress: InstallationState? ->
                isUpdateInProgressLiveData.postValue(updateProgress)
            },
            { value: Throwable? -> }
        )
        // The subscription is handed to the RootViewModel helper instead of being kept in a field
        // here.
        addDisposable(disposable)
    }

    companion object {
        private const val DH_WEBSITE = "vendor.example"
        private const val DH_WEBAPP = "app.vendor.example"
        private const val TERMS_OF_USE = "https://vendor.example/terms-of-use/"
        private const val PRIVACY_POLICY = "https://vendor.example/privacy-policy/"
    }
}
