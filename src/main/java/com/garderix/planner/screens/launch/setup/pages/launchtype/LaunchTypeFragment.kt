/*
 * Hosts the launch-type setup page: it inflates a data-binding layout and gives the binding a
 * LaunchTypeHandler for the layout to read. The handler can arrive before or after the view
 * exists, so both setHandler and onCreateView attach it.
 */
package com.garderix.planner.screens.launch.setup.pages.launchtype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.databinding.FragmentLaunchTypeBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandler

class LaunchTypeFragment : RootFragment() {
    private var binding: FragmentLaunchTypeBinding? = null
    private var handler: LaunchTypeHandler? = null

    fun setHandler(handler: LaunchTypeHandler) {
        this.handler = handler
        binding?.handler = handler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLaunchTypeBinding.inflate(inflater, container, false)
        if (handler != null) {
            binding!!.handler = handler
        }
        // Lets the bound LiveData values refresh the layout only while this view is alive.
        binding!!.lifecycleOwner = viewLifecycleOwner

        return binding!!.root
    }
}
