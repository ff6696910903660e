package com.garderix.planner.jobs

import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.screens.menu.bindings.CustomBindingsFragment
import com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModelImpl
import com.garderix.planner.screens.menu.unlockcertificate.UnlockCertificateFragment
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.screens.payloadconnection.PayloadConnectionFragment
import com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModelImpl
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.flysafe.FlyZoneManager
import dji.v5.manager.aircraft.flysafe.info.FlySafeLicenseType
import dji.v5.manager.aircraft.flysafe.info.FlyZoneLicenseInfo
import dji.v5.standin.StandInAircraft
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.customui.other.SelectAssetTypeDialog
import androidx.core.view.children

// Jobs 41-43 (fly-zone licences, RC button bindings, payload camera) from the start, signed in,
// with the stand-in aircraft connected through djiv5.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class DroneJobsTest {
    @After
    fun closeWindows() = closeAppWindows()


    companion object {
        // this class's aircraft carries a third-party payload in its camera's place (job 43)
        @JvmStatic @BeforeClass
        fun payloadMounted() { System.setProperty("standin.aircraft.payload", "Inspection payload") }
    }

    private fun MainActivity.tap(text: Int) = await(getString(text)) { shownWithText(getString(text)).firstOrNull() }.performClick()

    @Test
    fun job41TheDjiAccountsUnlockLicenceIsImportedIntoTheAircraftEnabledThereAndDeleted() {
        System.setProperty("standin.dji.account", "pat.pilot@dji.example")
        val activity = startSignedIn()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        // DJI's site issued the account an unlock licence for this aircraft
        val now = System.currentTimeMillis() / 1000
        FlyZoneManager.issueLicense("pat.pilot@dji.example", FlyZoneLicenseInfo().apply {
            licenseId = 7; licenseType = FlySafeLicenseType.GEO_UNLOCK; description = "Airfield north unlock"
            sn = KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeySerialNumber)); startTimeStamp = now - 3600; endTimeStamp = now + 86400
        })
        // More > Unlock certificate with no DJI account signed in: the dialog offers the sign-in, after which the app
        // opens the unlock certificates of the aircraft (DroneMenuManager follows every DJI sign-in)
        activity.pickInMore(R.string.unlock_cetrificate)
        activity.proceedInDialog(R.string.unlock_cetrificate)
        val screen = activity.shown<UnlockCertificateFragment>().requireView()
        activity.showsMessage("Airfield north unlock")
        activity.tap(R.string.import_all)
        activity.showsMessage(activity.getString(R.string.certificates_successfully_imported))
        // the screen's own "Drone" tab (the map's toolbar behind it has a "Drone" tool too)
        ArrayList<android.view.View>().also { screen.findViewsWithText(it, activity.getString(R.string.drone), android.view.View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        await("the licence on the aircraft") { screen.findViewById<CompoundButton>(R.id.enableSwitch)?.takeIf { it.isShown } }.performClick()
        idle()
        // read back from the aircraft: it holds the licence enabled
        screen.findViewById<android.view.View>(R.id.end_icon).performClick()
        activity.showsMessage(activity.getString(R.string.successfully_updated_certificates_from_drone))
        assertTrue(screen.findViewById<CompoundButton>(R.id.enableSwitch).isChecked)

        activity.tap(R.string.delete_all)
        activity.showsMessage(activity.getString(R.string.certificates_successfully_deleted))
        await("the aircraft's list empty") { screen.findViewById<CompoundButton>(R.id.enableSwitch)?.takeIf { !it.isShown } ?: Unit }
    }

    @Test
    fun job42TheRcButtonC1BoundToGimbalDownTurnsTheAircraftsGimbalDown() {
        val activity = startSignedIn()
        await("the gimbal and the remote controller") { activity.coreApi.connectedGimbalApi?.let { activity.coreApi.connectedRcApi } }
        // the payload camera this JVM's aircraft carries is answered first: its dialog lies over the screens and the intro
        val payload = ViewModelProvider(activity.shown<PayloadConnectionFragment>())[PayloadConnectionViewModelImpl::class.java]
        await("the payload dialog") { payload.isPayloadConnectionDialogVisible.value?.takeIf { it } }
        activity.touch(activity.showsMessage("Payload tele").single().parent as android.view.View)
        activity.tap(R.string.confirm)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await("the payload dialog closed") { payload.isPayloadConnectionDialogVisible.value?.takeIf { !it } }
        activity.passTheStartsInvitationAndIntro()
        activity.pickInMore(R.string.custom_bindings)
        val screen = activity.shown<CustomBindingsFragment>().requireView()
        val bindings = ViewModelProvider(activity.shown<CustomBindingsFragment>())[CustomBindingsViewModelImpl::class.java]
        // C1's row by a touch opens the options; Save and Cancel below them take touches while they are open
        fun touchText(text: String) = activity.touch(await(text) { ArrayList<android.view.View>()
            .also { screen.findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown && (it as android.widget.TextView).text == text } })
        val c1 = await("C1's row") { bindings.getBindedActionsDescriptions().value?.single { it.buttonId == "dji-c1" }?.buttonName }
        touchText(c1)
        // the options' rows are touched once wholly in the list, scrolled there as a swipe does; Save below them by a touch
        val options = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_options)
        fun pick(text: String) = activity.touch(await(text) { ArrayList<android.view.View>().also { options.findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }
            .filter { (it as android.widget.TextView).text == text }.map { it.parent as android.view.View }
            .firstOrNull { it.isShown && it.top >= 0 && it.bottom <= options.height } ?: null.also { options.scrollBy(0, 200) } })
        pick("Gimbal Control")
        pick("Set gimbal down")
        touchText(activity.getString(R.string.save))
        await("C1 listed with its action") { bindings.getBindedActionsDescriptions().value?.single { it.buttonId == "dji-c1" }?.actionDescription?.takeIf { it == "Set gimbal down" } }
        await("the binding on the server") { prefsOnTheServer().takeIf { it.contains("gimbal_down") } }
        touchText(c1)
        touchText(activity.getString(R.string.cancel))
        await("the options closed") { screen.findViewById<android.view.View>(R.id.rv_options).takeIf { !it.isShown } }
        val c2 = await("C2's row") { bindings.getBindedActionsDescriptions().value?.single { it.buttonId == "dji-c2" }?.buttonName }
        touchText(c2)
        pick("Add Asset At Drone Position")
        pick("Add asset at drone position")
        touchText(activity.getString(R.string.save))
        await("C2 listed with its action") { bindings.getBindedActionsDescriptions().value?.single { it.buttonId == "dji-c2" }?.actionDescription?.takeIf { it == "Add asset at drone position" } }
        activity.touch(screen.findViewById<android.view.View>(R.id.layoutNavigationBack))
        await("the main screen") { activity.navigationManager.peekDestination() as? MainScreen }

        StandInAircraft.get().pressRcButton(RemoteControllerKey.KeyCustomButton1Down)
        val attitude = KeyTools.createKey(GimbalKey.KeyGimbalAttitude)
        assertEquals(-90.0, await("the gimbal down") { KeyManager.getInstance().getValue(attitude)?.pitch?.takeIf { it < -89 } }, 0.5)

        // C2, confirmed, asks for the asset type: a row and Confirm by touches open the new pole's name dialog
        StandInAircraft.get().pressRcButton(RemoteControllerKey.KeyCustomButton2Down)
        activity.proceedInDialog(R.string.confirm_action)
        val types = await("the asset types") { activity.findViewById<android.view.ViewGroup>(R.id.rootLayout).children.first { it is SelectAssetTypeDialog }.takeIf { it.isShown } }
        activity.touch(await("the pole's row") { ArrayList<android.view.View>().also { types.findViewsWithText(it, activity.getString(R.string.electric_pole), android.view.View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown } }.parent as android.view.View)
        SignedInApp.idle()
        activity.touch(types.findViewById<android.view.View>(R.id.tv_proceed))
        await("the pole's name dialog") { activity.findViewById<android.view.View>(R.id.windTurbineName).takeIf { it.isShown && !types.isShown } }

        // the name dialog cancelled, C2 again: the pole picked then is added once, not once more for the first press
        val added = java.util.concurrent.atomic.AtomicInteger()
        activity.eventBus.getEvents(com.garderix.planner.entities.eventbus.AddAssetAtPosition::class).subscribe { added.incrementAndGet() }
        val name = activity.findViewById<android.view.ViewGroup>(R.id.windTurbineName)
        activity.touch(ArrayList<android.view.View>().also { name.findViewsWithText(it, activity.getString(R.string.cancel), android.view.View.FIND_VIEWS_WITH_TEXT) }.first { it.isShown })
        StandInAircraft.get().pressRcButton(RemoteControllerKey.KeyCustomButton2Down)
        activity.proceedInDialog(R.string.confirm_action)
        await("the asset types again") { types.takeIf { it.isShown } }
        activity.touch(await("the pole's row") { ArrayList<android.view.View>().also { types.findViewsWithText(it, activity.getString(R.string.electric_pole), android.view.View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown } }.parent as android.view.View)
        SignedInApp.idle()
        activity.touch(types.findViewById<android.view.View>(R.id.tv_proceed))
        await("the pole's name dialog again") { name.takeIf { it.isShown && !types.isShown } }
        SignedInApp.idle()
        assertEquals(1, added.get())
    }

    @Test
    fun job43ThePayloadCameraAndLensChosenWhenTheAircraftConnectsBecomeItsCamera() {
        val activity = startSignedIn()
        val payload = ViewModelProvider(activity.shown<PayloadConnectionFragment>())[PayloadConnectionViewModelImpl::class.java]
        await("the payload dialog") { payload.isPayloadConnectionDialogVisible.value?.takeIf { it } }
        activity.showsMessage("Payload camera")
        // its wide lens comes first (by name); the pilot picks the tele lens and confirms
        (activity.showsMessage("Payload tele").single().parent as android.view.View).performClick()
        activity.tap(R.string.confirm)

        // the camera joins 2 s after its profile is known
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await("the payload camera") { activity.coreApi.connectedCameraApi }
        val profiles = SignedInApp.singleton<DroneProfileManager>()
        assertEquals("payload-camera" to "payload-lens-tele", profiles.connectedCameraProfile.id to profiles.connectedLensProfile.id)
        await("the dialog closed") { payload.isPayloadConnectionDialogVisible.value?.takeIf { !it } }
    }
}
