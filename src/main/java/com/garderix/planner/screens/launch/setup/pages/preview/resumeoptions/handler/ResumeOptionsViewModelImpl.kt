/*
 * Builds the resume options for a launch from stored mission progress and tracks which option the
 * user picks. onDataGot must run before onBackClick, since it sets the launch data that back
 * navigation carries. It parses the mission, loads that mission's progress records, and posts a
 * leading None item followed by one item per distinct reached waypoint. Each item's click handler
 * writes its waypoint into the launch data and reposts the list with only the matching items
 * selected.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.json.JsonMission
import com.garderix.core.common.entities.waypoints.WaypointList
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.MissionProgress
import com.garderix.planner.entities.ResumeOptionListItem
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSetup
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import javax.inject.Inject
import kotlin.math.roundToInt

@HiltViewModel
class ResumeOptionsViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val droneProfileTranslator: DroneProfileTranslator,
    private val persistenceManager: PersistenceManager,
) : RootViewModel(logger, eventBus, navigationManager), ResumeOptionsViewModel {

    /**
     * The item click handlers replace this, so back navigation returns to the preview page with
     * the chosen resume waypoint or none.
     */
    private lateinit var consolidatedLaunchData: ConsolidatedLaunchData
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private val optionsToShow = MutableLiveData<List<ResumeOptionListItem>>()

    override fun onBackClick() {
        navigateWithoutSaving(LaunchSetup(consolidatedLaunchData, LaunchSetup.PageToOpen.PREVIEW))
    }

    override fun onDataGot(consolidatedLaunchData: ConsolidatedLaunchData) {
        this.consolidatedLaunchData = consolidatedLaunchData

        // If the mission JSON does not parse, the launch data is still stored but no list is ever
        // posted.
        val mission = JsonMission.fromJsonString(
            consolidatedLaunchData.originalMissionJson,
            droneProfileTranslator,
        ) ?: return

        // Records are sorted newest start first, so distinctBy keeps the most recent record for
        // each hash of mission id and last reached waypoint. At first, the item whose waypoint
        // equals the passed data's resumeWaypointId is selected, so a null resume id selects None.
        disposables.add(persistenceManager.missionProgressRepository
            .getProgressDataForMission(mission.missionGuid).subscribe { progressList ->
                progressList.sortedByDescending { it.missionStartedTime }
                    .distinctBy { Objects.hash(it.missionId, it.lastReachedWaypointId) }
                    .map { missionProgress ->
                        ResumeOptionListItem(
                            missionProgress.lastReachedWaypointId,
                            generateOptionText(missionProgress, mission.dronePlan.waypoints),
                            false,
                        ) {
                            this.consolidatedLaunchData = this.consolidatedLaunchData.copy(
                                resumeWaypointId = it.waypointId,
                            )
                            // Selection is matched by waypoint id against the list currently
                            // posted. If nothing has been posted yet, an empty list is posted
                            // instead.
                            optionsToShow.postValue(
                                optionsToShow.value?.map { item ->
                                    item.copy(selected = (it.waypointId == item.waypointId))
                                } ?: listOf(),
                            )
                        }
                    }.toMutableList().also { list ->
                        list.add(0, ResumeOptionListItem(null, "None", false) {
                            // The None option sits at index 0, has a null waypoint, and clears the
                            // resume point.
                            this.consolidatedLaunchData = this.consolidatedLaunchData.copy(
                                resumeWaypointId = null,
                            )
                            optionsToShow.postValue(
                                optionsToShow.value?.mapIndexed { index, item ->
                                    item.copy(selected = index == 0)
                                } ?: listOf(),
                            )
                        })
                    }.let { list ->
                        optionsToShow.postValue(
                            list.map { item ->
                                item.copy(selected = (consolidatedLaunchData.resumeWaypointId == item.waypointId))
                            },
                        )
                    }
            })
    }

    private fun generateOptionText(
        missionProgress: MissionProgress,
        waypointList: WaypointList,
    ): String {
        val originalWaypointsList = waypointList.waypointsList
        // For example, with waypoints A, B, C and D and a last reached waypoint of C, the index is
        // 2 and the remaining route is C and D.
        val waypointIndex = originalWaypointsList.indexOfFirst { waypoint ->
            missionProgress.lastReachedWaypointId == waypoint.id
        }
        // A progress record whose waypoint is not in the mission's waypoint list gets this text
        // instead of a percentage.
        if (waypointIndex == -1) return "INVALID"
        val newWaypointList = originalWaypointsList.subList(
            waypointIndex,
            originalWaypointsList.size,
        ).let { newWaypoints ->
            WaypointList.builder().addAll(newWaypoints).build()
        }
        // The percentage is the share of the full route that is no longer left. A 1000 m route
        // with 250 m remaining from the reached waypoint gives 75. A zero-length route yields 0
        // and avoids dividing by zero.
        val totalDistance = waypointList.getTotalDistanceMeters(false)
        val completedPercent = if (totalDistance > 0) {
            ((totalDistance - newWaypointList.getTotalDistanceMeters(false)) / totalDistance * 100).roundToInt()
        } else {
            0
        }

        // The start time is shown as year-month-day hours:minutes, formatted with the device's
        // default locale.
        return "$completedPercent% completed  ${dateFormatter.format(Date(missionProgress.missionStartedTime))}"
    }

    override val resumeOptionsToShow: LiveData<List<ResumeOptionListItem>>
        get() = optionsToShow
}
