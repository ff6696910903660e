/*
 * Displays fly zone certificates in a RecyclerView, with ListAdapter diffing each submitted list
 * by id and by equality. Every row shows the description, type, serial number and, when both
 * timestamps exist, a formatted date range. The FlyZoneCertificatesType given at construction is
 * passed into every bind. It decides whether the additional section is hidden or shows an enable
 * switch or an expired label. The serial number's alignment rule is moved to match.
 */
package com.garderix.planner.screens.menu.unlockcertificate.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.planner.databinding.FlyZoneCertificateItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FlyZoneCertificateAdapter(
    private val certificatesType: FlyZoneCertificatesType
) : ListAdapter<FlyZoneCertificate, FlyZoneCertificateAdapter.ViewHolder>(
    FlyZoneCertificateDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val certificate = getItem(position)
        holder.bind(certificate, certificatesType)
    }

    /**
     * Uses the certificate id as the row id, the same identity the diff callback compares.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.toLong()
    }

    /**
     * Copies the list because ListAdapter skips diffing when the same list instance is submitted
     * again, so in-place changes by the caller would otherwise never show.
     */
    override fun submitList(list: MutableList<FlyZoneCertificate>?) {
        super.submitList(list?.toList())
    }

    class ViewHolder private constructor(
        private val binding: FlyZoneCertificateItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            certificate: FlyZoneCertificate,
            certificatesType: FlyZoneCertificatesType
        ) {
            binding.title.text = certificate.description
            binding.type.text = certificate.typeAsString
            binding.serialNumber.text = "SN: ${certificate.serialNumber}"

            val start = certificate.startTimeStamp
            val end = certificate.endTimeStamp

            // Both timestamps are needed; otherwise the text is cleared so a recycled row does not
            // keep an earlier certificate's range.
            if (start != null && end != null) {
                val startEndTime = "${formatDate(start)} — ${formatDate(end)}"
                binding.startEndTime.text = startEndTime
            } else {
                binding.startEndTime.text = ""
            }

            when (certificatesType) {
                is FlyZoneCertificatesType.ServerCertificates -> {
                    hideAdditionalSection()
                }
                is FlyZoneCertificatesType.DroneCertificates -> {
                    // The listener reads isChecked when clicked, after the switch has toggled, so
                    // the callback gets the new state; setting isChecked in code below does not
                    // fire a click listener.
                    binding.enableSwitch.setOnClickListener {
                        certificatesType.enableCertificateListener(
                            certificate,
                            binding.enableSwitch.isChecked
                        )
                    }
                    binding.enableSwitch.isChecked = certificate.isEnabled
                    // Invalid certificates get the expired label instead of the switch, so they
                    // cannot be toggled from the row.
                    if (certificate.isValid) {
                        showSwitch()
                    } else {
                        showExpired()
                    }
                }
            }
        }

        /**
         * Rows are recycled, so each layout branch sets every visibility itself and moves the
         * serial number to the parent end once the divider is gone.
         */
        private fun hideAdditionalSection() {
            binding.divider.visibility = View.GONE
            binding.additional.visibility = View.GONE
            val layoutParams = binding.serialNumber.layoutParams as RelativeLayout.LayoutParams
            if (!layoutParams.rules.contains(
                    RelativeLayout.ALIGN_PARENT_END)) {
                layoutParams.removeRule(RelativeLayout.ALIGN_END)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            }
        }

        /**
         * While the additional section is visible, the serial number is aligned to the divider's
         * end.
         */
        private fun showSwitch() {
            binding.divider.visibility = View.VISIBLE
            binding.additional.visibility = View.VISIBLE
            binding.enableSwitch.visibility = View.VISIBLE
            binding.expired.visibility = View.GONE
            val layoutParams = binding.serialNumber.layoutParams as RelativeLayout.LayoutParams
            if (!layoutParams.rules.contains(
                    RelativeLayout.ALIGN_END)) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                layoutParams.addRule(RelativeLayout.ALIGN_END, binding.divider.id)
            }
        }

        /**
         * Same layout as showSwitch, but the switch is replaced by the expired label.
         */
        private fun showExpired() {
            binding.divider.visibility = View.VISIBLE
            binding.additional.visibility = View.VISIBLE
            binding.enableSwitch.visibility = View.GONE
            binding.expired.visibility = View.VISIBLE
            val layoutParams = binding.serialNumber.layoutParams as RelativeLayout.LayoutParams
            if (!layoutParams.rules.contains(
                    RelativeLayout.ALIGN_END)) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                layoutParams.addRule(RelativeLayout.ALIGN_END, binding.divider.id)
            }
        }

        /**
         * Treats the timestamp as epoch milliseconds and formats it in the default time zone and
         * locale, for example 0 in UTC gives "1970-01-01 00:00:00"; a new formatter is built on
         * each call.
         */
        private fun formatDate(timestamp: Long): String {
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(timestamp))
        }

        companion object {
            /**
             * Inflates without attaching, because RecyclerView adds the item view to the parent
             * itself.
             */
            fun from(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    FlyZoneCertificateItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Rows match by id, and a row is rebound when equals reports any difference between the old
     * and new certificate.
     */
    class FlyZoneCertificateDiffCallback : DiffUtil.ItemCallback<FlyZoneCertificate>() {

        override fun areItemsTheSame(oldItem: FlyZoneCertificate, newItem: FlyZoneCertificate): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FlyZoneCertificate, newItem: FlyZoneCertificate): Boolean {
            return oldItem == newItem
        }
    }
}
