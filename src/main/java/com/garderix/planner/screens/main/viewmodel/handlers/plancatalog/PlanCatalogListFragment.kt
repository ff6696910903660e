/*
 * Shows one tab's group and plan items in a list through PlansAdapter. Items can arrive before the
 * view exists, because the adapter is created with the fragment and attached to the binding later
 * in onCreateView.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.plancatalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garderix.planner.databinding.FragmentPlanCatalogListBinding
import com.garderix.planner.entities.GroupListItem

import com.garderix.planner.root.RootFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class PlanCatalogListFragment : Hilt_PlanCatalogListFragment() {

    lateinit var binding: FragmentPlanCatalogListBinding
    private lateinit var items: List<GroupListItem>
    /**
     * The adapter is created at construction time, so setItems can submit items before
     * onCreateView has run.
     */
    private val adapter = PlansAdapter()

    @Synchronized
    fun setItems(items: List<GroupListItem>) {
        this.items = items
        adapter.submitList(items)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlanCatalogListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.adapter = adapter
        return binding.root
    }
}
