package com.garderix.planner.model.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garderix.planner.model.database.dao.AdvancedMediaFileDataDao
import com.garderix.planner.model.database.dao.AssetMetadataDao
import com.garderix.planner.model.database.dao.DroneDataDao
import com.garderix.planner.model.database.dao.DroneProfileDao
import com.garderix.planner.model.database.dao.ExternalStorageDataDao
import com.garderix.planner.model.database.dao.FlightDao
import com.garderix.planner.model.database.dao.GlobalMissionDao
import com.garderix.planner.model.database.dao.ImageExportInfoDao
import com.garderix.planner.model.database.dao.InspectionFindingsDao
import com.garderix.planner.model.database.dao.InspectionHistoryDao
import com.garderix.planner.model.database.dao.InspectionReportDao
import com.garderix.planner.model.database.dao.InspectionReportStepDao
import com.garderix.planner.model.database.dao.InspectionStandardsDao
import com.garderix.planner.model.database.dao.LaunchProfileSettingsDao
import com.garderix.planner.model.database.dao.ManualInspectionGuidanceDao
import com.garderix.planner.model.database.dao.MetadataExifParseResultDao
import com.garderix.planner.model.database.dao.MissionProgressDao
import com.garderix.planner.model.database.dao.PlanningProfileDao
import com.garderix.planner.model.database.dao.PluginImageDescriptorDao
import com.garderix.planner.model.database.dao.RecordedPluginDao
import com.garderix.planner.model.database.dao.SiteDao
import com.garderix.planner.model.database.dao.SiteDataDao
import com.garderix.planner.model.database.dao.SiteFlightDao
import com.garderix.planner.model.database.dao.SiteMissionDao
import com.garderix.planner.model.database.dao.SiteTagDao
import com.garderix.planner.model.database.dao.StateDao
import com.garderix.planner.model.database.dao.TowerInspectionDao
import com.garderix.planner.model.database.dao.UnmergedSiteDao
import com.garderix.planner.model.database.migration.DbMigration10To11
import com.garderix.planner.model.database.migration.DbMigration11To12
import com.garderix.planner.model.database.migration.DbMigration13To14
import com.garderix.planner.model.database.migration.DbMigration14To15
import com.garderix.planner.model.database.migration.DbMigration15To16
import com.garderix.planner.model.database.migration.DbMigration16To17
import com.garderix.planner.model.database.migration.DbMigration17To18
import com.garderix.planner.model.database.migration.DbMigration18To19
import com.garderix.planner.model.database.migration.DbMigration19To20
import com.garderix.planner.model.database.migration.DbMigration8To9
import com.garderix.planner.model.database.migration.DbMigration9To10

/**
 * Schema version 20 must equal the highest "to" version among the auto and manual migrations.
 * Versions 1 to 3 and 2 to 3 have no step here, so such files can only be recreated empty.
 */
@Database(
    entities = [
        DroneData::class,
        RecordedPlugin::class,
        PlanningProfileEntity::class,
        Site::class,
        UnmergedSite::class,
        SiteDataEntity::class,
        AssetMetadata::class,
        State::class,
        SiteTag::class,
        FlightEntity::class,
        SiteFlight::class,
        SiteMission::class,
        MissionProgress::class,
        TowerInspection::class,
        ExternalStorageData::class,
        DroneProfileEntity::class,
        LaunchProfileSettings::class,
        InspectionStandards::class,
        InspectionFindings::class,
        ImageExportInfo::class,
        InspectionHistory::class,
        ManualInspectionGuidance::class,
        ManualInspectionGuidanceStep::class,
        ManualInspectionGuidanceImage::class,
        ManualInspectionGuidanceLaunch::class,
        GlobalMission::class,
        AdvancedMediaFileData::class,
        InspectionReport::class,
        InspectionReportStep::class,
        MetadataExifParseResult::class,
        PluginImageDescriptorEntity::class,
    ],
    autoMigrations = [
        AutoMigration(3, 4),
        AutoMigration(4, 5),
        AutoMigration(5, 6),
        AutoMigration(6, 7),
        AutoMigration(7, 8),
        AutoMigration(12, 13),
        AutoMigration(19, 20),
    ],
    version = 20,
)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * One cached instance per process; every caller shares the single "DhDB" file through it.
         */
        private var instance: AppDatabase? = null

        /**
         * Only the first call's context is used; later calls return the cached database and ignore
         * the argument.
         */
        fun getInstance(context: Context): AppDatabase {
            if (instance == null) {
                // Room chains the steps by their from and to versions. A version 9 file runs 9→10,
                // 10→11, 11→12, the 12→13 auto step, then 13→14 through 19→20. If no chain reaches
                // 20, the destructive fallbacks drop all tables and rebuild them, losing all local
                // data. The same happens when the file is newer than version 20.
                instance =
                    Room.databaseBuilder(
                        context,
                        AppDatabase::class.java, "DhDB",
                    )
                        .addMigrations(DbMigration8To9())
                        .addMigrations(DbMigration9To10())
                        .addMigrations(DbMigration10To11())
                        .addMigrations(DbMigration11To12())
                        .addMigrations(DbMigration13To14())
                        .addMigrations(DbMigration14To15())
                        .addMigrations(DbMigration15To16())
                        .addMigrations(DbMigration16To17())
                        .addMigrations(DbMigration17To18())
                        .addMigrations(DbMigration18To19())
                        .addMigrations(DbMigration19To20())
                        .fallbackToDestructiveMigration()
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build()
            }
            // Non-null here because the branch above assigns it whenever it was null.
            return instance!!
        }
    }

    /**
     * Room supplies each DAO implementation; every entity listed above is reached through one of
     * these getters.
     */
    abstract fun droneDataDao(): DroneDataDao

    abstract fun stateDao(): StateDao

    abstract fun planningProfileDao(): PlanningProfileDao

    abstract fun recordedPluginDao(): RecordedPluginDao

    abstract fun assetMetadataDao(): AssetMetadataDao

    abstract fun siteFlightDao(): SiteFlightDao

    abstract fun siteDao(): SiteDao

    abstract fun unmergedSiteDao(): UnmergedSiteDao

    abstract fun siteDataDao(): SiteDataDao

    abstract fun flightDao(): FlightDao

    abstract fun siteTagDao(): SiteTagDao

    abstract fun siteMissionsDao(): SiteMissionDao

    abstract fun missionProgressDao(): MissionProgressDao

    abstract fun towerInspectionDao(): TowerInspectionDao

    abstract fun externalStorageDataDao(): ExternalStorageDataDao

    abstract fun droneProfileDao(): DroneProfileDao

    abstract fun launchProfileSettingsDao(): LaunchProfileSettingsDao

    abstract fun inspectionStandardsDao(): InspectionStandardsDao

    abstract fun inspectionFindingsDao(): InspectionFindingsDao

    abstract fun imageExportInfoDao(): ImageExportInfoDao

    abstract fun inspectionHistoryDao(): InspectionHistoryDao

    abstract fun manualInspectionGuidanceDao(): ManualInspectionGuidanceDao

    abstract fun globalMissionDao(): GlobalMissionDao

    abstract fun advancedMediaFileDataDao(): AdvancedMediaFileDataDao

    abstract fun inspectionReportDao(): InspectionReportDao

    abstract fun inspectionReportStepDao(): InspectionReportStepDao

    abstract fun metadataExifParseResultDao(): MetadataExifParseResultDao

    abstract fun pluginImageDescriptorDao(): PluginImageDescriptorDao
}
