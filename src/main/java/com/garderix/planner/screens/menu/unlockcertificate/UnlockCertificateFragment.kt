/*
 * Shows fly-zone certificates from two sources, the server and the drone, in one RecyclerView and
 * swaps that list's adapter whenever the view model's active tab changes. Tab clicks only call the
 * view model, which decides the tab; each adapter is fed by its own LiveData list, and only the
 * drone adapter sends enable toggles back through the view model. onViewCreated builds the
 * adapters before it starts observing the tab, because the tab observer reads those lateinit
 * adapters.
 */
package com.garderix.planner.screens.menu.unlockcertificate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentUnlockCertificateBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.unlockcertificate.adapters.FlyZoneCertificateAdapter
import com.garderix.planner.screens.menu.unlockcertificate.adapters.FlyZoneCertificatesType
import com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel
import com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class UnlockCertificateFragment : Hilt_UnlockCertificateFragment() {

    /**
     * The property is typed as the interface, while viewModels creates the Impl class, so the
     * fragment sees only the interface's members.
     */
    private val viewModel: UnlockCertificateViewModel by viewModels<UnlockCertificateViewModelImpl>()

    private lateinit var binding: FragmentUnlockCertificateBinding
    /**
     * Both adapters live for the whole view, so switching tabs swaps which one is attached without
     * rebuilding it or losing its submitted list.
     */
    private lateinit var serverCertificatesAdapter: FlyZoneCertificateAdapter
    private lateinit var droneCertificatesAdapter: FlyZoneCertificateAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUnlockCertificateBinding.inflate(inflater, container, false).apply {
            viewModel = this@UnlockCertificateFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            // The layout's back button is bound now, so setupTitle's close and refresh buttons replace it.
            executePendingBindings()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        setupTabs()
        setupRecyclerViewAndAdapters()
        // Must stay after setupRecyclerViewAndAdapters, since the observer assigns
        // serverCertificatesAdapter or droneCertificatesAdapter and would throw if they were still
        // uninitialised.
        observeActiveCertificatesTab()
    }

    private fun observeActiveCertificatesTab() {
        viewModel.activeCertificatesTab.observe(viewLifecycleOwner) { activeTab ->
            if (activeTab == null) return@observe

            // Each tab value maps to one adapter, and a null tab is skipped, so the list keeps
            // whichever adapter it last had.
            when (activeTab) {
                UnlockCertificateViewModel.CertificatesTab.SERVER -> binding.certificatesList.adapter = serverCertificatesAdapter
                UnlockCertificateViewModel.CertificatesTab.DRONE -> binding.certificatesList.adapter = droneCertificatesAdapter
            }
        }
    }

    /**
     * Change animations are turned off afterwards, so an item updated in place, such as a toggled
     * drone certificate, is rebound without the cross-fade; the cast expects the list's animator
     * to be a SimpleItemAnimator.
     */
    private fun setupRecyclerViewAndAdapters() {
        setupServerCertificatesAdapter()
        setupDroneCertificatesAdapter()
        (binding.certificatesList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun setupServerCertificatesAdapter() {
        serverCertificatesAdapter = FlyZoneCertificateAdapter(FlyZoneCertificatesType.ServerCertificates)
        // The list is copied before submitList because ListAdapter ignores a resubmitted list that
        // is the same instance, and a new one makes it diff against the previous list.
        viewModel.serverCertificates.observe(viewLifecycleOwner) { it?.let { serverCertificatesAdapter.submitList(it.toMutableList()) } }
    }

    private fun setupDroneCertificatesAdapter() {
        // The drone type carries a callback that passes each certificate and its new enabled state
        // to the view model; the server type has none.
        droneCertificatesAdapter = FlyZoneCertificateAdapter(FlyZoneCertificatesType.DroneCertificates { certificate, enabled ->
            viewModel.enableCertificate(certificate, enabled)
        })
        viewModel.droneCertificates.observe(viewLifecycleOwner) { it?.let { droneCertificatesAdapter.submitList(it.toMutableList()) } }
    }

    private fun setupTabs() {
        binding.serverTab.setOnClickListener { viewModel.showCertificatedFromServer() }
        binding.droneTab.setOnClickListener { viewModel.showCertificatesFromDrone() }
    }

    private fun setupTitle() {
        binding.title.setTitleText(AndroidUtils.formatString(R.string.unlock_cetrificate))
        // The close button runs onBackClick, and the end button with the restart icon reloads the
        // certificates through updateCertificates.
        binding.title.initCloseAndEndButton(R.drawable.ic_restart, { viewModel.onBackClick() }, { viewModel.updateCertificates() })
    }

}
