/*
 * Maps a drawable resource id to the string resource id of its label with a single when
 * expression, returning null for any icon not listed. Branches are tested from top to bottom and
 * the first match wins, so if an icon were listed twice it would only ever get its first word.
 * Variants of one icon share a word, such as the back arrows, the close icons, the open and closed
 * eye, and the active and inactive settings widgets. Some words also serve unrelated icons:
 * delete, camera, panorama and settings each appear on more than one branch.
 */
package com.garderix.planner.customui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garderix.planner.R

/**
 * The word a button shows with the placeholder icon [icon], saying what the button does; null for other icons.
 */
@StringRes
fun placeholderWord(@DrawableRes icon: Int): Int? = when (icon) {
    R.drawable.ic_add -> R.string.tool_add
    R.drawable.ic_domain -> R.string.tool_buildings
    R.drawable.ic_tower_tool -> R.string.cell_tower
    R.drawable.ic_electric_t_pole -> R.string.electric_tower
    R.drawable.ic_electric_d_pole -> R.string.electric_pole
    R.drawable.ic_wind_turbine -> R.string.wind_turbine
    R.drawable.ic_add_circle -> R.string.circle
    R.drawable.ic_add_polygon -> R.string.polygon
    R.drawable.ic_add_line -> R.string.line
    // A comma-separated branch gives all of its icons the same word.
    R.drawable.ic_add_poi, R.drawable.poi_24 -> R.string.poi
    R.drawable.ic_add_geofence -> R.string.geo_fence
    R.drawable.ic_add_noflyzone -> R.string.no_fly_zone
    R.drawable.ic_drone_white -> R.string.tool_record
    R.drawable.ic_delete -> R.string.delete
    R.drawable.ic_filter_tool -> R.string.debug_filter_hint
    // Both eye states get one word, so the label stays the same whichever state the icon shows.
    R.drawable.ic_eye_opened, R.drawable.ic_eye_closed -> R.string.tool_inspected
    R.drawable.ic_edit_white -> R.string.plan_item_edit
    R.drawable.ic_check -> R.string.done
    R.drawable.ic_back, R.drawable.ic_arrow_back, R.drawable.ic_chevron_left -> R.string.back
    // All three close icons share the close word.
    R.drawable.ic_close, R.drawable.ic_close_white, R.drawable.ic_close_grey -> R.string.close
    R.drawable.ic_play_white -> R.string.launch
    R.drawable.ic_notes -> R.string.notes
    R.drawable.ic_flag_white -> R.string.findings_menu_title
    R.drawable.upanddown_24 -> R.string.altitude
    R.drawable.gimbal_24 -> R.string.gimbal
    R.drawable.compass_24 -> R.string.yaw
    R.drawable.drone_start_24 -> R.string.start
    R.drawable.divide_24 -> R.string.split
    R.drawable.marker_24 -> R.string.regular_waypoint
    R.drawable.cross_hair_24 -> R.string.control_waypoint
    R.drawable.panorama_24 -> R.string.panorama
    R.drawable.star_24 -> R.string.super_resolution
    R.drawable.pause_24 -> R.string.add_pause
    R.drawable.photo_24 -> R.string.camera
    R.drawable.zoom_24 -> R.string.zoom
    R.drawable.cancel_circle_24 -> R.string.cancel
    R.drawable.ic_help -> R.string.tool_help
    R.drawable.ic_crop_mission -> R.string.tool_crop
    R.drawable.ic_map -> R.string.mission_computation_map
    R.drawable.ic_3_d -> R.string.view_mode_3d
    R.drawable.ic_terrain -> R.string.tab_terrain
    R.drawable.ic_sync -> R.string.sync
    R.drawable.ic_info -> R.string.mission_computation_info
    R.drawable.ic_chevron_right -> R.string.next
    R.drawable.ic_more_menu -> R.string.more
    R.drawable.ic_archive -> R.string.load_site_archive
    R.drawable.ic_cloud_upload -> R.string.share
    // This small close icon gets delete, not close, so it does not share the word of the close
    // icons above.
    R.drawable.ic_close_small_black -> R.string.delete
    R.drawable.ic_settings_white -> R.string.settings
    R.drawable.ic_camera -> R.string.camera
    R.drawable.ic_controller_signal -> R.string.satellite_add_info_fix_quality
    R.drawable.ic_payload -> R.string.payload
    // The plain upload icon and its red-dot form both read stream. The other upload icon,
    // ic_cloud_upload, reads share.
    R.drawable.ic_cloud_upload_white, R.drawable.ic_cloud_upload_white_with_red_dot -> R.string.stream
    R.drawable.ic_unselect_all, R.drawable.ic_partly_selected -> R.string.area_types_all
    R.drawable.ic_select_all -> R.string.area_types_none
    // Each widget's active and inactive drawables map to the same word.
    R.drawable.exposure_settings_widget_inactive, R.drawable.exposure_settings_widget_active -> R.string.fpv_settings_exposure
    R.drawable.fpv_settings_widget_inactive, R.drawable.fpv_settings_widget_active -> R.string.settings
    R.drawable.ic_media_gallery -> R.string.media_gallery
    R.drawable.ic_camera_photo -> R.string.photo
    R.drawable.ic_camera_video -> R.string.video
    R.drawable.ic_single_shot -> R.string.single_shot
    // This panorama icon gets the same word as panorama_24 further up.
    R.drawable.uxsdk_ic_photo_mode_pano_sphere -> R.string.panorama
    R.drawable.ic_super_resolution -> R.string.high_res_grid
    R.drawable.ic_interval_mode -> R.string.interval
    R.drawable.ic_restart -> R.string.refresh
    R.drawable.ic_rotate_tool -> R.string.tool_rotate
    R.drawable.ic_pan_tool -> R.string.tool_pan
    else -> null
}
