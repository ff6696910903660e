/*
 * Builds today's inspection summary for the signed-in user and organization and exposes it as
 * screen state. On construction it subscribes to two repository sources for completed reports
 * since local midnight: a one-off fetch and a continuing stream. Both sources feed the same
 * synchronized handler, which filters, sorts, counts and formats the reports. The handler then
 * replaces the summary text and report list in the state flow. Back clicks go straight to the
 * navigation manager, and both subscriptions are registered through addDisposable from the root
 * view model.
 */
package com.garderix.planner.screens.inspectionstatistics.viewmodel

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.screens.inspectionstatistics.InspectionStatisticsState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class InspectionStatisticsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val stringProvider: StringProvider,
    private val userDataManager: UserDataManager,
    private val navigationManager: NavigationManager,
    private val inspectionReportRepository: InspectionReportRepository,
) : RootViewModel(
    eventBus,
    navigationManager,
), InspectionStatisticsViewModel {

    // region variables

    override val inspectionStatisticsState: MutableStateFlow<InspectionStatisticsState> =
        MutableStateFlow(InspectionStatisticsState())

    // endregion variables

    // region initialization

    init {
        observeInspectionReports()
    }

    // endregion initialization

    // region navigation

    override fun onBackClick() {
        navigationManager.goBack()
    }

    // endregion navigation

    // region observers

    private fun observeInspectionReports() {
        // Start of the current day in the default time zone, in epoch milliseconds; for example,
        // 14:35 becomes 00:00:00.000 of the same date.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // With no current user details nothing is subscribed, so the state keeps its initial
        // value.
        val currentUserDetails = userDataManager.currentUserDetails ?: return
        val dhUserId = currentUserDetails.dhUserId
        // A missing organization id is passed as 0.
        val orgId = currentUserDetails.currentOrganizationId ?: 0L
        addDisposable(
            inspectionReportRepository.getCompletedInspectionReports(
                dhUserId,
                orgId,
                today
            ).subscribe(
                { reports -> processNewInspectionReports(reports) },
                { throwable -> Logger.logError(throwable.localizedMessage) }
            )
        )
        addDisposable(
            inspectionReportRepository.getCompletedInspectionReportsFlow(
                dhUserId,
                orgId,
                today
            ).subscribe(
                { reports -> processNewInspectionReports(reports) },
                { throwable -> Logger.logError(throwable.localizedMessage) }
            )
        )
    }

    /**
     * Synchronized so that calls from the two subscriptions do not interleave their reads and
     * state updates.
     */
    @Synchronized
    private fun processNewInspectionReports(reports: List<InspectionReport>) {
        val completedInspectionList = reports.filter { report ->
            report.assetName != null
        }.sortedByDescending { report ->
            report.endTime
        }
        // The count covers all reports, including those without an asset name; for example, asset
        // ids 5, 5, 7 and null give 2.
        val inspectedAssetsCount = reports.mapNotNull { report ->
            report.assetId
        }.distinct().size

        // The format string receives the distinct asset count first and the total report count
        // second.
        val inspectionStatistics = String.format(
            stringProvider.getString(R.string.assets_inspection_statistics_summary),
            inspectedAssetsCount,
            reports.size
        )

        inspectionStatisticsState.update { state ->
            state.copy(
                summaryText = inspectionStatistics,
                inspectionReports = completedInspectionList
            )
        }
    }

    // endregion observers
}
