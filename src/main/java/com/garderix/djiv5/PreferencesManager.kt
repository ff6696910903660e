/*
 * Persists app settings in one private SharedPreferences file. Flags, timestamps and strings are
 * stored directly, enums by name, and objects as Gson JSON. Each getter supplies its own default
 * or null when the key is absent. Each setter writes through edit().apply(), which updates the
 * in-memory values at once and writes to disk in the background. Saving the compass position also
 * updates WidgetsSettings. Authorization unlock times are kept under a separate key per fly zone
 * id.
 */
package com.garderix.djiv5

import android.content.Context
import android.content.SharedPreferences
import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.djiv5.entities.SuperResolutionGrid
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey
import com.garderix.djiv5.entities.fpvsettings.GridType
import com.garderix.djiv5.utils.WidgetsSettings
import com.garderix.shared.entities.Point2d
import com.google.gson.Gson
import dji.sdk.keyvalue.value.common.ComponentIndexType

class PreferencesManager(val context: Context) {
    /**
     * Every instance opens the same named file, so separate PreferencesManager objects read and
     * write the same values.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Returns null when nothing is stored. Otherwise the stored JSON is parsed into RTKSetupData
     * with Gson.
     */
    fun getRTKSetupData(): RTKSetupData? {
        val json = preferences.getString(RTK_SETUP_DATA_KEY, null) ?: return null
        return gson.fromJson(json, RTKSetupData::class.java)
    }

    fun isRTKConnected(): Boolean {
        return preferences.getBoolean(RTK_CONNECTED_KEY, false)
    }

    /**
     * Because apply updates memory immediately, a following isRTKConnected already sees the new
     * value.
     */
    fun saveRTKConnected(isConnected: Boolean) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(RTK_CONNECTED_KEY, isConnected)
        editor.apply()
    }

    /**
     * The stored flag wins. The default, which is the key's activeByDefault unless the caller
     * passes one, applies only while nothing is stored under that key.
     */
    fun isFpvSettingsSelected(fpvSettingsKey: FpvSettingsKey, defaultValue: Boolean = fpvSettingsKey.activeByDefault): Boolean {
        return preferences.getBoolean(fpvSettingsKey.key, defaultValue)
    }

    fun saveFpvSettingsSelected(fpvSettingsKey: FpvSettingsKey, isSelected: Boolean) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(fpvSettingsKey.key, isSelected)
        editor.apply()
    }

    fun getFpvGridSettings(): GridType {
        val value = preferences.getString(FpvSettingsKey.GRID_KEY.key, null)
        // An absent value means NONE. valueOf throws IllegalArgumentException if the stored name
        // matches no GridType.
        return if (value == null) GridType.NONE else GridType.valueOf(value)
    }

    fun saveFpvGridSettings(grid: GridType) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(FpvSettingsKey.GRID_KEY.key, grid.name)
        editor.apply()
    }

    /**
     * Returns null until saveSuperResolutionGrid has stored a grid.
     */
    fun getLatestSuperResolutionGrid(): SuperResolutionGrid? {
        val json = preferences.getString(SUPER_RESOLUTION_GRID_KEY, null) ?: return null
        return gson.fromJson(json, SuperResolutionGrid::class.java)
    }

    fun saveSuperResolutionGrid(superResolutionGrid: SuperResolutionGrid) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(SUPER_RESOLUTION_GRID_KEY, gson.toJson(superResolutionGrid))
        editor.apply()
    }

    fun getLatestCompassWidgetScreenLocation(): Point2d? {
        val json = preferences.getString(COMPASS_WIDGET_SCREEN_POSITION_KEY, null) ?: return null
        return gson.fromJson(json, Point2d::class.java)
    }

    /**
     * WidgetsSettings is updated before the value is persisted. A null point passes a null string
     * to putString, which removes the entry, so the getter then returns null.
     */
    fun saveCompassWidgetScreenPosition(point: Point2d?) {
        WidgetsSettings.updateCompassWidgetPosition(point)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(COMPASS_WIDGET_SCREEN_POSITION_KEY, point?.let { gson.toJson(point) })
        editor.apply()
    }

    fun isReticleVisibleForOrbitInspectionCalibration(): Boolean {
        // Defaults to false, so the reticle is hidden until it is saved as visible.
        return preferences.getBoolean(IS_RETICLE_VISIBLE_FOR_ORBIT_INSPECTION_KEY, false)
    }

    fun saveIsReticleVisibleForOrbitInspectionCalibration(isVisible: Boolean) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(IS_RETICLE_VISIBLE_FOR_ORBIT_INSPECTION_KEY, isVisible)
        editor.apply()
    }

    fun getLiveStreamResolutionSettings(): LiveStreamResolutionType {
        val value = preferences.getString(LIVE_STREAM_RESOLUTION_PREFERENCE_KEY, null)
        // HD is used when nothing is stored. As with the grid, an unknown stored name makes
        // valueOf throw.
        return if (value == null) LiveStreamResolutionType.HD else LiveStreamResolutionType.valueOf(value)
    }

    fun saveLiveStreamResolutionSettings(resolution: LiveStreamResolutionType) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(LIVE_STREAM_RESOLUTION_PREFERENCE_KEY, resolution.name)
        editor.apply()
    }

    fun getIsStreaming(): Boolean {
        // Defaults to false when no stream state was saved.
        return preferences.getBoolean(LIVE_STREAM_STATE_KEY, false)
    }

    fun saveStreamState(isStreaming: Boolean) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(LIVE_STREAM_STATE_KEY, isStreaming)
        editor.apply()
    }

    fun getRtmpUrlPreference(): String? {
        // Returns null when no URL is stored under this key.
        return preferences.getString(RTMP_URL_PREFERENCE, null)
    }

    fun saveLastOpenedCameraIndex(cameraIndex: ComponentIndexType) {
        val editor: SharedPreferences.Editor = preferences.edit()
        // The camera index is stored by enum name, and getLastOpenedCameraIndex matches it back by
        // name.
        editor.putString(LAST_OPENED_CAMERA_INDEX_KEY, cameraIndex.name)
        editor.apply()
    }

    fun getLastOpenedCameraIndex(): ComponentIndexType? {
        val value = preferences.getString(LAST_OPENED_CAMERA_INDEX_KEY, null)
        // Unlike the grid and resolution getters, a stored name that matches no ComponentIndexType
        // yields null through firstOrNull instead of throwing.
        return if (value == null) null else ComponentIndexType.entries.firstOrNull { it.name == value }
    }

    fun getEnhancedWarningZonesUnlockTimestamp(): Long {
        // A result of 0 means no timestamp was ever stored.
        return preferences.getLong(ENHANCED_WARNING_ZONES_UNLOCKED_TIMESTAMP_KEY, 0L)
    }

    fun setEnhancedWarningZonesUnlockTimestamp(timestamp: Long) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putLong(ENHANCED_WARNING_ZONES_UNLOCKED_TIMESTAMP_KEY, timestamp)
        editor.apply()
    }

    fun getAuthorizationUnlockTimestamp(flyZoneId: Int): Long {
        // The key is the base key, a hyphen, then the id. For example, zone 42 reads
        // "user_data.AUTHORIZATION_ZONE_UNLOCKED_TIMESTAMP_KEY-42". Returns 0 when that zone has
        // nothing stored.
        val key = AUTHORIZATION_ZONE_UNLOCKED_TIMESTAMP_KEY + "-" + flyZoneId
        return preferences.getLong(key, 0L)
    }

    fun setAuthorizationUnlockTimestamp(flyZoneId: Int, timestamp: Long) {
        // The key must be built exactly as in getAuthorizationUnlockTimestamp, or reads miss the
        // stored value.
        val key = AUTHORIZATION_ZONE_UNLOCKED_TIMESTAMP_KEY + "-" + flyZoneId
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putLong(key, timestamp)
        editor.apply()
    }

    /**
     * These strings are the keys written to disk. Renaming one makes values saved under the old
     * name unreadable.
     */
    companion object {
        private const val RTK_CONNECTED_KEY = "user_data.RTK_CONNECTED"
        private const val RTK_SETUP_DATA_KEY = "user_data.RTK_SETUP_DATA"
        private const val RTMP_URL_PREFERENCE = "user_data.RTMP_URL_PREFERENCE"
        private const val LIVE_STREAM_RESOLUTION_PREFERENCE_KEY = "user_data.LIVE_STREAM_RESOLUTION_PREFERENCE_KEY"
        private const val LIVE_STREAM_STATE_KEY = "user_data.LIVE_STREAM_STATE_KEY"
        private const val IS_RETICLE_VISIBLE_FOR_ORBIT_INSPECTION_KEY = "user_data.IS_RETICLE_VISIBLE_FOR_ORBIT_INSPECTION_KEY"
        private const val COMPASS_WIDGET_SCREEN_POSITION_KEY = "user_data.COMPASS_WIDGET_SCREEN_POSITION_KEY"
        private const val SUPER_RESOLUTION_GRID_KEY = "user_data.SUPER_RESOLUTION_GRID_KEY"
        private const val LAST_OPENED_CAMERA_INDEX_KEY = "user_data.LAST_OPENED_CAMERA_INDEX_KEY"
        private const val ENHANCED_WARNING_ZONES_UNLOCKED_TIMESTAMP_KEY = "user_data.ENHANCED_WARNING_ZONES_UNLOCKED_TIMESTAMP_KEY"
        private const val AUTHORIZATION_ZONE_UNLOCKED_TIMESTAMP_KEY = "user_data.AUTHORIZATION_ZONE_UNLOCKED_TIMESTAMP_KEY"
        private const val PREFERENCES_NAME = "com.garderix.app.preferences"
    }
}
