/*
 * Hosts the screen containers and overlay dialogs, and turns event-bus requests into Android work:
 * permission and settings prompts, file pickers, sharing, sign-in, place search, system-bar
 * changes and intro tutorials. onCreate wires views, logging and clients once, and it must run
 * after setContentView has inflated the layout that every findViewById here reads. onStart adds
 * each bus listener to compositedisposable and only then posts AppStarted. Results from launched
 * activities return through launchers registered at field initialization and go back to the bus as
 * events. Intro tutorials share instructionStep, isShowingInstruction and a pending queue, and
 * DialogHandler shows the confirmation dialogs given to it one after another.
 */
package com.garderix.planner

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.InputDevice
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.AccountManager
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.customui.alerts.CustomMessageEvent
import com.garderix.planner.customui.compose.alers.confirmationdialog.ConfirmationDialogController
import com.garderix.planner.customui.compose.alers.confirmationdialog.ConfirmationDialogHost
import com.garderix.planner.customui.drawables.AdjustableIntro
import com.garderix.planner.customui.intro.IntroView
import com.garderix.planner.customui.other.AreYouSureDialog
import com.garderix.planner.customui.other.LaunchingErrorDialog
import com.garderix.planner.customui.other.MessageDialog
import com.garderix.planner.customui.other.NoNetworkDialog
import com.garderix.planner.customui.other.OrganizationChecklistDialog
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.entities.IntroTextMargins
import com.garderix.planner.entities.LaunchingErrorDialogState
import com.garderix.planner.entities.OrganizationChecklist
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.ShowInfoMessage
import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.database.ExternalStorageAccessType
import com.garderix.planner.entities.eventbus.AppFinishing
import com.garderix.planner.entities.eventbus.AppStarted
import com.garderix.planner.entities.eventbus.EnterAppFullscreen
import com.garderix.planner.entities.eventbus.ExitAppFullscreen
import com.garderix.planner.entities.eventbus.KillExternalApp
import com.garderix.planner.entities.eventbus.LocationSearchResult
import com.garderix.planner.entities.eventbus.ManageExternalStoragePermissionRequest
import com.garderix.planner.entities.eventbus.ManageExternalStoragePermissionResult
import com.garderix.planner.entities.eventbus.PermissionsRequest
import com.garderix.planner.entities.eventbus.PermissionsResult
import com.garderix.planner.entities.eventbus.RequestFailedNoNetwork
import com.garderix.planner.entities.eventbus.RequestLocationSearch
import com.garderix.planner.entities.eventbus.RestartingApp
import com.garderix.planner.entities.eventbus.ShareFiles
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.entities.eventbus.auth.GoogleAuthRequest
import com.garderix.planner.entities.eventbus.auth.GoogleAuthResult
import com.garderix.planner.entities.eventbus.events.BackPressed
import com.garderix.planner.entities.eventbus.events.ExternalStorageAccessRequestType
import com.garderix.planner.entities.eventbus.events.ExternalStorageFolderSelectedEvent
import com.garderix.planner.entities.eventbus.events.ExternalStorageFolderSelectionFailedEvent
import com.garderix.planner.entities.eventbus.events.ProvideAccessEvent
import com.garderix.planner.entities.eventbus.export.ExportFile
import com.garderix.planner.entities.eventbus.import_.ChooseImportFileResult
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.message.MessageResEvent
import com.garderix.planner.entities.eventbus.navigation.internal.ConfirmEmail
import com.garderix.planner.entities.eventbus.navigation.internal.CreateNewPassword
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.json.request.JsonGenericLogRequest
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.dualcontrol.DualControlManager
import com.garderix.planner.model.externalstorages.ExternalStorageManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.organizationchecklist.OrganizationChecklistManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.logger.LoggerRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.telemetry.TelemetryManager
import com.garderix.planner.root.rv.NavigationActivity
import com.garderix.planner.screens.launching.LaunchingFragment
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.IntroPresenter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.widget.BasicPlaceAutocomplete
import com.google.android.libraries.places.widget.BasicPlaceAutocompleteActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch

@AndroidEntryPoint(NavigationActivity::class)
class MainActivity : Hilt_MainActivity(), IntroPresenter {

    /**
     * Holds the request codes and extra keys that other code passes in or reads back, plus the
     * pixel sizes that place intro text on screen.
     */
    companion object {
        /**
         * Extra key for the import file type: the KML picker intent carries typeId under it, and
         * handleContentUrl stores IMPORT_DHM_REQUEST_CODE under it on the activity's own intent.
         */
        const val EXTRAS_IMPORT_FILE_TYPE = "EXTRAS_IMPORT_FILE_TYPE"
        /**
         * Both import codes choose the picker branch in chooseFileToImport and are echoed back as
         * requestCode in ChooseImportFileResult. The launchers route results themselves, so these
         * numbers only need to differ from each other.
         */
        const val IMPORT_DHM_REQUEST_CODE: Int = 420
        const val IMPORT_KML_REQUEST_CODE: Int = 407
        const val EXTRAS_SITE_ID = "id"

        /**
         * Bundle key that keeps the no-network dialog's visibility across recreation;
         * onSaveInstanceState writes it and initNoNetworkDialog reads it.
         */
        private const val DIALOG_VISIBLE_KEY = "com.garderix.planner.DIALOG_VISIBLE_KEY"
        private const val LOCATION_SEARCH_CODE = 10
        private const val PERMISSIONS_REQUEST_LOCATION_CODE = 12
        private const val PERMISSIONS_REQUEST = 13
        private const val EXPORT_INSTANCES_MIME_TYPE = "application/octet-stream"
        private const val GOOGLE_SIGN_IN_CODE = 11

        const val INSTRUCTION_STEP = "INSTRUCTION_STEP"
        /**
         * These four values define the band where intro text sits, in pixels. It runs from x =
         * LEFT_MARGIN_INTRO_TEXT to screenWidth - RIGHT_MARGIN_INTRO_TEXT and from y =
         * TOP_MARGIN_INTRO_TEXT to TOP + HEIGHT. On a 1920-pixel-wide screen that gives x
         * 100..1820 and y 150..550. Text moves only when the highlighted view overlaps this band.
         */
        const val HEIGHT_INTRO_TEXT = 400
        const val TOP_MARGIN_INTRO_TEXT = 150
        const val LEFT_MARGIN_INTRO_TEXT = 100
        const val RIGHT_MARGIN_INTRO_TEXT = 100

        /**
         * Lifts the dialog above the screen containers and shows the cache-clearing text. It
         * schedules a dismissal 5000 ms later on the main looper, and nothing keeps the handle to
         * cancel it. Two calls show the dialog again and schedule two dismissals.
         */
        fun showRestartingAppDialog(messageDialog: MessageDialog) {
            messageDialog.z = 100f
            messageDialog.show(
                R.string.clearing_caches,
                R.string.restarting_app_description,
            )
            Handler(Looper.getMainLooper()).postDelayed({
                messageDialog.dismiss()
            }, 5000)
        }
    }

    /**
     * Hilt sets the injected fields during super.onCreate, so they are usable only from there on.
     * The launcher fields below are created earlier and do not read them.
     */
    @Inject
    lateinit var systemData: SystemData

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var eventBus: DhEventBus

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var loggerRepository: LoggerRepository

    @Inject
    lateinit var androidPermissionManager: AndroidPermissionManager

    @Inject
    lateinit var telemetryManager: TelemetryManager

    @Inject
    lateinit var userDataRepository: UserDataRepository

    @Inject
    lateinit var appSetupManager: AppSetupManager

    @Inject
    lateinit var droneProfileTranslator: DroneProfileTranslator

    @Inject
    lateinit var stateManager: StateManager

    @Inject
    lateinit var dualControlManager: DualControlManager

    @Inject
    lateinit var customBindingsManager: CustomBindingsManager

    @Inject
    lateinit var organizationChecklistManager: OrganizationChecklistManager

    @Inject
    lateinit var externalStorageManager: ExternalStorageManager

    @Inject
    lateinit var droneStateObserver: DroneStateObserver

    /**
     * Assigned in initNoNetworkDialog during onCreate. onSaveInstanceState reads it, so it must be
     * set before any state is saved.
     */
    private lateinit var noNetworkDialog: NoNetworkDialog
    /**
     * Stays null when initGoogleSignInIfNeeded skips or fails. handleGoogleAuthRequest then shows
     * a toast, and sign-out does nothing.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Activity-result launchers must be registered before the activity is STARTED. Field
     * initializers register them during construction, and each launcher's callback is the only
     * place its result is handled.
     */
    private val startForResultLocationSearch = createStartForResultLocationSearch()
    private val startForResultGoogleSignIn = createStartForResultGoogleSignIn()
    private val startForResultImportFilesDhm = createStartForResultImportFilesDhm()
    private val startForResultImportFilesKml = createStartForResultImportFilesKml()
    private val openDocumentTreeLauncherForReadAndWriteAccess =
        createOpenDocumentTreeLauncherForReadAndWriteAccess()
    private val manageExternalStorageLauncher = createManageExternalStorageLauncher()
    /**
     * True from the moment a tutorial step is shown until hideIntro. While it is set,
     * showInstructionIfNeeded parks new requests in pendingInstructionsQueue instead of showing
     * them.
     */
    private var isShowingInstruction = false
    /**
     * Index of the step being shown in the current instruction list. All keys share it. It is
     * reset to 0 when a list finishes or is skipped, and it survives recreation through the
     * saved-state bundle.
     */
    private var instructionStep = 0
    /**
     * Main-looper handler used only for the delayed organization checklist, so that
     * removeOrganizationChecklistRunnable can cancel it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The last scheduled checklist runnable, kept so that a newer request or a null checklist can
     * cancel it before it fires.
     */
    private var showOrganizationChecklistRunnable: Runnable? = null
    val dialogHandler = DialogHandler()

    /**
     * Waiting tutorial requests, in insertion order and keyed by instruction key. Putting a key
     * that is already queued replaces its list but keeps its place, so each key waits at most
     * once.
     */
    private val pendingInstructionsQueue: LinkedHashMap<String, List<IntroInstruction>> = LinkedHashMap()
    /**
     * These two fields carry one document-tree request from
     * requestExternalStorageReadAndWriteAccess to the launcher callback. A new request overwrites
     * them, and every exit path of the callback clears them.
     */
    private var currentExternalStorage: EntityExternalStorageData? = null
    private var currentExternalStorageAccessRequestType: ExternalStorageAccessRequestType? = null

    /**
     * One controller is shared by ConfirmationDialogHost, the custom-bindings flow and
     * DialogHandler, so a show from one replaces what another had on screen.
     */
    private val confirmationDialog: ConfirmationDialogController by lazy {
        ConfirmationDialogController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the helpers below, because they look up views from this layout.
        setContentView(R.layout.activity_main)

        // Opens a new file for the logger repository. initLogger at the end of onCreate separately
        // starts a Logger file in filesDir.
        loggerRepository.startWritingLogsToNewFile()
        initLifecycleAwareComponents()
        initNoNetworkDialog(savedInstanceState)
        disableScreenFading()
        initGooglePlaces()
        initGoogleSignInIfNeeded()
        // Applies the status-bar setting once here. configureSystemBars applies it again on every
        // resume and every focus gain.
        setupStatusBarVisibility()
        updateFramesTopMargin()
        saveOrientation()
        setupLaunchingErrorDialog()
        initLogger()
    }

    /**
     * Every start subscribes the listeners again into compositedisposable. Most of them first
     * check the bus's last event, so something posted while the activity was stopped still shows.
     */
    override fun onStart() {
        super.onStart()
        startListeningForNoInternetEvents()
        startListeningForMessageEvents()
        startListeningForRequestLocationSearchEvents()
        startListeningForGoogleAuthRequestEvents()
        startListeningForGoogleSignOutEvents()
        startListeningForExportDHMEvents()
        startListeningForPermissionEvents()
        startListeningForManageExternalStoragePermissionEvent()
        startListeningForAppFullscreenRequests()
        startListeningForShareFileEvents()
        startListeningForKillAppEvents()
        startListeningCustomBindingsConfirmationDialogFlow()
        startListeningToLogsSendToEmail()
        startListeningToAppRestarting()
        startListeningToExternalStorageAccess()
        startListeningToOrganizationChecklistDialog()
        startListeningToDualControlLostControlDialog()
        startListeningForInfoMessages()
        // Posted after all listeners are in place, so a reaction to AppStarted that posts another
        // event finds a subscriber here.
        eventBus.postEvent(AppStarted)

        // Sets the Compose content of the confirmation dialog on each start. It reuses the same
        // lazy controller, so state held by the controller carries over.
        setupConfirmationDialog()
    }

    override fun onResume() {
        super.onResume()
        // Immersive settings and gesture exclusion can be lost while the activity is in the
        // background, so both are reapplied on every resume.
        configureSystemBars()
        excludeGestures()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Bars can reappear when a system dialog or another window takes focus, so regaining focus
        // reapplies the configuration.
        if (hasFocus) {
            configureSystemBars()
        }
    }

    override fun onPause() {
        // AppFinishing is posted before super.onPause, while the activity is still resumed, so
        // subscribers react before the pause completes.
        eventBus.postEvent(AppFinishing)
        super.onPause()
    }

    /**
     * Does not call super, so the system never finishes the activity on back. Screens decide what
     * back does by listening for BackPressed.
     */
    override fun onBackPressed() {
        eventBus.postEvent(BackPressed)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The tutorial step and the no-network dialog's visibility are the only state this
        // activity saves itself.
        outState.putInt(INSTRUCTION_STEP, instructionStep)
        outState.putBoolean(DIALOG_VISIBLE_KEY, noNetworkDialog.isVisible())
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after onStart and before onResume, so a tutorial shown later continues from the
        // saved step.
        instructionStep = savedInstanceState.getInt(INSTRUCTION_STEP)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The external RC mapping sees every key event first. With no mapping, the check becomes
        // null != false, which is true, and the system handles the event. With a mapping, the
        // system handles it only when shouldAllowSystemToHandleEvent is not false. Otherwise the
        // event is swallowed and false is returned.
        val externalRcButtonMapping = coreApi.externalRcButtonMapping
        externalRcButtonMapping?.receiveKeyEvent(event)
        if (externalRcButtonMapping?.shouldAllowSystemToHandleEvent(event) != false) {
            return super.dispatchKeyEvent(event)
        }

        return false
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        // Same rule as dispatchKeyEvent for joystick and other generic motion: the mapping always
        // receives the event, and the system handles it unless the mapping returns false.
        coreApi.externalRcButtonMapping?.receiveMotionEvent(event)
        if (coreApi.externalRcButtonMapping?.shouldAllowSystemToHandleEvent(event) != false) {
            return super.dispatchGenericMotionEvent(event)
        }
        return false
    }

    override fun hideAdditionalTelemetry() {
        // Passes -1 as the height, which is the value this activity uses to hide the additional
        // telemetry.
        telemetryManager.setAdditionalTelemetryHeight(-1)
    }

    override fun hideTelemetry() {
        // The view change goes through runOnUiThread so callers can be on any thread. The manager
        // is updated right away on the caller's thread, possibly before the view changes.
        runOnUiThread {
            findViewById<FrameLayout>(R.id.telemetry).visibility = View.GONE
        }
        telemetryManager.setTelemetryVisibility(false)
    }

    override fun showTelemetry() {
        runOnUiThread {
            findViewById<FrameLayout>(R.id.telemetry).visibility = View.VISIBLE
        }
        telemetryManager.setTelemetryVisibility(true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentUrl(intent)
    }

    override fun showIntro(
        @LayoutRes introLayoutId: Int,
        onGotItClick: () -> Unit,
        onSkipClick: (() -> Unit)?,
        adjustableIntro: AdjustableIntro?,
        title: String?,
        body: String?,
        introTextMargins: IntroTextMargins?,
    ) {
        // A layout id of 0 leaves the frame and any intro already in it untouched.
        if (introLayoutId != 0) {
            val mainFrameLayout = findViewById<FrameLayout>(R.id.intro_frame)
            // Clears the previous intro first, so the frame holds only one intro at a time.
            mainFrameLayout.removeAllViews()
            // Inflated with attachToRoot false and then added by hand, so the root view itself is
            // what gets added and checked below.
            val introView = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(mainFrameLayout.context),
                introLayoutId,
                mainFrameLayout,
                false,
            ).root
            mainFrameLayout.addView(introView)
            // Only an IntroView receives texts, highlight geometry and callbacks. Any other layout
            // shows as is, and its got-it and skip callbacks are never wired.
            if (introView is IntroView) {
                introView.bind(adjustableIntro, title, body, introTextMargins, onGotItClick, onSkipClick)
            }
        }
    }

    override fun hideIntro() {
        val introContainer = findViewById<FrameLayout>(R.id.intro_frame)
        introContainer.removeAllViews()
        // Also hides the touch-blocking background that showInstructionIfNeeded made visible, and
        // lets intros show again: one removed with a page's view is asked for when its page opens.
        findViewById<View>(R.id.intro_invisible_background).visibility = View.GONE
        isShowingInstruction = false
    }

    override fun provideNavigationManager(): NavigationManager {
        return navigationManager
    }

    override fun provideEventBus(): DhEventBus {
        return eventBus
    }

    /**
     * Returns an empty map when coreApi has no account manager. Otherwise the map has one entry
     * keyed by that manager's systemName.
     */
    override fun provideAccountManagers(): HashMap<String, AccountManager> {
        val map = hashMapOf<String, AccountManager>()
        val accountManager = coreApi.accountManager ?: return map

        map[accountManager.systemName] = accountManager

        return map
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only requests made by requestPermission, with matching arrays, are reported. An
        // interrupted request can return both arrays empty, and that posts an empty map.
        if (permissions.size == grantResults.size && requestCode == PERMISSIONS_REQUEST) {
            val permissionsResult = mutableMapOf<String, Boolean>()

            for (i in permissions.indices) {
                permissionsResult[permissions[i]] = grantResults[i] == PackageManager.PERMISSION_GRANTED
            }

            eventBus.postEvent(PermissionsResult(permissionsResult))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // coreApi sees every key press, and default handling then continues, so both can react to
        // the same key.
        coreApi.handleKeyDown(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        coreApi.handleKeyUp(keyCode, event)
        return super.onKeyUp(keyCode, event)
    }

    fun provideConfirmationDialog(): ConfirmationDialogController {
        return confirmationDialog
    }

    /**
     * Starts or queues a tutorial identified by key. Synchronized because the got-it handler calls
     * it again while advancing steps and while draining the pending queue.
     */
    @Synchronized
    fun showInstructionIfNeeded(instructions: List<IntroInstruction>, key: String, doNotShowAgain: Boolean) {

        // Queued requests are taken up in order by handleGotItIntroTap and handleSkipIntroTap once
        // the current tutorial ends.
        if (isShowingInstruction) {
            // Save the request to show the instruction later.
            pendingInstructionsQueue[key] = instructions
            return
        }
        // Shows nothing if the key was already saved as got-it or instructionStep is past the
        // list. For example, a restored step of 3 with a two-item list shows nothing and leaves
        // the flag false.
        if (!userDataRepository.getGotItInstructions().contains(key) && instructionStep < instructions.size) {
            isShowingInstruction = true  // Устанавливаем флаг активности

            // Makes the invisible background visible, which blocks touches on the screen below
            // while any step is on screen. hideIntro hides it again.
            findViewById<View>(R.id.intro_invisible_background).visibility = View.VISIBLE
            // A step with its own layout is shown full-frame. A step without one highlights its
            // target view, using the adjustable intro.
            if (instructions[instructionStep].layout != null) {
                handleCustomIntroLayout(instructions, key, doNotShowAgain)
            } else {
                handleAdjustableIntroLayout(instructions, key, doNotShowAgain)
            }
        }
    }

    /**
     * Opens the system content picker for the given import kind. Results come back through the
     * matching launcher as ChooseImportFileResult.
     */
    fun chooseFileToImport(requestCode: Int, typeId: Int?) {
        when (requestCode) {
            IMPORT_KML_REQUEST_CODE -> {
                // The KML picker accepts both KML and KMZ through EXTRA_MIME_TYPES. typeId rides
                // along as an extra only when it is given.
                val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
                getContentIntent.type = "application/vnd.google-earth.kml+xml"
                val mimeTypes = arrayOf("application/vnd.google-earth.kml+xml", "application/vnd.google-earth.kmz")
                getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                if (typeId != null) {
                    getContentIntent.putExtra(EXTRAS_IMPORT_FILE_TYPE, typeId)
                }
                startForResultImportFilesKml.launch(getContentIntent)
            }

            IMPORT_DHM_REQUEST_CODE -> {
                // The DHM picker filters on a generic binary type plus the dhm type, and carries
                // no typeId.
                val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
                getContentIntent.type = EXPORT_INSTANCES_MIME_TYPE
                val mimeTypes = arrayOf("application/dhm", EXPORT_INSTANCES_MIME_TYPE)
                getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                startForResultImportFilesDhm.launch(getContentIntent)
            }

            else -> {
                // Any other request code opens nothing and shows a failure message through the
                // bus.
                val message = resources.getString(R.string.failed_to_import_file)
                eventBus.postEvent(MessageEvent(message))
            }
        }
    }

    fun handleImportFileResult(
        uri: String,
        requestCode: Int,
        onSuccess: (InputStream) -> String,
    ): String {
        // Delegates to AndroidUtils and passes this activity as context and
        // AndroidUtils::formatString as the formatter. It returns whatever text that call produces
        // from onSuccess.
        return AndroidUtils.handleImportFileResult(this, uri, requestCode, AndroidUtils::formatString, onSuccess)
    }

    private fun initLifecycleAwareComponents() {
        // Ties droneStateObserver to this activity's lifecycle, so it receives the lifecycle
        // callbacks while the activity exists.
        lifecycle.addObserver(droneStateObserver)
    }

    private fun startListeningToExternalStorageAccess() {
        compositedisposable.add(
            eventBus.getEvents(ProvideAccessEvent::class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Handled on the main thread because it launches the document-tree picker.
                    requestExternalStorageReadAndWriteAccess(it.storage, it.requestType)
                }, { it.printStackTrace() }),
        )
    }

    private fun requestExternalStorageReadAndWriteAccess(
        storageData: EntityExternalStorageData,
        requestType: ExternalStorageAccessRequestType,
    ) {
        // Remembered for the launcher callback, which has only the returned uri. An earlier
        // unanswered request is overwritten.
        currentExternalStorage = storageData
        currentExternalStorageAccessRequestType = requestType

        // Opens the system folder picker. The read and write grant flags prepare the persistable
        // permission taken in the callback.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        openDocumentTreeLauncherForReadAndWriteAccess.launch(intent)
    }

    private fun initLogger() {
        // Logger writes its file under the app's private files directory.
        val dir = applicationContext.filesDir.absolutePath
        Logger.startNewFile(dir)
        Logger.logInfo("App version: 2.14.1-au1-dh")
        val userData = userDataRepository.getSavedUserDetails()
        // A missing user logs the id as null.
        Logger.logInfo("Current user id: ${userData?.dhUserId}")
    }

    private fun initGooglePlaces() {
        // Places is initialized once per process and needs the API key from resources. Later
        // activity instances skip the initialization.
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(this, resources.getString(R.string.google_api_key))
        }
        Places.createClient(this)
    }

    private fun initGoogleSignInIfNeeded() {
        // Sign-in is built only when AndroidUtils.isDJIMobileDevice returns false. Any failure
        // while building leaves the client null.
        if (!AndroidUtils.isDJIMobileDevice()) {
            try {
                val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(
                        "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com",
                    )
                    .build()
                googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)
            } catch (e: Exception) {
            }
        }
    }

    private fun disableScreenFading() {
        // Keeps the screen on for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun saveOrientation() {
        // Orientation is read once per onCreate, so systemData reflects this instance's
        // configuration.
        systemData.isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun updateFramesTopMargin() {
        // Both fragment containers start below the main telemetry bar. The LiveData observer is
        // bound to this activity, so updates apply only while it is started.
        val mainFrameLayout = findViewById<FrameLayout>(R.id.main_fragment_container)
        val secondaryFrameLayout = findViewById<FrameLayout>(R.id.secondary_fragment_container)
        telemetryManager.mainTelemetryHeight.observe(this, Observer {
            val mainFrameLayoutParams = mainFrameLayout.layoutParams as RelativeLayout.LayoutParams
            mainFrameLayoutParams.topMargin = it
            mainFrameLayout.layoutParams = mainFrameLayoutParams

            val secondaryFrameLayoutParams = secondaryFrameLayout.layoutParams as RelativeLayout.LayoutParams
            secondaryFrameLayoutParams.topMargin = it
            secondaryFrameLayout.layoutParams = secondaryFrameLayoutParams

            val staticFrameLayoutParams = secondaryFrameLayout.layoutParams as RelativeLayout.LayoutParams
            staticFrameLayoutParams.topMargin = it
            secondaryFrameLayout.layoutParams = staticFrameLayoutParams
        })
    }

    private fun startListeningCustomBindingsConfirmationDialogFlow() {
        // Mirrors the custom-bindings dialog state onto the shared controller. Proceed and dismiss
        // report back to the manager, which then sets the state to NotVisible or to the next
        // request.
        customBindingsManager.confirmationDialogState.observe(this) { dialogState ->
            val confirmationDialog = provideConfirmationDialog()
            when (dialogState) {
                is CustomBindingsManager.ConfirmationDialogState.NotVisible -> {
                    confirmationDialog.dismiss()
                }

                is CustomBindingsManager.ConfirmationDialogState.Visible -> {
                    confirmationDialog.show(
                        titleText = getString(R.string.confirm_action),
                        text = dialogState.message,
                        proceedText = getString(R.string.confirm),
                        cancelText = getString(R.string.cancel),
                        onProceed = { customBindingsManager.onConfirmActionExecution() },
                        onDismiss = { customBindingsManager.onCancelActionExecution() },
                    )
                }
            }
        }
    }

    private fun handleIntentUrl(intent: Intent) {
        // Called only from onNewIntent. Intents without data, and urls with other prefixes, are
        // ignored.
        intent.data?.let { data ->
            val url = data.toString()

            when {
                url.startsWith("planner://") -> {
                    handleGardeRixUrl(intent)
                }

                url.startsWith("content://") -> {
                    handleContentUrl(url)
                }

                url.startsWith("https://app.planner.example") -> {
                    handleAppUrl(url)
                }
            }
        }
    }

    private fun handleGardeRixUrl(intent: Intent) {
        // Copies the data and site id into the activity's current intent, so code reading the
        // activity intent later sees the new link before the main screen opens.
        this.intent.data = intent.data // copy intent with data
        this.intent.putExtra(EXTRAS_SITE_ID, intent.getStringExtra(EXTRAS_SITE_ID))
        navigateToMainScreen()
    }

    private fun handleContentUrl(url: String) {
        this.intent.data = Uri.parse(url) // copy intent with data
        // A content uri opened in the app is treated as a DHM import. The type goes into the
        // activity intent for the main screen to pick up.
        this.intent.putExtra(EXTRAS_IMPORT_FILE_TYPE, IMPORT_DHM_REQUEST_CODE)
        navigateToMainScreen()
    }

    private fun handleAppUrl(url: String) {
        // The token comes from the token query parameter. Login links open ConfirmEmail without
        // saving, change-password links open CreateNewPassword, and other paths do nothing.
        val token = extractToken(url)
        if (url.contains("auth/login")) {
            navigationManager.navigateWithoutSaving(ConfirmEmail("", token, true))
        } else if (url.contains("auth/change-password")) {
            navigationManager.navigate(CreateNewPassword(token.toString()))
        }
    }

    private fun extractToken(input: String): String? {
        // Takes the first token value up to the next ampersand. For a?token=abc&b=2 it returns
        // abc, and without token= it returns null.
        val regex = "token=([^&]+)".toRegex()
        val matchResult = regex.find(input)
        return matchResult?.groupValues?.get(1)
    }

    private fun setupStatusBarVisibility() {
        // Uses the drone provider's status-bar setting. A visible bar makes the root layout fit
        // system windows so content starts below it, and a hidden bar lets content use the full
        // screen.
        val layout = findViewById<RelativeLayout>(R.id.main_layout)

        val enableFitSystemWindows = {
            layout.setFitsSystemWindows(true)
        }

        val disableFitSystemWindows = {
            layout.setFitsSystemWindows(false)
        }

        val isAndroidStatusBarVisible = coreApi.droneProviderSettings.isAndroidStatusBarVisible

        if (isAndroidStatusBarVisible) {
            showStatusBar()
            enableFitSystemWindows.invoke()
        } else {
            hideStatusBar()
            disableFitSystemWindows.invoke()
        }
    }

    private fun configureSystemBars() {
        // Runs on resume and on focus gain. With the status bar visible, content is laid out below
        // the bars on a black background, only the navigation bar is hidden, and status icons stay
        // light for the dark background.
        val isAndroidStatusBarVisible = coreApi.droneProviderSettings.isAndroidStatusBarVisible

        if (isAndroidStatusBarVisible) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            window.decorView.setBackgroundColor(Color.BLACK)

            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())

            // Hidden bars come back temporarily with an edge swipe and then hide again on their
            // own.
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            windowInsetsController.isAppearanceLightStatusBars = false
        } else {
            // On API 30 and above both bars are hidden through the platform insets controller. If
            // that controller is null, nothing changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.let {
                    it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Below API 30, the sticky immersive flags hide both bars and let a swipe reveal
                // them temporarily.
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
        }
    }

    private fun excludeGestures() {
        val contentView = findViewById<View>(android.R.id.content)
        // Exclude the whole content area from system gestures once it is laid out.
        contentView.doOnLayout {
            // Covers the whole content view, so edge swipes reach the app's controls instead of
            // system back gestures, within the limits the system enforces.
            val rects = mutableListOf(Rect(0, 0, contentView.width, contentView.height))
            // Gesture exclusion exists only from API 29, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ViewCompat.setSystemGestureExclusionRects(contentView, rects)
            }
        }
    }

    private fun initNoNetworkDialog(bundle: Bundle?) {
        // Shows the dialog again if it was visible before recreation. Its action just dismisses
        // it.
        noNetworkDialog = findViewById(R.id.dialog_no_network)
        if (bundle != null && bundle.getBoolean(DIALOG_VISIBLE_KEY)) {
            noNetworkDialog.show { noNetworkDialog.dismiss() }
        }
    }

    private fun startListeningForKillAppEvents() {
        // Kills another app's background processes by package name when asked. Any exception, such
        // as a missing permission, is dropped.
        compositedisposable.add(
            eventBus.getEvents(KillExternalApp::class)
                .subscribeOn(Schedulers.io())
                .subscribe({ event ->
                    try {
                        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                        activityManager?.killBackgroundProcesses(event.packageName)
                    } catch (e: Exception) { }
                }, { it.printStackTrace() }),
        )
    }

    private fun startListeningForShareFileEvents() {
        // Only uris with a path that points to an existing file are shared, each turned into a
        // FileProvider content uri. The authority must name a provider the app declares, or
        // getUriForFile throws.
        compositedisposable.add(
            eventBus.getEvents(ShareFiles::class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    val availableContentUris = event.uris
                        .filter { it.path != null }
                        .map { File(it.path!!) }
                        .filter { it.exists() }
                        .map { FileProvider.getUriForFile(this, AndroidUtils.getAppPackageName(this), it) }
                    // putParcelableArrayListExtra needs an ArrayList. An empty list still starts
                    // the share intent.
                    shareFiles(ArrayList(availableContentUris))
                }, { it.printStackTrace() }),
        )
    }

    private fun shareFiles(filesUris: ArrayList<Uri>) {
        // Sends all files in one ACTION_SEND_MULTIPLE intent under a generic binary type, without
        // a chooser.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share flight logs")
        intent.type = "application/octet-stream"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filesUris)
        startActivity(intent)
    }

    private fun startListeningForAppFullscreenRequests() {
        // Leaving fullscreen always shows the status bar, whatever the provider setting.
        compositedisposable.add(
            eventBus
                .getEvents(ExitAppFullscreen::class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showStatusBar()
                }, { it.printStackTrace() }),
        )
        // Entering fullscreen follows the provider setting, the same rule setupStatusBarVisibility
        // applies at start.
        compositedisposable.add(
            eventBus
                .getEvents(EnterAppFullscreen::class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val androidStatusBarVisible = coreApi.droneProviderSettings.isAndroidStatusBarVisible
                    if (androidStatusBarVisible) {
                        showStatusBar()
                    } else {
                        hideStatusBar()
                    }
                }, { it.printStackTrace() }),
        )
    }

    private fun hideStatusBar() {
        // On API 30 and above this hides both system bars and lets content draw behind them. Below
        // 30 only the fullscreen flag is set, which hides just the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For API >= 30 use non-deprecated methods
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            // For API < 30 use deprecated methods
            window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    private fun showStatusBar() {
        // Shows only the status bar on API 30 and above. Navigation bar state is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For API >= 30 use non-deprecated methods
            window?.insetsController?.show(WindowInsets.Type.statusBars())
        } else {
            // For API < 30 use deprecated methods
            window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    private fun startListeningForPermissionEvents() {
        compositedisposable.add(
            eventBus
                .getEvents(PermissionsRequest::class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Empty requests are dropped here, so they never reach requestPermission.
                    if (it.permissionsToRequest.isNotEmpty()) {
                        requestPermission(it.permissionsToRequest)
                    }
                }, { it.printStackTrace() }),
        )
    }

    private fun startListeningForManageExternalStoragePermissionEvent() {
        compositedisposable.add(
            eventBus
                .getEvents(ManageExternalStoragePermissionRequest::class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Below API 30 the all-files settings screen does not exist, and the request
                    // is dropped without a result event.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:${packageName}"),
                        )
                        // ManageExternalStoragePermissionResult is posted whatever the user chose,
                        // so listeners must check the permission themselves.
                        manageExternalStorageLauncher.launch(intent)
                    }
                }, { it.printStackTrace() }),
        )
    }

    private fun startListeningForNoInternetEvents() {
        // A no-network failure that takeLastEvent returns at start shows the dialog at once, which
        // covers failures posted while the activity was stopped.
        eventBus.takeLastEvent(RequestFailedNoNetwork::class)?.let {
            noNetworkDialog.show { noNetworkDialog.dismiss() }
        }

        compositedisposable.add(
            eventBus
                .getEvents(RequestFailedNoNetwork::class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The takeLastEvent call after showing is the same call the start check uses.
                    // Its result is not needed here.
                    noNetworkDialog.show { noNetworkDialog.dismiss() }
                    eventBus.takeLastEvent(RequestFailedNoNetwork::class)
                }, { it.printStackTrace() }),
        )
    }

    /**
     * Each Permission can map to several manifest permissions. Any failure is logged instead of
     * thrown.
     */
    private fun requestPermission(permissionsToRequest: List<Permission>) {
        try {
            val permissionsToRequestManifest = mutableListOf<String>()
            for (permission in permissionsToRequest) {
                permissionsToRequestManifest.addAll(
                    androidPermissionManager.permissionToManifestPermission(
                        permission,
                    ),
                )
            }

            // Only permissions not yet granted are asked for.
            val filteredPermissions = permissionsToRequestManifest.filter {
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    it,
                ) != PackageManager.PERMISSION_GRANTED
            }

            // When everything is already granted, no request is made and no PermissionsResult
            // event is posted, so callers should not wait for one in that case.
            if (filteredPermissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(this, filteredPermissions.toTypedArray(), PERMISSIONS_REQUEST)
            }
        } catch (e: Exception) {
            Logger.logError("Failed to request permissions: ${e.localizedMessage}")
        }
    }

    private fun startListeningForMessageEvents() {
        // A message that takeLastEvent returns at start is shown once before the live subscription
        // takes over.
        eventBus.takeLastEvent(MessageEvent::class)?.let {
            showMessageEvent(it.message)
        }
        compositedisposable.add(
            eventBus
                .getEvents(MessageEvent::class)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    showMessageEvent(it.message)
                }, { it.printStackTrace() }),
        )
        // Resource-id messages are resolved with getString on the receiving thread and then shown
        // the same way as text messages.
        compositedisposable.add(
            eventBus
                .getEvents(MessageResEvent::class)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    showMessageEvent(getString(it.message))
                }, { it.printStackTrace() }),
        )
    }

    private fun showMessageEvent(message: String) {
        // These subscriptions run on an io thread, so the view is touched through runOnUiThread. A
        // layout without the message view shows nothing.
        runOnUiThread {
            val messageView = findViewById<CustomMessageEvent>(R.id.custom_message_event)
            messageView?.show(message)
        }
    }

    private fun startListeningForRequestLocationSearchEvents() {
        compositedisposable.add(
            eventBus
                .getEvents(RequestLocationSearch::class)
                .subscribe({
                    // Opens the place autocomplete screen. Its result is handled in
                    // createStartForResultLocationSearch.
                    val intent = BasicPlaceAutocomplete.IntentBuilder().build(this)
                    startForResultLocationSearch.launch(intent)
                }, { it.printStackTrace() }),
        )
    }

    private fun startListeningForGoogleAuthRequestEvents() {
        compositedisposable.add(
            eventBus
                .getEvents(GoogleAuthRequest::class)
                .subscribe({
                    handleGoogleAuthRequest()
                }, { it.printStackTrace() }),
        )
    }

    private fun startListeningForGoogleSignOutEvents() {
        compositedisposable.add(
            eventBus
                .getEvents(SignInStatusChange::class)
                .subscribe({
                    // A status change with null userDetails means the user is signed out, so the
                    // Google client is signed out too when it exists.
                    if (it.userDetails == null) {
                        googleSignInClient?.signOut()
                    }
                }, { it.printStackTrace() }),
        )
    }

    private fun startListeningForExportDHMEvents() {
        compositedisposable.add(
            eventBus.getEvents(ExportFile::class)
                .subscribe({ event ->
                    exportFile(event.file, event.name, event.mimeType)
                }, { it.printStackTrace() }),
        )
    }

    private fun exportFile(exportedFile: File, name: String, mimeType: String) {
        // Uses packageName as the FileProvider authority. The chooser gets read permission on the
        // uri and opens as a new document.
        val fileUri = FileProvider.getUriForFile(this, packageName, exportedFile)
        val intent = ShareCompat.IntentBuilder.from(this)
            .setType(mimeType)
            .setSubject(name)
            .setChooserTitle(R.string.exportAndroidIntentTitle)
            .setStream(fileUri)
            .createChooserIntent()
            .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    private fun handleGoogleAuthRequest() {
        // Without a client, or without a sign-in intent, a toast says Google sign-in is not
        // supported.
        googleSignInClient?.signInIntent?.let {
            startForResultGoogleSignIn.launch(it)
        } ?: Toast.makeText(this, R.string.googleSignInNotSupported, Toast.LENGTH_LONG).show()
    }

    private fun navigateToMainScreen() {
        // Uses navigateWithoutSaving when the top destination is already a MainScreen, and
        // navigate otherwise.
        if (navigationManager.peekDestination() is MainScreen) {
            navigationManager.navigateWithoutSaving(destination = MainScreen())
        } else {
            navigationManager.navigate(destination = MainScreen())
        }
    }

    private fun startListeningToLogsSendToEmail() {
        // Every log message from Logger passes through processNewLogSendToEmail.
        compositedisposable.add(
            Logger.getLogs()
                .subscribe({
                    processNewLogSendToEmail(it)
                }, { it.printStackTrace() }),
        )
    }

    private fun processNewLogSendToEmail(logMessage: LogMessage) {
        // Uploads only in debug builds while the device is online, and only WPML messages. Upload
        // errors are printed, and every other type is ignored.
        if (AndroidUtils.isDebugVersion() && AndroidUtils.isDeviceOnline()) {
            when (logMessage.type) {
                LogMessage.LogType.WPML -> {
                    compositedisposable.add(
                        networkManager
                            .uploadGenericLogs(JsonGenericLogRequest("WPML", logMessage.fullData))
                            .subscribe(
                                {},
                                { it.printStackTrace() },
                            ),
                    )
                }
                else -> {}
            }
        }
    }

    private fun handleCustomIntroLayout(
        instructions: List<IntroInstruction>,
        simpleName: String,
        gotItValue: Boolean,
    ) {
        // A step with a custom layout shows it. Got-it moves to the next step, and skip ends the
        // whole list.
        instructions[instructionStep].layout?.let {
            showIntro(it, {
                handleGotItIntroTap(instructions, simpleName, gotItValue)
            }, {
                handleSkipIntroTap(simpleName, gotItValue)
            })
        }
    }

    private fun handleAdjustableIntroLayout(
        instructions: List<IntroInstruction>,
        simpleName: String,
        gotItValue: Boolean,
    ) {
        // A step without a view shows nothing.
        instructions[instructionStep].view?.let { view ->
            var isViewNeedToBeHidden = false
            // A hidden target is made visible so it can be measured and highlighted. The flag
            // makes the got-it and skip callbacks hide it again afterwards.
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                isViewNeedToBeHidden = true
            }

            // Shows the intro background while the target settles. process hides it again.
            findViewById<ImageView>(R.id.intro_background).visibility = View.VISIBLE

            // Measures 100 ms later, giving the target time to lay out after being made visible.
            Handler(Looper.getMainLooper()).postDelayed({
                val viewHeight = view.height
                val viewWidth = view.width

                // If the element's dimensions are set to zero, it means that the view hasn't finished its layout yet.
                // In this case, we must wait for its size to be computed before proceeding.
                if (viewHeight != 0 && viewWidth != 0) {
                    process(view, viewHeight, viewWidth, instructions, simpleName, isViewNeedToBeHidden, gotItValue)
                } else {
                    // Waits for the first layout pass that gives the view a non-zero size.
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            if (v.width != 0 && v.height != 0) {
                                // Removed before processing so the intro is shown only once for
                                // this step.
                                v.removeOnLayoutChangeListener(this)
                                process(
                                    view,
                                    v.height,
                                    v.width,
                                    instructions,
                                    simpleName,
                                    isViewNeedToBeHidden,
                                    gotItValue,
                                )
                            }
                        }
                    })
                }
            }, 100)
        }
    }

    /**
     * Builds the highlight for the current step: the view's screen position and size for the
     * cut-out, and text margins that keep the title and body clear of it.
     */
    fun process(
        view: View,
        viewHeight: Int,
        viewWidth: Int,
        instructions: List<IntroInstruction>,
        simpleName: String,
        isViewNeedToBeHidden: Boolean,
        gotItValue: Boolean,
    ) {
        val title = instructions[instructionStep].title
        val body = instructions[instructionStep].body
        val elementLeftTopPoint = getLeftTopPoint(view)
        val introTextMargins = calculateIntroTextMargins(elementLeftTopPoint, viewHeight, viewWidth)
        // The background shown while waiting is hidden now that the adjustable intro covers the
        // screen.
        findViewById<ImageView>(R.id.intro_background).visibility = View.GONE
        showIntro(
            R.layout.adjustable_intro,
            {
                handleGotItIntroTap(instructions, simpleName, gotItValue)
                // Got-it and skip both restore the target's visibility only if this step had to
                // reveal it.
                if (isViewNeedToBeHidden) {
                    view.visibility = View.GONE
                }
            },
            {
                handleSkipIntroTap(simpleName, gotItValue)
                if (isViewNeedToBeHidden) {
                    view.visibility = View.GONE
                }
            },
            AdjustableIntro(elementLeftTopPoint, viewHeight, viewWidth),
            title,
            body,
            introTextMargins,
        )
    }

    /**
     * With the element at (200,300), 100x50, on a 1920x1080 screen, its rectangle
     * (200,300)-(300,350) overlaps the text band (100,150)-(1820,550). calculateShift picks the
     * right side, where the margin is 1620, and returns leftMargin 300. The result is left 400,
     * top 150 and right 100. Without overlap the default margins are used.
     */
    private fun calculateIntroTextMargins(
        elementLeftTopPoint: Point,
        elementHeightPixels: Int,
        elementWidthPixels: Int,
    ): IntroTextMargins {

        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        val elementRectangle = Rectangle(
            Point(elementLeftTopPoint.x, elementLeftTopPoint.y),
            Point(
                elementLeftTopPoint.x + elementWidthPixels,
                elementLeftTopPoint.y + elementHeightPixels,
            ),
        )

        return if (isRectanglesIntersected(
                elementRectangle,
                Rectangle(
                    Point(LEFT_MARGIN_INTRO_TEXT, TOP_MARGIN_INTRO_TEXT),
                    Point(screenWidth - RIGHT_MARGIN_INTRO_TEXT, TOP_MARGIN_INTRO_TEXT + HEIGHT_INTRO_TEXT),
                ),
            )
        ) {
            val introTextMargins = calculateShift(
                Point(elementLeftTopPoint.x, elementLeftTopPoint.y + elementHeightPixels),
                Point(elementLeftTopPoint.x + elementWidthPixels, elementLeftTopPoint.y),
            )

            // A zero shift keeps the default margin. A non-zero left or right shift adds the
            // default on top, while a non-zero top is used as is.
            val leftMargin = if (introTextMargins.leftMargin == 0) {
                LEFT_MARGIN_INTRO_TEXT
            } else {
                introTextMargins.leftMargin + LEFT_MARGIN_INTRO_TEXT
            }
            val topMargin = if (introTextMargins.topMargin == 0) {
                TOP_MARGIN_INTRO_TEXT
            } else {
                introTextMargins.topMargin
            }
            val rightMargin = if (introTextMargins.rightMargin == 0) {
                RIGHT_MARGIN_INTRO_TEXT
            } else {
                RIGHT_MARGIN_INTRO_TEXT + introTextMargins.rightMargin
            }
            IntroTextMargins(
                topMargin,
                leftMargin,
                rightMargin,
            )
        } else {
            IntroTextMargins(
                TOP_MARGIN_INTRO_TEXT,
                LEFT_MARGIN_INTRO_TEXT,
                RIGHT_MARGIN_INTRO_TEXT,
            )
        }
    }

    /**
     * Axis-aligned rectangle in screen pixels, from its left-top corner to its right-bottom
     * corner.
     */
    private data class Rectangle(
        val leftTopPoint: Point,
        val rightBottomPoint: Point,
    )

    private fun isRectanglesIntersected(rectangle1: Rectangle, rectangle2: Rectangle): Boolean {
        val r1LeftTopX = rectangle1.leftTopPoint.x
        val r1LeftTopY = rectangle1.leftTopPoint.y
        val r1RightBottomX = rectangle1.rightBottomPoint.x
        val r1RightBottomY = rectangle1.rightBottomPoint.y

        val r2LeftTopX = rectangle2.leftTopPoint.x
        val r2LeftTopY = rectangle2.leftTopPoint.y
        val r2RightBottomX = rectangle2.rightBottomPoint.x
        val r2RightBottomY = rectangle2.rightBottomPoint.y

        /**
         * A rectangle with zero width or height never intersects anything.
         */
        if (r1LeftTopX == r1RightBottomX || r1LeftTopY == r1RightBottomY || r2RightBottomX == r2LeftTopX ||
            r2LeftTopY == r2RightBottomY
        ) {
            return false
        }

        /**
         * The comparisons are inclusive, so rectangles that only touch at an edge count as
         * intersecting.
         */
        return r1LeftTopX <= r2RightBottomX && r2LeftTopX <= r1RightBottomX && r1RightBottomY >= r2LeftTopY &&
            r2RightBottomY >= r1LeftTopY
    }

    /**
     * Measures the free space above, below, left and right of the element and moves the text
     * toward the largest one. Above gives top 20, below gives the element's bottom + 20, left
     * gives a right margin up to the element's left edge, and right gives a left margin from its
     * right edge.
     */
    private fun calculateShift(leftBottomPoint: Point, rightTopPoint: Point): IntroTextMargins {

        val widthPixels = Resources.getSystem().displayMetrics.widthPixels
        val heightPixels = Resources.getSystem().displayMetrics.heightPixels

        val marginTop = rightTopPoint.y
        val marginBottom = heightPixels - leftBottomPoint.y
        val marginLeft = leftBottomPoint.x
        val marginRight = widthPixels - rightTopPoint.x

        val maxMargin = maxOf(
            marginTop,
            marginBottom,
            marginLeft,
            marginRight,
        )

        // On ties the first matching branch wins, in the order top, bottom, left, right.
        return when (maxMargin) {
            marginTop -> IntroTextMargins(rightMargin = 0, topMargin = 20, leftMargin = 0)
            marginBottom -> IntroTextMargins(rightMargin = 0, topMargin = leftBottomPoint.y + 20, leftMargin = 0)
            marginLeft -> IntroTextMargins(rightMargin = widthPixels - leftBottomPoint.x, topMargin = 0, leftMargin = 0)
            marginRight -> IntroTextMargins(rightMargin = 0, topMargin = 0, leftMargin = rightTopPoint.x)
            else -> IntroTextMargins(rightMargin = 0, topMargin = 0, leftMargin = 0)
        }
    }

    @Synchronized
    private fun handleGotItIntroTap(
        instructions: List<IntroInstruction>,
        simpleName: String,
        gotItValue: Boolean,
    ) {

        // A list with more steps advances and shows the next step of the same key. After the last
        // step the step resets, and the key is saved as got-it only when gotItValue is true.
        if (instructionStep < instructions.size - 1) {
            instructionStep++
            hideIntro()
            isShowingInstruction = false
            showInstructionIfNeeded(instructions, simpleName, gotItValue)
        } else {
            instructionStep = 0
            hideIntro()
            if (gotItValue) {
                userDataRepository.saveGotItInstruction(simpleName)
            }
            isShowingInstruction = false // Сбрасываем флаг
        }

        // Start showing the instructions saved in pendingInstructionsQueue.
        if (pendingInstructionsQueue.isNotEmpty()) {
            // Takes the oldest pending request with the doNotShowAgain value of the list that just
            // ended. If the next step of the current list is already showing, the request goes
            // back into the queue.
            val key = pendingInstructionsQueue.keys.first()
            val pendingInstructions = pendingInstructionsQueue[key]!!
            pendingInstructionsQueue.remove(key)
            showInstructionIfNeeded(pendingInstructions, key, gotItValue)
        }
    }

    private fun getLeftTopPoint(view: View): Point {
        // Returns the view's position on screen, which is the space the overlay's highlight and
        // margins are computed in.
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // Negative screen coordinates are taken as their absolute values.
        val absoluteX: Int = abs(location[0])
        val absoluteY: Int = abs(location[1])

        return Point(absoluteX, absoluteY)
    }

    private fun handleSkipIntroTap(
        simpleName: String?,
        gotItValue: Boolean,
    ) {
        // Skip ends the whole list. It saves the key as got-it whenever there is one, whatever
        // gotItValue says, and then starts the oldest pending request.
        instructionStep = 0
        hideIntro()
        if (simpleName != null) {
            userDataRepository.saveGotItInstruction(simpleName)
        }

        // Start showing the instructions saved in pendingInstructionsQueue.
        if (pendingInstructionsQueue.isNotEmpty()) {
            val key = pendingInstructionsQueue.keys.first()
            val pendingInstructions = pendingInstructionsQueue[key]!!
            pendingInstructionsQueue.remove(key)
            showInstructionIfNeeded(pendingInstructions, key, gotItValue)
        }
    }

    private fun showDebugButton(title: String = "DEBUG", action: () -> Unit) {
        val button = findViewById<Button>(R.id.debug_button) ?: return
        button.setOnClickListener {
            action.invoke()
        }
        button.text = title
        button.visibility = View.VISIBLE
    }

    private fun setupConfirmationDialog() {
        // Hosts the shared controller in Compose with the app theme. The host reads the
        // controller, so show and dismiss calls anywhere change what it displays.
        val confirmationDialogView = findViewById<ComposeView>(R.id.confirmation_dialog)
        // Above the screens' containers (it comes first in the layout), as the other dialogs are.
        confirmationDialogView.z = 100f
        confirmationDialogView.setContent {
            DHTheme {
                ConfirmationDialogHost(confirmationDialog)
            }
        }
    }

    private fun startListeningForInfoMessages() {
        // A ShowInfoMessage that getLastEvent returns at start is shown once here, and later ones
        // come from the subscription.
        eventBus.getLastEvent(ShowInfoMessage::class)?.let { info ->
            showDialog(info)
        }

        compositedisposable.add(
            eventBus.getEvents(ShowInfoMessage::class)
                .subscribe({ info ->
                    showDialog(info)
                }, { it.printStackTrace() }),
        )
    }

    private fun showDialog(info: ShowInfoMessage) {
        // Info messages go through DialogHandler, so they queue behind other confirmation dialogs.
        // Got-it calls takeLastEvent for ShowInfoMessage.
        dialogHandler.showConfirmationDialog(
            titleText = info.title,
            text = info.description,
            proceedText = getString(R.string.got_it),
            onProceed = {
                eventBus.takeLastEvent(ShowInfoMessage::class)
            },
        )
    }

    private fun startListeningToAppRestarting() {
        // The restart dialog is raised above the screen containers once, and every later show
        // reuses it.
        val messageDialog: MessageDialog = findViewById<MessageDialog>(R.id.message_dialog).apply {
            z = 100f
        }

        // If a restart was posted before this start, the dialog is shown again.
        if (eventBus.getLastEvent(RestartingApp::class) != null) {
            showRestartingAppDialog(messageDialog)
        }

        compositedisposable.add(
            eventBus.getEvents(RestartingApp::class)
                .subscribe({
                    showRestartingAppDialog(messageDialog)
                }, { it.printStackTrace() }),
        )
    }

    private fun startListeningToOrganizationChecklistDialog() {
        // Keep the payload connection fragment above the checklist dialog.
        findViewById<FragmentContainerView>(R.id.payload_connection_fragment).z = 101f
        // The dialog's select-all, per-item, confirm and close actions only call the checklist
        // manager. Showing and hiding follow the manager's checklist stream below.
        val dialog = findViewById<OrganizationChecklistDialog>(R.id.organization_checklist_dialog)
        dialog.z = 100f
        dialog.setup(
            selectAllAction = {
                organizationChecklistManager.setAllChecked()
            },
            setItemCheckedAction = { isChecked, index -> organizationChecklistManager.setItemChecked(isChecked, index) },
            confirmAction = {
                organizationChecklistManager.confirmOrganizationChecklistDone()
            },
            closeAction = {
                organizationChecklistManager.hideOrganizationChecklist()
            },
        )
        // The bottom margin is recomputed at setup, on every camera profile change, on every
        // profile-set change and after each show or hide.
        updateBottomMargin(dialog, droneProfileTranslator.getConnectedCameraProfile())

        compositedisposable.add(
            droneProfileTranslator
                .connectedCameraProfileFlow
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ camera ->
                    updateBottomMargin(dialog, camera.value)
                }, { it.printStackTrace() }),
        )
        compositedisposable.add(
            appSetupManager.profilesChangedEventFlow
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateBottomMargin(dialog, droneProfileTranslator.getConnectedCameraProfile())
                }, { it.printStackTrace() }),
        )

        // The checklist current at start is shown without delay, so one that already exists
        // appears as soon as the activity starts.
        val organizationChecklistSingleValue = organizationChecklistManager.organizationChecklistToShow.value
        val initialChecklistToShow = organizationChecklistSingleValue?.value?.checklist
        showOrganizationChecklistDialogIfNeeded(dialog, initialChecklistToShow, false)

        // Later emissions use showWithDelay to decide between a delayed and an immediate show. A
        // null value hides the dialog.
        compositedisposable.add(
            organizationChecklistManager.organizationChecklistToShow.flowable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ checklistToShow ->
                    val showChecklist = checklistToShow.value
                    showOrganizationChecklistDialogIfNeeded(
                        dialog,
                        showChecklist?.checklist,
                        showChecklist?.showWithDelay ?: false,
                    )
                }, { it.printStackTrace() }),
        )
    }

    private fun updateBottomMargin(dialog: OrganizationChecklistDialog, connectedCameraProfile: ProfileCamera?) {
        // No bottom margin only when the 3D functionality is enabled and a camera profile is
        // connected. Every other case adds it.
        val isBottomMarginNeeds = !appSetupManager.isEnabled(AppFunctionality.USE_THREE_D) || connectedCameraProfile == null
        dialog.setBottomMargin(isBottomMarginNeeds)
    }

    fun showOrganizationChecklistDialogIfNeeded(
        dialog: OrganizationChecklistDialog,
        organizationChecklist: OrganizationChecklist?,
        isPictureCaptured: Boolean,
    ) {
        // A non-null checklist is shown, either after 2000 ms or at once. A null checklist cancels
        // any pending show and dismisses the dialog.
        if (organizationChecklist != null) {
            dialog.z = 100f

            if (isPictureCaptured) {
                // Cancels the previous delayed show first, so only the newest checklist appears.
                removeOrganizationChecklistRunnable()
                showOrganizationChecklistRunnable = Runnable {
                    dialog.show(organizationChecklist.items)
                    removeOrganizationChecklistRunnable()
                }.apply {
                    handler.postDelayed(this, 2000)
                }
            } else {
                dialog.show(organizationChecklist.items)
            }
        } else {
            // Also cancels a delayed show, so a checklist cleared within the 2000 ms never
            // appears.
            removeOrganizationChecklistRunnable()
            dialog.dismiss()
        }

        updateBottomMargin(dialog, droneProfileTranslator.getConnectedCameraProfile())
    }

    private fun removeOrganizationChecklistRunnable() {
        // Removes only the pending callback. The field keeps the old runnable, which is harmless
        // to remove again.
        showOrganizationChecklistRunnable?.let { handler.removeCallbacks(it) }
    }

    private fun shouldLogFromDevice(device: InputDevice?, source: Int): Boolean {
        if (device == null) return false
        if (device.isVirtual()) return false
        if ((source and (InputDevice.SOURCE_TOUCHSCREEN or InputDevice.SOURCE_MOUSE or InputDevice.SOURCE_STYLUS or InputDevice.SOURCE_TRACKBALL or InputDevice.SOURCE_TOUCHPAD)) != 0) return false
        if ((source and (InputDevice.SOURCE_JOYSTICK or InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_DPAD)) != 0) return true
        return (source and InputDevice.SOURCE_KEYBOARD) != 0 &&
            (device.vendorId != 0 || device.productId != 0 )
    }

    private fun startListeningToDualControlLostControlDialog() {
        // Lost-control data shows a two-action dialog that a background tap does not cancel. Null
        // data dismisses it.
        val dialog = findViewById<AreYouSureDialog>(R.id.dual_control_dialog)
        compositedisposable.add(
            dualControlManager.dualControlLostControlDataFlow
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ lostControlData ->
                    val data = lostControlData.value
                    if (data != null) {
                        dialog.show(
                            titleText = data.title,
                            text = data.description,
                            proceedText = data.firstActionName,
                            cancelText = data.secondActionName,
                            onProceed = data.onFirstActionChosen,
                            onDismiss = data.onSecondActionChosen,
                            cancelOnBackgroundClick = false,
                            onClose = data.onDismiss,
                        )
                    } else {
                        dialog.dismiss()
                    }
                }, { it.printStackTrace() }),
        )
    }

    private fun setupLaunchingErrorDialog() {
        val launchingFragmentView = findViewById<FragmentContainerView>(R.id.launching_fragment)
        val launchingDialogView = findViewById<LaunchingErrorDialog>(R.id.launching_error_dialog)
        // The fragment must already exist once setContentView has inflated its container.
        val launchingFragment = launchingFragmentView.getFragment<LaunchingFragment>()

        // The launching screen drives the error dialog through this callback. Abort and repeat go
        // straight to the callbacks carried in the state.
        launchingFragment.setShowLaunchingDialogAction { errorDialogState ->
            when (errorDialogState) {
                is LaunchingErrorDialogState.NotVisible -> {
                    launchingDialogView.dismiss()
                }

                is LaunchingErrorDialogState.Visible -> {
                    launchingDialogView.show(
                        title = errorDialogState.title,
                        description = errorDialogState.description,
                        onAbortClick = errorDialogState.onAbortClick,
                        onRepeatClick = errorDialogState.onRepeatClick,
                    )
                }
            }
        }
    }

    /**
     * A successful pick posts the place viewport as GeoBounds: northeast latitude and longitude,
     * then southwest latitude and longitude. An error posts the status message if there is one.
     * Cancellation posts nothing.
     */
    private fun createStartForResultLocationSearch() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    result.data?.let {
                        val place = BasicPlaceAutocomplete.getPlaceFromIntent(it)
                        // A place without a viewport posts no result.
                        place?.viewport?.let { viewport ->
                            val bounds = GeoBounds(
                                viewport.northeast.latitude,
                                viewport.northeast.longitude,
                                viewport.southwest.latitude,
                                viewport.southwest.longitude,
                            )
                            eventBus.postEvent(LocationSearchResult(bounds))
                        }
                    }
                }

                BasicPlaceAutocompleteActivity.RESULT_ERROR -> {
                    result.data?.let {
                        val status = BasicPlaceAutocomplete.getResultStatusFromIntent(it)
                        status?.statusMessage?.let { errorMessage ->
                            eventBus.postEvent(MessageEvent(errorMessage))
                        }
                    }
                }
            }
        }

    /**
     * getResult throws ApiException on failure, and the branch is chosen by the exception's
     * message text.
     */
    private fun createStartForResultGoogleSignIn() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val accountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(result.data)

            try {
                val account = accountFromIntent.getResult(ApiException::class.java)
                account?.let {
                    eventBus.postEvent(GoogleAuthResult.GoogleAuthResultSuccess(account = it))
                }
            } catch (e: ApiException) {
                // The 12502 message returns without posting anything. The 7 message posts
                // RequestFailedNoNetwork, which opens the no-network dialog. Any other failure
                // posts GoogleAuthResultFail.
                when (e.message) {
                    // known error codes, do not need to process
                    "12502: " -> return@registerForActivityResult
                    "7: " -> eventBus.postEvent(RequestFailedNoNetwork)
                    else -> eventBus.postEvent(GoogleAuthResult.GoogleAuthResultFail(e))
                }
            }
        }

    /**
     * Posts a result for every outcome, including cancellation with a null fileUri, so consumers
     * must check resultCode.
     */
    private fun createStartForResultImportFilesKml() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            eventBus.postEvent(
                ChooseImportFileResult(
                    fileUri = result.data?.data?.toString(),
                    requestCode = IMPORT_KML_REQUEST_CODE,
                    resultCode = result.resultCode,
                ),
            )
        }

    /**
     * Same as the KML launcher, tagged with the DHM request code.
     */
    private fun createStartForResultImportFilesDhm() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            eventBus.postEvent(
                ChooseImportFileResult(
                    fileUri = result.data?.data?.toString(),
                    requestCode = IMPORT_DHM_REQUEST_CODE,
                    resultCode = result.resultCode,
                ),
            )
        }

    /**
     * Cancellation or a missing uri only clears the pending request and posts no failure event.
     */
    private fun createOpenDocumentTreeLauncherForReadAndWriteAccess() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                clearCurrentExternalStorageAccessRequest()
                return@registerForActivityResult
            }

            val uri = result.data?.data
            if (uri == null) {
                clearCurrentExternalStorageAccessRequest()
                return@registerForActivityResult
            }

            // The grant is made persistent before the folder is checked, so it remains even when
            // the folder is then rejected.
            contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )

            // A null access type means the chosen folder does not match the storage that was asked
            // for.
            val (accessType, accessFolder) = resolveExternalStorageAccessType(uri)
            if (accessType == null) {
                handleFailedExternalStorageAccessRequest()
                return@registerForActivityResult
            }

            // From API 29 the grant is recorded or reported. Older versions just clear the pending
            // request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                handleSavingStoragePermission(accessType, accessFolder)
            } else {
                handleSavingStoragePermissionLegacy(uri, accessType)
            }
        }

    /**
     * The settings screen returns no useful result, so listeners are only told that the user came
     * back.
     */
    private fun createManageExternalStorageLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            eventBus.postEvent(ManageExternalStoragePermissionResult)
        }

    /**
     * The tree id has the form uuid:path, for example 1A2B-3C4D:DCIM. Without a pending storage, a
     * storage uuid, or a colon in the id, it returns (null, null). A different volume uuid also
     * returns (null, null).
     */
    private fun resolveExternalStorageAccessType(uri: Uri): Pair<ExternalStorageAccessType?, String?> {
        val storage = currentExternalStorage ?: return Pair(null, null)
        val storageUuid = storage.uuid ?: return Pair(null, null)

        val treeDocumentId = DocumentsContract.getTreeDocumentId(uri)
        // A limit of 2 keeps later colons in the path, so X:a:b splits into X and a:b.
        val parts = treeDocumentId.split(":", limit = 2)
        if (parts.size != 2) {
            return Pair(null, null)
        }

        val selectedStorageUuid = parts[0]
        val selectedAccessFolder = parts[1]
        val isWriteAccessRequest =
            currentExternalStorageAccessRequestType == ExternalStorageAccessRequestType.WRITE

        // Checks run in order. Debug builds accept any folder on the right volume. Next, an empty
        // path means the volume root. A write request with a path gets FOLDER. A read request is
        // accepted only for DCIM, matched ignoring case, and everything else returns null.
        if (AndroidUtils.isDebugVersion() && selectedStorageUuid == storageUuid) {
            return Pair(ExternalStorageAccessType.DEBUG, selectedAccessFolder)
        } else if (selectedStorageUuid == storageUuid && selectedAccessFolder.isEmpty()) {
            return Pair(ExternalStorageAccessType.ROOT, null)
        } else if (selectedStorageUuid == storageUuid && isWriteAccessRequest && selectedAccessFolder.isNotEmpty()) {
            return Pair(ExternalStorageAccessType.FOLDER, selectedAccessFolder)
        } else if (selectedStorageUuid == storageUuid && selectedAccessFolder.equals("DCIM", true)) {
            return Pair(ExternalStorageAccessType.DCIM, null)
        } else {
            return Pair(null, null)
        }
    }

    private fun handleSavingStoragePermission(
        accessType: ExternalStorageAccessType,
        accessFolder: String?,
    ) {
        // Without a pending storage there is nothing to record, and the pending request is just
        // cleared.
        val storage = currentExternalStorage
        if (storage == null) {
            clearCurrentExternalStorageAccessRequest()
            return
        }
        val requestType = currentExternalStorageAccessRequestType
        // Write requests are reported at once through ExternalStorageFolderSelectedEvent. Other
        // requests persist the grant through externalStorageManager and clear the pending request
        // only when that call succeeds or fails.
        if (requestType == ExternalStorageAccessRequestType.WRITE) {
            postExternalStorageFolderSelectedEventIfNeeded(storage, accessType, accessFolder, requestType)
            clearCurrentExternalStorageAccessRequest()
        } else {
            compositedisposable.add(
                externalStorageManager
                    .markStoragePermissionGranted(storage.uuid, accessType, accessFolder)
                    .subscribe({
                        Logger.logInfo("External permission for ${storage.uuid}, ${storage.name} was saved.")
                        clearCurrentExternalStorageAccessRequest()
                    }, {
                        Logger.logError("Failed to save new permission for external storage: $it")
                        clearCurrentExternalStorageAccessRequest()
                    }),
            )
        }
    }

    private fun postExternalStorageFolderSelectedEventIfNeeded(
        storage: EntityExternalStorageData,
        accessType: ExternalStorageAccessType,
        accessFolder: String?,
        requestType: ExternalStorageAccessRequestType?,
    ) {
        // Posts a copy of the storage with the chosen folder and access type name, leaving the
        // pending storage object unchanged.
        if (requestType == ExternalStorageAccessRequestType.WRITE) {
            eventBus.postEventWithoutHistory(
                ExternalStorageFolderSelectedEvent(
                    storage = storage.copy(
                        accessFolder = accessFolder,
                        accessType = accessType.name,
                    ),
                ),
            )
        }
    }

    private fun clearCurrentExternalStorageAccessRequest() {
        currentExternalStorage = null
        currentExternalStorageAccessRequestType = null
    }

    private fun handleFailedExternalStorageAccessRequest() {
        // Reads both fields before clearing them, because clearing sets them to null. Only write
        // requests report the failure.
        val storage = currentExternalStorage
        val requestType = currentExternalStorageAccessRequestType
        clearCurrentExternalStorageAccessRequest()

        if (storage != null && requestType == ExternalStorageAccessRequestType.WRITE) {
            eventBus.postEventWithoutHistory(
                ExternalStorageFolderSelectionFailedEvent(storage = storage),
            )
        }
    }

    private fun handleSavingStoragePermissionLegacy(uri: Uri, accessType: ExternalStorageAccessType) {
        clearCurrentExternalStorageAccessRequest()
    }

    private fun LifecycleOwner.launchOnceWhenResumed(block: suspend () -> Unit) {
        lifecycleScope.launch {
            whenResumed { block() }
        }
    }

    /**
     * Queues confirmation dialogs so the ones shown through it appear one at a time.
     * isDialogShowing and dialogQueue are read and changed from the calling thread as well as from
     * the UI thread.
     */
    inner class DialogHandler {
        private var isDialogShowing = false
        private val dialogQueue = mutableListOf<() -> Unit>()

        fun showConfirmationDialog(
            titleText: String,
            text: String? = null,
            proceedText: String,
            cancelText: String? = null,
            onProceed: () -> Unit,
            onDismiss: (() -> Unit)? = null,
            contentId: String? = null,
        ) {
            // Each show is deferred into the queue. Both proceed and dismiss run the caller's
            // callback first and then hideConfirmationDialog, which moves on to the next dialog.
            fun showDialog() {
                runOnUiThread {
                    val confirmationDialog = provideConfirmationDialog()
                    isDialogShowing = true
                    confirmationDialog.show(
                        titleText = titleText,
                        text = text,
                        proceedText = proceedText,
                        cancelText = cancelText,
                        onProceed = {
                            onProceed()
                            hideConfirmationDialog()
                        },
                        onDismiss = {
                            onDismiss?.invoke()
                            hideConfirmationDialog()
                        },
                        contentId = contentId,
                    )
                }
            }

            // Shows at once when nothing is showing, and otherwise waits until the current dialog
            // closes.
            enqueueDialog { showDialog() }
        }

        /**
         * Same queueing as the text overload, with string resource ids resolved by the controller.
         */
        fun showConfirmationDialog(
            titleResId: Int,
            textResId: Int?,
            proceedResId: Int,
            cancelResId: Int? = null,
            onProceed: () -> Unit,
            onDismiss: (() -> Unit)? = null,
            contentId: String? = null,
        ) {
            fun showDialog() {
                runOnUiThread {
                    val confirmationDialog = provideConfirmationDialog()
                    isDialogShowing = true
                    confirmationDialog.show(
                        titleResId = titleResId,
                        textResId = textResId,
                        proceedResId = proceedResId,
                        cancelResId = cancelResId,
                        onProceed = {
                            onProceed()
                            hideConfirmationDialog()
                        },
                        onDismiss = {
                            onDismiss?.invoke()
                            hideConfirmationDialog()
                        },
                        contentId = contentId,
                    )
                }
            }

            enqueueDialog { showDialog() }
        }

        /**
         * Dismisses the dialog and clears the flag on the UI thread. The next dialog is posted,
         * not called directly, so it starts after the current callback has returned.
         */
        fun hideConfirmationDialog() {
            val confirmationDialog = this@MainActivity.provideConfirmationDialog()
            runOnUiThread {
                confirmationDialog.dismiss()
                isDialogShowing = false
                // Disable direct recursive call to showNextDialogInQueue
                Handler(Looper.getMainLooper()).post {
                    showNextDialogInQueue()
                }
            }
        }

        /**
         * The dialog is added to the queue first, so the dialog that shows is always the oldest
         * one waiting.
         */
        private fun enqueueDialog(dialogAction: () -> Unit) {
            dialogQueue.add(dialogAction)
            if (!isDialogShowing) {
                showNextDialogInQueue()
            }
        }

        /**
         * Does nothing on an empty queue. Otherwise it removes and runs the oldest dialog.
         */
        private fun showNextDialogInQueue() {
            if (dialogQueue.isNotEmpty()) {
                val nextDialog = dialogQueue.removeAt(0)
                nextDialog()
            }
        }
    }
}
