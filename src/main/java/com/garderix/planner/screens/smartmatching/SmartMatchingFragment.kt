/*
 * Hosts the smart-matching screen in a Compose view tied to a Hilt-injected view model. The
 * composition collects the view model's import state with lifecycle awareness. It renders
 * SmartMatchingScreen only once that state is non-null, and passes the view model's cancel method
 * for the image import.
 */
package com.garderix.planner.screens.smartmatching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.smartmatching.viewmodel.SmartMatchingViewModel
import com.garderix.planner.screens.smartmatching.viewmodel.SmartMatchingViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class SmartMatchingFragment : Hilt_SmartMatchingFragment() {

    /**
     * The Impl class is what gets built, but callers here see it only through the interface.
     */
    private val viewModel: SmartMatchingViewModel by viewModels<SmartMatchingViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle rather than to the view detaching.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                DHTheme {
                    val importState = viewModel.agnosticImagesImportStateFlow.collectAsStateWithLifecycle().value
                    // While the state is null, nothing is drawn inside the theme.
                    importState?.let {
                        SmartMatchingScreen(
                            state = it,
                            onCancelImagesImport = viewModel::cancelAgnosticImagesImport
                        )
                    }

                }
            }
        }
    }
}
