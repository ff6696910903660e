package com.garderix.planner.jobs

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.maps.AbstractMapFragment
import com.garderix.planner.MainActivity
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.manager.KeyManager
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.CreateNewFolder
import com.garderix.planner.entities.moremenu.MoreMenuState
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Account
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.screens.menu.account.AccountFragment
import com.garderix.planner.jobs.SignedInApp.idle
import com.garderix.planner.jobs.SignedInApp.resumed
import com.garderix.planner.jobs.SignedInApp.shownWithText
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.main.nested.connection.ConnectionFragment
import com.garderix.planner.screens.main.nested.menu.MenuFragment
import com.garderix.planner.screens.main.nested.menu.MenuHandlerProvider
import com.garderix.planner.entities.WindowType
import com.garderix.planner.screens.windows.WindowsFragment
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.screens.windows.nested.map.MapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE

// Job 12: the main screen a signed-in user lands on; its view model, as Hilt builds it, answers an event
// that one of its merged pieces listens for.
@RunWith(RobolectricTestRunner::class)
open class MainScreenJobsTest {
    /**
     * Removes every window the test left registered, so a late view change in the still-running
     * app cannot schedule a drawing pass before the next test's app exists.
     */
    @After
    fun closeWindows() = closeAppWindows()


    @Test
    fun signedInStartLandsOnTheMainScreenWithMapMenuConnectionAndUndoRedo() {
        val activity = SignedInApp.start()

        val main = activity.resumed<MainScreenFragment>()
        assertNotNull("main screen", main)
        assertNotNull("menu strip", activity.resumed<MenuFragment>())
        assertNotNull("connection widget", activity.resumed<ConnectionFragment>())
        assertNotNull("windows", activity.resumed<WindowsFragment>())
        assertNotNull("map window", activity.resumed<MapFragment>())
        val root = main!!.requireView()
        assertTrue(root.findViewById<View>(R.id.undoBtn).isShown && root.findViewById<View>(R.id.redoBtn).isShown)
        // The window state is keyed by window type; a missing MAP entry gives null and fails
        // against MAXIMIZED.
        assertEquals(WindowMode.MAXIMIZED, main.provideWindowHandler().getCurrentWindowsState().state[WindowType.MAP]?.mode)
    }

    @Test
    fun createFolderEventOpensTheMainScreensFolderDialog() {
        val activity = SignedInApp.start()
        // The dialog view is looked up before the event is posted, so the last assertion checks
        // that this existing view becomes shown, not that a new one appears.
        val dialog = activity.resumed<MainScreenFragment>()!!.requireView().findViewById<View>(R.id.create_new_folder_dialog)

        activity.eventBus.postEvent(CreateNewFolder)
        // Runs the main looper so the bus delivery and the view changes it causes are done before
        // the assertions.
        idle()

        assertTrue(activity.shownWithText(activity.getString(R.string.create_new_folder)).isNotEmpty())
        assertTrue(dialog.isShown)
    }

    @Test
    fun theIntroShowsPastTheStartsRecreatedPagesAgainWhenTheMainScreenOpensAndGotItStoresIt() {
        val activity = SignedInApp.start()
        val gotIt = { activity.findViewById<View>(R.id.intro_frame).findViewById<View>(R.id.intro_got_it_button) }
        SignedInApp.idle() // the Missions panel's pager recreates its pages
        assertTrue("intro at the start", gotIt()?.isShown == true)
        // Leaving for the account page drops the main screen's view; going back builds it again,
        // and the intro must come back with it.
        activity.navigationManager.navigate(Account) // the main screen's view, and its intro, go
        SignedInApp.await(what = "the account page") { activity.resumed<AccountFragment>() != null }
        activity.navigationManager.goBack()
        SignedInApp.await(what = "the intro again") { gotIt()?.isShown == true }

        // a touch beside the intro, on More, does not reach the page while the intro is up; after Got it it does
        val more = { (activity.shown<MainScreenFragment>() as MenuHandlerProvider).provideMenuHandler().getMoreHandler().moreMenuStateFlow.value }
        activity.touch(R.id.bMore)
        // The touch on More is taken by the intro, so the menu state stays Hidden.
        assertTrue("More shut while the intro is up", more() == MoreMenuState.Hidden)
        activity.touch(R.id.intro_got_it_button)
        // After Got it the intro button is gone (gotIt() gives null) and the main screen's name is
        // stored among the got-it instructions.
        assertTrue(gotIt() == null && "MainScreenFragment" in SignedInApp.singleton<UserDataRepository>().getGotItInstructions())
        activity.touch(R.id.bMore)
        assertTrue("More open after Got it", more() is MoreMenuState.Visible)
    }

    @Test
    fun aLongPressOnTheAircraftsMarkerAsksToLiftOffOnTheGroundAndToLandInFlight() {
        val activity = SignedInApp.start()
        // Returns once the connected aircraft API is non-null, so the marker and the flight keys
        // exist.
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        // The invitation and the intro would otherwise take the touches below.
        activity.passTheStartsInvitationAndIntro()
        // Centring on the aircraft puts its marker on screen, where the long press can reach it.
        activity.touch(activity.shown<MapFragment>().requireView().findViewById<View>(R.id.centerOnDroneLocation))
        // Gives null until the key has a value. Because await returns on any non-null value,
        // takeIf { it } waits for true and takeIf { !it } returns false itself.
        val flying = { KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyIsFlying)) }
        activity.longPressTheAircraft()
        activity.proceedInDialog(R.string.start_automatic_lift_off_capitals)
        await("the aircraft flying") { flying()?.takeIf { it } }
        activity.longPressTheAircraft()
        activity.proceedInDialog(R.string.start_automatic_landing_capitals)
        await("the aircraft landed") { flying()?.takeIf { !it } }
    }

    /** A finger held on the aircraft's marker on the main map, past a long press. */
    private fun MainActivity.longPressTheAircraft() {
        // Picks the last resumed map fragment in the depth-first fragment list.
        val map = supportFragmentManager.allFragments().filterIsInstance<AbstractMapFragment>().last { it.isResumed }
        val marker = await("the aircraft's marker") { shown<MainScreenFragment>().provideWindowHandler().getMapHandler().getNonSiteMapOverlayState()
            .value?.markers?.values?.firstOrNull { it.markerData.type is MarkerType.SelectedDronePosition.DroneLocation } }
        // The marker's point is in map coordinates; !! assumes the marker lies on screen.
        val at = map.getLocationOnScreen(marker.markerData.position)!!
        val layer = IntArray(2).also { map.requireView().findViewById<View>(R.id.touch_layer).getLocationInWindow(it) }
        // The touch layer's window offset is added to reach decor-view coordinates, e.g. layer at
        // (0, 120) and marker at (400, 300) give (400, 420).
        val (x, y) = (layer[0] + at.x).toFloat() to (layer[1] + at.y).toFloat()
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the looper 600 ms between down and up holds the finger past the long-press
        // timeout, so the up does not end a plain tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, x, y, 0))
    }
}

/** The same main screen on a tablet in landscape. */
@Config(qualifiers = TABLET_LANDSCAPE)
class MainScreenJobsOnTabletTest : MainScreenJobsTest()
