/*
 * Shows one catalog skin's items as a list inside a parent CatalogFragment. The skin id comes from
 * the fragment arguments and is looked up in the parent's handler catalog. The descriptor's items
 * are observed for the view's lifetime and fed to the adapter, each wrapped with a scroll
 * callback, and they also decide whether the empty-state message shows. The parent can also supply
 * a bottom view, which is moved into this page.
 */
package com.garderix.planner.screens.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.garderix.planner.databinding.FragmentCatalogListBinding
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.GroupListItemWrapper
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.catalog.handler.CatalogHandler

class CatalogListFragment : RootFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCatalogListBinding

    private val adapter = CatalogItemsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCatalogListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.adapter = adapter

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This cast throws ClassCastException unless this fragment is a child of CatalogFragment.
        val catalogFragment = parentFragment as CatalogFragment

        val handler = catalogFragment.provideViewModel()

        val skinId = getSkinId()
        // If the catalog has no value yet or lacks this skin id, setup stops here: no empty-state
        // text, no observer and no bottom view.
        val skinDescriptor =
            handler.catalog.value?.get(skinId) ?: return

        // The page starts in the empty state until the first item list arrives.
        setListVisibility(isVisible = false, text = skinDescriptor.noItemsText)
        startObservingListItems(skinDescriptor)

        binding.bottomContainer.removeAllViews()
        val bottomViewForSkin = catalogFragment.getBottomViewForSkin(skinId)
        if (bottomViewForSkin != null) {
            (bottomViewForSkin.parent as? ViewGroup)?.removeView(bottomViewForSkin)
            binding.bottomContainer.addView(bottomViewForSkin)
        }
    }

    private fun startObservingListItems(descriptor: CatalogHandler.SkinDescriptor) {
        descriptor.items.asLiveData().observe(viewLifecycleOwner) {
            adapter.submitList(
                it.mapIndexed { pos, item ->
                    GroupListItemWrapper(item) {
                        if (item is CatalogListItem.Item && item.subItems.isNotEmpty()) {
                            binding.list.scrollToPosition(pos)
                        }
                    }
                },
            )

            // Only Item elements count, so a list that holds other kinds of entries but no Item
            // still shows the no-items text.
            setListVisibility(
                isVisible = it.any { el -> el is CatalogListItem.Item },
                text = descriptor.noItemsText
            )
        }
    }

    private fun setListVisibility(isVisible: Boolean, text: String) {
        if (isVisible) {
            binding.noItemsText.text = ""
            binding.noItemsLayout.isVisible = false
        } else {
            binding.noItemsText.text = text
            binding.noItemsLayout.isVisible = true
        }
    }

    /**
     * A missing argument yields an empty id, which is then looked up like any other key.
     */
    private fun getSkinId(): String = arguments?.getString(SKIN_ID_KEY).orEmpty()

    companion object {
        const val SKIN_ID_KEY = "com.garderix.planner.screens.main.nested.menu.nested.plancatalog.SKIN_ID_KEY"
    }
}
