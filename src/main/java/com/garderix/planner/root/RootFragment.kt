/*
 * Base fragment that ties Rx subscriptions and extra cleanup callbacks to the view's lifetime,
 * hides an intro it asked for, and gives view models the navigation destination stored in its
 * arguments. addDestination must run before a view model delegate is first read, because the
 * destination is read only when the view model is created. Several helpers cast the host to
 * MainActivity, so they require that activity.
 */
package com.garderix.planner.root

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.customui.compose.alers.confirmationdialog.ConfirmationDialogController
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import com.garderix.planner.utils.IntroPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class RootFragment : Fragment() {

    protected var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * True only between onResume and onPause; showToast checks it.
     */
    private var isRunning: Boolean = false
    /**
     * Set only by a non-empty showInstructions call and never reset, so every later onDestroyView
     * also calls hideIntro.
     */
    private var askedForIntro = false
    /**
     * A set, so adding the same lambda instance twice runs it once; the listeners run once at
     * onDestroyView and are then dropped.
     */
    private val onDestroyViewListeners: MutableSet<() -> Unit> = mutableSetOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a fragment with no parent gets the white background; child fragments stay
        // transparent over their parent. A page over the main screen takes the touches its
        // children leave, so they do not reach the main screen beneath.
        if (parentFragment == null) {
            view.setBackgroundColor(Color.WHITE)
            if (id == R.id.secondary_fragment_container) view.isClickable = true
            // On a tablet such a page starts below the telemetry's charge-time box (36 px under the bar), not under it.
            if (id == R.id.secondary_fragment_container && isWithTelemetry() && resources.configuration.smallestScreenWidthDp >= 600)
                view.setPadding(view.paddingLeft, view.paddingTop + 36, view.paddingRight, view.paddingBottom)
        }
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
    }

    override fun onPause() {
        super.onPause()
        isRunning = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only a page that asked for an intro takes it away with its view: the Missions panel's pager
        // recreates its pages each time the main screen opens.
        if (askedForIntro) hideIntro()
        // Disposing and replacing the composite means subscriptions added for a new view after a
        // back-stack return are kept rather than disposed at once.
        compositeDisposable.apply {
            dispose()
            clear()
        }
        compositeDisposable = CompositeDisposable()
        // Listeners run after the fragment's subscriptions are already disposed.
        onDestroyViewListeners.forEach { it.invoke() }
        onDestroyViewListeners.clear()
    }

    open fun showInstructions(
        instruction: List<IntroInstruction>,
        additionalName: String? = null,
        doNotShowAgain: Boolean = true
    ) {
        // An empty list does nothing and leaves askedForIntro unset. The key is the class's simple
        // name plus the suffix: a subclass ListPage with additionalName "2" gives "ListPage2", and
        // with null gives "ListPage".
        if (instruction.isNotEmpty()) {
            askedForIntro = true
            (this.activity as MainActivity).showInstructionIfNeeded(
                instruction,
                this::class.simpleName + (additionalName ?: ""),
                doNotShowAgain
            )
        }
    }

    fun addDestination(destination: InternalDestinationWithParams) {
        // Replaces the whole arguments bundle, so any earlier arguments are lost.
        arguments = Bundle().apply {
            putString("navigation.DESTINATION_KEY", destination.serialize())
        }
    }

    // The navigation destination from the arguments is handed to the view model as default args.
    protected inline fun <reified VM : ViewModelWithParams> viewModelsWithParams() =
        createViewModelLazy(VM::class, { viewModelStore }, {
            MutableCreationExtras(defaultViewModelCreationExtras).also {
                val destination = arguments?.getString("navigation.DESTINATION_KEY")
                // With no destination the view model still gets default args, as an empty bundle.
                it[DEFAULT_ARGS_KEY] = if (destination == null) bundleOf()
                else bundleOf("navigation.DESTINATION_KEY" to destination)
            }
        })

    /**
     * Scoped to the activity's store and factory, so only the fragment whose access creates the
     * view model supplies the destination; later fragments get the existing instance.
     */
    protected inline fun <reified VM : ViewModelWithParams> activityViewModelsWithParams() =
        createViewModelLazy(VM::class, { requireActivity().viewModelStore }, {
            MutableCreationExtras(defaultViewModelCreationExtras).also {
                val destination = arguments?.getString("navigation.DESTINATION_KEY")
                it[DEFAULT_ARGS_KEY] = if (destination == null) bundleOf()
                else bundleOf("navigation.DESTINATION_KEY" to destination)
            }
        }, { requireActivity().defaultViewModelProviderFactory })

    /**
     * Called again for every new view only if re-registered, since the set is cleared after each
     * onDestroyView.
     */
    fun addOnDestroyViewListener(listener: () -> Unit) {
        onDestroyViewListeners.add(listener)
    }

    /**
     * Null is ignored, so callers can pass a subscribe result directly.
     */
    fun addDisposable(disposable: Disposable?) {
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    fun provideConfirmationDialog(): ConfirmationDialogController {
        return (this.activity as MainActivity).provideConfirmationDialog()
    }

    protected fun hideKeyboard() {
        activity?.run {
            // When nothing has focus a new, unattached View is used, whose window token is null.
            // Without an attached activity nothing happens.
            val imm: InputMethodManager =
                this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                (currentFocus ?: View(this)).windowToken,
                0
            )
        }
    }

    protected fun showToast(toast: String) {
        // A toast requested while the fragment is not resumed is dropped, not queued.
        if (isRunning) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
        }
    }

    private fun hideIntro() {
        // Runs from onDestroyView, while the fragment is still attached, so requireActivity can
        // return; a host that is not an IntroPresenter is skipped.
        val activity = requireActivity()
        if (activity is IntroPresenter) {
            activity.hideIntro()
        }
    }

    /**
     * Subclasses return false to skip the extra 36 px tablet padding in onViewCreated.
     */
    open fun isWithTelemetry(): Boolean {
        return true
    }

    protected fun getDialogHandler() = (activity as MainActivity).dialogHandler
}
