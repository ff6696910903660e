/*
 * Shows a tabbed catalog with one list page per skin group that the handler publishes. On each
 * LiveData emission the old list pages are removed and a new ViewPager, with its own pager
 * adapter, is built and linked to the tabs. The handler must be set through newInstance or
 * setHandler before onCreateView runs, because the binding and the observer both read the lateinit
 * field.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.plancatalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.garderix.planner.databinding.FragmentPlanCatalogBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.handler.PlanCatalogHandler

class PlanCatalogFragment : RootFragment() {

    companion object {
        fun newInstance(handler: PlanCatalogHandler): PlanCatalogFragment {
            return PlanCatalogFragment().apply {
                this.handler = handler
            }
        }
    }

    lateinit var binding: FragmentPlanCatalogBinding
    private lateinit var handler: PlanCatalogHandler

    fun setHandler(handler: PlanCatalogHandler) {
        this.handler = handler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlanCatalogBinding.inflate(inflater, container, false)
        // The layout binds the handler directly, so the handler is also what the layout's own
        // bindings use.
        binding.handler = handler
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any list pages still held by the child manager before the first emission builds a
        // fresh pager.
        removePageFragments()

        handler.getGroupsToShow().observe(viewLifecycleOwner) { skins ->
            removePageFragments()
            // Each emission replaces the pager instead of updating it, so tabs and pages always
            // match the latest skin list.
            binding.viewpagerFrame.removeAllViews()
            val viewPager = ViewPager(requireContext())
            // A newly generated id keeps the new pager from sharing a container id with the one
            // just removed.
            viewPager.id = View.generateViewId()
            viewPager.adapter = ScreenSlidePagerAdapter(childFragmentManager, skins)
            binding.tabs.setupWithViewPager(viewPager)
            binding.viewpagerFrame.addView(viewPager)
        }
    }

    /**
     * Removes only PlanCatalogListFragment children. With none present it returns without opening
     * a transaction.
     */
    private fun removePageFragments() {
        val pages = childFragmentManager.fragments.filterIsInstance<PlanCatalogListFragment>()
        if (pages.isEmpty()) return
        val transaction = childFragmentManager.beginTransaction()
        pages.forEach { transaction.remove(it) }
        // commitNow runs synchronously, so the old pages are gone before the new adapter starts
        // adding its own.
        transaction.commitNow()
    }

    /**
     * Gives one page per skin. For example, three skins produce three tabs titled with each skin's
     * name.
     */
    @Suppress("DEPRECATION")
    private class ScreenSlidePagerAdapter(fm: FragmentManager, private val skins: List<PlanCatalogHandler.Skin>) :
            FragmentStatePagerAdapter(fm) {

        override fun getCount() = skins.size

        /**
         * Items are handed to the new fragment directly rather than through arguments.
         */
        override fun getItem(position: Int): Fragment = PlanCatalogListFragment().apply { setItems(skins[position].listItems) }

        override fun getPageTitle(position: Int): CharSequence = skins[position].name
    }
}
