package com.garderix.planner.network

import android.app.Application
import android.provider.Settings
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.EmailLoginType
import com.garderix.planner.entities.WebLoginType
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.WebLogin
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManagerImpl
import com.garderix.planner.model.network.response.Preference
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpsServer
import java.lang.reflect.Proxy
import java.net.URL
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The app's network layer (NetworkManagerImpl over the Retrofit service it builds) against the
 * backend stand-in (stubs/backend-server), started here on the port of the app's own setting
 * (the server_url_override asset read by AppSetupManagerImpl). The JVM trusts the stand-in's
 * certificate through javax.net.ssl.trustStore (build/backend-server.xml makes both stores).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkManagerBackendTest {
    private var token: String? = null
    private var signedOut = false
    private var onWebLogin = true
    private lateinit var server: HttpsServer
    private lateinit var baseUrl: String
    private lateinit var network: NetworkManagerImpl

    /** An interface whose members answer from [answer] by name (null when it has none). */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any? = { null }): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> answer(method.name)
            }
        })

    @Before
    fun startServer() {
        val dir = "target/backend-server"
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", "$dir/truststore.p12")
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        }
        val app = RuntimeEnvironment.getApplication()
        // the header interceptor sends the device's id, which every device has
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "4e1d2c3b4a596877")
        val userData = fake(UserDataManager::class.java) { name ->
            when (name) {
                "getUserToken" -> token
                "signOut" -> { signedOut = true; token = null; Unit }
                else -> null
            }
        }
        val navigation = fake(NavigationManager::class.java) { name ->
            if (name != "peekDestination") null
            else if (onWebLogin) WebLogin(WebLoginType.EMAIL_PASS, EmailLoginType.ONBOARDING) else MainScreen()
        }
        val coreApi = fake(CoreApi::class.java)
        val setup = AppSetupManagerImpl(app, coreApi, userData, fake(UserDataRepository::class.java))
        baseUrl = setup.fullBaseUrl
        val url = baseUrl.toHttpUrl()
        assertEquals("the app's server setting names this machine", "localhost", url.host)
        server = backend.Server.start(url.port, System.getProperty("backend.keystore", "$dir/keystore.p12"),
            System.getProperty("backend.password", "changeit").toCharArray())
        network = NetworkManagerImpl(app, fake(DhEventBus::class.java), fake(StringProvider::class.java), navigation,
            dagger.Lazy { coreApi }, userData, setup)
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    /** The link of the last mail the server sent to [email] (the stand-in keeps its mails in an outbox). */
    private fun mailedLink(email: String): String {
        val outbox = URL(baseUrl.toHttpUrl().resolve("/outbox?email=$email").toString()).readText()
        return JsonParser.parseString(outbox).asJsonArray.last().asJsonObject["link"].asString
    }

    @Test
    fun accountIsCreatedActivatedSignedInAndKeepsPrefs() {
        val email = "ann.lee-${System.nanoTime()}@example.org"
        network.signUp("Ann", "Lee", email, "secret-1").blockingAwait()

        // the activation link leads the app to ConfirmEmail, which activates with the link's token
        val activationToken = mailedLink(email).toHttpUrl().queryParameter("token")!!
        val activated = network.activateAccount(activationToken).blockingGet()
        assertEquals(email, activated.userDetails.email)
        assertEquals("Ann Lee", activated.userDetails.formatName())

        val signedIn = network.signInWithEmailAndPassword(email, "secret-1").blockingGet()
        assertEquals(activated.userDetails.dhUserId, signedIn.userDetails.dhUserId)
        assertTrue(signedIn.appProfilesString!!.contains("profiles"))
        token = signedIn.userDetails.dhAuthToken

        network.savePrefs(Preference(0, "units", "imperial")).blockingAwait()
        network.savePrefs(Preference(0, "units", "metric")).blockingAwait()
        val prefs = network.getPrefs().blockingGet()
        assertEquals(listOf("metric"), prefs.filter { it.prefId == "units" }.map { it.prefValue })
    }

    @Test
    fun wrongPasswordIsRefusedAsTheSignInScreenExpects() {
        val email = "bo.ek-${System.nanoTime()}@example.org"
        network.signUp("Bo", "Ek", email, "secret-2").blockingAwait()
        network.activateAccount(mailedLink(email).toHttpUrl().queryParameter("token")!!).blockingGet()

        // WebLoginViewModelImpl shows "no internet" for an HttpException and its sign-in error otherwise
        network.signInWithEmailAndPassword(email, "secret-3").test().await()
            .assertError { it !is HttpException }
        assertFalse("a refused sign-in on the sign-in screen signs nobody out", signedOut)

        // an unknown token is refused with 401 elsewhere: the app signs the user out
        onWebLogin = false
        token = "not-a-token"
        network.getPrefs().test().await().assertError { it is HttpException && it.code() == 401 }
        assertTrue(signedOut)
    }

    @Test
    fun licenceIsRefused() {
        val email = "cy.ng-${System.nanoTime()}@example.org"
        network.signUp("Cy", "Ng", email, "secret-4").blockingAwait()
        token = network.activateAccount(mailedLink(email).toHttpUrl().queryParameter("token")!!)
            .blockingGet().userDetails.dhAuthToken

        // LicenceManagerImpl: a 404 means no licence; its body's isTrial tells whether a trial was had
        val licence = network.getUserLicence().map<Throwable> { AssertionError("a licence was granted") }
            .onErrorReturn { it }.blockingGet() as HttpException
        assertEquals(404, licence.code())
        val body = JsonParser.parseString(licence.response()!!.errorBody()!!.string()).asJsonObject
        assertTrue(body["isTrial"].asJsonPrimitive.isBoolean)

        network.startTrial().test().await().assertError { it is HttpException && it.code() == 403 }
    }
}
