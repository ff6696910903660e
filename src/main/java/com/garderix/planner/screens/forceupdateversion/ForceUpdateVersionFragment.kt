/*
 * Shows a screen that blocks the app until it is updated: one button opens the updates web page
 * through a view intent, and the other ends the process.
 */
package com.garderix.planner.screens.forceupdateversion

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.databinding.FragmentForceUpdateVersionBinding
import com.garderix.planner.root.RootFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.system.exitProcess

@AndroidEntryPoint(RootFragment::class)
class ForceUpdateVersionFragment : Hilt_ForceUpdateVersionFragment() {
    private lateinit var binding: FragmentForceUpdateVersionBinding

    companion object {
        private const val DH_MOBILE_VERSIONS_URL = "https://app-updates.example/mobile-versions/"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates from the fragment's context without attaching to the container; binding must be
        // set here before onViewCreated wires the buttons.
        binding = FragmentForceUpdateVersionBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUpdateAppButton()
        setupExitAppButton()
    }

    private fun setupUpdateAppButton() {
        binding.updateApp.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(DH_MOBILE_VERSIONS_URL))
            startActivity(intent)
        }
    }

    private fun setupExitAppButton() {
        binding.exitApp.setOnClickListener {
            // Ends the whole process with status 0 rather than closing this screen, so the app
            // cannot be used past it.
            exitProcess(0)
        }
    }
}
