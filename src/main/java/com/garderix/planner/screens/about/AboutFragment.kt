/*
 * Builds its view as a ComposeView that draws AboutAppScreen inside DHTheme. The version text and
 * supported drones come from the view model, and its handlers are passed as the screen's
 * callbacks. The fragment holds no state besides the view model.
 */
package com.garderix.planner.screens.about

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
import com.garderix.planner.screens.about.viewmodel.AboutViewModel
import com.garderix.planner.screens.about.viewmodel.AboutViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * The about screen: app version, supported drones and the vendor's links.
 */
@AndroidEntryPoint(RootFragment::class)
class AboutFragment : Hilt_AboutFragment() {

    /**
     * Created as AboutViewModelImpl, scoped to this fragment, and used only through the
     * AboutViewModel interface.
     */
    private val viewModel: AboutViewModel by viewModels<AboutViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view tree lifecycle, so it is released
        // when the view is destroyed even while the fragment itself remains.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            DHTheme {
                // remember keyed on viewModel keeps each function reference the same across
                // recompositions, so the screen receives stable callbacks.
                AboutAppScreen(
                    supportedDrones = viewModel.supportedDrones,
                    appVersion = viewModel.versionText,
                    onWebSiteClick = remember(viewModel) { viewModel::onWebSiteClick },
                    onWebAppClick = remember(viewModel) { viewModel::onWebAppClick },
                    onTosClick = remember(viewModel) { viewModel::onTermsClick },
                    onVersionManagerClick = remember(viewModel) { viewModel::onOpenVersionManagerClick },
                    onSourceLicencesClick = {},
                    onBackClick = remember(viewModel) { viewModel::onBackClick },
                )
            }
        }
    }
}
