/*
 * Hosts the choose-area screen for a mission plugin. It reads the plugin descriptor and terrain ID
 * from its arguments or saved state, then binds an adapter and a view model to the inflated
 * layout. It pushes the view model's areas into the adapter. The descriptor's selection type
 * decides between single-selection and multi-selection rows. The view model gets the descriptor
 * and terrain ID again on every resume.
 */
package com.garderix.planner.screens.choosearea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.planner.databinding.FragmentChooseAreaBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.choosearea.viewmodel.PluginChooseAreaViewModel
import com.garderix.planner.screens.choosearea.viewmodel.PluginChooseAreaViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class PluginChooseAreaFragment : Hilt_PluginChooseAreaFragment() {

    companion object {
        private const val MISSION_PLUGIN_DESCRIPTOR = "com.garderix.planner.screens.choosearea.MISSION_PLUGIN_DESCRIPTOR"
        private const val MISSION_TERRAIN_ID = "com.garderix.planner.screens.choosearea.MISSION_TERRAIN_ID"

        /**
         * Puts both values into the arguments bundle under the same keys that onCreate reads and
         * onSaveInstanceState writes.
         */
        fun newInstance(
            missionPluginDescriptor: MissionPluginDescriptor,
            terrainId: Int,
        ) =
            PluginChooseAreaFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(MISSION_PLUGIN_DESCRIPTOR, missionPluginDescriptor)
                    putSerializable(MISSION_TERRAIN_ID, terrainId)
                }
            }
    }

    private val viewModel: PluginChooseAreaViewModel by viewModels<PluginChooseAreaViewModelImpl>()
    private lateinit var missionPluginDescriptor: MissionPluginDescriptor
    private var terrainId: Int = 0

    lateinit var adapter: ChooseAreaAdapter
    lateinit var binding: FragmentChooseAreaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (arguments ?: savedInstanceState)?.let {
            missionPluginDescriptor = it.getSerializable(MISSION_PLUGIN_DESCRIPTOR) as MissionPluginDescriptor
            terrainId = it.getSerializable(MISSION_TERRAIN_ID) as Int
        }

        // The arguments are consumed once and then dropped
        arguments = null

        adapter = ChooseAreaAdapter(!missionPluginDescriptor.areaSelectionType.isSingleSelection())
    }

    /**
     * Writes the same two keys so onCreate can restore them after the arguments have been dropped.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(MISSION_PLUGIN_DESCRIPTOR, missionPluginDescriptor)
        outState.putSerializable(MISSION_TERRAIN_ID, terrainId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChooseAreaBinding.inflate(inflater, container, false)
        binding.adapter = adapter
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // the adapter is fed only while the view exists.
        viewModel.areasToShow.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        viewModel.onDataGot(missionPluginDescriptor, terrainId)
    }
}
