/*
 * Turns a navigation Destination into the RootFragment that shows it, and names the starting
 * destination. Callers pass in a Destination object and get back a new fragment. The fragment is
 * built either through its newInstance factory, fed with the destination's fields, or through its
 * no-argument constructor. No fragment is cached, so every call returns a fresh instance.
 * getHomeDestination supplies the MainScreen value that leads to MainScreenFragment.
 */
package com.garderix.planner.services.navigation

import com.garderix.planner.entities.eventbus.navigation.internal.Calibration
import com.garderix.planner.entities.eventbus.navigation.internal.ChooseArea
import com.garderix.planner.entities.eventbus.navigation.internal.LoadFlights
import com.garderix.planner.entities.eventbus.navigation.internal.LoadSite
import com.garderix.planner.entities.eventbus.navigation.internal.Login
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.SaveSite
import com.garderix.planner.entities.eventbus.navigation.internal.Settings
import com.garderix.planner.entities.eventbus.navigation.internal.UpdateApp
import com.garderix.planner.entities.eventbus.navigation.internal.WebLogin
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchCameraSettings
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchRecordingType
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchResumeOptions
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSafety
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSetup
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSystemStatus
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchWarning
import com.garderix.planner.entities.eventbus.navigation.internal.launch.Launching
import com.garderix.planner.entities.eventbus.navigation.internal.menu.About
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Account
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Downloads
import com.garderix.planner.entities.eventbus.navigation.internal.menu.DroneMenu
import com.garderix.planner.entities.eventbus.navigation.internal.menu.FlightLogs
import com.garderix.planner.entities.eventbus.navigation.internal.menu.ImportData
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RTKSetup
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SiteDetails
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SiteStorage
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SyncDetails
import com.garderix.planner.entities.exception.NoSuchDestinationException
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.about.AboutFragment
import com.garderix.planner.screens.choosearea.PluginChooseAreaFragment
import com.garderix.planner.screens.fpvcalibration.FpvCalibrationFragment
import com.garderix.planner.screens.launch.launching.LaunchingFragment
import com.garderix.planner.screens.launch.setup.LaunchSetupFragment
import com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.ResumeOptionsFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.LaunchSettingsCameraFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.LaunchRecordingTypeFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.LaunchSafetyFragment
import com.garderix.planner.screens.launch.systemstatus.SystemStatusFragment
import com.garderix.planner.screens.launch.warning.LaunchWarningFragment
import com.garderix.planner.screens.login.LoginFragment
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.menu.account.AccountFragment
import com.garderix.planner.screens.menu.downloads.DownloadsFragment
import com.garderix.planner.screens.menu.drone.DroneMenuFragment
import com.garderix.planner.screens.menu.flightlogs.FlightLogsFragment
import com.garderix.planner.screens.menu.importdata.ImportDataFragment
import com.garderix.planner.screens.menu.loadflights.LoadFlightsFragment
import com.garderix.planner.screens.menu.loadsite.LoadSiteFragment
import com.garderix.planner.screens.menu.rtk.RtkSetupFragment
import com.garderix.planner.screens.menu.savesite.SaveSiteFragment
import com.garderix.planner.screens.menu.settings.SettingsFragment
import com.garderix.planner.screens.menu.sitedetails.SiteDetailsFragment
import com.garderix.planner.screens.menu.sitestorage.SiteStorageFragment
import com.garderix.planner.screens.menu.syncdetails.SyncDetailsFragment
import com.garderix.planner.screens.onborading.OnboardingFragment
import com.garderix.planner.screens.planning.PlanningFragment
import com.garderix.planner.screens.upgrade.UpdateAppFragment
import com.garderix.planner.screens.websignin.WebLoginFragment

@Throws(NoSuchDestinationException::class)
fun getFragmentForDestination(destination: Destination): RootFragment {
    // The when branches are tested from top to bottom and the first matching type wins. If one
    // listed class ever subclassed another, the branch written earlier would decide the result.
    // Arguments are passed by position, so their order must match each newInstance signature.
    // Planning forwards eight selection fields in a fixed order, from polygons through landing.
    // The launch screens share consolidatedLaunchData, and LaunchSetup also passes pageToOpen.
    // LaunchSystemStatus and LaunchWarning receive only missionJson, while Launching adds
    // launchParams to it.
    return when (destination) {
        is Login -> LoginFragment.newInstance(destination.withTopBar)
        is WebLogin -> WebLoginFragment.newInstance(destination.loginType)
        is Planning -> PlanningFragment.newInstance(
            destination.missionPluginDescriptor,
            destination.terrainId,
            destination.selectedPolygons,
            destination.selectedLines,
            destination.selectedPois,
            destination.selectedComposites,
            destination.selectedLiftoff,
            destination.selectedLanding
        )
        is DroneMenu -> DroneMenuFragment()
        is SyncDetails -> SyncDetailsFragment.newInstance(destination.syncResult)
        is SiteDetails -> SiteDetailsFragment.newInstance(destination.siteId, destination.selectedFlights)
        is LoadSite -> LoadSiteFragment.newInstance(destination.withSync)
        is SaveSite -> SaveSiteFragment()
        is SiteStorage -> SiteStorageFragment()
        is Launching -> LaunchingFragment.newInstance(destination.missionJson, destination.launchParams)
        is LaunchResumeOptions -> ResumeOptionsFragment.newInstance(destination.consolidatedLaunchData)
        is LaunchSafety -> LaunchSafetyFragment.newInstance(destination.consolidatedLaunchData)
        is LaunchRecordingType -> LaunchRecordingTypeFragment.newInstance(destination.consolidatedLaunchData)
        is LaunchCameraSettings -> LaunchSettingsCameraFragment.newInstance(destination.consolidatedLaunchData)
        is LaunchSetup -> LaunchSetupFragment.newInstance(destination.consolidatedLaunchData, destination.pageToOpen)
        is LaunchSystemStatus -> SystemStatusFragment.newInstance(destination.missionJson)
        is LaunchWarning -> LaunchWarningFragment.newInstance(destination.missionJson)
        is LoadFlights -> LoadFlightsFragment.newInstance(destination.siteId, destination.selectedFlights)
        is ChooseArea -> PluginChooseAreaFragment.newInstance(destination.pluginDescriptor, destination.terrainId)
        is Settings -> SettingsFragment()
        is ImportData -> ImportDataFragment()
        is RTKSetup -> RtkSetupFragment()
        is FlightLogs -> FlightLogsFragment()
        is UpdateApp -> UpdateAppFragment.newInstance(destination.updateAppData)
        is Account -> AccountFragment()
        is MainScreen -> MainScreenFragment.newInstance(destination.intention)
        is Calibration -> FpvCalibrationFragment()
        is Downloads -> DownloadsFragment()
        is About -> AboutFragment()
        is Onboarding -> OnboardingFragment.newInstance(destination.pageToOpen)
        else -> throw NoSuchDestinationException
    }
}

/**
 * Returns a new MainScreen built with its default constructor arguments. Passing it to
 * getFragmentForDestination reaches the MainScreen branch. That branch calls
 * MainScreenFragment.newInstance with the default intention, so changing that default changes how
 * the home screen opens.
 */
fun getHomeDestination(): Destination {
    return MainScreen()
}
