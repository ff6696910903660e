package com.garderix.planner.jobs

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garderix.planner.DHApplication
import com.garderix.planner.MainActivity
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemMenuBinding
import com.garderix.planner.entities.usersession.TermsAgreeRequest
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.entities.moremenu.MoreMenuState
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.main.nested.menu.MenuHandlerProvider
import com.garderix.planner.screens.menu.more.MoreMenuItem
import com.garderix.planner.utils.s3.tryReadS3UrlOverride
import com.google.gson.JsonParser
import java.net.Socket
import java.net.URL
import java.time.Duration
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** The app's singletons, as the application's own InitComponentsManager holds them ("a.b": b of a). */
@Suppress("UNCHECKED_CAST")
fun <T> component(path: String): T = path.split(".").fold<String, Any>(DHApplication.instance.initComponentsManager) { m, name ->
    m.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(m)
} as T

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [read] gives a value (10 s at most). */
fun <T : Any> await(what: String, read: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        read()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/**
 * Starts the backend stand-in (stubs/backend-server) on the port of the app's server setting, and its S3 stand-in on
 * the port of the app's S3 setting, once per JVM.
 */
fun startBackend(url: String = SignedInApp.baseUrl) {
    val dir = "target/backend-server"
    if (System.getProperty("javax.net.ssl.trustStore") == null) {
        System.setProperty("javax.net.ssl.trustStore", "$dir/truststore.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    }
    val keystore = System.getProperty("backend.keystore", "$dir/keystore.p12")
    val password = System.getProperty("backend.password", "changeit").toCharArray()
    fun free(port: Int) = runCatching { Socket("localhost", port).close() }.isFailure
    val s3Port = tryReadS3UrlOverride()?.let { "https://$it".toHttpUrl().port }
    if (s3Port != null && free(s3Port)) backend.S3.start(s3Port, keystore, password)
    val port = url.toHttpUrl().port
    if (free(port)) backend.Server.start(port, keystore, password)
}

private var accounts = 0

/**
 * A returning user: an account made, activated and signed in on the backend stand-in through the app's
 * NetworkManager, stored by the app's UserDataManager; the onboarding steps it went through marked passed.
 */
fun signIn() {
    startBackend()
    // a device has an id (the app sends it with each request); Robolectric's settings start without one
    Settings.Secure.putString(DHApplication.instance.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f")
    // and a shared storage (the app asks whether it may manage it)
    ShadowEnvironment.addExternalDir("sdcard")
    val network = component<NetworkManager>("licenceManager.networkManager")
    val users = component<UserDataManager>("userDataManager")
    val email = "pilot${System.nanoTime()}-${++accounts}@example.org"
    network.signUp("Pat", "Pilot", email, "secret-1").blockingAwait()
    val outbox = URL(URL(SignedInApp.baseUrl), "/outbox?email=$email").readText()
    val link = JsonParser.parseString(outbox).asJsonArray.last().asJsonObject["link"].asString
    users.processSignIn(network.activateAccount(link.toHttpUrl().queryParameter("token")!!).blockingGet()).blockingAwait()
    network.agreeToTerms(TermsAgreeRequest(true, 2)).blockingAwait()
    users.processSignIn(network.signInWithEmailAndPassword(email, "secret-1").blockingGet()).blockingAwait()
    component<UserProgressRepository>("userProgressRepository").apply {
        setPermissionsPagePassed(true); setCloudSyncPagePassed(true); setDroneSyncMade()
    }
    component<UserDataRepository>("userDataRepository").setRememberTeamChoiceOn(true)
}

/** The signed-in user's preferences as the backend stand-in holds them. */
fun prefsOnTheServer(): String =
    URL(SignedInApp.baseUrl + "prefs?token=" + component<UserDataManager>("userDataManager").userToken).readText()

fun FragmentManager.allFragments(): List<Fragment> =
    fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

inline fun <reified F : Fragment> MainActivity.shown(): F =
    await(F::class.java.simpleName) { supportFragmentManager.allFragments().filterIsInstance<F>().firstOrNull { it.isResumed } }

fun MainActivity.shownWithText(text: String): List<View> =
    ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }

/** Signs in, then starts MainActivity, which leaves the onboarding for the main screen. */
fun startSignedIn(): MainActivity {
    com.garderix.planner.withoutProcessExit()
    signIn()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

/** Waits until a view on show has the text [message] (a message event's banner, a dialog ...). */
fun MainActivity.showsMessage(message: String) =
    await(message) { shownWithText(message).takeIf { it.isNotEmpty() } }

/** A new user: the team invitation dismissed, the start's intro by a touch on Got it (it takes the touches while up). */
fun MainActivity.passTheStartsInvitationAndIntro() {
    val invitation = await("the team invitation") { provideConfirmationDialog().data.value?.takeIf { it.title == getString(R.string.team_invitation_dialog_title) } }
    provideConfirmationDialog().dismiss()
    invitation.onDismiss!!()
    touch(await("the intro") { findViewById<View>(R.id.intro_got_it_button)?.takeIf { it.isShown } })
}

/** Opens More on the main screen and picks the entry [title] (top level or in a group), which must be enabled. */
fun MainActivity.pickInMore(title: Int) = pickInMore(getString(title))

fun MainActivity.pickInMore(title: String) {
    val more = (shown<MainScreenFragment>() as MenuHandlerProvider).provideMenuHandler().getMoreHandler()
    more.onShowMoreClick()
    val entry = await(title) { (more.moreMenuStateFlow.value as? MoreMenuState.Visible)?.items
        ?.flatMap { (it as? MoreMenuItem.ExpandableItem)?.subMenuItems ?: listOfNotNull(it as? MoreMenuItem.SimpleItem) }
        ?.singleOrNull { it.title == title } }
    assertEquals(true, entry.isEnabled)
    entry.onMenuOptionSelected()
    idle()
}

/** What the main screen's Compose confirmation dialog titled [title] runs on its proceed button. */
fun MainActivity.proceedInDialog(title: Int) {
    val controller = provideConfirmationDialog()
    SignedInApp.await(20, getString(title)) { controller.data.value?.title == getString(title) }
    val dialog = controller.data.value!!
    controller.dismiss()
    dialog.onProceed()
    idle()
}

/** Touches the first action [pick] accepts in the main screen's menu of what is selected on the map, as it is shown. */
fun MainActivity.clickInMenu(pick: (MenuActionItem.Action) -> Boolean) {
    val menu = shown<MainScreenFragment>().requireView().findViewById<ViewGroup>(R.id.container_slide_up)
    // the menu slides up from the bottom, its buttons bound on the next frames, before it takes touches
    val (item, action) = await("the action") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        menu.takeIf { it.translationY == 0f }?.descendants?.filter { it.isShown }?.firstNotNullOfOrNull { view ->
            ((DataBindingUtil.getBinding<ViewDataBinding>(view) as? ListItemMenuBinding)?.item as? MenuActionItem.Action)?.takeIf(pick)?.let { view to it } } }
    touch(item.findViewById<View>(if (action is MenuActionItem.Action.TextButton) R.id.text else R.id.image_part))
}

fun MainActivity.labelled(text: Int) = { it: MenuActionItem.Action -> (it as? MenuActionItem.Action.TextButton)?.text == getString(text) }

fun MainActivity.clickInMenu(text: Int) = clickInMenu(labelled(text))

fun MainActivity.clickEditInMenu() = clickInMenu { (it as? MenuActionItem.Action.IconButton)?.icon == R.drawable.ic_edit_white }

/**
 * Takes this test's windows off the screen when it ends. Its app works on in the background (the stand-in aircraft
 * goes on reporting, as it is shared by the tests of a JVM); a change to a view in a window still on screen asks for
 * a drawing pass on the main looper, which Robolectric runs while it sets up the next test, before that test's app
 * exists (a NullPointerException in the next test's set-up).
 */
fun closeAppWindows() {
    val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    @Suppress("UNCHECKED_CAST")
    val views = ArrayList(windows.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(windows) as List<View>)
    val remove = windows.javaClass.getMethod("removeView", View::class.java, Boolean::class.javaPrimitiveType)
    views.forEach { runCatching { remove.invoke(windows, it, true) } }
}
