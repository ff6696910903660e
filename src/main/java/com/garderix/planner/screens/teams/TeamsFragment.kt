/*
 * Shows the list of teams in a RecyclerView and a confirmation dialog for leaving a team, both
 * driven by the view model's LiveData. onCreateView inflates the data binding and hands it the
 * view model. onViewCreated then sets the title, attaches the adapter and starts both observers,
 * all tied to the view lifecycle.
 */
package com.garderix.planner.screens.teams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.garderix.planner.databinding.FragmentTeamsBinding
import com.garderix.planner.R
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.teams.adapters.TeamsAdapter
import com.garderix.planner.screens.teams.viewmodel.TeamsViewModel
import com.garderix.planner.screens.teams.viewmodel.TeamsViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
internal class TeamsFragment : Hilt_TeamsFragment() {
    private val viewModel: TeamsViewModel by viewModelsWithParams<TeamsViewModelImpl>()
    /**
     * Set in onCreateView, and reading it before then throws, so all setup runs from
     * onViewCreated.
     */
    lateinit var binding: FragmentTeamsBinding
    private val adapter = TeamsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTeamsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets binding expressions observe LiveData for as long as the view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        setupTeams()
        startObservingLeaveTeamDialog()
    }

    private fun setupTitle() {
        binding.title.setTitleText(R.string.teams)

        if (!viewModel.isOnStart()) {
            binding.title.initBackButton { viewModel.onBackClick() }
        }
    }

    private fun setupTeams() {
        val layoutManager = LinearLayoutManager(requireContext())

        binding.teams.adapter = adapter
        binding.teams.layoutManager = layoutManager
        // Observed with viewLifecycleOwner, so the observer is removed with the view and a
        // recreated view does not stack duplicate observers.
        viewModel.getTeams().observe(
            viewLifecycleOwner,
            Observer { items ->
                adapter.submitList(items)
            }
        )
    }

    private fun startObservingLeaveTeamDialog() {
        viewModel.getLeaveTeamDialogState().observe(viewLifecycleOwner) { state ->
            if (state is TeamsViewModel.LeaveTeamDialogState.Visible) {
                provideConfirmationDialog().show(
                    titleResId = R.string.leave_team_alert,
                    textResId = R.string.leave_team_alert_text,
                    proceedResId = R.string.yes,
                    cancelResId = R.string.cancel,
                    onProceed = viewModel::onLeaveTeamApproved,
                    onDismiss = viewModel::onLeaveTeamDismiss
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }
}
