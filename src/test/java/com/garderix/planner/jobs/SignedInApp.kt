package com.garderix.planner.jobs

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garderix.planner.MainActivity
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.entities.json.request.JsonRequestAppOnboardingComplete
import com.garderix.planner.entities.usersession.TermsAgreeRequest
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.model.systeminfo.SystemInfoProvider
import com.google.gson.JsonParser
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.lang.reflect.ParameterizedType
import java.net.URL
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * The app as a signed-in user finds it: the backend stand-in (stubs/backend-server) on the port of the app's own
 * server setting, an account made and activated there, its token and details kept by the app's own
 * UserDataManager, the onboarding pages the user has passed marked as the app marks them; then MainActivity.
 */
object SignedInApp {
    private val accounts = AtomicInteger()
    private const val PASSWORD = "secret-1"

    /** The app's singleton of [type], from the Hilt component DHApplication built. */
    fun <T> singleton(type: Class<T>): T {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder)
            .componentManager().generatedComponent()
        val field = component.javaClass.declaredFields.first { f ->
            val arg = (f.genericType as? ParameterizedType)?.actualTypeArguments?.singleOrNull() as? Class<*>
            javax.inject.Provider::class.java.isAssignableFrom(f.type) && arg != null && type.isAssignableFrom(arg)
        }
        field.isAccessible = true
        return type.cast((field.get(component) as javax.inject.Provider<*>).get())
    }

    inline fun <reified T> singleton(): T = singleton(T::class.java)

    val baseUrl: String get() = singleton<AppSetupManager>().fullBaseUrl

    fun startBackend() = startBackend(baseUrl)

    /**
     * Signs in as the app keeps a signed-in user: a new account (made, activated, terms agreed) or, given its
     * e-mail, one made before; the onboarding pages are marked passed as the app marks them.
     */
    fun signIn(existing: String? = null): String {
        startBackend()
        // A device has an ANDROID_ID (the app sends it with every request); Robolectric's has none until set.
        val app = RuntimeEnvironment.getApplication()
        if (Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "6f1c0d2e9a7b4c35")
        }
        // ... and a shared storage, which the app's permission checks ask about.
        ShadowEnvironment.addExternalDir("sdcard")
        val network = singleton<NetworkManager>()
        val users = singleton<UserDataManager>()
        val userData = singleton<UserDataRepository>()
        val email = existing ?: "pilot${System.nanoTime()}-${accounts.incrementAndGet()}@example.org"
        if (existing == null) {
            network.signUp("Ada", "Pilot", email, PASSWORD).blockingAwait()
            val outbox = URL(baseUrl.toHttpUrl().resolve("/outbox?email=$email").toString()).readText()
            val link = JsonParser.parseString(outbox).asJsonArray.last().asJsonObject["link"].asString
            users.processSignIn(network.activateAccount(link.toHttpUrl().queryParameter("token")!!).blockingGet())
                .blockingAwait()
            network.agreeToTerms(TermsAgreeRequest(true, userData.getAppTosVersion())).blockingAwait()
            users.processUserDetails(network.signInWithEmailAndPassword(email, PASSWORD).blockingGet().userDetails)
                .blockingAwait()
            // The cloud-sync page left as it starts (sync checked): its Finish sends the sync flags
            // (OnboardingViewModelImpl.finishSetup), without which the server refuses site sync.
            network.updateSyncFlags(JsonRequestAppOnboardingComplete(true, 1, singleton<SystemInfoProvider>().versionCode))
                .blockingAwait()
        } else {
            users.processSignIn(network.signInWithEmailAndPassword(email, PASSWORD).blockingGet()).blockingAwait()
        }
        userData.setRememberTeamChoiceOn(true)
        with(singleton<UserProgressRepository>()) {
            setPermissionsPagePassed(true)
            setCloudSyncPagePassed(true)
            setDroneSyncMade()
        }
        return email
    }

    /** MainActivity started for a signed-in user ([signedIn] runs before it starts): it lands on the main screen. */
    fun start(signedIn: () -> Unit = {}): MainActivity {
        com.garderix.planner.withoutProcessExit()
        // Each app starts in a new process on a device: FileProvider's static cache of roots (the data dirs of an
        // earlier test's app) starts empty.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        signIn()
        signedIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await(what = "the main screen") { activity.resumed<MainScreenFragment>() != null }
        return activity
    }

    fun idle(times: Int = 3) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits (idling the main looper) until [done] holds, or fails after [seconds]. */
    fun await(seconds: Int = 20, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            idle(1)
        }
    }

    fun FragmentManager.allFragments(): List<Fragment> =
        fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

    inline fun <reified F : Fragment> MainActivity.resumed(): F? =
        supportFragmentManager.allFragments().filterIsInstance<F>().firstOrNull { it.isResumed }

    fun MainActivity.shownWithText(text: CharSequence): List<View> =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .filter { it.isShown }
}
