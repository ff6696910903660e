/*
 * Shows a screen that lists button bindings beside a list of action options, sends the user's taps
 * to the view model and draws its state back. onCreateView inflates the data-bound layout and
 * hands it the view model and both adapters. onViewCreated then subscribes to three LiveData
 * streams tied to the view's lifecycle. Option taps are split by item type: group rows pass their
 * checked flag, while action rows select an option. A gimbal range dialog is shown or dismissed to
 * match its state.
 */
package com.garderix.planner.screens.menu.bindings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentBindingsBinding
import com.garderix.planner.entities.ActionOptionListItem
import com.garderix.planner.entities.BindingListItem
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModel
import com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class CustomBindingsFragment : Hilt_CustomBindingsFragment() {
    
    /**
     * Declared as the interface but built as the Impl class, scoped to this fragment.
     */
    private val viewModel: CustomBindingsViewModel by viewModels<CustomBindingsViewModelImpl>()

    /**
     * Set only in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: FragmentBindingsBinding

    /**
     * The click lambdas read viewModel only when a row is tapped, so building the adapter here
     * does not create the view model early.
     */
    private val bindingsAdapter = BindingsAdapter({ item: BindingListItem ->
        viewModel.onBindingOptionClick(item.buttonId)
    })
    private val optionsAdapter = ActionOptionsAdapter({ item: ActionOptionListItem ->
        when (val itemType = item.itemType) {
            is ActionOptionListItem.Type.GroupItem -> {
                viewModel.onBindingOptionMoreClick(item.buttonId, item.actionType, itemType.isChecked)
            }
            is ActionOptionListItem.Type.ActionOptionItem -> {
                viewModel.onOptionSelected(item.actionId, item.buttonId)
            }
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBindingsBinding.inflate(inflater, container, false)
        binding.title.setTitleText(AndroidUtils.formatString(R.string.custom_bindings))
        binding.title.initCloseButton { viewModel.onBackClick() }
        binding.viewModel = viewModel
        binding.bindingsAdapter = bindingsAdapter
        binding.actionOptionsAdapter = optionsAdapter
        // Lets LiveData expressions in the layout update and stop with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each observer uses viewLifecycleOwner, so it is removed when the view is destroyed and
        // not doubled when the view is rebuilt.
        startObservingBindings()
        startObservingOptions()
        startObservingCustomGimbalBinding()
    }

    private fun startObservingBindings() {
        viewModel.getBindedActionsDescriptions().observe(viewLifecycleOwner) {
            bindingsAdapter.submitList(it)
        }
    }

    private fun startObservingOptions() {
        viewModel.getActionOptionsDialogState().observe(viewLifecycleOwner) { state ->
            val items = (state as? ActionOptionsDialogState.Visible)?.options ?: emptyList()
            optionsAdapter.submitList(items)
        }
    }

    private fun startObservingCustomGimbalBinding() {
        viewModel.getCustomGimbalBindingDialogState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is CustomGimbalBindingDialogState.Visible -> {
                    // Value changes go to the view model with the button and action ids. Cancel
                    // only dismisses the dialog locally, and apply asks the view model to commit.
                    binding.dialogSetGimbal.show(
                        state.dialogData,
                        { value ->
                            viewModel.onCustomGimbalBindingDialogStateUpdated(value, state.buttonId, state.actionId)
                        },
                        { binding.dialogSetGimbal.dismiss() },
                        { viewModel.onApplyCustomGimbalBindingDialog(state.buttonId, state.actionId) }
                    )
                }
                else -> {
                    binding.dialogSetGimbal.dismiss()
                }
            }
        }
    }
}
