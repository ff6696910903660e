/*
 * Shows the user's downloaded offline map areas and routes every user action on this screen to the
 * view model. The view model's LiveData drives the screen: its area list fills the adapter and
 * switches between an info text and the list section, and two boolean flags show or hide the
 * "offline not available" and "no internet" dialogs. Buttons, the close control and list delete
 * actions call back into the view model. The binding must exist before onViewCreated runs its
 * setup steps, which all touch binding views.
 */
package com.garderix.planner.screens.menu.offlinemapstorage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentOfflineMapStorageBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.offlinemapstorage.adapter.OfflineMapStorageAdapter
import com.garderix.planner.screens.menu.offlinemapstorage.viewmodel.OfflineMapStorageViewModel
import com.garderix.planner.screens.menu.offlinemapstorage.viewmodel.OfflineMapStorageViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class OfflineMapStorageFragment: Hilt_OfflineMapStorageFragment() {

    private val viewModel: OfflineMapStorageViewModel by viewModels<OfflineMapStorageViewModelImpl>()
    
    /**
     * Lazy so that requireContext() runs at first use in setupRecyclerView, when the fragment is
     * already attached; building it at construction would throw.
     */
    private val adapter: OfflineMapStorageAdapter by lazy { makeOfflineMapStorageAdapter() }
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentOfflineMapStorageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOfflineMapStorageBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views; the view lifecycle stops updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInfoSection()
        setupRecyclerView()
        setupTitle()
        setupLoadMapButton()
        // Observers are registered after the views and adapter are set up, since their callbacks
        // touch them.
        startObservingOfflineNotAvailableDialog()
        startObservingNoInternetDialog()
        startObservingOfflineMapFragmentItems()
    }

    private fun setupInfoSection() {
        binding.infoSection.setText(R.string.offline_maps_storage_info_title_text)
    }

    private fun setupRecyclerView() {
        binding.rvLoadedMapFragments.adapter = adapter
        // Turns off the RecyclerView's item change animations.
        binding.rvLoadedMapFragments.itemAnimator = null
        binding.rvLoadedMapFragments.layoutManager = LinearLayoutManager(context)
    }

    private fun setupTitle() {
        binding.viewStandardMenuTitle.initCloseButton(viewModel::onBackClick)
        binding.viewStandardMenuTitle.setTitleText(R.string.offline_maps)
    }

    private fun setupLoadMapButton() {
        binding.btnSelectMap.setTextRes(R.string.download_map_button_text)
        binding.btnSelectMap.setIconRes(R.drawable.ic_download)
        binding.btnSelectMap.setOnClick(viewModel::onDownloadNewMapRegionClick)
    }

    private fun startObservingOfflineMapFragmentItems() {
        // An empty list shows the info section and hides the divider, heading and list; a list of
        // two areas does the reverse.
        viewModel.offlineMapAreaItems.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            showOrHideInfoView(it.isEmpty())
            showOrHideMapsSection(it.isNotEmpty())
        }
    }

    private fun startObservingOfflineNotAvailableDialog() {
        // Visibility is kept as view-model state, so a recreated view gets the latest value again
        // and re-shows or hides the dialog to match.
        viewModel.isOfflineNotAvailableDialogVisible.observe(viewLifecycleOwner) {
            if (it) {
                showOfflineNotAvailableDialog()
            } else {
                hideOfflineNotAvailableDialog()
            }
        }
    }

    private fun startObservingNoInternetDialog() {
        viewModel.isNoInternetDialogVisible.observe(viewLifecycleOwner) {
            if (it) showNoInternetDialog() else hideNoInternetDialog()
        }
    }

    private fun showOrHideInfoView(show: Boolean) {
        if (show) {
            binding.infoSection.visibility = View.VISIBLE
        } else {
            binding.infoSection.visibility = View.GONE
        }
    }

    private fun showOrHideMapsSection(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.dividerSelectMap.visibility = visibility
        binding.tvDownloadedMaps.visibility = visibility
        binding.rvLoadedMapFragments.visibility = visibility
    }

    private fun showOfflineNotAvailableDialog() {
        getDialogHandler().showConfirmationDialog(
            titleResId = R.string.offline_maps_not_supported_dialog_title,
            textResId = R.string.offline_maps_not_supported_dialog_text,
            proceedResId = R.string.close,
            onProceed = {
                viewModel.onOfflineNotAvailableDialogDismiss()
                viewModel.onBackClick()
            },
        )
    }

    private fun showNoInternetDialog() {
        // The dismiss callback lets the view model clear its flag when the user closes the dialog.
        binding.noNetworkDialog.show(viewModel::onNoInternetDialogDismiss)
    }

    private fun hideOfflineNotAvailableDialog() {
        getDialogHandler().hideConfirmationDialog()
    }

    private fun hideNoInternetDialog() {
        binding.noNetworkDialog.dismiss()
    }

    private fun makeOfflineMapStorageAdapter(): OfflineMapStorageAdapter {
        return OfflineMapStorageAdapter(
            context = requireContext(),
            onRenameOfflineMap = { },
            onDeleteOfflineMap = viewModel::onDeleteOfflineMapClick
        )
    }

}
