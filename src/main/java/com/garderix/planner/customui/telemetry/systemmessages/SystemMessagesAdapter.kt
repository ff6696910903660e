/*
 * Shows system messages in a RecyclerView, one card per message, with the text chosen by the
 * message's subtype and the colors by its warning level. submitList replaces the whole backing
 * list and asks for a full rebind. onCreateViewHolder inflates each row through ViewHolder.from,
 * and onBindViewHolder hands the message at that position to bind. bind sets the text, then the
 * click handling, then the colors. The adapter owns the items list, which is its only state; the
 * elements are copied into it, so later changes to the caller's list do not show until the next
 * submitList.
 */
package com.garderix.planner.customui.telemetry.systemmessages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garderix.core.common.entities.systemmessages.ScopeUpdatedMessage
import com.garderix.core.common.entities.systemmessages.SystemHealthInfo
import com.garderix.core.common.entities.systemmessages.SystemMessage
import com.garderix.core.common.entities.systemmessages.SystemStatus
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.planner.R
import com.garderix.planner.databinding.SystemMessageItemBinding
import com.garderix.planner.utils.composeAlertMessage

class SystemMessagesAdapter : RecyclerView.Adapter<SystemMessagesAdapter.ViewHolder>() {
    /**
     * Only submitList changes this list; onBindViewHolder indexes into it by position, which
     * relies on getItemCount reporting its current size.
     */
    private val items = mutableListOf<SystemMessage>()

    /**
     * The private constructor means holders can only be made through from, so every binding is
     * inflated against its parent RecyclerView.
     */
    class ViewHolder private constructor(private val binding: SystemMessageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(systemMessage: SystemMessage) {
            // This when is used as an expression without an else branch, so adding a new
            // SystemMessage subtype will not compile until a branch is added here.
            binding.message.text = when (systemMessage) {
                is SystemStatus -> systemMessage.composeAlertMessage()
                is SystemHealthInfo -> systemMessage.message
                is ScopeUpdatedMessage -> systemMessage.message
            }
            // Both the listener and the colors are reset on every bind because a recycled holder
            // still carries the state of the message it showed before.
            setListenerForClickableMessage(systemMessage)
            setWarningLevelDisplayState(systemMessage.warningLevel)
        }

        private fun setListenerForClickableMessage(systemMessage: SystemMessage) {
            if (systemMessage is ScopeUpdatedMessage) {
                // The lambda captures this message, so a tap runs the onClick of the message
                // currently bound, not of an earlier one.
                binding.message.setOnClickListener { systemMessage.onClick.invoke() }
            } else {
                // Recycled views must not keep the click action of a previous message
                binding.message.setOnClickListener(null)
            }
        }

        private fun setWarningLevelDisplayState(warningLevel: WarningLevel) {
            // Each branch sets both the strip color and the card background, so a recycled row
            // never mixes the colors of two levels.
            when (warningLevel) {
                WarningLevel.NORMAL -> setDisplayStateToNormalWarningLevel()
                WarningLevel.WARNING -> setDisplayStateToWarningWarningLevel()
                WarningLevel.DANGER -> setDisplayStateToDangerWarningLevel()
            }
        }

        private fun setDisplayStateToNormalWarningLevel() {
            binding.levelColorView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.levelColorView.context,
                    R.color.white
                )
            )

            binding.item.setCardBackgroundColor(
                ContextCompat.getColor(
                    binding.item.context,
                    R.color.white_60
                )
            )
        }

        private fun setDisplayStateToWarningWarningLevel() {
            binding.levelColorView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.levelColorView.context,
                    R.color.yellow
                )
            )

            binding.item.setCardBackgroundColor(
                ContextCompat.getColor(
                    binding.item.context, R.color.yellow_60
                )
            )
        }

        private fun setDisplayStateToDangerWarningLevel() {
            binding.levelColorView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.levelColorView.context, R.color.red
                )
            )

            binding.item.setCardBackgroundColor(
                ContextCompat.getColor(
                    binding.item.context, R.color.red_60
                )
            )
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the row itself; passing the
                // parent still lets the root's layout params resolve.
                val binding = SystemMessageItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * There is no diffing: every visible row is rebound, and an empty list clears the view.
     */
    fun submitList(list: List<SystemMessage>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
