/*
 * Shows the list of saved sites and lets the view model drive the screen. onCreateView binds the
 * layout to the view model and to a SitesAdapter. onViewCreated wires the back button and builds
 * the delete dialog, then observes three view-model streams: the site list, search-bar visibility
 * and delete-dialog visibility. The view reports taps to the view model and only reacts to the
 * state it publishes.
 */
package com.garderix.planner.screens.menu.loadsite

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLoadSiteBinding
import com.garderix.planner.entities.SiteListItem
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel
import com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LoadSiteFragment : Hilt_LoadSiteFragment() {
    private val viewModel: LoadSiteViewModel by viewModelsWithParams<LoadSiteViewModelImpl>()
    private val sitesAdapter = SitesAdapter()
    /**
     * Assigned in onCreateView, so it is only usable from that point through the view's lifetime.
     */
    private lateinit var binding: FragmentLoadSiteBinding
    /**
     * Built in onViewCreated; setCancelable(false) means only its two buttons close it, and each
     * button reports back to the view model.
     */
    lateinit var deleteDialog: AlertDialog

    private fun onExpandListItemClick(listItem: SiteListItem) {
        viewModel.onExpandListItemClick(listItem)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoadSiteBinding.inflate(inflater, container, false).apply {
            setViewModel(this@LoadSiteFragment.viewModel)
            setAdapter(sitesAdapter)
            // Lets the layout's binding expressions observe LiveData and stop updating once the
            // view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewStandardTitleView.initBackButton { viewModel.onBackClick() }

        deleteDialog = AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.delete_sites)
            .setMessage(R.string.delete_sites_message)
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.onDeleteConfirmed() }
            .setNegativeButton(R.string.cancel) { _, _ -> viewModel.onDeleteSitesDialogDismissed() }
            .create()
        // The buttons are recolored when the dialog is shown, because getButton has no buttons to
        // return before then.
        deleteDialog.setOnShowListener {
            deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.negative_red))
            deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }

        viewModel.getSitesToShow().observe(viewLifecycleOwner) {
            sitesAdapter.submitList(it.list)
            // The 250 ms delay lets the newly submitted list reach the RecyclerView before it
            // jumps to row 0, so the scroll is not applied to the old contents.
            if (it.scrollToTop) Handler(Looper.getMainLooper()).postDelayed({
                binding.rvMain.scrollToPosition(0)
            }, 250L)
        }

        viewModel.isSearchBarVisible().observe(viewLifecycleOwner) {
            if (it) {
                binding.etSearch.requestFocus()
                // The cast is nullable because context is null once the fragment is detached; in
                // that case the keyboard call is skipped.
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            } else {
                hideKeyboard()
            }
        }

        viewModel.isDeleteSitesDialogVisible().observe(viewLifecycleOwner) {
            // hide() keeps the same dialog instance, so a later true value shows it again without
            // rebuilding it.
            if (it) deleteDialog.show() else deleteDialog.hide()
        }
    }
}
