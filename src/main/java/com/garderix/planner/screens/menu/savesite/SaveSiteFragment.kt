/*
 * Shows the save-site screen by inflating a data-bound layout tied to the view model, titling the
 * toolbar and sending back and tag-removal clicks to the view model. The tag list and input focus
 * follow the view model's LiveData, observed with the view's lifecycle so updates stop when the
 * view is destroyed. The keyboard is requested for the site-name field once setup is done.
 */
package com.garderix.planner.screens.menu.savesite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentSaveSiteBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel
import com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_SaveSiteFragment as a subclass of RootFragment, so this class must extend
 * that generated base.
 */
@AndroidEntryPoint(RootFragment::class)
class SaveSiteFragment : Hilt_SaveSiteFragment() {

    private val viewModel: SaveSiteViewModel by viewModels<SaveSiteViewModelImpl>()
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: FragmentSaveSiteBinding

    // region --------------------------- Framework ----------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSaveSiteBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.smtvSaveSite.setTitleText(getString(R.string.save_site))
        binding.smtvSaveSite.initBackButton { viewModel.onCloseClick() }

        binding.saveSiteAddTags.setOnRemoveTagListener { viewModel.onRemoveTagClick(it) }

        viewModel.addedTags.observe(viewLifecycleOwner) { binding.saveSiteAddTags.setTags(it) }

        viewModel.isAddingTagVisible.observe(viewLifecycleOwner) {
            if (it) {
                binding.etTypedTag.requestFocus()
            } else {
                binding.etSiteName.requestFocus()
            }
        }

        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
            it.showSoftInput(binding.etSiteName, InputMethodManager.SHOW_IMPLICIT)
        }
    }
    // endregion -----------------------------------------------------------------------------------
}
