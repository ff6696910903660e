/*
 * Shows two lists, payloads and lenses, each fed by LiveData from a fragment-scoped view model.
 * onCreateView inflates the data-binding layout and hands it the view model. onViewCreated then
 * attaches one adapter per list and passes each emitted list into it. The binding must exist
 * before onViewCreated runs, because both init methods read the lateinit field.
 */
package com.garderix.planner.screens.payloadconnection

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garderix.planner.databinding.FragmentPayloadConnectionBinding
import com.garderix.planner.screens.payloadconnection.adapter.LensItemAdapter
import com.garderix.planner.screens.payloadconnection.adapter.PayloadItemAdapter
import com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModel
import com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class PayloadConnectionFragment : Hilt_PayloadConnectionFragment() {

    private lateinit var binding: FragmentPayloadConnectionBinding

    /**
     * viewModels builds the Impl class but exposes it through the interface; the instance belongs
     * to this fragment and outlives recreation of its view.
     */
    private val viewModel: PayloadConnectionViewModel by viewModels<PayloadConnectionViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPayloadConnectionBinding.inflate(inflater, container, false).apply {
            viewModel = this@PayloadConnectionFragment.viewModel
            // This is the view's lifecycle, not the fragment's, so layout bindings stop updating
            // once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The transparent background lets whatever lies behind this fragment's container show
        // through.
        view.setBackgroundColor(Color.TRANSPARENT)

        initPayloadList()
        initLensList()
    }

    private fun initPayloadList() {
        val adapter = PayloadItemAdapter()
        binding.payloadList.adapter = adapter
        // Observing with viewLifecycleOwner removes the observer along with the view, so a
        // recreated view does not stack duplicate observers. Each emitted list is handed to the
        // adapter whole.
        viewModel.payloadList.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    private fun initLensList() {
        val adapter = LensItemAdapter()
        binding.lensList.adapter = adapter
        viewModel.lensList.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
