/*
 * Recycler adapter that shows command execution states as data-bound list rows. Every position
 * reports the row layout id as its view type, and onCreateViewHolder passes that type straight to
 * DataBindingUtil as the layout to inflate. The holder keeps the binding and sets each item on it.
 */
package com.garderix.planner.screens.launching

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemCommandExecutionBinding
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class CommandExecutionAdapter : RootRVAdapter<CommandExecutionState>(null) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RootRVViewHolder<CommandExecutionState> {
        return ListItemCommandExecutionViewHolder(
            DataBindingUtil.inflate<ListItemCommandExecutionBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )!!
        )
    }

    /**
     * Returning the layout resource id lets onCreateViewHolder use viewType as the layout without
     * a lookup; all rows share one type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_command_execution
    }

    private class ListItemCommandExecutionViewHolder : RootRVViewHolder<CommandExecutionState> {

        private val binding: ListItemCommandExecutionBinding

        constructor(binding: ListItemCommandExecutionBinding) : super(binding) {
            this.binding = binding
        }

        override fun bindItem(item: CommandExecutionState) {
            binding.item = item
        }
    }
}
