/*
 * Maps a MissionProgress onto an INSERT OR REPLACE into mission_progress, binding its five fields
 * to the five placeholders in column order.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.MissionProgress

@Suppress("unchecked_cast", "DEPRECATION")
public class MissionProgressInsertAdapter : EntityInsertAdapter<MissionProgress>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `mission_progress` (`id`,`mission_id`,`mission_part_id`,`last_reached_wp_id`,`mission_started_time`) VALUES (?,?,?,?,?)"

    /**
     * Bind positions 1 to 5 must follow the column list in the SQL above; swapping two would store
     * values under the wrong columns.
     */
    protected override fun bind(statement: SQLiteStatement, entity: MissionProgress) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.missionId)
        statement.bindText(3, entity.missionPartId)
        statement.bindLong(4, entity.lastReachedWaypointId.toLong())
        statement.bindLong(5, entity.missionStartedTime)
    }
}
