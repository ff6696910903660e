package com.garderix.planner.jobs

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.appupdate.VersionListViewItem
import com.garderix.planner.entities.json.request.JsonLogRequest
import com.garderix.planner.entities.moremenu.MoreMenuState
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.screens.about.AboutFragment
import com.garderix.planner.screens.about.viewmodel.AboutViewModelImpl
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.onborading.OnboardingFragment
import com.garderix.planner.screens.main.nested.menu.MenuHandlerProvider
import com.garderix.planner.screens.menu.more.MoreMenuItem
import com.garderix.planner.screens.menu.settings.SettingsFragment
import com.garderix.planner.screens.sharelogs.ShareLogsFragment
import com.garderix.planner.screens.versionmanager.VersionManagerFragment
import com.garderix.planner.screens.versionmanager.viewmodel.VersionManagerViewModelImpl
import com.garderix.planner.utils.s3.tryReadS3UrlOverride
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.json.request.JsonRequestAppOnboardingComplete
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.screens.forceupdateversion.ForceUpdateVersionFragment
import com.garderix.planner.screens.menu.datasync.DataSyncFragment
import com.garderix.planner.screens.menu.datasync.viewmodel.DataSyncViewModelImpl
import com.google.android.material.chip.ChipGroup
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Jobs 50, 51, 52, 53 and 54 of JOBS.md from the app's start, as a signed-in user of the backend stand-in. The More menu is a
// Compose overlay: it is read and used through the state its handler hands the overlay (entries and callbacks).
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class SettingsJobsTest {
    @After
    fun closeWindows() = closeAppWindows()


    private fun MainActivity.openMore(): MoreMenuState.Visible {
        val more = (shown<MainScreenFragment>() as MenuHandlerProvider).provideMenuHandler().getMoreHandler()
        more.onShowMoreClick()
        return await("the More menu") { more.moreMenuStateFlow.value as? MoreMenuState.Visible }
    }

    /** The entries the menu lists now, groups opened. */
    private fun MoreMenuState.Visible.entries() =
        items.flatMap { (it as? MoreMenuItem.ExpandableItem)?.subMenuItems ?: listOfNotNull(it as? MoreMenuItem.SimpleItem) }

    /** The app from its start as a returning user, on its main screen. */
    private fun start(): MainActivity = startSignedIn().also { app ->
        SignedInApp.await(15) { app.supportFragmentManager.allFragments().none { it is OnboardingFragment } }
    }

    @Test
    fun settingsUnitsAreStoredAndTheAssetNamePatternReachesTheServer() {
        // a member of the shared team, whose app types offer the pattern: its invitation accepted and the team chosen
        // as the teams page's Accept and Switch do
        val app = SignedInApp.start {
            val users = component<UserDataManager>("userDataManager")
            fun team() = users.currentUserDetails!!.organizations!!.first { it.companyName.startsWith("Shared team") }
            component<NetworkManager>("licenceManager.networkManager").acceptTeam(team().organizationId.toInt()).blockingAwait()
            users.prolong(null, true).blockingAwait()
            users.prolong(team().authToken, true).blockingAwait()
        }
        app.touch(R.id.intro_got_it_button)
        app.pickInMore(R.string.general)
        app.shown<SettingsFragment>()
        SignedInApp.idle()
        // by touches: a part of the pattern, its Save and the units, each scrolled up into the screen as a swipe does
        fun touchOnScreen(view: View) = app.touch(view.apply { requestRectangleOnScreen(Rect(0, 0, width, height), true) })
        touchOnScreen(app.findViewById<ChipGroup>(R.id.components).getChildAt(0))
        SignedInApp.idle()
        touchOnScreen(app.findViewById(R.id.save_btn))
        SignedInApp.await(10) { prefsOnTheServer().contains("custom-asset-name-pattern") }
        touchOnScreen(app.findViewById(R.id.imperial))

        assertEquals(MeasurementSystem.IMPERIAL, component<GlobalSettings>("globalSettings").lengthMetric)
    }

    @Test
    fun aboutLongPressAddsTheDebugGroupAndAboutShowsTheVersionAndOpensTheTerms() {
        val app = start()
        app.openMore().onAboutLongClick()
        await("the debug group") { app.openMore().items.firstOrNull { it is MoreMenuItem.ExpandableItem && it.title == app.getString(R.string.debug) } }

        app.openMore().onAboutClick()
        val about = app.shown<AboutFragment>()
        val viewModel = ViewModelProvider(about)[AboutViewModelImpl::class.java]
        assertTrue(viewModel.versionText.endsWith("2.14.1-au1-dh"))
        viewModel.onTermsClick()
        val browser = await("the browser") { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://vendor.example/terms-of-use/", browser.dataString)
    }

    @Test
    fun debugGroupCopiesTheLastErrorToTheClipboardAndOpensShareLogs() {
        val app = start()
        // what the app's uncaught-exception handler stores before the process ends
        component<UserDataRepository>("userDataRepository").saveCrashReport(JsonLogRequest("log-1", "15", "tablet", "2.14.1", "IllegalStateException: boom"))
        app.openMore().onAboutLongClick()
        await("the debug group") { app.openMore().items.firstOrNull { it is MoreMenuItem.ExpandableItem && it.title == app.getString(R.string.debug) } }
        app.pickInMore(R.string.copy_error_message)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("IllegalStateException: boom", clipboard.primaryClip!!.getItemAt(0).text.toString())
        app.showsMessage(app.getString(R.string.error_copied))

        app.pickInMore(R.string.share_logs)
        app.shown<ShareLogsFragment>()
    }

    @Test
    fun calibrationNeedsALicenceAndTheServerRefusesTheTrial() {
        val app = start()
        await("the aircraft") { app.coreApi.connectedAircraftApi }
        app.pickInMore(R.string.calibration)
        SignedInApp.await(5) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.start_trial), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SignedInApp.await(10) { app.shownWithText(app.getString(R.string.errTrialStart)).isNotEmpty() }
    }

    @Test
    fun job49SyncAllEndsWithEveryRowSyncedOnceCloudSyncIsOn() {
        val app = start()
        // the cloud sync the user turned on at onboarding (its last page sends it so)
        component<NetworkManager>("licenceManager.networkManager").updateSyncFlags(JsonRequestAppOnboardingComplete(true, 1, 1354)).blockingAwait()
        app.pickInMore(R.string.data_sync)
        val viewModel = ViewModelProvider(app.shown<DataSyncFragment>())[DataSyncViewModelImpl::class.java]
        val rows = with(viewModel) { listOf(getSyncSettingsState(), getSyncLaunchSettingsProfilesState(), getSyncPlanningProfilesState(),
            getSyncDroneProfilesState(), getSyncGuidancesState(), getSyncMetadataState(), getSyncUnanchoredMissionsState(),
            getSyncInspectionReportsState(), getSyncInspectionFindingsState(), getSyncInspectionStandardsState(), getSyncSitesState()) }
        // the user taps "sync all" once the rows show their last syncs (the start's own sync has ended)
        SignedInApp.await(30, "the rows") { rows.all { it.value?.isFinished == true } }
        val tapped = System.currentTimeMillis()
        viewModel.onSyncAllClick()
        // every row ends synced by this tap, the sites last, once the other rows are done (their two success states,
        // with and without the sync's result, come in either order)
        SignedInApp.await(30, "every row synced") { rows.all { ((it.value as? DataSyncState.Successful)?.lastSyncTime ?: 0) >= tapped } }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun job51MoreOffersTheS3HostsNewerVersionAndTheVersionManagerListsItsVersions() {
        val app = start()
        // More's first entry shows once the app has read versions.csv from the bucket its profile names; its release notes
        // lead to the version manager (the back arrow leads back to the main screen)
        var previous: VersionManagerFragment? = null
        val versionManager = {
            val update = await("Update available") { app.openMore().items.filterIsInstance<MoreMenuItem.AppUpdateItem>().firstOrNull { it.isVisible } }
            assertEquals(app.getString(R.string.update_available), update.title)
            update.clickAction()
            val notes = await("the release notes") { app.provideConfirmationDialog().data.value }
            assertEquals(app.getString(R.string.new_update_dialog_title, "2.15.0"), notes.title)
            assertEquals("Sites load faster on the map\nTemplate missions keep their gimbal pitch", notes.text)
            notes.onProceed()
            // the page this opening made, not the one Back left (it may still be resumed for a few frames)
            val page = await("the new version manager") { app.supportFragmentManager.allFragments().filterIsInstance<VersionManagerFragment>().firstOrNull { it.isResumed && it !== previous } }
            previous = page
            ViewModelProvider(page)[VersionManagerViewModelImpl::class.java]
        }
        var viewModel = versionManager()
        val manager = app.shown<VersionManagerFragment>()
        var versions = viewModel.versionManagerState
        await("the versions") { versions.value.versions.takeIf { it.size == 3 } }
        assertEquals(listOf("LatestVersion 2.15.0", "CurrentVersion 2.14.1-au1-dh", "DowngradeVersion 2.13.2"),
            versions.value.versions.map { "${it.javaClass.simpleName} ${it.versionDescriptor.version}" })
        // the rows a person sees on this first opening, laid out as a device's next frame does before drawing (Robolectric
        // draws nothing, and a lazy list lays out rows that came after its last layout only then): one for each version,
        // in order, unless the list has no room left for the rest (it then reaches the screen's foot and scrolls)
        val screen = (manager.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        screen.measureAndLayoutForTest()
        val list = screen.semanticsOwner.getAllSemanticsNodes(true).single { VerticalScrollAxisRange in it.config }
        val held = versions.value.versions.map { it.versionDescriptor.version }
        val rows = held.filter { version -> list.children.any { it.boundsInWindow.overlaps(list.boundsInWindow) &&
            version in it.config.getOrNull(Text).orEmpty().joinToString().split(" ") } }
        assertEquals(held.take(rows.size), rows)
        assertTrue("${rows.size} of ${held.size} versions shown", rows.size == held.size ||
            list.config[VerticalScrollAxisRange].maxValue() > 0 && screen.view.height - list.boundsInWindow.bottom < 24 * app.resources.displayMetrics.density)

        // the newest asks first that the app may install apps; Allow opens the system's setting. Back on the main screen,
        // More still offers the update
        val latest = versions.value.versions[0] as VersionListViewItem.InstallableVersion
        latest.onInstallClick(latest.versionDescriptor)
        await("the install-permission question") { app.provideConfirmationDialog().data.value?.takeIf { it.title == app.getString(R.string.request_app_install_permission_title) } }.onProceed()
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, await("the setting") { shadowOf(app.application).nextStartedActivity }.action)
        viewModel.onBackClick()
        viewModel = versionManager()
        versions = viewModel.versionManagerState
        // the user lets the app install apps, then picks the newest: the app hands the download manager a presigned URL
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        (await("the newest") { versions.value.versions.firstOrNull() } as VersionListViewItem.InstallableVersion).run { onInstallClick(versionDescriptor) }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        val request = shadowOf(await("the download") { downloads.takeIf { it.requestCount == 1 }?.getRequest(0) })
        assertEquals("https://${tryReadS3UrlOverride()}/app-updates/planner/android/planner-2.15.0.apk", request.uri.toString().substringBefore('?'))
        assertTrue(request.uri.getQueryParameter("X-Amz-Signature")!!.isNotEmpty())
        // Robolectric's download manager fetches nothing: the test does, as a device's would, and reports it done
        File(request.destination.path!!).writeBytes(URL(request.uri.toString()).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // the stand-in signs its APKs with its own key, which the app's vendor key does not verify: no install
        await("the verification refused") { app.provideConfirmationDialog().data.value?.takeIf { it.title == app.getString(R.string.update_verification_failed_title) } }.onProceed()
        assertEquals(InstallationState.VerificationFailed::class.java, versions.value.installationState.javaClass)
        // and More still offers it after the refusal
        viewModel.onBackClick()
        versions = versionManager().versionManagerState
        await("the versions") { versions.value.versions.takeIf { it.size == 3 } }
        // the older version warns first: Cancel only closes the warning, Confirm downloads it
        val older = versions.value.versions[2] as VersionListViewItem.InstallableVersion
        val warning = { older.onInstallClick(older.versionDescriptor); await("the warning") { app.provideConfirmationDialog().data.value?.takeIf { it.title == app.getString(R.string.downgrade_warning_title) } } }
        warning().onDismiss!!()
        await("the warning closed") { true.takeIf { app.provideConfirmationDialog().data.value == null } }
        warning().also { assertEquals(1, downloads.requestCount) }.onProceed()
        assertEquals("planner-2.13.2.apk", shadowOf(await("the older download") { downloads.takeIf { it.requestCount == 2 }?.getRequest(1) }).uri.lastPathSegment)
    }

    @Test
    fun job51BelowTheServersMinimumVersionTheForceUpdateScreenShowsAndLinksToTheVersions() {
        val lowest = Class.forName("backend.Store").getDeclaredField("LOWEST_VERSION").apply { isAccessible = true }
        lowest.setInt(null, 2000)
        try {
            val app = start()
            val screen = app.shown<ForceUpdateVersionFragment>()
            assertTrue("it takes the main screen's place", app.supportFragmentManager.allFragments().none { it is MainScreenFragment && it.isResumed })
            screen.requireView().findViewById<View>(R.id.update_app).performClick()
            assertEquals("https://app-updates.example/mobile-versions/", shadowOf(app).nextStartedActivity.dataString)
        } finally {
            lowest.setInt(null, 1000)
        }
    }
}
