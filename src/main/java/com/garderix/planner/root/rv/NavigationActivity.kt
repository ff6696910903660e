/*
 * Routes navigation destinations to the screen. On start it subscribes to Destination events from
 * the event bus, then also handles the destination the navigation manager already holds. Internal
 * destinations become fragments placed in the main or secondary container, tagged with the
 * container name so the shown one can be found again. External destinations open the home screen,
 * a map, a browser link or an account sign-in. Subclasses supply the bus, navigation manager,
 * account managers and telemetry hooks, and sign-in results go back onto the same bus.
 */
package com.garderix.planner.root.rv

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.AccountManager
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.events.SpiSignInFail
import com.garderix.planner.entities.eventbus.events.SpiSignInSuccess
import com.garderix.planner.entities.eventbus.navigation.external.Exit
import com.garderix.planner.entities.eventbus.navigation.external.ExternalGoogleMaps
import com.garderix.planner.entities.eventbus.navigation.external.OpenInBrowser
import com.garderix.planner.entities.eventbus.navigation.external.SpiSignIn
import com.garderix.planner.entities.exception.NoSuchDestinationException
import com.garderix.planner.root.RootActivity
import com.garderix.planner.root.RootFragment
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.Destination
import com.garderix.planner.services.navigation.ExternalDestination
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.InternalDestination.Container
import com.garderix.planner.services.navigation.InternalDestinationWithParams.Companion.DESTINATION_KEY
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.Point2d
import java.util.HashMap
import java.util.Locale

abstract class NavigationActivity : RootActivity() {

    abstract fun provideEventBus(): DhEventBus
    abstract fun provideNavigationManager(): NavigationManager
    abstract fun showTelemetry()
    abstract fun hideTelemetry()
    abstract fun hideAdditionalTelemetry()
    abstract fun provideAccountManagers(): HashMap<String, AccountManager>

    /**
     * Runs on every start, so each return to the foreground subscribes again and re-applies the
     * current destination.
     */
    override fun onStart() {
        super.onStart()
        startObservingNavigationEvents()
    }

    private fun startObservingNavigationEvents() {
        compositedisposable.add(
            provideEventBus()
                .getEvents(Destination::class)
                .subscribe({ newDestination ->
                    hideAdditionalTelemetry()
                    // Only destinations arriving from the bus hide the additional telemetry first;
                    // the destination handled right after subscribing skips this step.
                    handleNavigation(newDestination)
                }, { Logger.logError(it.message) })
        )
        // Handled after the subscription is set up, so the screen matches the navigation manager's
        // destination even if no new event arrives.
        handleNavigation(provideNavigationManager().peekDestination())
    }

    private fun handleNavigation(destination: Destination) {
        // Only NoSuchDestinationException is caught here, and the navigation is then dropped with
        // just a log entry.
        try {
            proceedNavigation(destination)
        } catch (e: NoSuchDestinationException) {
            Logger.logError(e.message)
        }
    }

    /**
     * A destination that is neither internal nor external passes both checks and is ignored.
     */
    private fun proceedNavigation(destination: Destination) {
        if (destination is InternalDestination)
            handleInternalNavigation(destination)
        else if (destination is ExternalDestination)
            handleExternalNavigation(destination)
    }

    private fun handleInternalNavigation(destination: InternalDestination) {
        // Fragment transactions must run on the main thread; runOnUiThread runs the block at once
        // if already there, otherwise posts it.
        runOnUiThread {
            val newFragment = destination.createFilledFragmentInstance()
            val currentFragment = getCurrentFragment(destination.container)

            // If the container already shows a fragment of the same class and destination, it is kept
            // and the new instance is dropped, so re-posting a destination does not rebuild the screen.
            if (currentFragment == null || currentFragment.javaClass != newFragment.javaClass ||
                currentFragment.arguments?.getString(DESTINATION_KEY) != newFragment.arguments?.getString(DESTINATION_KEY))
                loadFragment(newFragment, destination)

            // Runs even when the current fragment is kept, so the secondary container's visibility
            // always follows the latest destination.
            hideSecondaryContainerIfNeeded(destination)
        }
    }

    private fun loadFragment(newFragment: RootFragment, destination: InternalDestination) {
        try {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    if (destination.container == Container.MAIN) R.id.main_fragment_container else R.id.secondary_fragment_container,
                    newFragment,
                    destination.container.name
                )
                .commit()

            // commit is asynchronous, so telemetry is chosen from the new fragment itself rather
            // than from what is attached yet.
            if (newFragment.isWithTelemetry()) showTelemetry()
            else hideTelemetry()
        } catch (e: Exception) {
            // Errors such as committing after the activity saved its state are logged instead of
            // crashing.
            Logger.logError(e.message ?: "Error on loading fragment")
        }
    }

    private fun hideSecondaryContainerIfNeeded(destination: InternalDestination) {
        val secondaryFragmentContainer =
            findViewById<FrameLayout>(R.id.secondary_fragment_container)
        if (destination.container == Container.MAIN) {
            // commitNow removes the secondary fragment at once, before the container is hidden, so
            // later lookups by tag no longer find it.
            supportFragmentManager.findFragmentByTag("SECONDARY")?.run {
                supportFragmentManager
                    .beginTransaction()
                    .remove(this)
                    .commitNow()
            }
            // The null-safe call covers a layout without a secondary container; then only the
            // fragment removal happens.
            secondaryFragmentContainer?.visibility = View.GONE
        } else secondaryFragmentContainer?.visibility = View.VISIBLE
    }

    private fun getCurrentFragment(container: Container): RootFragment? {
        // Returns null when no fragment has the tag; a tagged fragment that is not a RootFragment
        // makes this cast throw.
        return supportFragmentManager.findFragmentByTag(container.name) as RootFragment?
    }

    private fun handleExternalNavigation(destination: ExternalDestination) {
        // Used as a statement, so an external destination of any other type does nothing.
        when (destination) {
            is Exit -> exitApp()
            is ExternalGoogleMaps -> openGoogleMapsWithPosition(destination.position2d)
            is OpenInBrowser -> AndroidUtils.openLinkInBrowser(this, destination.link)
            is SpiSignIn -> openSpiSignIn(destination.systemKey)
        }
    }

    private fun openSpiSignIn(systemKey: String) {
        // An unknown system key returns without posting any sign-in event.
        val accManager = provideAccountManagers()[systemKey] ?: return
        compositedisposable.add(
            accManager.signIn(this).subscribe(
                {
                    // Both outcomes carry the same system key, so listeners can tell which account
                    // system finished.
                    provideEventBus().postEvent(SpiSignInSuccess(systemKey))
                },
                {
                    provideEventBus().postEvent(SpiSignInFail(systemKey))
                }
            )
        )
    }

    private fun openGoogleMapsWithPosition(lastPosition: Point2d) {
        try {
            // Locale.ENGLISH keeps a dot as the decimal separator. For example, 52.5 and 13.4 give
            // "geo:52.500000,13.400000?q=52.500000,13.400000", where the q part repeats the point
            // as the search query.
            String.format(
                Locale.ENGLISH,
                "geo:%f,%f?q=%f,%f",
                lastPosition.latitude,
                lastPosition.longitude,
                lastPosition.latitude,
                lastPosition.longitude
            )
                .also {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(it)
                        )
                    )
                }
        } catch (e: Exception) {
            // Also catches the case where no installed app handles the geo intent.
            Logger.logError(e.message ?: "Error on opening map")
        }
    }

    private fun exitApp() {
        // Brings the home screen forward instead of finishing this activity, so the app stays in
        // the background.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }
}
