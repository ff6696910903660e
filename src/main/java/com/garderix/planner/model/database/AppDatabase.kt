/*
 * Defines the app's single Room database. The annotation below tells Room which entity classes
 * become tables, which schema version the file must reach, and which version steps Room generates
 * migrations for. getInstance builds one shared instance and registers hand-written migrations for
 * the remaining steps. Callers get the database through getInstance(context) and reach data only
 * through the abstract DAO accessors, which Room's generated subclass implements. Upgrades chain
 * both kinds of step: a version 10 file, for example, runs 10 to 11 and 11 to 12 by hand, 12 to 13
 * generated, then the registered steps from 13 up to 20.
 */
package com.garderix.planner.model.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garderix.planner.entities.DroneData
import com.garderix.planner.entities.EntityAssetMetadata
import com.garderix.planner.entities.EntityCameraProfile
import com.garderix.planner.entities.EntityDroneProfile
import com.garderix.planner.entities.EntityLensProfile
import com.garderix.planner.entities.EntityPlanningPluginProfile
import com.garderix.planner.entities.FlightDTO
import com.garderix.planner.entities.GuidanceImageDescriptor
import com.garderix.planner.entities.ImageExportInfo
import com.garderix.planner.entities.InspectionLaunch
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStep
import com.garderix.planner.entities.ManualInspectionGuidanceDTO
import com.garderix.planner.entities.ManualInspectionGuidanceStepDTO
import com.garderix.planner.entities.MissionDTO
import com.garderix.planner.entities.MissionProgress
import com.garderix.planner.entities.PluginImageDescriptor
import com.garderix.planner.entities.RecordedPattern
import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import com.garderix.planner.entities.SiteFlight
import com.garderix.planner.entities.SiteMission
import com.garderix.planner.entities.SiteTag
import com.garderix.planner.entities.StateDto
import com.garderix.planner.entities.TowerInspection
import com.garderix.planner.entities.database.EntityAdvancedMediaFileData
import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.database.EntityLaunchSettingsProfile
import com.garderix.planner.entities.database.InspectionFindingDto
import com.garderix.planner.entities.database.InspectionStandardDto
import com.garderix.planner.entities.database.MetadataExifParseResultDto
import com.garderix.planner.entities.database.UnmergedSiteDto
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
 * Room turns each class under entities into a table and checks the DAO queries against them at
 * compile time, so changing any of them needs a version bump and a migration. Room generates each
 * AutoMigration(from, to) from the exported schemas of both versions. The steps listed here cover
 * 3 to 8, 12 to 13 and 19 to 20, and addMigrations below supplies the rest. version is compared
 * with the number stored in the database file when it is opened.
 */
@Database(
    entities = [
        DroneData::class,
        RecordedPattern::class,
        EntityPlanningPluginProfile::class,
        Site::class,
        UnmergedSiteDto::class,
        SiteData::class,
        EntityAssetMetadata::class,
        StateDto::class,
        SiteTag::class,
        FlightDTO::class,
        SiteFlight::class,
        SiteMission::class,
        MissionProgress::class,
        TowerInspection::class,
        EntityExternalStorageData::class,
        EntityDroneProfile::class,
        EntityLaunchSettingsProfile::class,
        InspectionStandardDto::class,
        InspectionFindingDto::class,
        ImageExportInfo::class,
        InspectionLaunch::class,
        ManualInspectionGuidanceDTO::class,
        ManualInspectionGuidanceStepDTO::class,
        GuidanceImageDescriptor::class,
        EntityCameraProfile::class,
        EntityLensProfile::class,
        MissionDTO::class,
        EntityAdvancedMediaFileData::class,
        InspectionReport::class,
        InspectionReportStep::class,
        MetadataExifParseResultDto::class,
        PluginImageDescriptor::class,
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
    /**
     * Holds the one cached instance; every access to it goes through the synchronized getInstance.
     */
    companion object {
        /**
         * Null until the first getInstance call. It is read and written only inside getInstance,
         * whose lock makes the assignment visible to every later caller on any thread.
         */
        private var instance: AppDatabase? = null

        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            // Only the first caller's context reaches the builder; contexts passed on later calls
            // are ignored. The file name must stay the same, or existing data would not be found
            // and a new empty database would be created.
            if (instance == null) {
                // Each addMigrations registers one step, and Room chains steps by start and end
                // version until it reaches 20. fallbackToDestructiveMigration drops and recreates
                // every table when no chain exists from the stored version, such as from 1 or 2.
                // The downgrade variant does the same when the stored version is above 20, so in
                // both cases stored data is lost rather than the open failing.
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
            // Cannot be null here, because the branch above assigns it under the same lock.
            // build() does not open the file itself; migrations run when the database is first
            // opened by a query.
            return instance!!
        }
    }

    /**
     * Room generates the body of this accessor and of every one below, and each DAO runs its
     * queries on this database instance.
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
