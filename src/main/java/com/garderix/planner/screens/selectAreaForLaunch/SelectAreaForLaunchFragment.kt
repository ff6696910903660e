/*
 * Hosts a map chooser that lets the user select a launch area. The fragment inflates a
 * data-binding layout bound to the view model and shares the view model's map chooser handler with
 * the child map chooser fragment. It then keeps the title and buttons in step with the view
 * model's LiveData and with the map chooser's callbacks. Title error events start a red highlight,
 * and only one highlight runs at a time.
 */
package com.garderix.planner.screens.selectAreaForLaunch

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentSelectAreaForLaunchBinding
import com.garderix.planner.entities.MultiButtonState
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.mapchooser.MapChooserFragment
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandler
import com.garderix.planner.screens.missioncreation.ShowError
import com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModel
import com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModelImpl
import com.garderix.planner.utils.AnimUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint(RootFragment::class)
class SelectAreaForLaunchFragment : Hilt_SelectAreaForLaunchFragment(),
    MapChooserHandler.Provider {
    private val viewModel: SelectAreaForLaunchViewModel by viewModelsWithParams<SelectAreaForLaunchViewModelImpl>()
    lateinit var binding: FragmentSelectAreaForLaunchBinding

    /**
     * This flag is false while a highlight animation runs. Error events that arrive in that time
     * are ignored and left uncompleted.
     */
    @Volatile
    private var canAnimateTitleError = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectAreaForLaunchBinding.inflate(
            inflater,
            container,
            false
        )
        binding.viewModel = viewModel
        // Uses the view's lifecycle so layout bindings stop updating once the view is destroyed,
        // even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Exposes the same handler that setupMapChooserFragment later gives the bottom menu offset.
     */
    override fun provide(): MapChooserHandler {
        return viewModel.provideMapChooserHandler()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
        startObservingShowTitleError()
        setupMapChooserFragment()
    }

    private fun initButtons() {
        // The non-null assertion throws if the view model ever posts null.
        viewModel.getMultiButtonState().observe(viewLifecycleOwner) { state: MultiButtonState? ->
            binding.buttons.setButtonState(
                state!!
            )
        }
    }

    private fun startObservingShowTitleError() {
        viewModel.getShowTitleErrorEvents().observe(
            viewLifecycleOwner
        ) { e: ShowError ->
            if (!canAnimateTitleError || e.isCompleted) {
                return@observe
            }
            // The event is marked completed before animating, so a LiveData redelivery to a new
            // observer does not replay the highlight.
            e.complete()
            canAnimateTitleError = false
            addDisposable(
                AnimUtils.animateTextColorHighlight(
                    binding.title,
                    ContextCompat.getColor(requireContext(), R.color.red)
                ).subscribe(
                    {
                        // Only the success callback re-enables highlighting.
                        canAnimateTitleError = true
                    }, {}
                )
            )
        }
    }

    private fun setupMapChooserFragment() {
        // Gets the fragment hosted in the map chooser container, which already exists once the
        // view is created.
        val mapChooserFragment = binding.mapChooser.getFragment<MapChooserFragment>()
        // In portrait, the title is lifted by the offset the map chooser reports.
        mapChooserFragment.setPortraitVerticalOffsetListener { verticalOffset: Int ->
            setTitleVerticalOffset(
                verticalOffset
            )
        }
        // A visible bottom panel hides the title, and the buttons' availability follows the
        // panel's visibility.
        mapChooserFragment.setBottomPanelAvailabilityListener { visible: Boolean ->
            binding.titleWithProgressAvailability.visibility =
                if (visible) View.GONE else View.VISIBLE
            binding.buttons.setButtonAvailability(visible)
        }
        // In landscape, the offset is the multi-button height converted to whole pixels, for
        // example 56.4 px rounds to 56. In portrait it is 0.
        val menuOffset =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resources.getDimension(R.dimen.multi_button_height).roundToInt()
            } else {
                0
            }
        viewModel.provideMapChooserHandler().setBottomMenuOffset(menuOffset)
    }

    private fun setTitleVerticalOffset(verticalOffset: Int) {
        binding.titleWithProgress.visibility = View.VISIBLE
        val params: RelativeLayout.LayoutParams = binding.titleLayout
            .layoutParams as RelativeLayout.LayoutParams
        // Resets the other margins to 0, so an offset of 120 gives margins (0, 0, 0, 120).
        // Assigning the params back triggers a new layout pass.
        params.setMargins(0, 0, 0, verticalOffset)
        binding.titleLayout.layoutParams = params
    }
}
