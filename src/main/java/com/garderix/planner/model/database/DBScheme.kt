/*
 * Gives the database, its tables and their columns fixed string names as compile-time constants,
 * nested as DBScheme, then Tables, then one class per table. Each table class has a Columns class
 * whose companion lists column names, plus its own companion NAME with the table name. Nothing
 * here runs or holds state; the classes only group names, so callers read values such as
 * DBScheme.Tables.Site.Columns.SITE_ID without creating any instance. Because const val values are
 * copied into calling code at compile time, changing a string here changes every caller compiled
 * against it. It does not rename anything already inside an existing database file.
 */
package com.garderix.planner.model.database

/**
 * DBScheme has no instance members. Its content is the nested Tables class and a companion holding
 * the top-level NAME.
 */
class DBScheme {
    /**
     * Tables holds 33 table classes, and all follow the same shape. Each table's companion NAME is
     * a distinct snake_case string, so a new table must pick a string not already used below.
     * Several tables also declare a column constant called NAME, so use Columns.NAME for the
     * column and the table class's NAME for the table.
     */
    class Tables {
        /**
         * A nested class without the inner modifier, so it keeps no reference to a Tables or
         * DBScheme instance; the same holds for every table class below.
         */
        class RecordedPlugin {
            class Columns {
                /**
                 * From Java these const vals become static fields, read as
                 * DBScheme.Tables.RecordedPlugin.Columns.ID; the same applies to every Columns
                 * companion in this file.
                 */
                companion object {
                    const val ID = "id"
                    /**
                     * The column string "name"; RecordedPlugin.NAME below is the table string
                     * "recorded_plugin", and the two must not be swapped.
                     */
                    const val NAME = "name"
                    const val TIME_RECORDED = "time_recorded"
                    const val WAYPOINTS_IN_CARTESIAN_COORDINATES = "waypoints_in_cartesian_coordinates"
                    /**
                     * These three values are the same strings as the NAME of the DroneProfile,
                     * CameraProfile and LensProfile tables. A text search for "drone_profile",
                     * "camera_profile" or "lens_profile" therefore finds both a column here and a
                     * table name.
                     */
                    const val DRONE_PROFILE = "drone_profile"
                    const val CAMERA_PROFILE = "camera_profile"
                    const val LENS_PROFILE = "lens_profile"
                }
            }
            companion object {
                const val NAME = "recorded_plugin"
            }
        }
        class PlanningPluginProfile {
            class Columns {
                companion object {
                    /**
                     * Unlike the drone, camera and lens profile tables, this one declares no ID,
                     * NAME or ANDROID_ID column, only a profile name, a plugin id and a json
                     * column.
                     */
                    const val PROFILE_NAME = "profile_name"
                    /**
                     * The same string "plugin_id" is also a column in TowerInspection.
                     */
                    const val PLUGIN_ID = "plugin_id"
                    const val JSON = "json"
                }
            }
            companion object {
                const val NAME = "planning_plugin_profile"
            }
        }
        class DroneProfile {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val NAME = "name"
                    const val JSON = "json"
                    /**
                     * "android_id" is used with this exact spelling in DroneProfile,
                     * CameraProfile, LensProfile and InspectionReport.
                     */
                    const val ANDROID_ID = "android_id"
                }
            }
            companion object {
                const val NAME = "drone_profile"
            }
        }
        class CameraProfile {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val NAME = "name"
                    const val JSON = "json"
                    const val ANDROID_ID = "android_id"
                }
            }
            companion object {
                const val NAME = "camera_profile"
            }
        }
        class LaunchSettingsProfile {
            class Columns {
                companion object {
                    /**
                     * LaunchSettingsProfile shares PROFILE_NAME and JSON strings with
                     * PlanningPluginProfile but has no plugin_id column.
                     */
                    const val PROFILE_NAME = "profile_name"
                    const val JSON = "json"
                }
            }
            companion object {
                const val NAME = "launch_settings_profile"
            }
        }
        class LensProfile {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val NAME = "name"
                    const val JSON = "json"
                    /**
                     * LensProfile is the only profile table with these two legacy columns, next to
                     * its own ID and ANDROID_ID.
                     */
                    const val LEGACY_DRONE_ID = "legacy_drone_id"
                    const val LEGACY_CAMERA_ID = "legacy_camera_id"
                    const val ANDROID_ID = "android_id"
                }
            }
            companion object {
                const val NAME = "lens_profile"
            }
        }
        class GlobalMission {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val ORG_ID = "org_id"
                    const val CATALOG_ID = "catalog_id"
                    const val MISSION = "mission"
                    /**
                     * SYNC_TIMESTAMP and SYNC_STATUS have the same strings here, in
                     * InspectionFindings and in InspectionReport. A reference through any one of
                     * these constants spells the same column text as the others.
                     */
                    const val SYNC_TIMESTAMP = "sync_timestamp"
                    const val SYNC_STATUS = "sync_status"
                }
            }
            companion object {
                const val NAME = "global_mission"
            }
        }
        class SiteMission {
            class Columns {
                companion object {
                    /**
                     * SiteMission, SiteTag and SiteFlight each declare exactly two columns,
                     * "site_id" plus one other, and no ID column.
                     */
                    const val SITE_ID = "site_id"
                    const val MISSION_ID = "mission_id"
                }
            }
            companion object {
                const val NAME = "site_mission"
            }
        }
        class SiteTag {
            class Columns {
                companion object {
                    const val SITE_ID = "site_id"
                    const val TAG = "tag"
                }
            }
            companion object {
                const val NAME = "site_tag"
            }
        }
        class InspectionFindings {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val CREATE_TIME = "create_time"
                    const val FINDING = "finding"
                    const val ASSET_ID = "asset_id"
                    /**
                     * Here ORG_ID maps to "organization_id". Every other ORG_ID constant in this
                     * file maps to "org_id", except AdvancedMediaFileData, which uses "orgId".
                     * When matching against stored data, go by the string, not the constant's
                     * name.
                     */
                    const val ORG_ID = "organization_id"
                    /**
                     * The same string is used in MetadataExifParseResult and
                     * ImageExportInfoScheme. InspectionReportStep's constant of this name maps to
                     * "report_id" instead.
                     */
                    const val INSPECTION_REPORT_ID = "inspection_report_id"
                    const val REPORTER_USER_ID = "reporter_user_id"
                    const val CRITICALITY_LEVEL = "criticality_level"
                    const val SYNC_TIMESTAMP = "sync_timestamp"
                    const val SYNC_STATUS = "sync_status"
                }
            }
            companion object {
                const val NAME = "inspection_findings"
            }
        }
        class SiteData {
            class Columns {
                companion object {
                    const val ID = "id"
                    /**
                     * Two columns only; SiteData's ID and DATA strings "id" and "data" recur in
                     * many tables, so a query over more than one table has to tell them apart by
                     * table.
                     */
                    const val DATA = "data"
                }
            }
            companion object {
                const val NAME = "site_data"
            }
        }
        class SiteFlight {
            class Columns {
                companion object {
                    const val SITE_ID = "site_id"
                    const val FLIGHT_ID = "flight_id"
                }
            }
            companion object {
                const val NAME = "site_flight"
            }
        }
        class Flight {
            class Columns {
                companion object {
                    /**
                     * Flight's id and name columns carry the flight_ prefix; SiteFlight refers to
                     * the same string "flight_id".
                     */
                    const val FLIGHT_ID = "flight_id"
                    const val FLIGHT_NAME = "flight_name"
                    const val START_TIME = "start_time"
					/**
					 * DRONE_ID, CAMERA_ID and LENS_ID here are plain snake_case strings with no
					 * link to the profile tables expressed in this file.
					 */
					const val DRONE_ID = "drone_id"
                    const val CAMERA_ID = "camera_id"
                    const val LENS_ID = "lens_id"
                    /**
                     * "mission_guid" here; AdvancedMediaFileData's MISSION_GUID maps to the
                     * camelCase "missionGuid", so the two constants are not interchangeable.
                     */
                    const val MISSION_GUID = "mission_guid"
                    const val LAUNCH_TYPE = "launch_type"
                    const val DATA = "data"
                }
            }
            companion object {
                const val NAME = "flight"
            }
        }
        class Site {
            class Columns {
                companion object {
                    /**
                     * "site_id" is the same string as the site column in SiteMission, SiteTag,
                     * SiteFlight, InspectionReport, AssetMetadata and UnmergedSite;
                     * AdvancedMediaFileData uses "siteId".
                     */
                    const val SITE_ID = "site_id"
                    const val NAME = "name"
                    const val DATA_ID = "data_id"
                    const val SKIN_ID = "skin_id"
                    const val ADDED_LOCALLY_DATE = "added_locally_date"
                    const val MODIFICATION_DATE = "modification_date"
					/**
					 * Same string as AssetMetadata.Columns.IS_DELETED.
					 */
					const val IS_DELETED = "is_deleted"
                    /**
                     * The four bounding columns are declared in west, south, east, north order;
                     * the west and east constants name longitudes, and the south and north
                     * constants name latitudes.
                     */
                    const val BOUNDING_WEST_LONGITUDE = "bounding_west_longitude"
                    const val BOUNDING_SOUTH_LATITUDE = "bounding_south_latitude"
                    const val BOUNDING_EAST_LONGITUDE = "bounding_east_longitude"
                    const val BOUNDING_NORTH_LATITUDE = "bounding_north_latitude"
                    /**
                     * "revision_id" here; UnmergedSite names its revision column
                     * "site_revision_id", a different string.
                     */
                    const val REVISION_ID = "revision_id"
                }
            }
            companion object {
                const val NAME = "site"
            }
        }
        class State {
            class Columns {
                companion object {
                    const val ORG_ID = "org_id"
                    const val DATA = "data"
                }
            }
            companion object {
                /**
                 * The class is called State but the table string is "current_state"; only the
                 * string reaches the database.
                 */
                const val NAME = "current_state"
            }
        }
        class InspectionStandards {
            class Columns {
                companion object {
                    const val ID = "id"
                    /**
                     * "create_time" matches InspectionFindings.Columns.CREATE_TIME;
                     * MetadataExifParseResult uses "create_timestamp" and ImageExportInfoScheme
                     * "create_time_utc".
                     */
                    const val CREATE_TIME = "create_time"
                    const val ORG_ID = "org_id"
                    const val ASSET_TYPE = "asset_type"
                    const val COMPONENTS = "components"
                    const val CONDITIONS = "conditions"
                }
            }
            companion object {
                const val NAME = "inspection_standards"
            }
        }
        class AdvancedMediaFileData {
            class Columns {
                companion object {
                    const val ID = "id"
                    /**
                     * Every column value in AdvancedMediaFileData is camelCase ("missionGuid",
                     * "fileName") while the table name and most other tables' columns are
                     * snake_case. Keep that style when adding a column here, or the new name will
                     * not follow the rest of this table.
                     */
                    const val MISSION_GUID = "missionGuid"
                    const val MISSION_NAME = "missionName"
                    const val DIRECTORY = "directory"
                    const val SIZE = "size"
                    const val FILE_NAME = "fileName"
                    const val TIMESTAMP = "timestamp"
                    const val ORBIT_MEDIA_NAME = "orbitMediaName"
                    const val PILOT_NAME = "pilotName"
                    const val SITE_NAME = "siteName"
                    const val ASSET_ID = "assetId"
                    const val ASSET_NAME = "assetName"
                    const val GUIDANCE_STEP = "guidanceStep"
                    const val ASSET_METADATA = "assetMetadata"
                    const val CLOSEST_ASSET_ID = "closestAssetId"
                    const val CLOSEST_ASSET_NAME = "closestAssetName"
                    const val CLOSEST_ASSET_METADATA = "closestAssetMetadata"
                    const val CAMERA_TYPE = "cameraType"
                    const val INSPECTION_TYPE = "inspectionType"
                    const val ORG_ID = "orgId"
                    const val INSPECTION_REPORT_ID = "inspectionReportId"
                    const val PILOT_ID = "pilotId"
                    const val SITE_ID = "siteId"
                    /**
                     * The constant says WAYPOINTS_POSITION_NAMES but the string is
                     * "waypointPositionNames"; search by the string.
                     */
                    const val WAYPOINTS_POSITION_NAMES = "waypointPositionNames"
                }
            }
            companion object {
                const val NAME = "advanced_media_file_data"
            }
        }
        class MetadataExifParseResult {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val INSPECTION_REPORT_ID = "inspection_report_id"
                    const val USER_ID = "user_id"
                    const val TIME_ZONE = "time_zone"
                    const val ABSOLUTE_ALTITUDE = "absolute_altitude"
                    const val RELATIVE_ALTITUDE = "relative_altitude"
                    const val PAYLOAD_SERIAL_NUMBER = "payload_serial_number"
                    const val ASSET_NAME = "asset_name"
                    /**
                     * LAT and LNG map to "lat" and "lng"; ImageExportInfoScheme uses
                     * "gps_latitude" and "gps_longitude", and InspectionReport uses
                     * "asset_latitude" and "asset_longitude".
                     */
                    const val LAT = "lat"
                    const val LNG = "lng"
                    const val ORG_ID = "org_id"
                    const val CREATE_TIMESTAMP = "create_timestamp"
                    const val CAMERA_PITCH = "camera_pitch"
                    const val CAMERA_YAW = "camera_yaw"
                }
            }
            companion object {
                const val NAME = "metadata_exif_parse_result"
            }
        }
        class InspectionLaunch {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val TIMESTAMP = "timestamp"
                    const val ORG_ID = "org_id"
                    /**
                     * "guidance_id" is also the column in ManualInspectionGuidanceStep.
                     */
                    const val GUIDANCE_ID = "guidance_id"
                    const val MISSION_ID = "mission_id"
                    const val AREA_TYPE = "area_type"
                    const val ORBIT_TYPE = "orbit_type"
                }
            }
            companion object {
                const val NAME = "inspection_launch"
            }
        }
        class InspectionReport {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val ORG_ID = "org_id"
                    const val USER_ID = "user_id"
                    const val TIME_ZONE = "time_zone"
                    const val START_TIME = "start_time"
                    const val END_TIME = "end_time"
                    const val DRONE_MODEL_ID = "drone_model_id"
                    /**
                     * DRONE_SN and DEVICE_SN have the same strings as in ImageExportInfoScheme.
                     */
                    const val DRONE_SN = "drone_sn"
                    const val CAMERA_MODEL_ID = "camera_model_id"
                    const val DEVICE_SN = "device_sn"
                    const val INSPECTION_TYPE_NAME = "inspection_type_name"
                    const val ASSET_TYPE = "asset_type"
                    const val ASSET_TYPE_ID = "asset_type_id"
                    const val ASSET_ID = "asset_id"
                    const val ASSET_NAME = "asset_name"
                    const val INSPECTION_TYPE_ID = "inspection_type_id"
                    const val INSPECTION_TYPE = "inspection_type"
                    const val ASSET_LATITUDE = "asset_latitude"
                    const val ASSET_LONGITUDE = "asset_longitude"
                    const val ASSET_METADATA = "asset_metadata"
                    const val SITE_ID = "site_id"
                    const val SITE_NAME = "site_name"
                    const val SYNC_TIMESTAMP = "sync_timestamp"
                    const val SYNC_STATUS = "sync_status"
                    const val REPORT_STATUS = "report_status"
                    /**
                     * IMAGES_COUNT, UPLOADED_IMAGE_COUNT and PHOTO_TRIGGERS_COUNT are three
                     * separate columns with distinct strings; InspectionReportStep has its own
                     * IMAGE_COUNT_ON_STEP.
                     */
                    const val IMAGES_COUNT = "images_count"
                    const val ANDROID_ID = "android_id"
                    const val FLIGHT_LOG_NAME = "flight_log_name"
                    const val APP_LOG_NAME = "app_log_name"
                    const val PILOT_NAME = "pilot_name"
                    const val ANDROID_METADATA = "android_metadata"
                    const val IS_AGNOSTIC_REPORT = "is_agnostic_report"
                    const val UPLOADED_IMAGE_COUNT = "uploaded_image_count"
                    const val PHOTO_TRIGGERS_COUNT = "photo_triggers_count"
                }
            }
            companion object {
                const val NAME = "inspection_report"
            }
        }
        class InspectionReportStep {
            class Columns {
                companion object {
                    const val ID = "id"
                    /**
                     * INSPECTION_REPORT_ID maps to "report_id" here, while every other constant of
                     * that name in this file maps to "inspection_report_id" or
                     * "inspectionReportId".
                     */
                    const val INSPECTION_REPORT_ID = "report_id"
                    const val START_TIME = "start_time"
                    const val END_TIME = "end_time"
                    /**
                     * The column "name" of a step; InspectionReportStep.NAME below is the table
                     * string.
                     */
                    const val NAME = "name"
                    const val IMAGE_COUNT_ON_STEP = "image_count_on_step"
                    /**
                     * "image_postfix" is also the string in ManualInspectionGuidanceStep.
                     */
                    const val IMAGE_POSTFIX = "image_postfix"
                }
            }
            companion object {
                const val NAME = "inspection_report_step"
            }
        }
        /**
         * The class name ends in Scheme but the table string is "image_export_info".
         */
        class ImageExportInfoScheme {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val INSPECTION_REPORT_ID = "inspection_report_id"
                    const val ASSET_ID = "asset_id"
                    const val ASSET_NAME = "asset_name"
                    const val PATH_BLOB = "path_blob"
                    const val CONTAINER_BLOB_NAME = "container_blob_name"
                    const val FILE_SIZE = "file_size"
                    const val FILE_NAME = "file_name"
                    const val ORIGINAL_FILE_NAME = "original_file_name"
                    const val DRONE_SN = "drone_sn"
                    const val DEVICE_SN = "device_sn"
                    const val CREATE_TIME_UTC = "create_time_utc"
                    const val IMAGE_WIDTH = "image_width"
                    const val IMAGE_HEIGHT = "image_height"
                    const val ALIAS = "alias"
                    const val TIME_ZONE = "time_zone"
                    const val USER_ID = "user_id"
                    const val ORG_ID = "org_id"
                    /**
                     * "image_hash" also names a column in ManualInspectionGuidanceStep;
                     * ManualInspectionGuidanceImage uses "hash".
                     */
                    const val IMAGE_HASH = "image_hash"
                    const val GPS_LATITUDE = "gps_latitude"
                    const val GPS_LONGITUDE = "gps_longitude"
                    const val GPS_ALTITUDE = "gps_altitude"
                    const val EXPORT_TIME = "export_time"
                    const val EXPORT_TYPE = "export_type"
                    const val INSPECTION_START_TIME = "inspection_start_time"
                }
            }
            companion object {
                const val NAME = "image_export_info"
            }
        }
        class DroneData {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val SERIAL = "serial"
                    const val CREATION_DATE = "creation_date"
                    /**
                     * TYPE_ID maps to camelCase "typeId", while the other DroneData columns are
                     * snake_case.
                     */
                    const val TYPE_ID = "typeId"
                    const val TYPE_DESCRIPTION = "type_description"
                    const val USER_NICK = "user_nick"
                }
            }
            companion object {
                const val NAME = "drone_data"
            }
        }
        class AssetMetadata {
            class Columns {
                companion object {
                    const val SITE_ID = "site_id"
                    const val SITE_NAME = "site_name"
                    const val ASSET_ID = "asset_id"
                    const val ASSET_NAME = "asset_name"
                    const val DATA_TYPE = "data_type"
                    const val DATA = "data"
                    const val TIMESTAMP_OF_SYNC = "timestamp_of_sync"
                    const val TIMESTAMP_OF_ADDITION = "timestamp_of_addition"
                    /**
                     * "drone_serial" differs from DroneData.Columns.SERIAL ("serial") and from the
                     * "drone_sn" used by InspectionReport and ImageExportInfoScheme.
                     */
                    const val DRONE_SERIAL = "drone_serial"
                    const val IS_DELETED = "is_deleted"
                    const val USER_NAME = "user_name"
                    /**
                     * ID is declared last, but each const val stands alone, so declaration order
                     * has no effect on any value.
                     */
                    const val ID = "id"
                }
            }

            companion object {
                const val NAME = "asset_metadata"
            }
        }
        class UnmergedSite {
            class Columns {
                companion object {
                    const val ORG_ID = "org_id"
                    const val USER_ID = "user_id"
                    /**
                     * UnmergedSite has no ID column; its columns pair org, user and site
                     * identifiers with three state columns.
                     */
                    const val STATE_HOLDER_GUID = "state_holder_guid"
                    const val SITE_ID = "site_id"
                    const val SITE_REVISION_ID = "site_revision_id"
                    const val SITE_NAME = "site_name"
                    const val FULL_STATE = "full_state"
                    const val CHANGED_ENTITIES_STATE = "changed_entities_state"
                    const val DELETED_ENTITY_IDS = "deleted_entity_ids"
                }
            }
            companion object {
                const val NAME = "unmerged_site"
            }
        }
        /**
         * Both class and table string use the spelling "licence"; a lookup with another spelling
         * would name a different table.
         */
        class Licence {
            class Columns {
                companion object {
                    const val ID = "id"
                    /**
                     * LICENCE_ID is a separate column from ID, with its own string.
                     */
                    const val LICENCE_ID = "licence_id"
                    const val SIGNATURE = "signature"
                    const val LICENCE_TYPE = "licence_type"
                    const val IS_TRIAL = "is_trial"
                    const val VALID_UNTIL = "valid_until"
                    const val PERMISSIONS = "permissions"
                }
            }
            companion object {
                const val NAME = "licence"
            }
        }
        class TowerInspection {
            class Columns {
                companion object {
                    const val ID = "id"
                    /**
                     * TowerInspection also has a "plugin_id" column, the same string as in
                     * PlanningPluginProfile.
                     */
                    const val TOWER_ID= "tower_id"
                    const val PLUGIN_ID= "plugin_id"
                    const val FINISHED_TIMESTAMP= "finished_timestamp"
                }
            }
            companion object {
                const val NAME = "tower_inspection"
            }
        }
        class MissionProgress {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val MISSION_ID = "mission_id"
                    /**
                     * The column strings "mission_id" and "last_reached_wp_id"; "mission_id" is
                     * also used by SiteMission and InspectionLaunch.
                     */
                    const val LAST_REACHED_WP_ID = "last_reached_wp_id"
                    const val MISSION_PART_ID = "mission_part_id"
					const val MISSION_STARTED_TIME = "mission_started_time"
                }
            }
            companion object {
                const val NAME = "mission_progress"
            }
        }
		class ExternalStorageData {
			class Columns {
				companion object {
					/**
					 * The column "name"; ExternalStorageData.NAME below is
					 * "external_storage_data".
					 */
					const val NAME = "name"
					const val UUID = "uuid"
					/**
					 * "path" is also a column string in ManualInspectionGuidance and PluginImage.
					 */
					const val PATH = "path"
					const val IS_MOUNTED = "is_mounted"
					const val IS_ACCESS_PROVIDED = "is_access_provided"
					const val ACCESS_FOLDER = "access_folder"
					const val ACCESS_TYPE = "access_type"
				}
			}
			companion object {
				const val NAME = "external_storage_data"
			}
		}
        class ManualInspectionGuidance {
            class Columns {
                companion object {
                    const val ID = "id"
                    const val PATH = "path"
                    /**
                     * The column "name"; ManualInspectionGuidance.NAME is the table string
                     * "manual_inspection_guidance".
                     */
                    const val NAME = "name"
                    const val DESCRIPTION = "description"
                    const val ORG_ID = "org_id"
                    /**
                     * "area_type" is the same string as InspectionLaunch.Columns.AREA_TYPE.
                     */
                    const val AREA_TYPE = "area_type"
                    const val CALIBRATION_TYPE = "calibration_type"
                }
            }

            companion object {
                const val NAME = "manual_inspection_guidance"
            }
        }

        class ManualInspectionGuidanceStep {
            class Columns {
                companion object {
                    const val IMAGE_HASH = "image_hash"
                    const val IMAGE_POSTFIX = "image_postfix"
                    /**
                     * The column "name"; the table string is ManualInspectionGuidanceStep.NAME.
                     */
                    const val NAME = "name"
                    const val SHOW_INSTRUCTION_BY_DEFAULT = "show_instruction_by_default"
                    const val INSTRUCTION = "instruction"
                    const val GUIDANCE_ID = "guidance_id"
                }
            }

            companion object {
                const val NAME = "manual_inspection_guidance_step"
            }
        }

        class ManualInspectionGuidanceImage {
            class Columns {
                companion object {
                    const val IMAGE = "image"
                    /**
                     * "hash" here differs from the "image_hash" used by
                     * ManualInspectionGuidanceStep.
                     */
                    const val HASH = "hash"
                }
            }

            companion object {
                const val NAME = "manual_inspection_guidance_image"
            }
        }

        class PluginImage {
            class Columns {
                companion object {
                    const val PATH = "path"
                    /**
                     * "image_id" appears in no other table in this file.
                     */
                    const val IMAGE_ID = "image_id"
                }
            }

            companion object {
                const val NAME = "plugin_image"
            }
        }
    }
    companion object {
        /**
         * This NAME sits beside Tables, not inside it, so it is not one of the 33 table names. It
         * is the only value in this file that starts with an uppercase letter.
         */
        const val NAME = "DhDB"
    }
}
