/*
 * Hosts the screen for choosing how a mission is created. It inflates a data-bound layout tied to
 * a fragment-scoped view-model, then observes that view-model to drive the multi-state button,
 * confirmation dialogs and a title highlight. The catalog and map handlers it provides to child
 * screens come straight from the same view-model, so they share its state. The embedded map is
 * raised as a media overlay so it draws above the other surfaces.
 */
package com.garderix.planner.screens.missioncreation.method

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentMissionCreationMethodBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.catalog.CatalogHandlerProvider
import com.garderix.planner.screens.catalog.handler.CatalogHandler
import com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModel
import com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModelImpl
import com.garderix.planner.screens.windows.nested.map.MapFragment
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler
import com.garderix.planner.screens.windows.nested.map.handler.MapHandlerProvider
import com.garderix.planner.utils.AnimUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class CreationMethodFragment : Hilt_CreationMethodFragment(), CatalogHandlerProvider, MapHandlerProvider {

    lateinit var binding: FragmentMissionCreationMethodBinding
    private val viewModel: CreationMethodViewModel by viewModels<CreationMethodViewModelImpl>()

    /**
     * Blocks a second title highlight while one is running; it is cleared before the animation
     * starts and set back to true in the animation's success callback.
     */
    @Volatile
    private var canAnimateTitleError = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMissionCreationMethodBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets LiveData bindings in the layout update with the view's lifecycle and stop when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
        setupMapOnTop()
        startObservingShowTitleError()
        startObservingMessageToShow()
    }

    override fun provideCatalogHandler(): CatalogHandler {
        return viewModel.provideCatalogHandler()
    }

    override fun provideMapHandler(): MapHandler {
        return viewModel.getMapHandler()
    }

    private fun setupMapOnTop() {
        // The cast fails if the child registered under R.id.map is missing or is not a
        // MapFragment, so this runs after the layout is inflated.
        val mapFragment: MapFragment = childFragmentManager.findFragmentById(R.id.map) as MapFragment
        mapFragment.setZOrderMediaOverlay(true)
    }

    private fun initButtons() {
        viewModel.getMultiButtonState().observe(viewLifecycleOwner) {
            // The view-model must not emit a null state here, since `!!` would throw.
            binding.button.setButtonState(it!!)
        }
    }

    private fun startObservingMessageToShow() {
        viewModel.getMessageToShow().observe(viewLifecycleOwner) {
            when {
                // A non-null pair opens the dialog, and dismissing it reports back to the
                // view-model; a null value hides the dialog.
                it != null ->
                    getDialogHandler().showConfirmationDialog(it.first, it.second, R.string.got_it, null, {
                        viewModel.onMessageDismissed()
                    })
                else -> getDialogHandler().hideConfirmationDialog()
            }
        }
    }

    private fun startObservingShowTitleError() {
        viewModel.showTitleError().observe(viewLifecycleOwner) { e ->
            if (canAnimateTitleError && !e.isCompleted) {
                e.complete()
                canAnimateTitleError = false

                // Registered with addDisposable so the subscription can be disposed together with
                // the fragment's other subscriptions.
                addDisposable(
                    AnimUtils.animateTextColorHighlight(
                        binding.title,
                        ContextCompat.getColor(requireContext(), R.color.red)
                    ).subscribe({
                        canAnimateTitleError = true
                    }, {
                        // animation errors are ignored
                    })
                )
            }
        }
    }
}
