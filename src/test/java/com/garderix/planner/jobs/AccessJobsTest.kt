package com.garderix.planner.jobs

import android.content.Intent
import android.provider.Settings
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.customui.other.StandardMenuTitleView
import com.garderix.planner.entities.eventbus.PermissionsResult
import com.garderix.planner.entities.eventbus.navigation.internal.AppType
import com.garderix.planner.entities.eventbus.navigation.internal.OneTimeCodeEmail
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Account
import com.garderix.planner.screens.login.CustomGoogleLoginFragment
import com.garderix.planner.screens.login.LoginFragment
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.main.nested.menu.MenuHandlerProvider
import com.garderix.planner.entities.moremenu.MoreMenuState
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.state.StateManager
import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.planner.screens.menu.account.AccountFragment
import com.garderix.planner.screens.onborading.OnboardingFragment
import com.garderix.planner.screens.onborading.pages.cloudsync.OnboardingCloudSyncFragment
import com.garderix.planner.screens.onborading.pages.greetings.OnboardingGreetingsFragment
import com.garderix.planner.screens.onborading.pages.permissions.OnboardingPermissionsFragment
import com.garderix.planner.screens.onborading.pages.terms.OnboardingTermsFragment
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.screens.apptype.AppTypeFragment
import com.garderix.planner.screens.weblogin.confirmemail.ConfirmEmailFragment
import com.garderix.planner.screens.weblogin.createaccount.CreateAccountFragment
import com.garderix.planner.screens.weblogin.createnewpassword.CreateNewPasswordFragment
import com.garderix.planner.screens.weblogin.forgotpassword.ForgotPasswordFragment
import com.garderix.planner.screens.weblogin.login.WebLoginFragment
import com.garderix.planner.screens.weblogin.onetimecodeemail.OneTimeCodeEmailFragment
import com.garderix.planner.screens.weblogin.onetimecodeinput.OneTimeCodeConfirmationFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.rxjava3.subjects.PublishSubject
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * Access jobs 1, 2-3 (Google without Play Services: the e-mail link), 4, 5, 7, 8, 9, 10 and 11, each from MainActivity through
 * the real screens to the backend stand-in (stubs/backend-server) on the port of the app's setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class AccessJobsTest {

    companion object {
        private val BASE get() = SignedInApp.baseUrl.removeSuffix("/server/")
    }

    /** The stand-in on the port of the app's setting, started once per test JVM. */
    @Before
    fun startServer() = startBackend("$BASE/")

    /**
     * The app's work in the background (sync after sign-in) is let finish while this test's device stands (start()
     * took off the app's process-ending handler of uncaught errors), so no late call ends the next test.
     */
    @After
    fun settle() {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(50)
        }
    }

    /** The teams page (an internal class of the app). */
    @Suppress("UNCHECKED_CAST")
    private val teamsPage = Class.forName("com.garderix.planner.screens.teams.TeamsFragment") as Class<Fragment>

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    // ---- the server, as a user's mailbox and as the truth of what it holds ----

    private fun call(method: String, path: String, body: JsonObject? = null): JsonObject? {
        val c = URL("$BASE/server/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        assertEquals("$method $path", 200, c.responseCode)
        return c.inputStream.reader().readText().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
    }

    private fun json(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (k, v) -> if (v is Boolean) addProperty(k, v) else addProperty(k, v?.toString()) }
    }

    private fun lastMail(email: String): JsonObject =
        JsonParser.parseString(URL("$BASE/outbox?email=$email").readText()).asJsonArray.last().asJsonObject

    private fun mailToken(email: String) = Uri.parse(lastMail(email)["link"].asString).getQueryParameter("token")!!

    /** An active account made on the server (the account a user already has). */
    private fun account(email: String, password: String = "Secret123") {
        call("POST", "auth/create", json("firstName" to "Test", "lastName" to "User", "email" to email, "password" to password))
        call("GET", "auth/activate?token=${mailToken(email)}")
    }

    /** The user's details as the server holds them. */
    private fun serverUser(email: String, password: String = "Secret123") =
        call("POST", "auth", json("email" to email, "password" to password))!!["userDetails"].asJsonObject

    // ---- the screen ----

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() {
        com.garderix.planner.withoutProcessExit()
        // the header interceptor sends the device's id, which every device has
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "4e1d2c3b4a596877")
        // and a mounted external storage (as AppHost's startApp)
        ShadowEnvironment.addExternalDir(File(System.getProperty("java.io.tmpdir"), "planner-external").path)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun <T : Fragment> shown(type: Class<T>): T? =
        activity.supportFragmentManager.all().filterIsInstance(type).firstOrNull { it.isResumed && it.view?.isShown == true }

    /** Waits (for the app's background calls to the server) until [type] is on screen. */
    private fun <T : Fragment> waitFor(type: Class<T>): T {
        waitUntil(type.simpleName) { shown(type) != null }
        return shown(type)!!
    }

    private fun waitUntil(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) {
                "waited in vain for $what; screen shows ${activity.supportFragmentManager.all().filter { it.isResumed }
                    .map { it.javaClass.simpleName }}:\n${texts().joinToString("\n")}"
            }
            Thread.sleep(50)
        }
    }

    private fun views(root: View = activity.window.decorView): List<View> =
        if (!root.isShown) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun composeNodes(): List<SemanticsNode> = views().filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /** The texts on screen, in views and in Compose. */
    private fun texts(): List<String> =
        views().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() } +
            composeNodes().mapNotNull { it.text() }

    private fun showsText(text: String) = texts().any { it.contains(text) }

    /** The page's [index]th view, its title bar left out (a page may show it first or last). */
    private fun Fragment.child(index: Int): View =
        (requireView() as ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt) }.filter { it !is StandardMenuTitleView }[index]

    /** The account page's sign-in rows (Google, e-mail), in the panel shown while no account is. */
    private fun LoginFragment.signInRow(index: Int): View = (child(0) as ViewGroup).getChildAt(index)

    private fun Fragment.type(index: Int, text: String) {
        (child(index) as EditText).setText(text)
        idle()
    }

    private fun click(view: View) {
        assertTrue("$view is enabled", view.isEnabled)
        view.performClick()
        idle()
    }

    /** Clicks the view or Compose node on screen that shows [text]. */
    private fun click(text: String) {
        val view = views().filterIsInstance<TextView>().lastOrNull { it.text.toString() == text }
        if (view != null) return click(view)
        composeNodes().last { it.text()?.contains(text) == true && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun click(resId: Int) = click(activity.getString(resId))

    private fun openLink(link: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        idle()
    }

    // ---- the steps users take, shared by the jobs ----

    /**
     * The permissions page's "grant": the user allows the runtime permissions asked for (Robolectric's device has
     * all-files access already). The app asks first and starts listening for the answer on an io thread: the answer
     * is given once it listens, as no person answers quicker than that.
     */
    private fun grantPermissions(page: Fragment) {
        click(((page.requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0))
        val shadow = shadowOf(activity)
        waitUntil("permissions asked") { shadow.lastRequestedPermission != null }
        val asked = shadow.lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        val bus = activity.eventBus
        val streams = bus.javaClass.getDeclaredField("events").apply { isAccessible = true }.get(bus) as Map<*, *>
        waitUntil("the app listening for the answer") {
            ((streams[PermissionsResult::class] as? Pair<*, *>)?.first as? PublishSubject<*>)?.hasObservers() == true
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        idle()
    }

    /** The wizard's "next" (its bar's second button), once the page allows it. */
    private fun next() {
        val button = shown(OnboardingFragment::class.java)!!.child(3)
        waitUntil("next enabled") { button.isEnabled }
        click(button)
    }

    /** From the greeting page of the first start to the account page. */
    private fun toAccountPage(): LoginFragment {
        waitFor(OnboardingGreetingsFragment::class.java)
        click(R.string.next)
        waitUntil("the next page") { shown(OnboardingPermissionsFragment::class.java) != null || shown(LoginFragment::class.java) != null }
        shown(OnboardingPermissionsFragment::class.java)?.let {
            grantPermissions(it)
            next()
        }
        return waitFor(LoginFragment::class.java)
    }

    /** Account page → "E-mail" → the e-mail and password screen, signed in with [password]. */
    private fun signInWithPassword(email: String, password: String = "Secret123") {
        click((shown(LoginFragment::class.java) ?: toAccountPage()).signInRow(1))
        val login = waitFor(WebLoginFragment::class.java)
        login.type(0, email)
        login.type(1, password)
        click(login.binding.loginButton)
    }

    /** Back on the wizard's account page, signed in: "next" passes it, to the terms page. */
    private fun passAccountPage() {
        waitUntil("signed in on the account page") {
            shown(LoginFragment::class.java) != null && shown(OnboardingFragment::class.java)!!.child(3).isEnabled
        }
        next()
        waitFor(OnboardingTermsFragment::class.java)
    }

    /** From the account page (signed in) through terms and cloud sync to the end of the wizard. */
    private fun finishOnboarding() {
        passAccountPage()
        click(activity.findViewById<CheckBox>(R.id.cbAgree))
        next()
        waitFor(OnboardingCloudSyncFragment::class.java)
        // the wizard's last button, "finish"
        click(shown(OnboardingFragment::class.java)!!.child(4))
    }

    // ---- job 1: the onboarding wizard ----

    @Test
    fun onboardingNeedsSignInThenAgreesToTermsAndOpensTeams() {
        val email = "job1-${System.nanoTime()}@example.org"
        account(email)
        start()
        toAccountPage()
        assertFalse("the account page can't be passed signed out", shown(OnboardingFragment::class.java)!!.child(3).isEnabled)

        signInWithPassword(email)
        finishOnboarding()

        // two teams (the user's own and an invitation): the choice of team follows
        waitFor(teamsPage)
        val user = serverUser(email)
        assertEquals(activity.userDataRepository.getAppTosVersion(), user["versionTos"].asInt)
        assertEquals(1, user["syncFlags"].asInt)
    }

    // ---- jobs 2 and 3: "Google" without Play Services → the e-mail link overlay ----

    @Test
    fun googleWithoutPlayServicesSignsInByEmailLink() {
        val email = "job3-${System.nanoTime()}@example.org"
        start()
        val page = toAccountPage()
        click(page.signInRow(0))

        // a malformed e-mail: the server refuses it (400), the page says so, and its close leads back to the account page
        var overlay = waitFor(CustomGoogleLoginFragment::class.java)
        fun submit(address: String) = (overlay.child(0) as ViewGroup).run {
            (getChildAt(0) as EditText).setText(address)
            click(getChildAt(1))
        }
        submit("job3-not-an-address")
        waitUntil("the refusal") { showsText(activity.getString(R.string.msgCustomLoginError)) }
        assertFalse(showsText(activity.getString(R.string.msgCustomLoginWaitingForWebAppValidation, "")))
        click(overlay.binding.titleView.findViewById<View>(R.id.navigationIconBack))
        waitUntil("the account page") { shown(CustomGoogleLoginFragment::class.java) == null }
        click(page.signInRow(0))
        overlay = waitFor(CustomGoogleLoginFragment::class.java)
        submit(email)
        waitUntil("the sign-in link mailed") { runCatching { lastMail(email) }.isSuccess }
        assertTrue(lastMail(email)["link"].asString.contains("email-sign-in"))
        // while the page waits for the mailed link, a touch on its "didn't arrive" link leads back to the address field
        val didntArrive = activity.getString(R.string.msgCustomLoginEmailDidntArrive)
        waitUntil("the page waiting for the link") { showsText(didntArrive) }
        activity.touch(views().filterIsInstance<TextView>().single { it.text.toString() == didntArrive })
        waitUntil("the address field") { (overlay.child(0) as ViewGroup).getChildAt(0).isShown }
        submit(email)

        // the app polls until the web app confirms the e-mail; then the account page shows the user
        waitUntil("signed in") { shown(CustomGoogleLoginFragment::class.java) == null && showsText(email) }
        passAccountPage()
    }

    // ---- job 4: e-mail and password ----

    @Test
    fun passwordSignInRefusesAWeakPasswordOnScreen() {
        val email = "job4-${System.nanoTime()}@example.org"
        account(email)
        start()
        click(toAccountPage().signInRow(1))
        val login = waitFor(WebLoginFragment::class.java)
        login.type(0, email)
        login.type(1, "secret123")
        idle()
        assertFalse("no uppercase letter", login.binding.loginButton.isEnabled)
        login.type(1, "Secret1")
        idle()
        assertFalse("fewer than 8 characters", login.binding.loginButton.isEnabled)

        login.type(1, "Secret123")
        click(login.binding.loginButton)
        passAccountPage()
    }

    @Test
    fun passwordSignInRefusesAWrongPassword() {
        val email = "job4b-${System.nanoTime()}@example.org"
        account(email)
        start()
        signInWithPassword(email, "Wrong-Secret1")
        waitUntil("refusal") { showsText(activity.getString(R.string.submit_sign_in_error)) }
        assertNotNull(shown(WebLoginFragment::class.java))
        // the banner draws above the page's container and below the raised dialogs
        val z = { id: Int -> activity.findViewById<View>(id).z }
        assertTrue(z(R.id.custom_message_event) > z(R.id.main_fragment_container) && z(R.id.custom_message_event) < z(R.id.confirmation_dialog))
    }

    // ---- job 5: one-time code ----

    @Test
    fun oneTimeCodeSignsInAndAWrongCodeIsRefused() {
        val email = "job5-${System.nanoTime()}@example.org"
        account(email)
        start()
        toAccountPage()
        // no control of the account page calls LoginViewModel.onOneTimeCodeSignInClick: its navigation is taken here
        activity.navigationManager.navigate(OneTimeCodeEmail)
        val emailPage = waitFor(OneTimeCodeEmailFragment::class.java)
        emailPage.type(1, email)
        click((emailPage.child(0) as ViewGroup).getChildAt(0))
        waitUntil("confirmation asked") { showsText(activity.getString(R.string.proceed)) }
        click(R.string.proceed)

        val codePage = waitFor(OneTimeCodeConfirmationFragment::class.java)
        val code = lastMail(email)["code"].asString
        codePage.type(2, if (code == "000000") "111111" else "000000")
        click((codePage.child(0) as ViewGroup).getChildAt(0))
        // the server refuses it, with its message on screen: the user stays on the code page, signed out
        waitUntil("the refusal") { showsText("The login code is wrong or expired") }
        assertNotNull(shown(OneTimeCodeConfirmationFragment::class.java))

        codePage.type(2, code)
        click((codePage.child(0) as ViewGroup).getChildAt(0))
        passAccountPage()
    }

    // ---- job 7: create an account, activate it through the link ----

    @Test
    fun accountCreatedInTheAppIsActivatedByTheMailedLink() {
        val email = "job7-${System.nanoTime()}@example.org"
        start()
        click(toAccountPage().signInRow(1))
        click(waitFor(WebLoginFragment::class.java).binding.textViewLink2)
        val create = waitFor(CreateAccountFragment::class.java)
        listOf("Test", "User", email, "Secret123").forEachIndexed { i, text -> create.type(i, text) }
        click(create.requireView().findViewById(R.id.createAccountButton))
        waitFor(ConfirmEmailFragment::class.java)

        openLink(lastMail(email)["link"].asString)
        waitFor(WebLoginFragment::class.java)
        assertEquals(email, serverUser(email)["email"].asString)
    }

    // ---- jobs 9 and 10: teams and app types ----

    /**
     * A new user after onboarding on the teams page, the shared team's invitation accepted; its row. The team is picked
     * by tapping its name: the box around the name takes the tap (the name's own box on a phone, the row on a tablet).
     */
    private fun acceptedSharedTeam(email: String): View {
        account(email)
        start()
        signInWithPassword(email)
        finishOnboarding()
        val list = waitFor(teamsPage).requireView().findViewById<ViewGroup>(R.id.teams)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.text).text.startsWith("Shared team") }
        waitUntil("the invitation") { row() != null }
        click(row()!!.findViewById<View>(R.id.acceptButton))
        waitUntil("the team joined") { row()?.findViewById<View>(R.id.options)?.isShown == true }
        return row()!!
    }

    @Test
    fun teamInvitationIsAcceptedThenLeft() {
        val email = "job9-${System.nanoTime()}@example.org"
        click(acceptedSharedTeam(email).findViewById<View>(R.id.options))
        click(R.string.yes)
        waitUntil("the team left") { serverUser(email)["organizations"].asJsonArray.size() == 1 }
        waitUntil("its row gone") { !showsText("Shared team") }
    }

    @Test
    fun leavingTheCurrentTeamSwitchesToTheOtherTeam() {
        val email = "job9-${System.nanoTime()}@example.org"
        click(acceptedSharedTeam(email).findViewById<View>(R.id.text).parent as View)
        click(activity.findViewById<View>(R.id.switchTeam))
        // back to the teams page through More's header (the team's name); the shared team, now the current one, is left
        val more = (waitFor(MainScreenFragment::class.java) as MenuHandlerProvider).provideMenuHandler().getMoreHandler()
        more.onShowMoreClick()
        (more.moreMenuStateFlow.value as MoreMenuState.Visible).onTeamSwitchClick()
        val list = waitFor(teamsPage).requireView().findViewById<ViewGroup>(R.id.teams)
        waitUntil("both teams listed") { list.childCount == 2 }
        click((0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text).text.startsWith("Shared team") }.findViewById<View>(R.id.options))
        click(R.string.yes)
        waitUntil("the team left") { serverUser(email)["organizations"].asJsonArray.size() == 1 }
        val own = serverUser(email)["organizations"].asJsonArray[0].asJsonObject["organizationId"].asLong
        waitFor(MainScreenFragment::class.java)
        waitUntil("switched to the own team") { SignedInApp.singleton<UserDataManager>().currentUserDetails?.currentOrganizationId == own }
    }

    @Test
    fun chosenTeamsSecondAppTypeSetsTheCatalog() {
        val email = "job10-${System.nanoTime()}@example.org"
        click(acceptedSharedTeam(email).findViewById<View>(R.id.text).parent as View)
        click(activity.findViewById<View>(R.id.switchTeam))
        waitFor(MainScreenFragment::class.java)
        // the team has two profiles: More's "Switch app type" (shown with more than one) opens the choice
        activity.navigationManager.navigate(AppType)
        waitFor(AppTypeFragment::class.java)
        waitUntil("two app types") { showsText("Shared team") && showsText("Orbit inspection") }
        click((views().filterIsInstance<TextView>().last { it.text == "Orbit inspection" }.parent as ViewGroup).getChildAt(0))
        val setup = SignedInApp.singleton<AppSetupManager>()
        waitUntil("the app type chosen") { setup.currentProfileName == "orbits" && shown(AppTypeFragment::class.java) == null }
        assertEquals(listOf("circle", "mapping-orbits", "custom-orbit"), setup.catalog.flatMap { it.groups }.flatMap { it.missionTypes })
    }

    // ---- job 20: session sync with the web planner ----

    @Test
    fun sessionSyncPushesTheDrawnAreaToTheWebPlanner() {
        val email = "job20-${System.nanoTime()}@example.org"
        // the shared team's app types offer session sync (the stored setting is on until turned off)
        click(acceptedSharedTeam(email).findViewById<View>(R.id.text).parent as View)
        click(activity.findViewById<View>(R.id.switchTeam))
        waitFor(MainScreenFragment::class.java)
        activity.drawArea()
        // More > Data management > "Sync state to cloud", confirmed: the backend takes the state
        activity.pickInMore(R.string.sync_state_cloud)
        activity.proceedInDialog(R.string.sync_state_dialog_title)
        activity.showsMessage(activity.getString(R.string.restart_dh_web_app))
        // the web planner's side: the state the app pushed (GET session-sync, as the app's own pull asks it)
        val token = serverUser(email)["authToken"].asString
        var pushed: String? = null
        waitUntil("the state pushed") { pushed = runCatching { call("GET", "session-sync?token=$token")!!["appStateJson"].asString }.getOrNull(); pushed != null }
        val state = JsonSerializable.buildGsonObjectForState().fromJson(pushed, JsonState::class.java).fromJson()!!
        assertEquals(SignedInApp.singleton<StateManager>().lastState.areaState.areaPolygons.map { it.guid }, state.areaState.areaPolygons.map { it.guid })
    }

    // ---- job 8: forgot password, new password through the link ----

    @Test
    fun forgottenPasswordIsReplacedThroughTheLink() {
        val email = "job8-${System.nanoTime()}@example.org"
        account(email)
        start()
        click(toAccountPage().signInRow(1))
        click(waitFor(WebLoginFragment::class.java).binding.textViewLink)
        val forgot = waitFor(ForgotPasswordFragment::class.java)
        forgot.type(0, email)
        click(forgot.requireView().findViewById(R.id.loginButton))
        waitFor(ConfirmEmailFragment::class.java)

        openLink(lastMail(email)["link"].asString)
        val create = waitFor(CreateNewPasswordFragment::class.java)
        create.type(0, "Newer-Secret9")
        click(create.child(1))
        waitFor(MainScreenFragment::class.java)
        assertEquals(email, serverUser(email, "Newer-Secret9")["email"].asString)
    }

    @Test
    fun forgotPasswordOfAnUnknownAccountIsRefused() {
        start()
        click(toAccountPage().signInRow(1))
        click(waitFor(WebLoginFragment::class.java).binding.textViewLink)
        val forgot = waitFor(ForgotPasswordFragment::class.java)
        forgot.type(0, "nobody-${System.nanoTime()}@example.org")
        click(forgot.requireView().findViewById(R.id.loginButton))
        waitUntil("refusal") { showsText(activity.getString(R.string.password_restoring_error)) }
    }

    // ---- job 11: account page ----

    @Test
    fun accountPageShowsUserAndNoLicenceAndSignsOut() {
        val email = "job11-${System.nanoTime()}@example.org"
        account(email)
        start()
        signInWithPassword(email)
        finishOnboarding()
        waitFor(teamsPage)
        // the More menu's header opens the account page
        activity.navigationManager.navigate(Account)
        waitFor(AccountFragment::class.java)
        waitUntil("user and licence shown") { showsText(email) && showsText("No licence.") }
        click(email)
        click(R.string.confirm)
        waitFor(OnboardingFragment::class.java)
    }
}
