/*
 * Hosts the 3D view of a nested map window, taking its ThreeDHandler from the parent fragment and
 * binding the layout to it. Handler LiveData drives the screen: the current mode swaps a terrain
 * WebView in or out, window focus triggers the intro instructions, and tools visibility moves the
 * top offset, pan controls and cropping checkbox. Drawer state changes flow back to the handler
 * through an Rx subscription. The handler is set in onCreateView, so every setup step in
 * onViewCreated depends on that order.
 */
package com.garderix.planner.screens.windows.nested.threeD

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.core.view.isVisible

import com.garderix.planner.R
import com.garderix.planner.databinding.Fragment3dBinding
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.TopOffsetChangeListener
import com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler
import com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.schedulers.Schedulers

@AndroidEntryPoint(RootFragment::class)
class ThreeDFragment : Hilt_ThreeDFragment(), TopOffsetChangeListener {

    private lateinit var handler: ThreeDHandler
    lateinit var binding: Fragment3dBinding
    private var topOffset = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Fragment3dBinding.inflate(inflater, container, false)

        // The parent fragment must implement ThreeDHandlerProvider, or this cast throws.
        handler = (parentFragment as ThreeDHandlerProvider).provideThreeDHandler()
        binding.handler = handler
        // Lets the binding's LiveData expressions follow the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupThreeDIntroButton()
        setupDrawerView()
        startObservingCurrentMode()
        setupCroppingCheckbox()
        startObservingWindowPosition()
    }

    private fun startObservingWindowPosition() {
        // Shows instructions each time the window comes to the front, not only the first time.
        handler.isWindowAtFront().observe(viewLifecycleOwner) { isAtFront ->
            if (isAtFront) {
                showInstructions()
            }
        }
    }

    private fun showInstructions() {
        // Waits 100 ms on the main thread before building the list.
        Handler(Looper.getMainLooper()).postDelayed({
            // The order is the intro layout, then the drawer's own instructions, then the cropping
            // hint.
            val instructions = mutableListOf(
                IntroInstruction(
                    layout = R.layout.threed_intro,
                )
            )

            instructions.addAll(binding.drawerView.instructions)
            instructions.add(
                IntroInstruction(
                    view = binding.cropping,
                    title = getString(R.string.crop_3d_scene),
                    body = getString(R.string.cropping_scene_instructions),
                )
            )

            showInstructions(instructions)
        }, 100)
    }

    private fun setupThreeDIntroButton() {
        binding.threedIntroButton.setSrc(R.drawable.ic_help)
    }

    private fun setupDrawerView() {
        addDisposable(binding.drawerView.stateChangeFlow
            .subscribeOn(Schedulers.io())
            .subscribe({
                handler.onStateChanged(it)
            }, {
                // errors are ignored
            })
        )
    }

    private fun startObservingCurrentMode() {
        handler.getCurrentMode().observe(viewLifecycleOwner) {
            when (it) {
                Mode.THREE_D -> {
                    clearTerrainFrame()
                }

                Mode.TERRAIN -> {
                    // A null terrain URL leaves the frame as it is.
                    handler.getUrlForTerrain()?.let { url ->
                        val webView = WebView(requireContext())
                        webView.settings.javaScriptEnabled = true
                        webView.loadUrl(url)

                        // Old views are cleared only after the new WebView exists, just before it
                        // is added.
                        clearTerrainFrame()
                        binding.frameTerrain.addView(webView)
                    }
                }
            }
        }
    }

    private fun clearTerrainFrame() {
        // The children are copied first because removeAllViews empties the live sequence, and each
        // WebView is destroyed only after it is detached.
        val oldViews = binding.frameTerrain.children.toList()
        binding.frameTerrain.removeAllViews()
        oldViews.forEach { (it as? WebView)?.destroy() }
    }

    override fun onNewTopOffset(topOffset: Int) {
        // Stored so the tools-visibility observer can re-apply it later.
        this.topOffset = topOffset
        // A minimised window has no bar over it: its compass stands at its top.
        val offset = if (handler.isToolsSetVisible().value == true) topOffset else 0
        binding.drawerView.applyTopOffset(offset)
        with(binding.topLevel) {
            val params = layoutParams as RelativeLayout.LayoutParams
            params.topMargin = offset
            layoutParams = params
        }
    }

    private fun setupCroppingCheckbox() {
        binding.cropping.setOnClickListener {
            handler.onChangeIsCroppingClick()
        }

        handler.isToolsSetVisible().observe(viewLifecycleOwner) { isToolsSetVisible ->
            onNewTopOffset(topOffset)
            // The pan button, below the compass, does not fit in a minimised window.
            listOf(R.id.b_pan_rotate, R.id.iv_pan_rotate).forEach { binding.drawerView.findViewById<View>(it).isVisible = isToolsSetVisible }
            with(binding.cropping) {
                val params = layoutParams as RelativeLayout.LayoutParams
                if (isToolsSetVisible) {
                    params.topMargin =
                        this@ThreeDFragment.resources.getDimension(R.dimen.cropping_margin_with_tools).toInt()
                    // The old BELOW rule is removed first so the checkbox keeps a single anchor:
                    // the tool set here, or top_level below.
                    params.removeRule(RelativeLayout.BELOW)
                    params.addRule(RelativeLayout.BELOW, R.id.linear_tool_set)
                } else {
                    params.topMargin =
                        this@ThreeDFragment.resources.getDimension(R.dimen.cropping_margin_without_tools).toInt()
                    params.removeRule(RelativeLayout.BELOW)
                    params.addRule(RelativeLayout.BELOW, R.id.top_level)
                }
                // Reassigning layoutParams requests a new layout with the changed margin and rule.
                layoutParams = params
            }
        }
    }

    fun setZOrderMediaOverlay(isOnTop: Boolean) {
        binding.drawerView.setZOrderOnTop(isOnTop)
    }

    fun setThreeDIntroClickListener(action: (() -> Unit)?) {
        // A null action clears the click listener and also hides the button through the handler.
        if (action != null) {
            binding.threedIntroButton.setOnClickListener { action() }
        } else {
            binding.threedIntroButton.setOnClickListener(null)
        }
        handler.setThreeDIntroButtonVisible(action != null)
    }
}
