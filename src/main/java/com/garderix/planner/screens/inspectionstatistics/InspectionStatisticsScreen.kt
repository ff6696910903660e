/*
 * Renders the inspection statistics screen from a StateFlow of InspectionStatisticsState. The
 * screen shows a title bar whose close action calls onBackClick, then a bordered, scrollable card
 * with the state's summary text and one row per InspectionReport. CollectionStatisticItem builds
 * each row, turning the report's start and end timestamps into a date, a time range and a
 * whole-minute duration beside the asset name and image count. Apart from the scroll position,
 * every shown value comes from the collected state, so each new emission recomposes the content.
 */
package com.garderix.planner.screens.inspectionstatistics

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garderix.planner.R
import com.garderix.planner.customui.compose.screenutils.TitleWithCloseButton
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.entities.InspectionReport
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

@Composable
fun InspectionStatisticsScreen(
    modifier: Modifier = Modifier,
    collectionsStatisticState: StateFlow<InspectionStatisticsState>,
    onBackClick: () -> Unit
) {

    val scrollState = rememberScrollState()

    // Collection is lifecycle-aware, so the flow is only collected while the lifecycle is at least
    // STARTED, and the current value is used as the initial state.
    val state by collectionsStatisticState.collectAsStateWithLifecycle()

    Surface(color = MaterialTheme.extendedColorScheme.screenBackground) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleWithCloseButton(
                title = R.string.inspection_statistics,
                onClose = { onBackClick() }
            )
            // The whole card, summary included, scrolls as one block; rows are plain composables,
            // not a lazy list, so every report row is composed at once.
            Surface (
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 16.dp),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight),
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = state.summaryText,
                        modifier = Modifier,
                        fontSize = 14.sp
                    )
                    // With no reports only the summary text appears, and the extra top-padded
                    // column is skipped.
                    if (state.inspectionReports.isNotEmpty()) {
                        Column(
                            modifier = Modifier
                                .padding(top = 16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            state.inspectionReports.forEachIndexed { index, item ->
                                CollectionStatisticItem(
                                    modifier = Modifier,
                                    report = item,
                                )

                                // Dividers go only between rows: with three reports, indices 0 and
                                // 1 get one each, so two dividers and none after the last row.
                                if (index != state.inspectionReports.lastIndex) {
                                    HorizontalDivider(
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp, vertical = 5.dp),
                                        color = MaterialTheme.colorScheme.surfaceVariant
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun CollectionStatisticItem(
    modifier: Modifier,
    report: InspectionReport,
) {

    /** Формат даты — 12 FEB */
    fun formatDate(startTime: Long): String =
        SimpleDateFormat("dd MMM", Locale.ENGLISH)
            .format(Date(startTime))
            .uppercase()

    /** Формат времени — 13:05 - 13:16 */
    fun formatTimeRange(start: Long, end: Long): String {
        // A new formatter is built on each call; HH gives a 24-hour clock, and both ends use the
        // device's default locale and time zone.
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return "${formatter.format(Date(start))} - ${formatter.format(Date(end))}"
    }

    /** Длительность — 11 mins */
    fun formatDuration(start: Long, end: Long): String {
        // Integer division truncates toward zero: 719,000 ms is 719 seconds, which gives 11, shown
        // as "11 mins".
        val minutes = (end - start) / 1000 / 60
        return "$minutes mins"
    }

    val assetName = report.assetName
    // These helpers run again on every recomposition of the row, since nothing is remembered.
    val dateText = formatDate(report.startTime)
    val timeText = formatTimeRange(report.startTime, report.endTime)
    val durationText = formatDuration(report.startTime, report.endTime)
    val imagesCount = report.imagesCount


    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(R.drawable.ic_asset_type_distribution),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.width(6.dp))
        // weight(1f) gives this inner row all width left after the icon, spacer and image count,
        // so the trailing count keeps its space and long text is limited here.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .weight(1f)
        ) {
            // The string template converts assetName to its string form; maxLines = 1 keeps the
            // row a single line.
            Text(
                text = "$assetName",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(6.dp))
            // Date, time range and duration combine as, for example, "12 FEB | 13:05 - 13:16 (11
            // mins)".
            Text(
                text = "$dateText | $timeText ($durationText)",
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1
            )
        }
        // This text has no maxLines, so unlike the two texts before it, it can wrap.
        Text(
            text = "($imagesCount images)",
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
