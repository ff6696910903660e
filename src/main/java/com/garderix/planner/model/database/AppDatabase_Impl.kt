package com.garderix.planner.model.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.garderix.planner.model.database.dao.AdvancedMediaFileDataDao
import com.garderix.planner.model.database.dao.AdvancedMediaFileDataDao_Impl
import com.garderix.planner.model.database.dao.AssetMetadataDao
import com.garderix.planner.model.database.dao.AssetMetadataDao_Impl
import com.garderix.planner.model.database.dao.DroneDataDao
import com.garderix.planner.model.database.dao.DroneDataDao_Impl
import com.garderix.planner.model.database.dao.DroneProfileDao
import com.garderix.planner.model.database.dao.DroneProfileDao_Impl
import com.garderix.planner.model.database.dao.ExternalStorageDataDao
import com.garderix.planner.model.database.dao.ExternalStorageDataDao_Impl
import com.garderix.planner.model.database.dao.FlightDao
import com.garderix.planner.model.database.dao.FlightDao_Impl
import com.garderix.planner.model.database.dao.GlobalMissionDao
import com.garderix.planner.model.database.dao.GlobalMissionDao_Impl
import com.garderix.planner.model.database.dao.ImageExportInfoDao
import com.garderix.planner.model.database.dao.ImageExportInfoDao_Impl
import com.garderix.planner.model.database.dao.InspectionFindingsDao
import com.garderix.planner.model.database.dao.InspectionFindingsDao_Impl
import com.garderix.planner.model.database.dao.InspectionHistoryDao
import com.garderix.planner.model.database.dao.InspectionHistoryDao_Impl
import com.garderix.planner.model.database.dao.InspectionReportDao
import com.garderix.planner.model.database.dao.InspectionReportDao_Impl
import com.garderix.planner.model.database.dao.InspectionReportStepDao
import com.garderix.planner.model.database.dao.InspectionReportStepDao_Impl
import com.garderix.planner.model.database.dao.InspectionStandardsDao
import com.garderix.planner.model.database.dao.InspectionStandardsDao_Impl
import com.garderix.planner.model.database.dao.LaunchProfileSettingsDao
import com.garderix.planner.model.database.dao.LaunchProfileSettingsDao_Impl
import com.garderix.planner.model.database.dao.ManualInspectionGuidanceDao
import com.garderix.planner.model.database.dao.ManualInspectionGuidanceDao_Impl
import com.garderix.planner.model.database.dao.MetadataExifParseResultDao
import com.garderix.planner.model.database.dao.MetadataExifParseResultDao_Impl
import com.garderix.planner.model.database.dao.MissionProgressDao
import com.garderix.planner.model.database.dao.MissionProgressDao_Impl
import com.garderix.planner.model.database.dao.PlanningProfileDao
import com.garderix.planner.model.database.dao.PlanningProfileDao_Impl
import com.garderix.planner.model.database.dao.PluginImageDescriptorDao
import com.garderix.planner.model.database.dao.PluginImageDescriptorDao_Impl
import com.garderix.planner.model.database.dao.RecordedPluginDao
import com.garderix.planner.model.database.dao.RecordedPluginDao_Impl
import com.garderix.planner.model.database.dao.SiteDao
import com.garderix.planner.model.database.dao.SiteDao_Impl
import com.garderix.planner.model.database.dao.SiteDataDao
import com.garderix.planner.model.database.dao.SiteDataDao_Impl
import com.garderix.planner.model.database.dao.SiteFlightDao
import com.garderix.planner.model.database.dao.SiteFlightDao_Impl
import com.garderix.planner.model.database.dao.SiteMissionDao
import com.garderix.planner.model.database.dao.SiteMissionDao_Impl
import com.garderix.planner.model.database.dao.SiteTagDao
import com.garderix.planner.model.database.dao.SiteTagDao_Impl
import com.garderix.planner.model.database.dao.StateDao
import com.garderix.planner.model.database.dao.StateDao_Impl
import com.garderix.planner.model.database.dao.TowerInspectionDao
import com.garderix.planner.model.database.dao.TowerInspectionDao_Impl
import com.garderix.planner.model.database.dao.UnmergedSiteDao
import com.garderix.planner.model.database.dao.UnmergedSiteDao_Impl

import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint", "EXPOSED_PROPERTY_TYPE")
@Generated(value = ["androidx.room.RoomProcessor"])
@SuppressWarnings(value = ["unchecked", "deprecation"])
public class AppDatabase_Impl : AppDatabase() {
  private val _droneDataDao: Lazy<DroneDataDao> = lazy {
    DroneDataDao_Impl(this)
  }

  private val _siteDao: Lazy<SiteDao> = lazy {
    SiteDao_Impl(this)
  }

  private val _siteDataDao: Lazy<SiteDataDao> = lazy {
    SiteDataDao_Impl(this)
  }

  private val _siteTagDao: Lazy<SiteTagDao> = lazy {
    SiteTagDao_Impl(this)
  }

  private val _siteMissionDao: Lazy<SiteMissionDao> = lazy {
    SiteMissionDao_Impl(this)
  }

  private val _siteFlightDao: Lazy<SiteFlightDao> = lazy {
    SiteFlightDao_Impl(this)
  }

  private val _flightDao: Lazy<FlightDao> = lazy {
    FlightDao_Impl(this)
  }

  private val _manualInspectionGuidanceDao: Lazy<ManualInspectionGuidanceDao> = lazy {
    ManualInspectionGuidanceDao_Impl(this)
  }

  private val _inspectionHistoryDao: Lazy<InspectionHistoryDao> = lazy {
    InspectionHistoryDao_Impl(this)
  }

  private val _droneProfileDao: Lazy<DroneProfileDao> = lazy {
    DroneProfileDao_Impl(this)
  }

  private val _planningProfileDao: Lazy<PlanningProfileDao> = lazy {
    PlanningProfileDao_Impl(this)
  }

  private val _missionProgressDao: Lazy<MissionProgressDao> = lazy {
    MissionProgressDao_Impl(this)
  }

  private val _towerInspectionDao: Lazy<TowerInspectionDao> = lazy {
    TowerInspectionDao_Impl(this)
  }

  private val _assetMetadataDao: Lazy<AssetMetadataDao> = lazy {
    AssetMetadataDao_Impl(this)
  }

  private val _inspectionReportDao: Lazy<InspectionReportDao> = lazy {
    InspectionReportDao_Impl(this)
  }

  private val _inspectionReportStepDao: Lazy<InspectionReportStepDao> = lazy {
    InspectionReportStepDao_Impl(this)
  }

  private val _imageExportInfoDao: Lazy<ImageExportInfoDao> = lazy {
    ImageExportInfoDao_Impl(this)
  }

  private val _recordedPluginDao: Lazy<RecordedPluginDao> = lazy {
    RecordedPluginDao_Impl(this)
  }

  private val _globalMissionDao: Lazy<GlobalMissionDao> = lazy {
    GlobalMissionDao_Impl(this)
  }

  private val _launchProfileSettingsDao: Lazy<LaunchProfileSettingsDao> = lazy {
    LaunchProfileSettingsDao_Impl(this)
  }

  private val _advancedMediaFileDataDao: Lazy<AdvancedMediaFileDataDao> = lazy {
    AdvancedMediaFileDataDao_Impl(this)
  }

  private val _pluginImageDescriptorDao: Lazy<PluginImageDescriptorDao> = lazy {
    PluginImageDescriptorDao_Impl(this)
  }

  private val _externalStorageDataDao: Lazy<ExternalStorageDataDao> = lazy {
    ExternalStorageDataDao_Impl(this)
  }

  private val _stateDao: Lazy<StateDao> = lazy {
    StateDao_Impl(this)
  }

  private val _inspectionStandardsDao: Lazy<InspectionStandardsDao> = lazy {
    InspectionStandardsDao_Impl(this)
  }

  private val _inspectionFindingsDao: Lazy<InspectionFindingsDao> = lazy {
    InspectionFindingsDao_Impl(this)
  }

  private val _metadataExifParseResultDao: Lazy<MetadataExifParseResultDao> = lazy {
    MetadataExifParseResultDao_Impl(this)
  }

  private val _unmergedSiteDao: Lazy<UnmergedSiteDao> = lazy {
    UnmergedSiteDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(20,
        "989668a78fce818766eda5015cd45005", "767a525ee2592fd10a54b1a7c57632b1") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `drone_data` (`id` TEXT NOT NULL, `serial` TEXT NOT NULL, `typeId` TEXT NOT NULL, `type_description` TEXT NOT NULL, `user_nick` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `flight` (`flight_id` TEXT NOT NULL, `mission_guid` TEXT NOT NULL, `flight_name` TEXT NOT NULL, `launch_type` TEXT NOT NULL, `drone_id` TEXT NOT NULL, `camera_id` TEXT NOT NULL, `lens_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`flight_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `site` (`site_id` TEXT NOT NULL, `revision_id` TEXT NOT NULL, `skin_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `modification_date` INTEGER NOT NULL, `added_locally_date` INTEGER NOT NULL, `bounding_north_latitude` REAL NOT NULL, `bounding_south_latitude` REAL NOT NULL, `bounding_east_longitude` REAL NOT NULL, `bounding_west_longitude` REAL NOT NULL, `data_id` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`site_id`), FOREIGN KEY(`data_id`) REFERENCES `site_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `site_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` BLOB NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `site_tag` (`site_id` TEXT NOT NULL, `tag` TEXT NOT NULL, PRIMARY KEY(`site_id`, `tag`), FOREIGN KEY(`site_id`) REFERENCES `site`(`site_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `site_flight` (`site_id` TEXT NOT NULL, `flight_id` TEXT NOT NULL, PRIMARY KEY(`flight_id`), FOREIGN KEY(`site_id`) REFERENCES `site`(`site_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`flight_id`) REFERENCES `flight`(`flight_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `site_mission` (`mission_id` TEXT NOT NULL, `site_id` TEXT NOT NULL, PRIMARY KEY(`mission_id`), FOREIGN KEY(`site_id`) REFERENCES `site`(`site_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `manual_inspection_guidance` (`id` TEXT NOT NULL, `org_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `path` TEXT NOT NULL, `area_type` TEXT NOT NULL, `calibration_type` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `manual_inspection_guidance_step` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `instruction` TEXT NOT NULL, `image_hash` TEXT, `image_postfix` TEXT, `show_instruction_by_default` INTEGER NOT NULL, `guidance_id` TEXT NOT NULL, FOREIGN KEY(`guidance_id`) REFERENCES `manual_inspection_guidance`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `manual_inspection_guidance_image` (`hash` TEXT NOT NULL, `image` BLOB NOT NULL, PRIMARY KEY(`hash`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inspection_launch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `org_id` INTEGER NOT NULL, `area_type` TEXT NOT NULL, `guidance_id` TEXT, `mission_id` TEXT, `orbit_type` TEXT, `timestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `drone_profile` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `camera_profile` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `lens_profile` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `mission_progress` (`id` TEXT NOT NULL, `mission_id` TEXT NOT NULL, `mission_part_id` TEXT NOT NULL, `last_reached_wp_id` INTEGER NOT NULL, `mission_started_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tower_inspection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tower_id` TEXT NOT NULL, `plugin_id` TEXT NOT NULL, `finished_timestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `asset_metadata` (`id` TEXT NOT NULL, `site_id` TEXT NOT NULL, `site_name` TEXT NOT NULL, `asset_id` TEXT NOT NULL, `asset_name` TEXT NOT NULL, `timestamp_of_addition` INTEGER NOT NULL, `timestamp_of_sync` INTEGER, `user_name` TEXT, `drone_serial` TEXT, `data_type` INTEGER NOT NULL, `data` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `planning_plugin_profile` (`plugin_id` TEXT NOT NULL, `profile_name` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`plugin_id`, `profile_name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recorded_plugin` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `time_recorded` INTEGER NOT NULL, `drone_profile` TEXT NOT NULL, `camera_profile` TEXT NOT NULL, `lens_profile` TEXT NOT NULL, `waypoints_in_cartesian_coordinates` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `launch_settings_profile` (`profile_name` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`profile_name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `global_mission` (`id` TEXT NOT NULL, `org_id` INTEGER NOT NULL, `catalog_id` TEXT NOT NULL, `mission` TEXT NOT NULL, `sync_timestamp` INTEGER, `sync_status` TEXT NOT NULL DEFAULT 'UPDATED', PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `advanced_media_file_data` (`id` TEXT NOT NULL, `fileName` TEXT NOT NULL, `size` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `cameraType` TEXT NOT NULL, `siteId` TEXT, `siteName` TEXT, `assetId` TEXT, `assetName` TEXT, `assetMetadata` TEXT, `closestAssetId` TEXT, `closestAssetName` TEXT, `closestAssetMetadata` TEXT, `guidanceStep` TEXT, `inspectionType` TEXT, `missionGuid` TEXT, `missionName` TEXT, `pilotId` INTEGER, `orgId` INTEGER, `pilotName` TEXT, `inspectionReportId` TEXT, `orbitMediaName` TEXT, `waypointPositionNames` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_advanced_media_file_data_pilotId_orgId_timestamp` ON `advanced_media_file_data` (`pilotId`, `orgId`, `timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_advanced_media_file_data_pilotId_orgId_size_timestamp` ON `advanced_media_file_data` (`pilotId`, `orgId`, `size`, `timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_advanced_media_file_data_fileName_timestamp` ON `advanced_media_file_data` (`fileName`, `timestamp`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inspection_report` (`id` TEXT NOT NULL, `android_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `time_zone` TEXT NOT NULL, `site_id` TEXT, `site_name` TEXT, `asset_id` TEXT, `asset_name` TEXT, `asset_type` TEXT, `asset_latitude` REAL, `asset_longitude` REAL, `asset_metadata` TEXT, `images_count` INTEGER NOT NULL, `photo_triggers_count` INTEGER NOT NULL, `uploaded_image_count` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `org_id` INTEGER NOT NULL, `pilot_name` TEXT, `device_sn` TEXT, `drone_sn` TEXT, `drone_model_id` TEXT, `camera_model_id` TEXT, `inspection_type` TEXT NOT NULL, `inspection_type_id` TEXT NOT NULL, `inspection_type_name` TEXT NOT NULL, `flight_log_name` TEXT NOT NULL, `report_status` TEXT NOT NULL DEFAULT 'UNCOMPLETED', `asset_type_id` INTEGER, `app_log_name` TEXT, `is_agnostic_report` INTEGER NOT NULL, `android_metadata` TEXT, `sync_status` TEXT NOT NULL DEFAULT 'UPDATED', `sync_timestamp` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_report_user_id_org_id_start_time_end_time_asset_name` ON `inspection_report` (`user_id`, `org_id`, `start_time`, `end_time`, `asset_name`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inspection_report_step` (`id` TEXT NOT NULL, `report_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `name` TEXT NOT NULL, `image_postfix` TEXT, `image_count_on_step` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`report_id`) REFERENCES `inspection_report`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `image_export_info` (`id` TEXT NOT NULL, `inspection_report_id` TEXT, `user_id` INTEGER, `org_id` INTEGER, `export_type` TEXT NOT NULL, `export_time` INTEGER NOT NULL, `alias` TEXT, `container_blob_name` TEXT, `path_blob` TEXT, `file_name` TEXT NOT NULL, `original_file_name` TEXT NOT NULL, `image_hash` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `image_width` INTEGER, `image_height` INTEGER, `asset_id` TEXT, `asset_name` TEXT, `inspection_start_time` INTEGER, `gps_latitude` REAL, `gps_longitude` REAL, `gps_altitude` REAL, `time_zone` TEXT, `device_sn` TEXT, `drone_sn` TEXT, `create_time_utc` INTEGER, PRIMARY KEY(`id`, `export_type`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_image_export_info_inspection_report_id_original_file_name` ON `image_export_info` (`inspection_report_id`, `original_file_name`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_image` (`image_id` TEXT NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`image_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `external_storage_data` (`uuid` TEXT NOT NULL, `name` TEXT, `path` TEXT, `is_mounted` INTEGER NOT NULL, `is_access_provided` INTEGER NOT NULL, `access_type` TEXT, `access_folder` TEXT, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `current_state` (`org_id` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`org_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inspection_standards` (`id` TEXT NOT NULL, `org_id` INTEGER NOT NULL, `asset_type` INTEGER NOT NULL, `components` TEXT NOT NULL, `conditions` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inspection_findings` (`id` TEXT NOT NULL, `inspection_report_id` TEXT NOT NULL, `asset_id` TEXT NOT NULL, `finding` TEXT NOT NULL, `criticality_level` INTEGER NOT NULL, `organization_id` INTEGER NOT NULL, `reporter_user_id` INTEGER NOT NULL, `create_time` TEXT NOT NULL, `sync_status` TEXT NOT NULL, `sync_timestamp` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `metadata_exif_parse_result` (`id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `org_id` INTEGER NOT NULL, `create_timestamp` INTEGER NOT NULL, `time_zone` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `absolute_altitude` REAL NOT NULL, `relative_altitude` REAL, `camera_yaw` REAL NOT NULL, `camera_pitch` REAL, `payload_serial_number` TEXT, `inspection_report_id` TEXT NOT NULL, `asset_name` TEXT NOT NULL, PRIMARY KEY(`id`, `user_id`, `org_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `unmerged_site` (`site_id` TEXT NOT NULL, `site_name` TEXT NOT NULL, `state_holder_guid` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `org_id` INTEGER NOT NULL, `site_revision_id` TEXT NOT NULL, `deleted_entity_ids` TEXT NOT NULL, `changed_entities_state` TEXT NOT NULL, `full_state` TEXT NOT NULL, PRIMARY KEY(`site_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '989668a78fce818766eda5015cd45005')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `drone_data`")
        connection.execSQL("DROP TABLE IF EXISTS `flight`")
        connection.execSQL("DROP TABLE IF EXISTS `site`")
        connection.execSQL("DROP TABLE IF EXISTS `site_data`")
        connection.execSQL("DROP TABLE IF EXISTS `site_tag`")
        connection.execSQL("DROP TABLE IF EXISTS `site_flight`")
        connection.execSQL("DROP TABLE IF EXISTS `site_mission`")
        connection.execSQL("DROP TABLE IF EXISTS `manual_inspection_guidance`")
        connection.execSQL("DROP TABLE IF EXISTS `manual_inspection_guidance_step`")
        connection.execSQL("DROP TABLE IF EXISTS `manual_inspection_guidance_image`")
        connection.execSQL("DROP TABLE IF EXISTS `inspection_launch`")
        connection.execSQL("DROP TABLE IF EXISTS `drone_profile`")
        connection.execSQL("DROP TABLE IF EXISTS `camera_profile`")
        connection.execSQL("DROP TABLE IF EXISTS `lens_profile`")
        connection.execSQL("DROP TABLE IF EXISTS `mission_progress`")
        connection.execSQL("DROP TABLE IF EXISTS `tower_inspection`")
        connection.execSQL("DROP TABLE IF EXISTS `asset_metadata`")
        connection.execSQL("DROP TABLE IF EXISTS `planning_plugin_profile`")
        connection.execSQL("DROP TABLE IF EXISTS `recorded_plugin`")
        connection.execSQL("DROP TABLE IF EXISTS `launch_settings_profile`")
        connection.execSQL("DROP TABLE IF EXISTS `global_mission`")
        connection.execSQL("DROP TABLE IF EXISTS `advanced_media_file_data`")
        connection.execSQL("DROP TABLE IF EXISTS `inspection_report`")
        connection.execSQL("DROP TABLE IF EXISTS `inspection_report_step`")
        connection.execSQL("DROP TABLE IF EXISTS `image_export_info`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_image`")
        connection.execSQL("DROP TABLE IF EXISTS `external_storage_data`")
        connection.execSQL("DROP TABLE IF EXISTS `current_state`")
        connection.execSQL("DROP TABLE IF EXISTS `inspection_standards`")
        connection.execSQL("DROP TABLE IF EXISTS `inspection_findings`")
        connection.execSQL("DROP TABLE IF EXISTS `metadata_exif_parse_result`")
        connection.execSQL("DROP TABLE IF EXISTS `unmerged_site`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsDroneData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDroneData.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDroneData.put("serial", TableInfo.Column("serial", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDroneData.put("typeId", TableInfo.Column("typeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDroneData.put("type_description", TableInfo.Column("type_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDroneData.put("user_nick", TableInfo.Column("user_nick", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDroneData.put("creation_date", TableInfo.Column("creation_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDroneData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDroneData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDroneData: TableInfo = TableInfo("drone_data", _columnsDroneData, _foreignKeysDroneData, _indicesDroneData)
        val _existingDroneData: TableInfo = read(connection, "drone_data")
        if (!_infoDroneData.equals(_existingDroneData)) {
          return ValidationResult(false, """
              |drone_data(com.garderix.planner.entities.DroneData).
              | Expected:
              |""".trimMargin() + _infoDroneData + """
              |
              | Found:
              |""".trimMargin() + _existingDroneData)
        }
        val _columnsFlight: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFlight.put("flight_id", TableInfo.Column("flight_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlight.put("mission_guid", TableInfo.Column("mission_guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlight.put("flight_name", TableInfo.Column("flight_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlight.put("launch_type", TableInfo.Column("launch_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlight.put("drone_id", TableInfo.Column("drone_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlight.put("camera_id", TableInfo.Column("camera_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlight.put("lens_id", TableInfo.Column("lens_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlight.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlight.put("data", TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFlight: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFlight: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFlight: TableInfo = TableInfo("flight", _columnsFlight, _foreignKeysFlight, _indicesFlight)
        val _existingFlight: TableInfo = read(connection, "flight")
        if (!_infoFlight.equals(_existingFlight)) {
          return ValidationResult(false, """
              |flight(com.garderix.planner.entities.FlightDTO).
              | Expected:
              |""".trimMargin() + _infoFlight + """
              |
              | Found:
              |""".trimMargin() + _existingFlight)
        }
        val _columnsSite: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSite.put("site_id", TableInfo.Column("site_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("revision_id", TableInfo.Column("revision_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("skin_id", TableInfo.Column("skin_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("modification_date", TableInfo.Column("modification_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("added_locally_date", TableInfo.Column("added_locally_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("bounding_north_latitude", TableInfo.Column("bounding_north_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("bounding_south_latitude", TableInfo.Column("bounding_south_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("bounding_east_longitude", TableInfo.Column("bounding_east_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("bounding_west_longitude", TableInfo.Column("bounding_west_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("data_id", TableInfo.Column("data_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSite.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSite: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysSite.add(TableInfo.ForeignKey("site_data", "CASCADE", "NO ACTION", listOf("data_id"), listOf("id")))
        val _indicesSite: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSite: TableInfo = TableInfo("site", _columnsSite, _foreignKeysSite, _indicesSite)
        val _existingSite: TableInfo = read(connection, "site")
        if (!_infoSite.equals(_existingSite)) {
          return ValidationResult(false, """
              |site(com.garderix.planner.entities.Site).
              | Expected:
              |""".trimMargin() + _infoSite + """
              |
              | Found:
              |""".trimMargin() + _existingSite)
        }
        val _columnsSiteData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSiteData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSiteData.put("data", TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSiteData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSiteData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSiteData: TableInfo = TableInfo("site_data", _columnsSiteData, _foreignKeysSiteData, _indicesSiteData)
        val _existingSiteData: TableInfo = read(connection, "site_data")
        if (!_infoSiteData.equals(_existingSiteData)) {
          return ValidationResult(false, """
              |site_data(com.garderix.planner.entities.SiteData).
              | Expected:
              |""".trimMargin() + _infoSiteData + """
              |
              | Found:
              |""".trimMargin() + _existingSiteData)
        }
        val _columnsSiteTag: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSiteTag.put("site_id", TableInfo.Column("site_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSiteTag.put("tag", TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSiteTag: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysSiteTag.add(TableInfo.ForeignKey("site", "CASCADE", "NO ACTION", listOf("site_id"), listOf("site_id")))
        val _indicesSiteTag: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSiteTag: TableInfo = TableInfo("site_tag", _columnsSiteTag, _foreignKeysSiteTag, _indicesSiteTag)
        val _existingSiteTag: TableInfo = read(connection, "site_tag")
        if (!_infoSiteTag.equals(_existingSiteTag)) {
          return ValidationResult(false, """
              |site_tag(com.garderix.planner.entities.SiteTag).
              | Expected:
              |""".trimMargin() + _infoSiteTag + """
              |
              | Found:
              |""".trimMargin() + _existingSiteTag)
        }
        val _columnsSiteFlight: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSiteFlight.put("site_id", TableInfo.Column("site_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSiteFlight.put("flight_id", TableInfo.Column("flight_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSiteFlight: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysSiteFlight.add(TableInfo.ForeignKey("site", "CASCADE", "NO ACTION", listOf("site_id"), listOf("site_id")))
        _foreignKeysSiteFlight.add(TableInfo.ForeignKey("flight", "CASCADE", "NO ACTION", listOf("flight_id"), listOf("flight_id")))
        val _indicesSiteFlight: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSiteFlight: TableInfo = TableInfo("site_flight", _columnsSiteFlight, _foreignKeysSiteFlight, _indicesSiteFlight)
        val _existingSiteFlight: TableInfo = read(connection, "site_flight")
        if (!_infoSiteFlight.equals(_existingSiteFlight)) {
          return ValidationResult(false, """
              |site_flight(com.garderix.planner.entities.SiteFlight).
              | Expected:
              |""".trimMargin() + _infoSiteFlight + """
              |
              | Found:
              |""".trimMargin() + _existingSiteFlight)
        }
        val _columnsSiteMission: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSiteMission.put("mission_id", TableInfo.Column("mission_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSiteMission.put("site_id", TableInfo.Column("site_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSiteMission: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysSiteMission.add(TableInfo.ForeignKey("site", "CASCADE", "NO ACTION", listOf("site_id"), listOf("site_id")))
        val _indicesSiteMission: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSiteMission: TableInfo = TableInfo("site_mission", _columnsSiteMission, _foreignKeysSiteMission, _indicesSiteMission)
        val _existingSiteMission: TableInfo = read(connection, "site_mission")
        if (!_infoSiteMission.equals(_existingSiteMission)) {
          return ValidationResult(false, """
              |site_mission(com.garderix.planner.entities.SiteMission).
              | Expected:
              |""".trimMargin() + _infoSiteMission + """
              |
              | Found:
              |""".trimMargin() + _existingSiteMission)
        }
        val _columnsManualInspectionGuidance: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsManualInspectionGuidance.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidance.put("org_id", TableInfo.Column("org_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidance.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidance.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidance.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidance.put("area_type", TableInfo.Column("area_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidance.put("calibration_type", TableInfo.Column("calibration_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysManualInspectionGuidance: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesManualInspectionGuidance: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoManualInspectionGuidance: TableInfo = TableInfo("manual_inspection_guidance", _columnsManualInspectionGuidance, _foreignKeysManualInspectionGuidance, _indicesManualInspectionGuidance)
        val _existingManualInspectionGuidance: TableInfo = read(connection, "manual_inspection_guidance")
        if (!_infoManualInspectionGuidance.equals(_existingManualInspectionGuidance)) {
          return ValidationResult(false, """
              |manual_inspection_guidance(com.garderix.planner.entities.ManualInspectionGuidanceDTO).
              | Expected:
              |""".trimMargin() + _infoManualInspectionGuidance + """
              |
              | Found:
              |""".trimMargin() + _existingManualInspectionGuidance)
        }
        val _columnsManualInspectionGuidanceStep: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsManualInspectionGuidanceStep.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidanceStep.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidanceStep.put("instruction", TableInfo.Column("instruction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidanceStep.put("image_hash", TableInfo.Column("image_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidanceStep.put("image_postfix", TableInfo.Column("image_postfix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidanceStep.put("show_instruction_by_default", TableInfo.Column("show_instruction_by_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidanceStep.put("guidance_id", TableInfo.Column("guidance_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysManualInspectionGuidanceStep: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysManualInspectionGuidanceStep.add(TableInfo.ForeignKey("manual_inspection_guidance", "CASCADE", "NO ACTION", listOf("guidance_id"), listOf("id")))
        val _indicesManualInspectionGuidanceStep: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoManualInspectionGuidanceStep: TableInfo = TableInfo("manual_inspection_guidance_step", _columnsManualInspectionGuidanceStep, _foreignKeysManualInspectionGuidanceStep, _indicesManualInspectionGuidanceStep)
        val _existingManualInspectionGuidanceStep: TableInfo = read(connection, "manual_inspection_guidance_step")
        if (!_infoManualInspectionGuidanceStep.equals(_existingManualInspectionGuidanceStep)) {
          return ValidationResult(false, """
              |manual_inspection_guidance_step(com.garderix.planner.entities.ManualInspectionGuidanceStepDTO).
              | Expected:
              |""".trimMargin() + _infoManualInspectionGuidanceStep + """
              |
              | Found:
              |""".trimMargin() + _existingManualInspectionGuidanceStep)
        }
        val _columnsManualInspectionGuidanceImage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsManualInspectionGuidanceImage.put("hash", TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualInspectionGuidanceImage.put("image", TableInfo.Column("image", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysManualInspectionGuidanceImage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesManualInspectionGuidanceImage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoManualInspectionGuidanceImage: TableInfo = TableInfo("manual_inspection_guidance_image", _columnsManualInspectionGuidanceImage, _foreignKeysManualInspectionGuidanceImage, _indicesManualInspectionGuidanceImage)
        val _existingManualInspectionGuidanceImage: TableInfo = read(connection, "manual_inspection_guidance_image")
        if (!_infoManualInspectionGuidanceImage.equals(_existingManualInspectionGuidanceImage)) {
          return ValidationResult(false, """
              |manual_inspection_guidance_image(com.garderix.planner.entities.GuidanceImageDescriptor).
              | Expected:
              |""".trimMargin() + _infoManualInspectionGuidanceImage + """
              |
              | Found:
              |""".trimMargin() + _existingManualInspectionGuidanceImage)
        }
        val _columnsInspectionLaunch: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInspectionLaunch.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionLaunch.put("org_id", TableInfo.Column("org_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionLaunch.put("area_type", TableInfo.Column("area_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionLaunch.put("guidance_id", TableInfo.Column("guidance_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionLaunch.put("mission_id", TableInfo.Column("mission_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionLaunch.put("orbit_type", TableInfo.Column("orbit_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionLaunch.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInspectionLaunch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInspectionLaunch: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInspectionLaunch: TableInfo = TableInfo("inspection_launch", _columnsInspectionLaunch, _foreignKeysInspectionLaunch, _indicesInspectionLaunch)
        val _existingInspectionLaunch: TableInfo = read(connection, "inspection_launch")
        if (!_infoInspectionLaunch.equals(_existingInspectionLaunch)) {
          return ValidationResult(false, """
              |inspection_launch(com.garderix.planner.entities.InspectionLaunch).
              | Expected:
              |""".trimMargin() + _infoInspectionLaunch + """
              |
              | Found:
              |""".trimMargin() + _existingInspectionLaunch)
        }
        val _columnsDroneProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDroneProfile.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDroneProfile.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDroneProfile.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDroneProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDroneProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDroneProfile: TableInfo = TableInfo("drone_profile", _columnsDroneProfile, _foreignKeysDroneProfile, _indicesDroneProfile)
        val _existingDroneProfile: TableInfo = read(connection, "drone_profile")
        if (!_infoDroneProfile.equals(_existingDroneProfile)) {
          return ValidationResult(false, """
              |drone_profile(com.garderix.planner.entities.EntityDroneProfile).
              | Expected:
              |""".trimMargin() + _infoDroneProfile + """
              |
              | Found:
              |""".trimMargin() + _existingDroneProfile)
        }
        val _columnsCameraProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCameraProfile.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCameraProfile.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCameraProfile.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCameraProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCameraProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCameraProfile: TableInfo = TableInfo("camera_profile", _columnsCameraProfile, _foreignKeysCameraProfile, _indicesCameraProfile)
        val _existingCameraProfile: TableInfo = read(connection, "camera_profile")
        if (!_infoCameraProfile.equals(_existingCameraProfile)) {
          return ValidationResult(false, """
              |camera_profile(com.garderix.planner.entities.EntityCameraProfile).
              | Expected:
              |""".trimMargin() + _infoCameraProfile + """
              |
              | Found:
              |""".trimMargin() + _existingCameraProfile)
        }
        val _columnsLensProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLensProfile.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLensProfile.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLensProfile.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLensProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLensProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLensProfile: TableInfo = TableInfo("lens_profile", _columnsLensProfile, _foreignKeysLensProfile, _indicesLensProfile)
        val _existingLensProfile: TableInfo = read(connection, "lens_profile")
        if (!_infoLensProfile.equals(_existingLensProfile)) {
          return ValidationResult(false, """
              |lens_profile(com.garderix.planner.entities.EntityLensProfile).
              | Expected:
              |""".trimMargin() + _infoLensProfile + """
              |
              | Found:
              |""".trimMargin() + _existingLensProfile)
        }
        val _columnsMissionProgress: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMissionProgress.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMissionProgress.put("mission_id", TableInfo.Column("mission_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMissionProgress.put("mission_part_id", TableInfo.Column("mission_part_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMissionProgress.put("last_reached_wp_id", TableInfo.Column("last_reached_wp_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMissionProgress.put("mission_started_time", TableInfo.Column("mission_started_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMissionProgress: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMissionProgress: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMissionProgress: TableInfo = TableInfo("mission_progress", _columnsMissionProgress, _foreignKeysMissionProgress, _indicesMissionProgress)
        val _existingMissionProgress: TableInfo = read(connection, "mission_progress")
        if (!_infoMissionProgress.equals(_existingMissionProgress)) {
          return ValidationResult(false, """
              |mission_progress(com.garderix.planner.entities.MissionProgress).
              | Expected:
              |""".trimMargin() + _infoMissionProgress + """
              |
              | Found:
              |""".trimMargin() + _existingMissionProgress)
        }
        val _columnsTowerInspection: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTowerInspection.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTowerInspection.put("tower_id", TableInfo.Column("tower_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTowerInspection.put("plugin_id", TableInfo.Column("plugin_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTowerInspection.put("finished_timestamp", TableInfo.Column("finished_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTowerInspection: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTowerInspection: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTowerInspection: TableInfo = TableInfo("tower_inspection", _columnsTowerInspection, _foreignKeysTowerInspection, _indicesTowerInspection)
        val _existingTowerInspection: TableInfo = read(connection, "tower_inspection")
        if (!_infoTowerInspection.equals(_existingTowerInspection)) {
          return ValidationResult(false, """
              |tower_inspection(com.garderix.planner.entities.TowerInspection).
              | Expected:
              |""".trimMargin() + _infoTowerInspection + """
              |
              | Found:
              |""".trimMargin() + _existingTowerInspection)
        }
        val _columnsAssetMetadata: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAssetMetadata.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("site_id", TableInfo.Column("site_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("site_name", TableInfo.Column("site_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("asset_id", TableInfo.Column("asset_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("asset_name", TableInfo.Column("asset_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("timestamp_of_addition", TableInfo.Column("timestamp_of_addition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("timestamp_of_sync", TableInfo.Column("timestamp_of_sync", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("user_name", TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("drone_serial", TableInfo.Column("drone_serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("data_type", TableInfo.Column("data_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetMetadata.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAssetMetadata: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAssetMetadata: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAssetMetadata: TableInfo = TableInfo("asset_metadata", _columnsAssetMetadata, _foreignKeysAssetMetadata, _indicesAssetMetadata)
        val _existingAssetMetadata: TableInfo = read(connection, "asset_metadata")
        if (!_infoAssetMetadata.equals(_existingAssetMetadata)) {
          return ValidationResult(false, """
              |asset_metadata(com.garderix.planner.entities.EntityAssetMetadata).
              | Expected:
              |""".trimMargin() + _infoAssetMetadata + """
              |
              | Found:
              |""".trimMargin() + _existingAssetMetadata)
        }
        val _columnsPlanningProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlanningProfile.put("plugin_id", TableInfo.Column("plugin_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlanningProfile.put("profile_name", TableInfo.Column("profile_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlanningProfile.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlanningProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlanningProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlanningProfile: TableInfo = TableInfo("planning_plugin_profile", _columnsPlanningProfile, _foreignKeysPlanningProfile, _indicesPlanningProfile)
        val _existingPlanningProfile: TableInfo = read(connection, "planning_plugin_profile")
        if (!_infoPlanningProfile.equals(_existingPlanningProfile)) {
          return ValidationResult(false, """
              |planning_plugin_profile(com.garderix.planner.entities.EntityPlanningPluginProfile).
              | Expected:
              |""".trimMargin() + _infoPlanningProfile + """
              |
              | Found:
              |""".trimMargin() + _existingPlanningProfile)
        }
        val _columnsRecordedPlugin: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecordedPlugin.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordedPlugin.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordedPlugin.put("time_recorded", TableInfo.Column("time_recorded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordedPlugin.put("drone_profile", TableInfo.Column("drone_profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordedPlugin.put("camera_profile", TableInfo.Column("camera_profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordedPlugin.put("lens_profile", TableInfo.Column("lens_profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordedPlugin.put("waypoints_in_cartesian_coordinates", TableInfo.Column("waypoints_in_cartesian_coordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecordedPlugin: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecordedPlugin: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecordedPlugin: TableInfo = TableInfo("recorded_plugin", _columnsRecordedPlugin, _foreignKeysRecordedPlugin, _indicesRecordedPlugin)
        val _existingRecordedPlugin: TableInfo = read(connection, "recorded_plugin")
        if (!_infoRecordedPlugin.equals(_existingRecordedPlugin)) {
          return ValidationResult(false, """
              |recorded_plugin(com.garderix.planner.entities.RecordedPattern).
              | Expected:
              |""".trimMargin() + _infoRecordedPlugin + """
              |
              | Found:
              |""".trimMargin() + _existingRecordedPlugin)
        }
        val _columnsLaunchSettingsProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLaunchSettingsProfile.put("profile_name", TableInfo.Column("profile_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLaunchSettingsProfile.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLaunchSettingsProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLaunchSettingsProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLaunchSettingsProfile: TableInfo = TableInfo("launch_settings_profile", _columnsLaunchSettingsProfile, _foreignKeysLaunchSettingsProfile, _indicesLaunchSettingsProfile)
        val _existingLaunchSettingsProfile: TableInfo = read(connection, "launch_settings_profile")
        if (!_infoLaunchSettingsProfile.equals(_existingLaunchSettingsProfile)) {
          return ValidationResult(false, """
              |launch_settings_profile(com.garderix.planner.entities.database.EntityLaunchSettingsProfile).
              | Expected:
              |""".trimMargin() + _infoLaunchSettingsProfile + """
              |
              | Found:
              |""".trimMargin() + _existingLaunchSettingsProfile)
        }
        val _columnsGlobalMission: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGlobalMission.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlobalMission.put("org_id", TableInfo.Column("org_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlobalMission.put("catalog_id", TableInfo.Column("catalog_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlobalMission.put("mission", TableInfo.Column("mission", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlobalMission.put("sync_timestamp", TableInfo.Column("sync_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlobalMission.put("sync_status", TableInfo.Column("sync_status", "TEXT", true, 0, "'UPDATED'", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGlobalMission: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGlobalMission: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGlobalMission: TableInfo = TableInfo("global_mission", _columnsGlobalMission, _foreignKeysGlobalMission, _indicesGlobalMission)
        val _existingGlobalMission: TableInfo = read(connection, "global_mission")
        if (!_infoGlobalMission.equals(_existingGlobalMission)) {
          return ValidationResult(false, """
              |global_mission(com.garderix.planner.entities.MissionDTO).
              | Expected:
              |""".trimMargin() + _infoGlobalMission + """
              |
              | Found:
              |""".trimMargin() + _existingGlobalMission)
        }
        val _columnsAdvancedMediaFileData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdvancedMediaFileData.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("directory", TableInfo.Column("directory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("cameraType", TableInfo.Column("cameraType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("siteId", TableInfo.Column("siteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("siteName", TableInfo.Column("siteName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("assetId", TableInfo.Column("assetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("assetName", TableInfo.Column("assetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("assetMetadata", TableInfo.Column("assetMetadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("closestAssetId", TableInfo.Column("closestAssetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("closestAssetName", TableInfo.Column("closestAssetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("closestAssetMetadata", TableInfo.Column("closestAssetMetadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("guidanceStep", TableInfo.Column("guidanceStep", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("inspectionType", TableInfo.Column("inspectionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("missionGuid", TableInfo.Column("missionGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("missionName", TableInfo.Column("missionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("pilotId", TableInfo.Column("pilotId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("orgId", TableInfo.Column("orgId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("pilotName", TableInfo.Column("pilotName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("inspectionReportId", TableInfo.Column("inspectionReportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("orbitMediaName", TableInfo.Column("orbitMediaName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdvancedMediaFileData.put("waypointPositionNames", TableInfo.Column("waypointPositionNames", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAdvancedMediaFileData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdvancedMediaFileData: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAdvancedMediaFileData.add(TableInfo.Index("index_advanced_media_file_data_pilotId_orgId_timestamp", false, listOf("pilotId", "orgId", "timestamp"), listOf("ASC", "ASC", "ASC")))
        _indicesAdvancedMediaFileData.add(TableInfo.Index("index_advanced_media_file_data_pilotId_orgId_size_timestamp", false, listOf("pilotId", "orgId", "size", "timestamp"), listOf("ASC", "ASC", "ASC", "ASC")))
        _indicesAdvancedMediaFileData.add(TableInfo.Index("index_advanced_media_file_data_fileName_timestamp", false, listOf("fileName", "timestamp"), listOf("ASC", "ASC")))
        val _infoAdvancedMediaFileData: TableInfo = TableInfo("advanced_media_file_data", _columnsAdvancedMediaFileData, _foreignKeysAdvancedMediaFileData, _indicesAdvancedMediaFileData)
        val _existingAdvancedMediaFileData: TableInfo = read(connection, "advanced_media_file_data")
        if (!_infoAdvancedMediaFileData.equals(_existingAdvancedMediaFileData)) {
          return ValidationResult(false, """
              |advanced_media_file_data(com.garderix.planner.entities.database.EntityAdvancedMediaFileData).
              | Expected:
              |""".trimMargin() + _infoAdvancedMediaFileData + """
              |
              | Found:
              |""".trimMargin() + _existingAdvancedMediaFileData)
        }
        val _columnsInspectionReport: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInspectionReport.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("android_id", TableInfo.Column("android_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("end_time", TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("time_zone", TableInfo.Column("time_zone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("site_id", TableInfo.Column("site_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("site_name", TableInfo.Column("site_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("asset_id", TableInfo.Column("asset_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("asset_name", TableInfo.Column("asset_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("asset_type", TableInfo.Column("asset_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("asset_latitude", TableInfo.Column("asset_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("asset_longitude", TableInfo.Column("asset_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("asset_metadata", TableInfo.Column("asset_metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("images_count", TableInfo.Column("images_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("photo_triggers_count", TableInfo.Column("photo_triggers_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("uploaded_image_count", TableInfo.Column("uploaded_image_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("org_id", TableInfo.Column("org_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("pilot_name", TableInfo.Column("pilot_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("device_sn", TableInfo.Column("device_sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("drone_sn", TableInfo.Column("drone_sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("drone_model_id", TableInfo.Column("drone_model_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("camera_model_id", TableInfo.Column("camera_model_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("inspection_type", TableInfo.Column("inspection_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("inspection_type_id", TableInfo.Column("inspection_type_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("inspection_type_name", TableInfo.Column("inspection_type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("flight_log_name", TableInfo.Column("flight_log_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("report_status", TableInfo.Column("report_status", "TEXT", true, 0, "'UNCOMPLETED'", TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("asset_type_id", TableInfo.Column("asset_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("app_log_name", TableInfo.Column("app_log_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("is_agnostic_report", TableInfo.Column("is_agnostic_report", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("android_metadata", TableInfo.Column("android_metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("sync_status", TableInfo.Column("sync_status", "TEXT", true, 0, "'UPDATED'", TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReport.put("sync_timestamp", TableInfo.Column("sync_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInspectionReport: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInspectionReport: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesInspectionReport.add(TableInfo.Index("index_inspection_report_user_id_org_id_start_time_end_time_asset_name", false, listOf("user_id", "org_id", "start_time", "end_time", "asset_name"), listOf("ASC", "ASC", "ASC", "ASC", "ASC")))
        val _infoInspectionReport: TableInfo = TableInfo("inspection_report", _columnsInspectionReport, _foreignKeysInspectionReport, _indicesInspectionReport)
        val _existingInspectionReport: TableInfo = read(connection, "inspection_report")
        if (!_infoInspectionReport.equals(_existingInspectionReport)) {
          return ValidationResult(false, """
              |inspection_report(com.garderix.planner.entities.InspectionReport).
              | Expected:
              |""".trimMargin() + _infoInspectionReport + """
              |
              | Found:
              |""".trimMargin() + _existingInspectionReport)
        }
        val _columnsInspectionReportStep: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInspectionReportStep.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReportStep.put("report_id", TableInfo.Column("report_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReportStep.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReportStep.put("end_time", TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReportStep.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReportStep.put("image_postfix", TableInfo.Column("image_postfix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionReportStep.put("image_count_on_step", TableInfo.Column("image_count_on_step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInspectionReportStep: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysInspectionReportStep.add(TableInfo.ForeignKey("inspection_report", "CASCADE", "NO ACTION", listOf("report_id"), listOf("id")))
        val _indicesInspectionReportStep: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInspectionReportStep: TableInfo = TableInfo("inspection_report_step", _columnsInspectionReportStep, _foreignKeysInspectionReportStep, _indicesInspectionReportStep)
        val _existingInspectionReportStep: TableInfo = read(connection, "inspection_report_step")
        if (!_infoInspectionReportStep.equals(_existingInspectionReportStep)) {
          return ValidationResult(false, """
              |inspection_report_step(com.garderix.planner.entities.InspectionReportStep).
              | Expected:
              |""".trimMargin() + _infoInspectionReportStep + """
              |
              | Found:
              |""".trimMargin() + _existingInspectionReportStep)
        }
        val _columnsImageExportInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsImageExportInfo.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("inspection_report_id", TableInfo.Column("inspection_report_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("user_id", TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("org_id", TableInfo.Column("org_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("export_type", TableInfo.Column("export_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("export_time", TableInfo.Column("export_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("alias", TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("container_blob_name", TableInfo.Column("container_blob_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("path_blob", TableInfo.Column("path_blob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("original_file_name", TableInfo.Column("original_file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("image_hash", TableInfo.Column("image_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("file_size", TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("image_width", TableInfo.Column("image_width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("image_height", TableInfo.Column("image_height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("asset_id", TableInfo.Column("asset_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("asset_name", TableInfo.Column("asset_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("inspection_start_time", TableInfo.Column("inspection_start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("gps_latitude", TableInfo.Column("gps_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("gps_longitude", TableInfo.Column("gps_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("gps_altitude", TableInfo.Column("gps_altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("time_zone", TableInfo.Column("time_zone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("device_sn", TableInfo.Column("device_sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("drone_sn", TableInfo.Column("drone_sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageExportInfo.put("create_time_utc", TableInfo.Column("create_time_utc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysImageExportInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesImageExportInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesImageExportInfo.add(TableInfo.Index("index_image_export_info_inspection_report_id_original_file_name", false, listOf("inspection_report_id", "original_file_name"), listOf("ASC", "ASC")))
        val _infoImageExportInfo: TableInfo = TableInfo("image_export_info", _columnsImageExportInfo, _foreignKeysImageExportInfo, _indicesImageExportInfo)
        val _existingImageExportInfo: TableInfo = read(connection, "image_export_info")
        if (!_infoImageExportInfo.equals(_existingImageExportInfo)) {
          return ValidationResult(false, """
              |image_export_info(com.garderix.planner.entities.ImageExportInfo).
              | Expected:
              |""".trimMargin() + _infoImageExportInfo + """
              |
              | Found:
              |""".trimMargin() + _existingImageExportInfo)
        }
        val _columnsPluginImage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPluginImage.put("image_id", TableInfo.Column("image_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginImage.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPluginImage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPluginImage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPluginImage: TableInfo = TableInfo("plugin_image", _columnsPluginImage, _foreignKeysPluginImage, _indicesPluginImage)
        val _existingPluginImage: TableInfo = read(connection, "plugin_image")
        if (!_infoPluginImage.equals(_existingPluginImage)) {
          return ValidationResult(false, """
              |plugin_image(com.garderix.planner.entities.PluginImageDescriptor).
              | Expected:
              |""".trimMargin() + _infoPluginImage + """
              |
              | Found:
              |""".trimMargin() + _existingPluginImage)
        }
        val _columnsExternalStorageData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExternalStorageData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalStorageData.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalStorageData.put("path", TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalStorageData.put("is_mounted", TableInfo.Column("is_mounted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalStorageData.put("is_access_provided", TableInfo.Column("is_access_provided", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalStorageData.put("access_type", TableInfo.Column("access_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalStorageData.put("access_folder", TableInfo.Column("access_folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExternalStorageData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExternalStorageData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExternalStorageData: TableInfo = TableInfo("external_storage_data", _columnsExternalStorageData, _foreignKeysExternalStorageData, _indicesExternalStorageData)
        val _existingExternalStorageData: TableInfo = read(connection, "external_storage_data")
        if (!_infoExternalStorageData.equals(_existingExternalStorageData)) {
          return ValidationResult(false, """
              |external_storage_data(com.garderix.planner.entities.database.EntityExternalStorageData).
              | Expected:
              |""".trimMargin() + _infoExternalStorageData + """
              |
              | Found:
              |""".trimMargin() + _existingExternalStorageData)
        }
        val _columnsCurrentState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCurrentState.put("org_id", TableInfo.Column("org_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentState.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCurrentState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCurrentState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCurrentState: TableInfo = TableInfo("current_state", _columnsCurrentState, _foreignKeysCurrentState, _indicesCurrentState)
        val _existingCurrentState: TableInfo = read(connection, "current_state")
        if (!_infoCurrentState.equals(_existingCurrentState)) {
          return ValidationResult(false, """
              |current_state(com.garderix.planner.entities.StateDto).
              | Expected:
              |""".trimMargin() + _infoCurrentState + """
              |
              | Found:
              |""".trimMargin() + _existingCurrentState)
        }
        val _columnsInspectionStandards: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInspectionStandards.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionStandards.put("org_id", TableInfo.Column("org_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionStandards.put("asset_type", TableInfo.Column("asset_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionStandards.put("components", TableInfo.Column("components", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionStandards.put("conditions", TableInfo.Column("conditions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionStandards.put("create_time", TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInspectionStandards: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInspectionStandards: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInspectionStandards: TableInfo = TableInfo("inspection_standards", _columnsInspectionStandards, _foreignKeysInspectionStandards, _indicesInspectionStandards)
        val _existingInspectionStandards: TableInfo = read(connection, "inspection_standards")
        if (!_infoInspectionStandards.equals(_existingInspectionStandards)) {
          return ValidationResult(false, """
              |inspection_standards(com.garderix.planner.entities.database.InspectionStandardDto).
              | Expected:
              |""".trimMargin() + _infoInspectionStandards + """
              |
              | Found:
              |""".trimMargin() + _existingInspectionStandards)
        }
        val _columnsInspectionFindings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInspectionFindings.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionFindings.put("inspection_report_id", TableInfo.Column("inspection_report_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionFindings.put("asset_id", TableInfo.Column("asset_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionFindings.put("finding", TableInfo.Column("finding", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionFindings.put("criticality_level", TableInfo.Column("criticality_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionFindings.put("organization_id", TableInfo.Column("organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionFindings.put("reporter_user_id", TableInfo.Column("reporter_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionFindings.put("create_time", TableInfo.Column("create_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionFindings.put("sync_status", TableInfo.Column("sync_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspectionFindings.put("sync_timestamp", TableInfo.Column("sync_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInspectionFindings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInspectionFindings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInspectionFindings: TableInfo = TableInfo("inspection_findings", _columnsInspectionFindings, _foreignKeysInspectionFindings, _indicesInspectionFindings)
        val _existingInspectionFindings: TableInfo = read(connection, "inspection_findings")
        if (!_infoInspectionFindings.equals(_existingInspectionFindings)) {
          return ValidationResult(false, """
              |inspection_findings(com.garderix.planner.entities.database.InspectionFindingDto).
              | Expected:
              |""".trimMargin() + _infoInspectionFindings + """
              |
              | Found:
              |""".trimMargin() + _existingInspectionFindings)
        }
        val _columnsMetadataExifParseResult: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMetadataExifParseResult.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("org_id", TableInfo.Column("org_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("create_timestamp", TableInfo.Column("create_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("time_zone", TableInfo.Column("time_zone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("lat", TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("lng", TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("absolute_altitude", TableInfo.Column("absolute_altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("relative_altitude", TableInfo.Column("relative_altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("camera_yaw", TableInfo.Column("camera_yaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("camera_pitch", TableInfo.Column("camera_pitch", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("payload_serial_number", TableInfo.Column("payload_serial_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("inspection_report_id", TableInfo.Column("inspection_report_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadataExifParseResult.put("asset_name", TableInfo.Column("asset_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMetadataExifParseResult: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMetadataExifParseResult: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMetadataExifParseResult: TableInfo = TableInfo("metadata_exif_parse_result", _columnsMetadataExifParseResult, _foreignKeysMetadataExifParseResult, _indicesMetadataExifParseResult)
        val _existingMetadataExifParseResult: TableInfo = read(connection, "metadata_exif_parse_result")
        if (!_infoMetadataExifParseResult.equals(_existingMetadataExifParseResult)) {
          return ValidationResult(false, """
              |metadata_exif_parse_result(com.garderix.planner.entities.database.MetadataExifParseResultDto).
              | Expected:
              |""".trimMargin() + _infoMetadataExifParseResult + """
              |
              | Found:
              |""".trimMargin() + _existingMetadataExifParseResult)
        }
        val _columnsUnmergedSite: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUnmergedSite.put("site_id", TableInfo.Column("site_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnmergedSite.put("site_name", TableInfo.Column("site_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnmergedSite.put("state_holder_guid", TableInfo.Column("state_holder_guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnmergedSite.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnmergedSite.put("org_id", TableInfo.Column("org_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnmergedSite.put("site_revision_id", TableInfo.Column("site_revision_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnmergedSite.put("deleted_entity_ids", TableInfo.Column("deleted_entity_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnmergedSite.put("changed_entities_state", TableInfo.Column("changed_entities_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnmergedSite.put("full_state", TableInfo.Column("full_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUnmergedSite: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUnmergedSite: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUnmergedSite: TableInfo = TableInfo("unmerged_site", _columnsUnmergedSite, _foreignKeysUnmergedSite, _indicesUnmergedSite)
        val _existingUnmergedSite: TableInfo = read(connection, "unmerged_site")
        if (!_infoUnmergedSite.equals(_existingUnmergedSite)) {
          return ValidationResult(false, """
              |unmerged_site(com.garderix.planner.entities.database.UnmergedSiteDto).
              | Expected:
              |""".trimMargin() + _infoUnmergedSite + """
              |
              | Found:
              |""".trimMargin() + _existingUnmergedSite)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "drone_data", "flight",
        "site", "site_data", "site_tag", "site_flight", "site_mission", "manual_inspection_guidance",
        "manual_inspection_guidance_step", "manual_inspection_guidance_image", "inspection_launch",
        "drone_profile", "camera_profile", "lens_profile", "mission_progress", "tower_inspection",
        "asset_metadata", "planning_plugin_profile", "recorded_plugin", "launch_settings_profile", "global_mission",
        "advanced_media_file_data", "inspection_report", "inspection_report_step", "image_export_info",
        "plugin_image", "external_storage_data", "current_state", "inspection_standards",
        "inspection_findings", "metadata_exif_parse_result", "unmerged_site")
  }

  public override fun clearAllTables() {
    super.performClear(true, "drone_data", "flight", "site", "site_data", "site_tag", "site_flight",
        "site_mission", "manual_inspection_guidance", "manual_inspection_guidance_step", "manual_inspection_guidance_image",
        "inspection_launch", "drone_profile", "camera_profile", "lens_profile", "mission_progress",
        "tower_inspection", "asset_metadata", "planning_plugin_profile", "recorded_plugin",
        "launch_settings_profile", "global_mission", "advanced_media_file_data", "inspection_report",
        "inspection_report_step", "image_export_info", "plugin_image", "external_storage_data",
        "current_state", "inspection_standards", "inspection_findings", "metadata_exif_parse_result",
        "unmerged_site")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(DroneDataDao::class, DroneDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SiteDao::class, SiteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SiteDataDao::class, SiteDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SiteTagDao::class, SiteTagDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SiteMissionDao::class, SiteMissionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SiteFlightDao::class, SiteFlightDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FlightDao::class, FlightDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ManualInspectionGuidanceDao::class, ManualInspectionGuidanceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(InspectionHistoryDao::class, InspectionHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DroneProfileDao::class, DroneProfileDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlanningProfileDao::class, PlanningProfileDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MissionProgressDao::class, MissionProgressDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TowerInspectionDao::class, TowerInspectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AssetMetadataDao::class, AssetMetadataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(InspectionReportDao::class, InspectionReportDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(InspectionReportStepDao::class, InspectionReportStepDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ImageExportInfoDao::class, ImageExportInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecordedPluginDao::class, RecordedPluginDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GlobalMissionDao::class, GlobalMissionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LaunchProfileSettingsDao::class, LaunchProfileSettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AdvancedMediaFileDataDao::class, AdvancedMediaFileDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PluginImageDescriptorDao::class, PluginImageDescriptorDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExternalStorageDataDao::class, ExternalStorageDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StateDao::class, StateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(InspectionStandardsDao::class, InspectionStandardsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(InspectionFindingsDao::class, InspectionFindingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MetadataExifParseResultDao::class, MetadataExifParseResultDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UnmergedSiteDao::class, UnmergedSiteDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(AppDatabase_AutoMigration_3_4_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_4_5_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_5_6_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_6_7_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_7_8_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_12_13_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_19_20_Impl())
    return _autoMigrations
  }

  public override fun droneDataDao(): DroneDataDao = _droneDataDao.value

  public override fun siteDao(): SiteDao = _siteDao.value

  public override fun siteDataDao(): SiteDataDao = _siteDataDao.value

  public override fun siteTagDao(): SiteTagDao = _siteTagDao.value

  public override fun siteMissionsDao(): SiteMissionDao = _siteMissionDao.value

  public override fun siteFlightDao(): SiteFlightDao = _siteFlightDao.value

  public override fun flightDao(): FlightDao = _flightDao.value

  public override fun manualInspectionGuidanceDao(): ManualInspectionGuidanceDao =
      _manualInspectionGuidanceDao.value

  public override fun inspectionHistoryDao(): InspectionHistoryDao = _inspectionHistoryDao.value

  public override fun droneProfileDao(): DroneProfileDao = _droneProfileDao.value

  public override fun planningProfileDao(): PlanningProfileDao = _planningProfileDao.value

  public override fun missionProgressDao(): MissionProgressDao = _missionProgressDao.value

  public override fun towerInspectionDao(): TowerInspectionDao = _towerInspectionDao.value

  public override fun assetMetadataDao(): AssetMetadataDao = _assetMetadataDao.value

  public override fun inspectionReportDao(): InspectionReportDao = _inspectionReportDao.value

  public override fun inspectionReportStepDao(): InspectionReportStepDao =
      _inspectionReportStepDao.value

  public override fun imageExportInfoDao(): ImageExportInfoDao = _imageExportInfoDao.value

  public override fun recordedPluginDao(): RecordedPluginDao = _recordedPluginDao.value

  public override fun globalMissionDao(): GlobalMissionDao = _globalMissionDao.value

  public override fun launchProfileSettingsDao(): LaunchProfileSettingsDao =
      _launchProfileSettingsDao.value

  public override fun advancedMediaFileDataDao(): AdvancedMediaFileDataDao =
      _advancedMediaFileDataDao.value

  public override fun pluginImageDescriptorDao(): PluginImageDescriptorDao =
      _pluginImageDescriptorDao.value

  public override fun externalStorageDataDao(): ExternalStorageDataDao = _externalStorageDataDao.value

  public override fun stateDao(): StateDao = _stateDao.value

  public override fun inspectionStandardsDao(): InspectionStandardsDao = _inspectionStandardsDao.value

  public override fun inspectionFindingsDao(): InspectionFindingsDao = _inspectionFindingsDao.value

  public override fun metadataExifParseResultDao(): MetadataExifParseResultDao =
      _metadataExifParseResultDao.value

  public override fun unmergedSiteDao(): UnmergedSiteDao = _unmergedSiteDao.value

}
