/*
 * Shows a list of antennas as rows, each with its radius, start altitude and end altitude in the
 * user's chosen measurement system, a background tint picked from the antenna's color index, and
 * edit and delete buttons. The list is a ListAdapter: new lists go through submitList, and
 * CTAntennaDiffCallback works out which rows to add, remove or rebind. Each row is bound by
 * ViewHolder.bind, which hands the antenna id to the CTAntennaListeners callbacks given to the
 * constructor.
 */
package com.garderix.planner.screens.maptools.celltower.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.garderix.core.common.entities.area.CTAntennas
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.planner.R
import com.garderix.planner.databinding.AntennaInfoViewBinding
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.setValueInChosenUnits

class CTAntennaAdapter (private val listeners: CTAntennaListeners) : ListAdapter<CTAntennas, CTAntennaAdapter.ViewHolder>(
    CTAntennaDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position).let {
            holder.bind(it, listeners)
        }
    }

    /**
     * Uses the antenna's own id as the row id. RecyclerView only reads this when stable ids are
     * turned on.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.toLong()
    }

    /**
     * toList builds a new list before it is passed on. ListAdapter ignores a submit of the same
     * list instance it already holds, so a caller that changes and resubmits one list would
     * otherwise see no update.
     */
    override fun submitList(list: List<CTAntennas>?) {
        super.submitList(list?.toList())
    }

    class ViewHolder private constructor(private val binding: AntennaInfoViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rebuilds the row from scratch on every call, because recycled holders still hold the
         * views and click handlers of an earlier antenna.
         */
        fun bind(antenna: CTAntennas, listeners: CTAntennaListeners) {
            // All three length fields use the same metric and imperial suffix map, so the value
            // and its unit label come from the chosen system.
            binding.radius.setValueInChosenUnits(
                UnitData(
                    antenna.radius,
                    MeasurementSystemCategory.LENGTH,
                    textAfter = hashMapOf(
                        MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower_wo_space),
                        MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower_wo_space)
                    )
                )
            )
            binding.altitudeStart.setValueInChosenUnits(
                UnitData(
                    antenna.altitudeStart,
                    MeasurementSystemCategory.LENGTH,
                    textAfter = hashMapOf(
                        MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower_wo_space),
                        MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower_wo_space)
                    )
                )
            )
            binding.altitudeEnd.setValueInChosenUnits(
                UnitData(
                    antenna.altitudeEnd,
                    MeasurementSystemCategory.LENGTH,
                    textAfter = hashMapOf(
                        MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower_wo_space),
                        MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower_wo_space)
                    )
                )
            )
            // Indexes 1 to 11 map to their matching transparent color. Any other value, such as 0,
            // 12 or a negative number, falls through to standard_0, so 12 is shown with the same
            // tint as 0.
            val colorId = when (antenna.colorId) {
                1 -> R.color.standard_1_transparent
                2 -> R.color.standard_2_transparent
                3 -> R.color.standard_3_transparent
                4 -> R.color.standard_4_transparent
                5 -> R.color.standard_5_transparent
                6 -> R.color.standard_6_transparent
                7 -> R.color.standard_7_transparent
                8 -> R.color.standard_8_transparent
                9 -> R.color.standard_9_transparent
                10 -> R.color.standard_10_transparent
                11 -> R.color.standard_11_transparent
                else -> R.color.standard_0_transparent
            }
            binding.item.setBackgroundColor(
                ContextCompat.getColor(binding.item.context, colorId)
            )

            // Both handlers capture this antenna's id and are set again on each bind. A reused row
            // therefore reports the antenna it shows now, not the one it showed before.
            binding.edit.setOnClickListener {
                listeners.editAntennaAction(antenna.id)
            }
            binding.delete.setOnClickListener {
                listeners.deleteAntennaAction(antenna.id)
            }
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                // attachToRoot is false because RecyclerView attaches the row itself. The parent
                // is still passed so the layout params are resolved against it.
                return ViewHolder(AntennaInfoViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    class CTAntennaDiffCallback : DiffUtil.ItemCallback<CTAntennas>() {
        /**
         * Rows count as the same item when their ids match, so an edited antenna is updated in
         * place rather than removed and added again.
         */
        override fun areItemsTheSame(oldItem: CTAntennas, newItem: CTAntennas): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CTAntennas, newItem: CTAntennas): Boolean {
            // Uses CTAntennas equality. Any field that equality compares being changed makes the
            // row rebind.
            return oldItem == newItem
        }
    }
}
