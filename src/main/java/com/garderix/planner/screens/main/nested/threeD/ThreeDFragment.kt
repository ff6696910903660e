/*
 * Hosts a 3D screen whose data-binding layout is bound to ThreeDViewModel. Drawer state changes
 * are forwarded to the view model. The fragment observes the view model's mode and swaps a
 * JavaScript-enabled WebView showing a terrain URL in and out of a frame. Externally supplied top
 * offsets shift both the drawer and the top-level layout. The binding is created in onCreateView,
 * so onViewCreated and onNewTopOffset depend on that having run first.
 */
package com.garderix.planner.screens.main.nested.threeD

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels

import com.garderix.core.common.entities.Logger
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.customui.threed.ThreeDDrawerView
import com.garderix.planner.databinding.Fragment3dBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.TopOffsetChangeListener
import com.garderix.planner.screens.main.nested.threeD.viewmodel.ThreeDViewModel
import com.garderix.planner.screens.main.nested.threeD.viewmodel.ThreeDViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Hilt generates Hilt_ThreeDFragment on top of RootFragment, and it performs field injection
 * during attach, so logger is set before any view callback runs.
 */
@AndroidEntryPoint(RootFragment::class)
class ThreeDFragment : Hilt_ThreeDFragment(), TopOffsetChangeListener {
    /**
     * Assigned only in onCreateView; reading it earlier, for example through onNewTopOffset,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Fragment3dBinding

    @Inject
    lateinit var logger: Logger

    /**
     * Created lazily and scoped to this fragment, so it outlives view recreation, while callers
     * see only the ThreeDViewModel interface.
     */
    private val viewModel: ThreeDViewModel by viewModels<ThreeDViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = Fragment3dBinding.inflate(inflater, container, false).apply {
            viewModel = this@ThreeDFragment.viewModel

            // Without a lifecycle owner, LiveData bound in the layout would not update; using the
            // view's owner stops those updates when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment keeps no copy of the drawer state, so the view model holds the only record
        // of it.
        binding.drawerView.addStateChangeListener(object : ThreeDDrawerView.StateChangeListener {
            override fun onStateChanged(state: ThreeDDrawerState) {
                viewModel.onStateChanged(state)
            }
        })
        // Observing with viewLifecycleOwner removes the observer with the view, so a recreated
        // view does not register a second one.
        viewModel.getCurrentMode().observe(viewLifecycleOwner) { mode ->
            when (mode) {
                // Clearing the frame drops any terrain WebView added earlier.
                ThreeDViewModel.Mode.THREE_D -> binding.frameTerrain.removeAllViews()
                ThreeDViewModel.Mode.TERRAIN -> {
                    // A null URL skips the whole block, so whatever the frame already holds stays
                    // visible.
                    viewModel.getUrlForTerrain()?.let { url ->
                        val webView = WebView(requireContext()).apply {
                            settings.javaScriptEnabled = true
                            loadUrl(url)
                        }
                        binding.frameTerrain.run {

                            // Each TERRAIN emission builds a new WebView, and clearing first makes
                            // it replace the old one instead of stacking on top of it.
                            removeAllViews()
                            addView(webView)
                        }
                    }
                }
            }
        }
    }

    /**
     * The same value drives both the drawer's offset and the top-level view's top margin, so the
     * two stay aligned.
     */
    override fun onNewTopOffset(value: Int) {
        binding.drawerView.applyTopOffset(value)
        binding.topLevel.updateLayoutParams<RelativeLayout.LayoutParams> {
            topMargin = value
        }
    }
}
