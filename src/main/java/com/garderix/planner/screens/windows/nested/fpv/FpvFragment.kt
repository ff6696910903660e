/*
 * Shows a live FPV view inside this fragment's container and drives it from a handler that the
 * parent fragment provides. The handler's mode LiveData controls the view: EMPTY clears the
 * container and drops its subscriptions, while WithFpv creates the view once, configures it and
 * links its click flows to handler actions. A second LiveData shows or hides a target on the view.
 * The z-order and top offset are cached in fields so that a view created later gets them too. The
 * current component is never stored: it is read back each time as the container's first child.
 */
package com.garderix.planner.screens.windows.nested.fpv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponent
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponentProvider
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentFpvBinding
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.TopOffsetChangeListener
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler.PresentingMode.EMPTY
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler.PresentingMode.WithFpv
import com.garderix.planner.services.eventbus.DhEventBus
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class FpvFragment : Hilt_FpvFragment(), TopOffsetChangeListener {

    @Inject
    lateinit var eventBus: DhEventBus

    companion object {
        /**
         * Tag put on the shared confirmation dialog, so this fragment dismisses only a dialog it
         * opened itself.
         */
        private const val FPV_CONFIRMATION_DIALOG_CONTENT_ID = "FPV_CONFIRMATION_DIALOG_CONTENT_ID"
    }

    lateinit var binding: FragmentFpvBinding
    private lateinit var handler: FpvHandler

    // Z-order of the fpv media overlay, reapplied to every new fpv view
    private var forceOnTop: Boolean? = null

    // Top offset of the fpv controls, reapplied to every new fpv view
    private var topOffset = 0

    /**
     * Subscriptions of the current FPV view. It is null after disposal until showFpv builds a new
     * set.
     */
    private var fpvDisposables: CompositeDisposable? = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFpvBinding.inflate(inflater, container, false)
        // The parent fragment must implement FpvHandlerProvider; the cast throws if the parent is
        // missing or of another type.
        handler = (parentFragment as FpvHandlerProvider).provideFpvHandler()
        binding.handler = handler
        // Needed so that LiveData used in the layout's binding expressions updates the views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        startObservingMapMode()
        startObservingTargetType()
    }

    override fun onNewTopOffset(value: Int) {
        // Cached so that a view created later receives it in showFpv.
        topOffset = value
        getFpvComponent()?.applyTopOffset(value)
    }

    override fun onDestroyView() {
        // Stops the view's click and streaming subscriptions before the view hierarchy goes away.
        disposeFpvDisposables()
        super.onDestroyView()
    }

    fun setZOrderMediaOverlay(onTop: Boolean) {
        forceOnTop = onTop
        getFpvComponent()?.setZOrderMediaOverlay(onTop)
    }

    private fun startObservingTargetType() {
        handler.getTargetType().observe(viewLifecycleOwner) { type ->
            if (type != null) {
                // With no component in the container, neither call runs, so the type is applied
                // only by the replay in showFpv.
                getFpvComponent()?.showTarget(type) ?: getFpvComponent()?.hideTarget()
            } else {
                getFpvComponent()?.hideTarget()
            }
        }
    }

    private fun startObservingMapMode() {
        handler.getMode().observe(viewLifecycleOwner) { mode ->
            when (mode) {
                is EMPTY -> clearFpv()
                is WithFpv -> handleFpvPresentingMode(mode)
            }
        }
    }

    private fun handleFpvPresentingMode(mode: WithFpv) {
        // Runs first so the setup below can find the component; if a view already exists, it is
        // only reconfigured.
        showFpv(mode.fpvProvider)
        getFpvComponent()?.let { fpvComponent ->
            when {
                // The detailed flag picks the maximized layout, which also gets the handler's
                // calibration flag.
                mode.detailed -> fpvComponent.setupForMaximized(handler.isCalibration)
                else -> fpvComponent.setupForMinimized()
            }
        }
    }

    private fun showFpv(fpvProvider: FpvComponentProvider) {
        // A view is created only into an empty container, so a WithFpv mode with another provider
        // keeps the old view until EMPTY clears it.
        if (binding.fpvContainer.childCount <= 0) {
            // The provider receives the context and lifecycle owner under string keys.
            val view =
                fpvProvider.getFpvComponent(
                    hashMapOf(
                        "context" to requireContext(),
                        "lifecycleOwner" to viewLifecycleOwner,
                    ),
                )
            // A result that is not a View is dropped, and the container stays empty.
            if (view is View) {
                // The view is added before the other setup steps, so getFpvComponent already
                // returns it for calls made during setup.
                setFpvComponent(view)
                setupOverlayAndAlignment(view)
                view.applyTopOffset(topOffset)
                setupLiveStreaming(view)

                // Old subscriptions are disposed first, so only one set of click flows reaches the
                // handler.
                disposeFpvDisposables()
                val disposables = CompositeDisposable()
                setupDisposables(view, disposables)
                fpvDisposables = disposables
                // Replays the current target: a target set before this view existed was a no-op in
                // the target observer.
                handler.getTargetType().value?.let { view.showTarget(it) }
            }
        }
    }

    private fun setupOverlayAndAlignment(fpvView: FpvComponent) {
        fpvView.enableOverlayInteraction()
        fpvView.setFpvAlignment(FpvComponent.Alignment.CENTER)
        // Applied only if setZOrderMediaOverlay has already been called; otherwise the component
        // keeps its own default.
        forceOnTop?.also {
            fpvView.setZOrderMediaOverlay(it)
        }
    }

    private fun setupLiveStreaming(fpvView: FpvComponent) {
        fpvView.setIsLiveStreamingSupported(handler.isLiveStreamingSupported())
    }

    private fun setupDisposables(fpvView: FpvComponent, disposables: CompositeDisposable) {
        observeMediaGalleryClick(fpvView, disposables)
        observeRtmpUrlSetup(fpvView, disposables)
        observeStartStreamClick(fpvView, disposables)
        observeStopStreamClick(fpvView, disposables)
        observeIsStreamingFlow(fpvView, disposables)
        observeNewStreamResolutionClick(fpvView, disposables)
        observeFpvConfirmationDialog(fpvView, disposables)
    }

    private fun observeFpvConfirmationDialog(fpvView: FpvComponent, disposables: CompositeDisposable) {
        // Each emission wraps nullable dialog data: a value opens the dialog and null closes it.
        // The empty error handler ends the subscription silently.
        disposables.add(fpvView.getFpvConfirmationDialogDataFlow()
            .observeOn(mainThread())
            .subscribeOn(mainThread())
            .subscribe({
                val data = it.value
                if (data != null) {
                    // Both buttons run the data's callback and then close the dialog through the
                    // tag check.
                    provideConfirmationDialog().show(
                        titleText = data.title,
                        text = data.description,
                        proceedText = resources.getString(R.string.confirm),
                        cancelText = resources.getString(R.string.cancel),
                        onProceed = {
                            data.onConfirmClick()
                            dismissFpvConfirmationDialog()
                        },
                        onDismiss = {
                            data.onCancelClick()
                            dismissFpvConfirmationDialog()
                        },
                        contentId = FPV_CONFIRMATION_DIALOG_CONTENT_ID
                    )
                } else {
                    dismissFpvConfirmationDialog()
                }
            }, {}))
    }

    private fun dismissFpvConfirmationDialog() {
        // A dialog that currently shows another content id is left open.
        if (provideConfirmationDialog().contentId == FPV_CONFIRMATION_DIALOG_CONTENT_ID) {
            provideConfirmationDialog().dismiss()
        }
    }

    private fun observeMediaGalleryClick(fpvView: FpvComponent, disposables: CompositeDisposable) {
        disposables.add(
            fpvView.getMediaGalleryWidgetClickFlow()
                .subscribe({
                    // An error is only logged, and it ends this subscription, so later gallery
                    // clicks are ignored.
                    handler.navigateToMediaGallery()
                }, {
                    Logger.logInfo("Failed to navigate to media gallery: ${it.getLocalizedMessage()}")
                }),
        )
    }

    private fun observeRtmpUrlSetup(fpvView: FpvComponent, disposables: CompositeDisposable) {
        disposables.add(
            fpvView.getSetupRtmpUrlClickFlow()
                .subscribe({
                    // The click flow's value is passed to the handler as is; an error ends this
                    // subscription as in the gallery flow.
                    handler.setupRtmpUrl(it)
                }, {
                    Logger.logInfo("Failed to save the default rtmp url: ${it.getLocalizedMessage()}")
                }),
        )
    }

    private fun observeNewStreamResolutionClick(fpvView: FpvComponent, disposables: CompositeDisposable) {
        disposables.add(fpvView.getSetupNewResolutionClickFlow()
            .subscribe({
                // The chosen resolution goes straight to the handler; an error ends this
                // subscription.
                handler.setNewLiveStreamResolution(it)
            }, {
                Logger.logInfo("Failed to set new resolution: ${it.getLocalizedMessage()}")
            }),
        )
    }

    private fun observeStartStreamClick(fpvView: FpvComponent, disposables: CompositeDisposable) {
        // Each click's start ends on its own: a failed one is reported and the next click starts again.
        disposables.add(
            fpvView.getStartStreamClickFlow()
                .flatMapCompletable {
                    handler.startStreaming()
                        .doOnComplete { Logger.logInfo("Start streaming..") }
                        .doOnError {
                            // The user sees a message through the event bus; a failed stop is only
                            // logged.
                            eventBus.postEvent(MessageEvent(getString(R.string.failed_to_start_streaming)))
                            Logger.logError("Failed to start streaming: ${it.getLocalizedMessage()}")
                        }
                        .onErrorComplete()
                }
                .subscribe({}, {}),
        )
    }

    private fun observeStopStreamClick(fpvView: FpvComponent, disposables: CompositeDisposable) {
        // As with start: a failed stop ends that click only.
        disposables.add(
            fpvView.getStopStreamClickFlow()
                .flatMapCompletable {
                    handler.stopStreaming()
                        .doOnComplete { Logger.logInfo("Stop streaming") }
                        .doOnError { Logger.logError("Failed to stop streaming: ${it.getLocalizedMessage()}") }
                        .onErrorComplete()
                }
                .subscribe({}, {}),
        )
    }

    private fun observeIsStreamingFlow(fpvView: FpvComponent, disposables: CompositeDisposable) {
        // Reads streaming state from the handler, not the view, and switches to the main thread
        // because the result updates the view's icons.
        disposables.add(
            handler.isStreamingFlow()
                .observeOn(mainThread())
                .subscribe({ isStreaming ->
                    if (isStreaming) {
                        // Streaming switches the icon to started and the settings button to stop;
                        // not streaming does the reverse.
                        fpvView.setLiveStreamStartedIcon()
                        fpvView.setStreamSettingsStopButton()
                    } else {
                        fpvView.setLiveStreamStopIcon()
                        fpvView.setStreamSettingsStartButton()
                    }
                }, {}),
        )
    }

    private fun setFpvComponent(view: View) {
        context?.also {
            // Skipped entirely when the fragment has no context; the view fills the container.
            view.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            binding.fpvContainer.visibility = View.VISIBLE
            // Removes any earlier child, so the container holds at most this one view.
            binding.fpvContainer.removeAllViews()
            binding.fpvContainer.addView(view)
        }
    }

    private fun getFpvComponent(): FpvComponent? {
        // Derived from the container, so after the views are removed it returns null and every
        // caller's safe call does nothing.
        return binding.fpvContainer.children.firstOrNull() as? FpvComponent
    }

    private fun clearFpv() {
        // Removing the view, closing its dialog and disposing its subscriptions together leave
        // nothing bound to the old component.
        binding.fpvContainer.removeAllViews()
        dismissFpvConfirmationDialog()
        disposeFpvDisposables()
    }

    private fun disposeFpvDisposables() {
        fpvDisposables?.also {
            // dispose stops every subscription, and nulling the field makes repeated calls no-ops.
            it.dispose()
            it.clear()
        }
        fpvDisposables = null
    }
}
