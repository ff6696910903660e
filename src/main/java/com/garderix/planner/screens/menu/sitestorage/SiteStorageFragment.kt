/*
 * Shows the site storage menu: it inflates a data-bound layout, adds close, save, load and
 * cloud-sync rows that forward clicks to the view model, and mirrors the view model's sync-state
 * visibility in a confirmation dialog. The view model owns the dialog state, and the fragment only
 * shows or dismisses the dialog and passes the confirm and dismiss choices back.
 */
package com.garderix.planner.screens.menu.sitestorage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.Logger
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentSiteStorageBinding
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.sitestorage.viewmodel.SitesStorageViewModel
import com.garderix.planner.screens.menu.sitestorage.viewmodel.SitesStorageViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class SiteStorageFragment : Hilt_SiteStorageFragment() {

    private lateinit var binding: FragmentSiteStorageBinding

    @Inject
    lateinit var logger: Logger
    @Inject
    lateinit var stateManager: RStateManager

    /**
     * viewModels scopes the instance to this fragment, so it and its dialog state outlive view
     * recreation on configuration changes.
     */
    internal val viewModel: SitesStorageViewModel by viewModels<SitesStorageViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSiteStorageBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Rows are added in onViewCreated, so they are rebuilt each time the view is recreated.
        binding.siteStorageMenu.apply {
            setTitleText(getString(R.string.site_storage))
            setOnCloseClickListener {
                viewModel.onCloseClick()
            }
            addRow(R.drawable.ic_save, R.string.save) {
                viewModel.onSaveClick()
            }
            addRow(R.drawable.ic_folder, R.string.load_site) {
                viewModel.onLoadSyncClick()
            }

            addRow(R.drawable.ic_cloud_upload_gray, R.string.sync_state_cloud) {
                viewModel.onSyncStateToCloudClick()
            }
        }

        // This must run after onCreateView because it reads binding and viewLifecycleOwner.
        observeSyncStateDialog()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun observeSyncStateDialog() {
        // LiveData sends its latest value to a new observer. Observed once per view, so a dialog
        // that was visible is shown again when the view is recreated.
        viewModel.isSyncStateDialogVisible().observe(viewLifecycleOwner) { visible ->
            if (visible) {
                // Button clicks are only forwarded to the view model, and the else branch below
                // dismisses the dialog whenever visibility turns false.
                binding.dialogSyncState.show(
                    R.string.sync_state_dialog_title,
                    R.string.sync_state_dialog_text,
                    R.string.sync_state_proceed,
                    R.string.dismiss,
                    positiveClickListener = {
                        viewModel.onSyncStateConfirmed()
                    },
                    negativeClickListener = {
                        viewModel.onSyncStateDismissed()
                    }
                )
            } else {
                binding.dialogSyncState.dismiss()
            }
        }
    }
}
