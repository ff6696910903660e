/*
 * Hosts the launch preview page with a 3D drawer view, bound through data binding to a
 * LaunchPreviewHandler. As on the launch-type page, the handler can be set before or after the
 * view is inflated. Once the view exists, each state change of the 3D view goes to the handler's
 * onStateChanged, and the view's tools are aligned to its bottom.
 */
package com.garderix.planner.screens.launch.setup.pages.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.customui.threed.ThreeDDrawerView
import com.garderix.planner.databinding.FragmentLaunchPreviewBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.preview.handler.LaunchPreviewHandler
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LaunchPreviewFragment : Hilt_LaunchPreviewFragment() {
    private var binding: FragmentLaunchPreviewBinding? = null
    private var handler: LaunchPreviewHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLaunchPreviewBinding.inflate(inflater, container, false)
        if (handler != null) {
            binding!!.handler = handler
        }
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    fun setHandler(handler: LaunchPreviewHandler) {
        this.handler = handler
        binding?.handler = handler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.threeDView.addStateChangeListener(object : ThreeDDrawerView.StateChangeListener {
            override fun onStateChanged(state: ThreeDDrawerState) {
                // A change that arrives while no handler is set is dropped, not queued.
                handler?.onStateChanged(state)
            }
        })
        binding!!.threeDView.alignToolsToBottom()
    }
}
