/*
 * Drives the signed-in app through Robolectric on a landscape tablet to check inspection flows
 * from end to end: choosing an orbit inspection, adding findings on a drawn electric tower, and
 * opening asset notes. Private extension helpers on MainActivity chain the UI steps. drawTower
 * creates the asset and returns its guid, inspectedEarlier saves a completed report and an
 * inspected state for that guid, and addFinding walks the findings menu and the standard selection
 * dialog. The finding tests call drawTower before the other two helpers, because both need the
 * guid it returns. The last test calls the standards tree builder directly, with no UI.
 */
package com.garderix.planner.jobs

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStatus
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.database.InspectionStandardDto
import com.garderix.planner.entities.inspectionstandard.InspectionStandard.IntermediateCategory
import com.garderix.planner.entities.inspectionstandard.InspectionStandard.LastCategory
import com.garderix.planner.entities.eventbus.navigation.internal.SelectAreaForLaunch
import com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState
import com.garderix.planner.entities.inspectionstandard.FindingsMenuState
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.inspectionstandard.handlers.InspectionStandardsTreeBuilder
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.request.inspectionstandards.FilterInspectionFindingRequestParam
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.main.nested.menu.MenuFragment
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.InspectionOptionsFragment
import com.garderix.planner.screens.main.viewmodel.MainScreenViewModelImpl
import com.garderix.shared.entities.AssetType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import org.robolectric.shadows.ShadowDialog

// Jobs 35-37: orbit inspection, findings and asset notes, from the start, signed in, with the stand-in
// aircraft. Every start of an inspection and the asset notes need ENTERPRISE (AssetInspection), which the backend
// stand-in never grants: the licence dialog is their end.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class InspectionJobsTest {
    /**
     * Windows are closed after each test so that a dialog left showing by one test is not what the
     * next test's latest-dialog lookup finds.
     */
    @After
    fun closeWindows() = closeAppWindows()


    /**
     * Waits for the latest dialog to be showing, then checks that it carries the paid-feature
     * title and that navigation has not moved on to area selection, which means the launch stopped
     * at the licence check.
     */
    private fun MainActivity.showsLicenceDialog() {
        val dialog = await("the licence dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val texts = ArrayList<View>().also {
            // findViewsWithText fills the list in place with the views under the decor view whose
            // text matches the title, so an empty list means a different dialog is showing.
            dialog.window!!.decorView.findViewsWithText(it, getString(R.string.dialog_paid_feature_title), View.FIND_VIEWS_WITH_TEXT)
        }
        assertTrue("the paid feature dialog", texts.isNotEmpty())
        assertTrue(navigationManager.peekDestination() !is SelectAreaForLaunch)
    }

    @Test
    fun job35TheOrbitInspectionsAreOfferedAndOneChosenNeedsAnEnterpriseLicenceAndEndsOnTheLicenceDialog() {
        val activity = startSignedIn()
        val options = activity.shown<MenuFragment>().provideInspectionOptionsHandler()
        options.onShowMenuClick()
        // The block yields a list only when the orbiting catalog holds exactly three items, so the
        // wait also covers the catalog loading after the menu opens.
        val orbits = await("the orbits") { options.provideCatalogHandler().catalog.value?.get("orbiting")?.items?.value
            ?.filterIsInstance<CatalogListItem.Item>()?.takeIf { it.size == 3 } }
        // The order is part of the assertion: AUTO, SEMI_AUTO, MANUAL, so reordering the catalog
        // fails this test.
        assertEquals(listOf("AUTO", "SEMI_AUTO", "MANUAL"), orbits.map { it.id })
        // Index 1 is SEMI_AUTO, and the item is passed to its own onSelect as the selection.
        orbits[1].onSelect(orbits[1])
        // takeIf { it } turns false into null, so the wait ends only once start is available for
        // orbiting.
        await("the orbit ticked") { options.getSimpleBottomBarStartAvailability()["orbiting"]?.value?.takeIf { it } }

        // Clicking the orbiting entry of the bottom list is the start attempt that must end on the
        // licence dialog.
        activity.shown<InspectionOptionsFragment>().provideListBottomView()["orbiting"]!!.performClick()
        activity.showsLicenceDialog()
    }

    /** An electric tower drawn on the map (the tower tool, a tap, its name), then left. */
    private fun MainActivity.drawTower(): String {
        val map = shown<MainScreenFragment>().provideWindowHandler().getMapHandler()
        map.onDrawElectricTowerClick()
        // Pending main-thread work is run before the tap so the tower tool is active when the map
        // is tapped.
        idle()
        tapMap()
        map.getElectricHandler().getTypedPoleName().value = "Tower 9"
        map.getElectricHandler().onConfirmSaveTower()
        // singleOrNull is non-null only when exactly one composite is in the area state, so the
        // wait ends on the tower just saved.
        val tower = await("the tower") { SignedInApp.singleton<StateManager>().lastState.areaState.getComposites().singleOrNull() }
        map.onExitEditingClick()
        idle()
        // The guid is the key that the report, the inspected state and the server finding query
        // all use.
        return tower.guid
    }

    /**
     * The safe cast rules out every menu item that is not an icon button, and the drawable
     * resource picks the entry.
     */
    private fun MainActivity.clickIconInMenu(icon: Int) = clickInMenu { (it as? MenuActionItem.Action.IconButton)?.icon == icon }

    /** The tower was inspected earlier by the pilot [userId]: the app's records of it, a report and the asset's inspected state. */
    private fun inspectedEarlier(tower: String, userId: Long) {
        val user = SignedInApp.singleton<UserDataManager>().currentUserDetails!!
        val now = System.currentTimeMillis()
        // The report id report-9 is the id the server query in job37 filters on. The report runs
        // from now to one minute later with status COMPLETED. Compared with the signed-in user's
        // id, userId decides whether a finding is accepted (same id) or refused (id plus 1000).
        SignedInApp.singleton<InspectionReportRepository>().saveReport(InspectionReport("report-9", "6f1c0d2e9a7b4c35", now, now + 60_000,
            "UTC", "site-9", "Site", tower, "Tower 9", "ELECTRIC_TOWER", 46.5, 6.5, null, 12, 12, 0, userId,
            user.currentOrganizationId ?: 0, "Ada Pilot", null, null, null, null, "MANUAL", "manual", "Manual", "log-9",
            InspectionReportStatus.COMPLETED, 1, null, false, null)).blockingAwait()
        // The tower is also stored as INSPECTED for the manual inspection, alongside the report.
        SignedInApp.singleton<MissionProgressRepository>().saveAssetInspection(tower, "manual", "drone", AssetInspectionState.INSPECTED)
    }

    /** The tower tapped on the map, its menu's findings flag, Add finding, then a component and its condition. */
    private fun MainActivity.addFinding(vararg path: String) {
        // The tap on the tower brings up its menu, where the findings flag is clicked.
        tapMap()
        clickIconInMenu(R.drawable.ic_flag_white)
        val viewModel = ViewModelProvider(shown<MainScreenFragment>())[MainScreenViewModelImpl::class.java]
        // onAddFinding is called on the visible menu state that the wait returns once the flag has
        // opened the menu.
        await("the findings menu") { viewModel.getInspectionFindingsHandler().findingsMenuState.value as? FindingsMenuState.Visible }.onAddFinding()
        val dialog = viewModel.getInspectionStandardsHandler().findingSelectionDialogState
        // Each name is chosen in turn from the dialog's current sublist. The wait for a name also
        // covers the sublist changing after the previous choice, for example from components to
        // Insulator's conditions.
        for (name in path) {
            val state = await(name) { (dialog.value as? FindingSelectionDialogState.Visible)?.takeIf { s -> s.standardSublist.any { it.name == name } } }
            state.onStandardSelected(state.standardSublist.first { it.name == name })
        }
    }

    @Test
    fun job37AFindingIsRecordedOnAnInspectedTowerAndSentToTheServer() {
        val activity = SignedInApp.start()
        activity.passTheStartsInvitationAndIntro()
        val tower = activity.drawTower()
        inspectedEarlier(tower, SignedInApp.singleton<UserDataManager>().currentUserDetails!!.dhUserId.toLong())
        activity.addFinding("Insulator", "Cracked")

        // after the redo window (2 s) it is stored and synced with the report
        val sent = await("the finding on the server") {
            // Queries the server for findings on report-9 and this tower until exactly one row
            // comes back. The 200 ms sleep paces the retries while the redo window runs out.
            SignedInApp.singleton<NetworkManager>().getInspectionFindings(FilterInspectionFindingRequestParam("report-9", tower))
                .blockingGet().rows.singleOrNull().also { if (it == null) Thread.sleep(200) }
        }
        // Components and conditions are compared as one pair, so a single assertion checks the
        // whole path Insulator then Cracked.
        assertEquals(listOf("Insulator") to listOf("Cracked"), sent.standard.components to sent.standard.conditions)
    }

    @Test
    fun aFindingOnATowerAnotherPilotInspectedIsRefused() {
        val activity = SignedInApp.start()
        activity.passTheStartsInvitationAndIntro()
        val tower = activity.drawTower()
        // Adding 1000 makes the report's pilot differ from the signed-in user, so saving the
        // finding is refused with the other-pilot message.
        inspectedEarlier(tower, SignedInApp.singleton<UserDataManager>().currentUserDetails!!.dhUserId.toLong() + 1000)
        activity.addFinding("Steel structure", "Corrosion")
        activity.showsMessage(activity.getString(R.string.cannot_save_for_asset_another_pilot_inspected))
    }

    @Test
    fun aFindingWhoseTowerIsLeftWithinTheRedoWindowLetsTheFindingDialogOpenAgain() {
        val activity = SignedInApp.start()
        activity.passTheStartsInvitationAndIntro()
        val tower = activity.drawTower()
        inspectedEarlier(tower, SignedInApp.singleton<UserDataManager>().currentUserDetails!!.dhUserId.toLong())
        activity.addFinding("Insulator", "Cracked")
        val standards = ViewModelProvider(activity.shown<MainScreenFragment>())[MainScreenViewModelImpl::class.java].getInspectionStandardsHandler()
        // The wait lasts until the redo widget's value is set after the condition is chosen, that
        // is, while the finding is still inside its redo window.
        await("the redo widget") { standards.showRedoWidget.value }
        // the tower left (the map's Exit) within the redo window (2 s): the finding has no asset when it ends
        activity.shown<MainScreenFragment>().provideWindowHandler().getMapHandler().onExitEditingClick()
        idle()
        // Each try asks the dialog to open, and the block yields only a true visibility, so the
        // wait ends once the handler lets the dialog open again after the finding lost its tower.
        await("the finding dialog open again") { standards.showFindingSelectionDialog(); standards.isFindingSelectionDialogVisible().takeIf { it } }
    }

    @Test
    fun assetNotesNeedAnEnterpriseLicenceAndEndOnTheLicenceDialog() {
        val activity = SignedInApp.start()
        activity.passTheStartsInvitationAndIntro()
        activity.drawTower()
        activity.tapMap()
        // The notes icon in the tower's menu is the asset-notes entry, and choosing it must show
        // the licence dialog.
        activity.clickIconInMenu(R.drawable.ic_notes)
        activity.showsLicenceDialog()
    }

    @Test
    fun job37AStandardWhoseConditionsExtendAnothersGetsItsOwnBranchInTheStandardsTree() {
        // Every node built for these standards carries the asset type name, so the expected tree
        // uses it throughout.
        val tower = AssetType.ELECTRIC_TOWER.name
        // Both standards share the component Insulator and the condition Cracked, and b adds
        // Severe. The builder keeps Cracked as a's leaf and adds a separate intermediate Cracked
        // node holding b's Severe leaf, so both sit side by side under Insulator.
        val tree = InspectionStandardsTreeBuilder().buildInspectionStandardTree(listOf(
            InspectionStandardDto("a", 1, 1, listOf("Insulator"), listOf("Cracked"), 0),
            InspectionStandardDto("b", 1, 1, listOf("Insulator"), listOf("Cracked", "Severe"), 0)))
        assertEquals(listOf(IntermediateCategory("Insulator", tower, mutableListOf(LastCategory("Cracked", tower, "a"),
            IntermediateCategory("Cracked", tower, mutableListOf(LastCategory("Severe", tower, "b")))))), tree)
    }
}
