/*
 * Shows the inspection statistics as Compose content inside a fragment. The fragment's view model
 * hands its state holder and its back handler to InspectionStatisticsScreen, which is drawn inside
 * DHTheme.
 */
package com.garderix.planner.screens.inspectionstatistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.inspectionstatistics.viewmodel.InspectionStatisticsViewModel
import com.garderix.planner.screens.inspectionstatistics.viewmodel.InspectionStatisticsViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * Today's inspection statistics of the signed-in user.
 */
@AndroidEntryPoint(RootFragment::class)
class InspectionStatisticsFragment : Hilt_InspectionStatisticsFragment() {

    /**
     * The property is typed by the interface but built as InspectionStatisticsViewModelImpl,
     * scoped to this fragment, so it outlives a recreation of the view.
     */
    private val viewModel: InspectionStatisticsViewModel by viewModels<InspectionStatisticsViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle ends, which for a fragment is
        // its view lifecycle, not a detach from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            DHTheme {
                // remember keyed on the view model keeps one callback instance across
                // recompositions, so the screen does not see a changed parameter each time.
                InspectionStatisticsScreen(
                    collectionsStatisticState = viewModel.inspectionStatisticsState,
                    onBackClick = remember(viewModel) { viewModel::onBackClick },
                )
            }
        }
    }
}
