/*
 * Shows the launch settings page: a mission speed seek bar and a mission summary text, both fed by
 * LiveData from a LaunchSettingsHandler. The handler can arrive before or after the view exists.
 * setHandler binds it and subscribes straight away only when a binding is present. Otherwise
 * onCreateView binds it and onViewCreated subscribes.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLaunchSettingsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandler

class LaunchSettingsFragment : RootFragment() {

    private var binding: FragmentLaunchSettingsBinding? = null

    private var handler: LaunchSettingsHandler? = null

    fun setHandler(handler: LaunchSettingsHandler) {
        this.handler = handler
        this.binding?.handler = this.handler
        // Observers need the view lifecycle, so only subscribe once the view exists
        if (this.binding != null) {
            this.setupMissionSpeedData()
            this.setupMissionSummary()
        }
    }

    private fun setupMissionSummary() {
        this.handler?.missionSummary?.observe(this.viewLifecycleOwner) {
            // A null uploadCount picks the template with the flight estimate alone. Otherwise both
            // the seconds and the upload count are formatted in.
            val text = if (it.uploadCount != null) {
                this.getString(R.string.mission_summary_template_time_uploads).format(it.flightEstimateSecs, it.uploadCount)
            } else {
                this.getString(R.string.mission_summary_template_time).format(it.flightEstimateSecs)
            }
            this.binding?.missionSummary?.text = text
        }
    }

    private fun setupMissionSpeedData() {
        this.handler?.missionSpeedData?.observe(this.viewLifecycleOwner) {
            // Each emission resets the seek bar's range and current value with a fixed step of
            // 0.05, and every user change goes back to the handler.
            this.binding?.seekbar?.setData(it.minValue, it.maxValue, 0.05f, it.currentValue) { value ->
                this.handler?.onNewMissionSpeedValue(value)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentLaunchSettingsBinding.inflate(inflater, container, false)
        // The handler may still be null here, in which case setHandler binds it later.
        this.handler?.let { this.binding!!.handler = it }
        // Setting a lifecycle owner lets layout expressions on the handler's LiveData update while
        // the view lives.
        this.binding!!.lifecycleOwner = this.viewLifecycleOwner
        return this.binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setupMissionSummary()
        this.setupMissionSpeedData()
    }
}
