/*
 * Sends the user to the force-update screen when the installed version code is below the server's
 * minimum supported version. A check runs when init() is called and on each sign-in status change
 * event, but only while user details exist. A successful response is stored before the comparison
 * runs, and the comparison reads the stored value.
 */
package com.garderix.planner.model.forceupdateversion

import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.entities.eventbus.navigation.internal.ForceUpdateVersion
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.systemdata.SystemDataRepository
import com.garderix.planner.model.systeminfo.SystemInfoProvider
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ForceUpdateVersionManagerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
    private val navigationManager: NavigationManager,
    private val systemInfoProvider: SystemInfoProvider,
    private val systemDataRepository: SystemDataRepository
): ForceUpdateVersionManager {

    /**
     * Subscribes at construction, so sign-in changes trigger checks even before init() is called.
     */
    init {
        startObservingSignInStatus()
    }

    override fun init() { syncMinSupportedAppVersion() }

    private fun startObservingSignInStatus() {
        eventBus.getEvents(SignInStatusChange::class)
            .subscribe(
                { syncMinSupportedAppVersion() },
                {  }
            )
    }

    private fun syncMinSupportedAppVersion() {
        if (userDataManager.currentUserDetails != null)
            networkManager.getMinimumSupportedAppVersion()
                .doFinally {
                    // Runs after both success and failure, so a failed request still compares
                    // against the minimum stored earlier.
                    if (systemDataRepository.minimumSupportedAppVersion > systemInfoProvider.versionCode)
                        navigationManager.navigate(ForceUpdateVersion)
                }
                .subscribe(
                    { systemDataRepository.minimumSupportedAppVersion = it.version },
                    {}
                )
    }
}
