/*
 * Builds the FPV screen-display settings menu tree and the live-stream resolution menu, then hands
 * them to the settings panels in the view binding. Each item gets its selection state from
 * PreferencesManager or a camera key. Its click action toggles a widget or sends a value, saves
 * the result, and rebuilds the whole menu, so the panel always redraws from fresh state instead of
 * being patched. initialize() builds both menus and hooks the settings tool button.
 * initializeWhenActive() registers KeyManager listeners and a fresh CompositeDisposable, and
 * dispose() tears both down. Submenus are navigated through the string ids in the companion
 * object.
 */
package com.garderix.djiv5.ui.core.widget.fpv.defaultfpvcontrols

import android.content.Context
import android.view.View
import android.widget.Toast

import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ViewFpvControlsBinding
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.fpv.FpvDroneActionApi
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi
import com.garderix.djiv5.entities.fpvsettings.FpvSettings
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsItem
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsMenu
import com.garderix.djiv5.entities.fpvsettings.GridType
import com.garderix.djiv5.entities.fpvsettings.SelectionState
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.getLensName
import com.garderix.djiv5.ui.widgets.utils.getResolutionName
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType
import com.garderix.djiv5.utils.WidgetsSettings

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.CameraStreamSettingsInfo
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.PhotoResolution
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Turns preferences and camera state into menus for the panels in binding. When applySettingsOnFpv
 * is null, the grid, reticle and range finder items still save their preferences, but no setting
 * is pushed to the video view.
 */
class DefaultFpvControlsMenusBuilder(
    val context: Context,
    private val binding: ViewFpvControlsBinding,
    private val preferencesManager: PreferencesManager,
    private val applySettingsOnFpv: ((FpvSettings) -> Unit)?,
) {
    /**
     * Exists only between initializeWhenActive and dispose. The vision assist click adds its
     * subscription with a safe call, so a click made while this is null leaves the subscription
     * untracked.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * These three keys are created once, at construction, with the component index returned at
     * that moment. They are not recomputed, so every later get, set and listen uses that same
     * index.
     */
    private val cameraCaptureSettingsKey =
        KeyTools.createKey(CameraKey.KeyCaptureCameraStreamSettings, getComponentIndexType())
    private val cameraModeKey = KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType())
    private val photoResolutionKey =
        KeyTools.createKey(CameraKey.KeyPhotoResolution, getComponentIndexType())

    /**
     * Builds both menus right away so the panels have content before any listener runs. The click
     * hook is installed only once, here, while the key listeners are left to initializeWhenActive.
     */
    fun initialize() {
        rebuildFpvSettingsItems()
        rebuildLiveStreamSettingsItems()
        setupFpvSettingsListener()
    }

    /**
     * Calls dispose first, so repeated activations never stack duplicate KeyManager listeners or
     * leak the old disposable. The container is then recreated before any vision assist click can
     * add to it.
     */
    fun initializeWhenActive()
    {
        dispose()
        compositeDisposable = CompositeDisposable()
        startListeningToCameraCaptureSettings()
        startListeningToCameraMode()
    }

    fun dispose()
    {
        // Cancels every KeyManager listener registered with this object as holder, which covers
        // both the capture-settings and camera-mode listeners.
        KeyManager.getInstance().cancelListen(this)
        // Disposing ends any vision assist request still in flight, so its callbacks will not save
        // or rebuild after deactivation.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    /**
     * Rebuilds the full tree, including submenus, each time it is called. The panel receives a
     * fresh menu object and keeps its own current-submenu id.
     */
    fun rebuildFpvSettingsItems() {
        val fpvSettingsMenuToPass = buildFpvSettingsMenu()
        binding.fpvSettingsPanel.updateFpvSettingsMenu(fpvSettingsMenuToPass)
    }

    /**
     * Rebuilds only the live-stream tree and leaves the FPV settings panel untouched.
     */
    fun rebuildLiveStreamSettingsItems() {
        val liveStreamSettingsMenu = buildLiveStreamSettingsMenu()
        binding.liveStreamSettings.updateLiveStreamSettingsMenu(liveStreamSettingsMenu)
    }

    /**
     * The listener rebuilds only when the tool is not yet active, which is the click that opens
     * the panel. A click that closes it skips the work.
     */
    private fun setupFpvSettingsListener() {
        binding.fpvSettingsTool.setOnClickListener {
            // Refresh the items before the panel is opened
            if(!binding.fpvSettingsTool.isActive) {
                rebuildFpvSettingsItems()
            }
        }
    }

    /**
     * Any change in capture settings, including one caused by setCameraCaptureSettings, rebuilds
     * the menu, but only while the save-photo submenu is on screen. Its click lambdas capture the
     * settings snapshot taken at build time, so this keeps that snapshot current.
     */
    private fun startListeningToCameraCaptureSettings() {
        KeyManager.getInstance().listen(cameraCaptureSettingsKey, this)
        { _, _ ->
            if (binding.fpvSettingsPanel.currentMenuId == SAVE_PHOTO_MENU_ID) {
                rebuildFpvSettingsItems()
            }
        }
    }

    /**
     * Entering or leaving panorama or super-resolution changes whether the save-photo entry exists
     * at all. If that submenu is open, the panel backs out of it first so it is not left showing a
     * menu the rebuild is about to drop. Changes between other modes are ignored.
     */
    private fun startListeningToCameraMode() {
        KeyManager.getInstance().listen(cameraModeKey, this)
        { oldValue: CameraMode?, newValue: CameraMode? ->
            if (
                oldValue == CameraMode.PHOTO_PANORAMA
                || oldValue == CameraMode.PHOTO_SUPER_RESOLUTION
                || newValue == CameraMode.PHOTO_PANORAMA
                || newValue == CameraMode.PHOTO_SUPER_RESOLUTION) {
                    if (binding.fpvSettingsPanel.currentMenuId == SAVE_PHOTO_MENU_ID)
                        binding.fpvSettingsPanel.onTriggerBackClick()
                    rebuildFpvSettingsItems()
            }
        }
    }

    /**
     * Item order here is the order shown in the panel. Range finder, vision assist and
     * manual-focus numbers appear only when the drone reports support, and that check is repeated
     * on every rebuild.
     */
    private fun buildFpvSettingsMenu(): FpvSettingsMenu {
        val items = mutableListOf<FpvSettingsItem>()

        // The save-photo entry is added only when the submenu builder returns a menu and the
        // camera mode is neither panorama nor super-resolution. A null camera mode passes both
        // inequality checks.
        val savePhotoFpvSubMenu = buildSavePhotoFpvSubMenu()
        val cameraMode = KeyManager.getInstance().getValue(cameraModeKey)
        if (savePhotoFpvSubMenu != null &&
            cameraMode != CameraMode.PHOTO_PANORAMA &&
            cameraMode != CameraMode.PHOTO_SUPER_RESOLUTION) {
            // In the submenu action, a null mission state counts as idle. Any other non-IDLE value
            // blocks navigation and shows a short toast instead.
            items.add(
                FpvSettingsItem(
                    context.getString(R.string.fpv_settings_save_photo),
                    SelectionState.NOT_SELECTABLE,
                    subMenu = savePhotoFpvSubMenu,
                    subMenuClickAction = {
                        // The lens selection can't be changed while a mission is executing
                        val missionExecutionState = FlightControllerDroneDataApi.missionExecutionState.value
                        if (missionExecutionState != null && missionExecutionState != SimplifiedState.IDLE) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.cant_switch_save_photo_lens_mission_is_executing),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The submenu is selected first and the tree rebuilt second, so the
                            // save-photo items shown reflect the latest capture settings and not
                            // the snapshot from the previous build.
                            binding.fpvSettingsPanel.setCurrentSubMenu(SAVE_PHOTO_MENU_ID)
                            rebuildFpvSettingsItems()
                        }
                    }
                )
            )
        }

        // This is the common toggle pattern. The switch method flips the widget and returns the
        // new value, the value is saved, and then the rebuild reads the preference back. Swapping
        // save and rebuild would redraw the old state.
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_obstacle_radar),
                getSelectionStateByKey(FpvSettingsKey.OBSTACLE_RADAR_KEY),
                clickAction = {
                    val newVisibility = switchObstacleRadarVisibility()
                    saveNewVisibilityToPreferences(
                        FpvSettingsKey.OBSTACLE_RADAR_KEY,
                        newVisibility
                    )
                    rebuildFpvSettingsItems()
                }
            )
        )
        // The item returned here depends on both the saved selection and whether a compass
        // position was stored.
        items.add(createCompassFpvSettingsItem())
        // Turning the orientation compass on bypasses the manual-focus check in
        // showOrientationCompassIfNeeded, so it becomes visible right away.
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_orientation_compass),
                getSelectionStateByKey(FpvSettingsKey.DRONE_ORIENTATION_COMPASS),
                clickAction = {
                    val newVisibility = switchOrientationCompassVisibility()
                    saveNewVisibilityToPreferences(
                        FpvSettingsKey.DRONE_ORIENTATION_COMPASS,
                        newVisibility
                    )
                    rebuildFpvSettingsItems()
                }
            )
        )
        // This item has two actions. clickAction toggles the whole exposure telemetry strip, and
        // subMenuClickAction opens the per-value submenu. Its selection state follows EXPOSURE_KEY
        // only.
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_exposure),
                getSelectionStateByKey(FpvSettingsKey.EXPOSURE_KEY),
                subMenu = buildExposureFpvSubMenu(),
                subMenuClickAction = {
                    binding.fpvSettingsPanel.setCurrentSubMenu(EXPOSURE_MENU_ID)
                },
                clickAction = {
                    val newVisibility = switchExposureSettingsVisibility()
                    saveNewVisibilityToPreferences(FpvSettingsKey.EXPOSURE_KEY, newVisibility)
                    rebuildFpvSettingsItems()
                }
            )
        )
        // The reticle toggle changes no view here. The new value goes out through
        // applySettingsOnFpv and is saved.
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_reticle),
                getSelectionStateByKey(FpvSettingsKey.RETICLE_KEY),
                clickAction = {
                    val newVisibility = switchReticleVisibility()
                    saveNewVisibilityToPreferences(
                        FpvSettingsKey.RETICLE_KEY,
                        newVisibility
                    )
                    rebuildFpvSettingsItems()
                }
            )
        )
        // Grid is NOT_SELECTABLE because the choice lives in its submenu as three mutually
        // exclusive entries.
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_grid),
                SelectionState.NOT_SELECTABLE,
                subMenu = buildGridFpvSubMenu(),
                subMenuClickAction = {
                    binding.fpvSettingsPanel.setCurrentSubMenu(GRID_MENU_ID)
                },
            )
        )
        // Range finder follows the same path as the reticle, with the value pushed through
        // applySettingsOnFpv.
        if (CameraDroneDataApi.isRangeFinderSupported()) {
            items.add(
                FpvSettingsItem(
                    context.getString(R.string.fpv_settings_range_finder),
                    getSelectionStateByKey(FpvSettingsKey.RANGE_FINDER_KEY),
                    clickAction = {
                        val newVisibility = switchRangeFinderVisibility()
                        saveNewVisibilityToPreferences(
                            FpvSettingsKey.RANGE_FINDER_KEY,
                            newVisibility
                        )
                        rebuildFpvSettingsItems()
                    }
                )
            )
        }
        // Vision assist is built separately because its state comes from the drone, not from
        // preferences.
        if (FpvDroneDataApi.isVisionAssistSupported()) {
            items.add(createVisionAssistSettingsItem())
        }
        // The manual-focus numbers item is offered only when manual focus is supported. Its new
        // value is published through WidgetsSettings.
        if (CameraDroneDataApi.isManualFocusSupported()) {
            items.add(
                FpvSettingsItem(
                    context.getString(R.string.fpv_settings_show_numbers_on_mf),
                    getSelectionStateByKey(FpvSettingsKey.SHOW_NUMBERS_ON_MANUAL_FOCUS_KEY),
                    clickAction = {
                        val newVisibility = switchAreNumbersVisibleOnManualFocusWidgetVisibility()
                        saveNewVisibilityToPreferences(
                            FpvSettingsKey.SHOW_NUMBERS_ON_MANUAL_FOCUS_KEY,
                            newVisibility
                        )
                        rebuildFpvSettingsItems()
                    }
                )
            )
        }

        // The root menu carries MAIN_MENU_ID, and every FPV submenu's back action returns to that
        // id.
        return FpvSettingsMenu(MAIN_MENU_ID, context.getString(R.string.fpv_settings_screen_display_settings), items)
    }

    /**
     * The item's selection reflects the drone-side enabled flag, read synchronously at build time,
     * not the saved preference.
     */
    private fun createVisionAssistSettingsItem(): FpvSettingsItem {
        val title = context.getString(R.string.fpv_settings_vision_assist)

        // Yields SELECTED when the flag's value is true and NOT_SELECTED otherwise.
        val selectionItem = SelectionState.SELECTED
            .takeIf { FpvDroneDataApi.isVisionAssistEnabled.requireValue } ?: SelectionState.NOT_SELECTED

        // On click, the requested value is the negation of the live flag, and the item shows
        // loading under MAIN_MENU_ID by title. Both the success and error callbacks save the
        // requested value and rebuild.
        return FpvSettingsItem(
            title,
            selectionItem,
            clickAction = {
                val newVisibility = !FpvDroneDataApi.isVisionAssistEnabled.requireValue
                binding.fpvSettingsPanel.setLoadingByItemNameForCurrentSubMenu(MAIN_MENU_ID, title)
                val disposable = FpvDroneActionApi.setVisionAssistEnabled(newVisibility)
                    .subscribe(
                        {
                            saveNewVisibilityToPreferences(FpvSettingsKey.VISION_ASSIST_KEY, newVisibility)
                            rebuildFpvSettingsItems()
                        },
                        { _ ->
                            saveNewVisibilityToPreferences(FpvSettingsKey.VISION_ASSIST_KEY, newVisibility)
                            rebuildFpvSettingsItems()
                        }
                )
                compositeDisposable?.add(disposable)
            }
        )
    }

    /**
     * There are three outcomes. Compass off gives a toggle item marked NOT_SELECTED. Compass on
     * with no stored position gives a toggle item marked SELECTED. Compass on with a stored
     * position gives a reset item. For example, when the compass is on and was dragged, the reset
     * clears the position, and the next rebuild shows the SELECTED toggle again.
     */
    private fun createCompassFpvSettingsItem(): FpvSettingsItem {
        val isCompassSelected = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.COMPASS_KEY, false)
        val latestCompassScreenPoint = preferencesManager.getLatestCompassWidgetScreenLocation()

        return if (!isCompassSelected || latestCompassScreenPoint == null) {
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_compass),
                if (isCompassSelected) SelectionState.SELECTED else SelectionState.NOT_SELECTED,
                clickAction = {
                    val newVisibility = switchCompassVisibility()
                    saveNewVisibilityToPreferences(
                        FpvSettingsKey.COMPASS_KEY,
                        newVisibility
                    )
                    rebuildFpvSettingsItems()
                }
            )
        }
        else
        {
            // The reset only clears the stored screen position. The compass selection and its
            // visibility are left as they are.
            FpvSettingsItem(
                context.getString(R.string.reset_compass),
                SelectionState.NOT_SELECTABLE,
                clickAction = {
                    preferencesManager.saveCompassWidgetScreenPosition(null)
                    rebuildFpvSettingsItems()
                }
            )
        }
    }

    /**
     * Reads with default false, matching createCompassFpvSettingsItem, so both agree when no
     * preference exists yet. It returns the new state for the caller to save.
     */
    private fun switchCompassVisibility(): Boolean {
        val isSelected = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.COMPASS_KEY, false)
        if(isSelected) {
            binding.hsiCompass.visibility = View.GONE
        } else {
            binding.hsiCompass.visibility = View.VISIBLE
        }
        return !isSelected
    }

    /**
     * Builds a two-level tree. The root holds one Resolution item that opens a submenu with SD, HD
     * and FULL_HD. Selection is equality with the saved resolution, so exactly one entry is marked
     * once a value is stored.
     */
    private fun buildLiveStreamSettingsMenu(): FpvSettingsMenu {
        val items = mutableListOf<FpvSettingsItem>()
        // The click order is: save the choice, rebuild so the new entry shows as selected, then
        // announce the change through WidgetsSettings.
        items.add(
            FpvSettingsItem(
                LiveStreamResolutionType.SD.typeName,
                getSelectionStateForLiveStreamResolution(LiveStreamResolutionType.SD),
                clickAction = {
                    saveLiveStreamResolution(LiveStreamResolutionType.SD)
                    rebuildLiveStreamSettingsItems()
                    WidgetsSettings.triggerNewStreamResolutionClick(LiveStreamResolutionType.SD)
                }
            )
        )
        items.add(
            FpvSettingsItem(
                LiveStreamResolutionType.HD.typeName,
                getSelectionStateForLiveStreamResolution(LiveStreamResolutionType.HD),
                clickAction = {
                    saveLiveStreamResolution(LiveStreamResolutionType.HD)
                    rebuildLiveStreamSettingsItems()
                    WidgetsSettings.triggerNewStreamResolutionClick(LiveStreamResolutionType.HD)
                }
            )
        )
        items.add(
            FpvSettingsItem(
                LiveStreamResolutionType.FULL_HD.typeName,
                getSelectionStateForLiveStreamResolution(LiveStreamResolutionType.FULL_HD),
                clickAction = {
                    saveLiveStreamResolution(LiveStreamResolutionType.FULL_HD)
                    rebuildLiveStreamSettingsItems()
                    WidgetsSettings.triggerNewStreamResolutionClick(LiveStreamResolutionType.FULL_HD)
                }
            )
        )
        // Back navigation here goes through the liveStreamSettings panel, not fpvSettingsPanel,
        // because this tree belongs to a separate panel.
        val menu = FpvSettingsMenu(STREAM_RESOLUTION_MENU_ID, "Resolution", items,
            onBackClick = {
                binding.liveStreamSettings.setCurrentSubMenu(LIVE_STREAM_MENU_ID)
            })
        val buttonItem = mutableListOf<FpvSettingsItem>()
        buttonItem.add(
            FpvSettingsItem(
                "Resolution",
                SelectionState.NOT_SELECTABLE,
                subMenu = menu,
                subMenuClickAction = {
                    binding.liveStreamSettings.setCurrentSubMenu(STREAM_RESOLUTION_MENU_ID)
                }
            )
        )

        // The root reuses the screen-display settings title, and its id is the target of the
        // resolution submenu's back action.
        return FpvSettingsMenu(LIVE_STREAM_MENU_ID, context.getString(R.string.fpv_settings_screen_display_settings), buttonItem)
    }

    /**
     * Each entry toggles one widget inside exposureTelemetry. That widget's switch method returns
     * the new visibility, which is then saved under the entry's own key. The visibility of the
     * strip as a whole is controlled from the main menu.
     */
    private fun buildExposureFpvSubMenu(): FpvSettingsMenu {
        val items = mutableListOf<FpvSettingsItem>()
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_iso),
                getSelectionStateByKey(FpvSettingsKey.ISO_KEY),
                clickAction = {
                    val newVisibility = binding.exposureTelemetry.switchIsoWidgetVisibility()
                    saveNewVisibilityToPreferences(FpvSettingsKey.ISO_KEY, newVisibility)
                    rebuildFpvSettingsItems()
                }
            )
        )
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_shutter),
                getSelectionStateByKey(FpvSettingsKey.SHUTTER_KEY),
                clickAction = {
                    val newVisibility = binding.exposureTelemetry.switchShutterWidgetVisibility()
                    saveNewVisibilityToPreferences(FpvSettingsKey.SHUTTER_KEY, newVisibility)
                    rebuildFpvSettingsItems()
                }
            )
        )
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_aperture),
                getSelectionStateByKey(FpvSettingsKey.APERTURE_KEY),
                clickAction = {
                    val newVisibility = binding.exposureTelemetry.switchApertureWidgetVisibility()
                    saveNewVisibilityToPreferences(FpvSettingsKey.APERTURE_KEY, newVisibility)
                    rebuildFpvSettingsItems()
                }
            )
        )
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_ev),
                getSelectionStateByKey(FpvSettingsKey.EV_KEY),
                clickAction = {
                    val newVisibility = binding.exposureTelemetry.switchEvWidgetVisibility()
                    saveNewVisibilityToPreferences(FpvSettingsKey.EV_KEY, newVisibility)
                    rebuildFpvSettingsItems()
                }
            )
        )
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_white_balance),
                getSelectionStateByKey(FpvSettingsKey.WHITE_BALANCE_KEY),
                clickAction = {
                    val newVisibility = binding.exposureTelemetry.switchWbWidgetVisibility()
                    saveNewVisibilityToPreferences(FpvSettingsKey.WHITE_BALANCE_KEY, newVisibility)
                    rebuildFpvSettingsItems()
                }
            )
        )
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_photo_file_format),
                getSelectionStateByKey(FpvSettingsKey.PHOTO_FILE_FORMAT_KEY),
                clickAction = {
                    val newVisibility =
                        binding.exposureTelemetry.switchPhotoFileFormatWidgetVisibility()
                    saveNewVisibilityToPreferences(
                        FpvSettingsKey.PHOTO_FILE_FORMAT_KEY,
                        newVisibility
                    )
                    rebuildFpvSettingsItems()
                }
            )
        )

        // Back returns to MAIN_MENU_ID on the FPV panel.
        return FpvSettingsMenu(EXPOSURE_MENU_ID, context.getString(R.string.fpv_settings_exposure), items,
            onBackClick = {
                binding.fpvSettingsPanel.setCurrentSubMenu(MAIN_MENU_ID)
            })
    }

    private fun buildPhotoResolutionFpvSubMenu(): FpvSettingsMenu {
        val resolutions =
            listOf(
                PhotoResolution.RESOLUTION_12MP,
                PhotoResolution.RESOLUTION_20MP,
                PhotoResolution.RESOLUTION_48MP
            )

        val items = mutableListOf<FpvSettingsItem>().apply {
            val currentResolution =
                KeyManager.getInstance().getValue(photoResolutionKey)

            addAll(resolutions.map { resolution ->
                FpvSettingsItem(
                    resolution.getResolutionName(),
                    if(currentResolution == resolution) { SelectionState.SELECTED } else { SelectionState.NOT_SELECTED },
                    clickAction = {
                        binding.fpvSettingsPanel.setLoadingByItemNameForCurrentSubMenu(
                            PHOTO_RESOLUTION_MENU_ID,
                            resolution.getResolutionName()
                        )
                        setPhotoResolution(resolution)
                    }
                )
            })
        }

        return FpvSettingsMenu(PHOTO_RESOLUTION_MENU_ID, context.getString(R.string.fpv_settings_photo_resolution), items, onBackClick = {
            binding.fpvSettingsPanel.setCurrentSubMenu(MAIN_MENU_ID)
        })
    }

    private fun setPhotoResolution(photoResolution: PhotoResolution) {
        KeyManager.getInstance().setValue(
            photoResolutionKey,
            photoResolution,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    rebuildFpvSettingsItems()
                }

                override fun onFailure(error: IDJIError) {
                    rebuildFpvSettingsItems()
                }
            }
        )
    }

    /**
     * Returns null, which hides the save-photo entry, unless all of these hold: no payload is
     * connected, more than one usable stream source exists, capture settings are known, and a
     * drone profile id is known. A profile in the listed three also needs an infrared source.
     */
    private fun buildSavePhotoFpvSubMenu(): FpvSettingsMenu? {
        // UNKNOWN and DEFAULT_CAMERA are removed so that only concrete sources count toward the
        // more-than-one test and get items.
        val cameras = mutableListOf<CameraVideoStreamSourceType>().apply {
            addAll(CameraDroneDataApi.getLatestCameraVideoStreamSourceRange())
        }.filter {
            it != CameraVideoStreamSourceType.UNKNOWN && it != CameraVideoStreamSourceType.DEFAULT_CAMERA
        }.toMutableList()

        val droneId = FlightControllerDroneDataApi.getDroneProfile()?.id
        // Membership uses the profile id exactly as it is stored. A null id is not in the list,
        // but the null check below rejects it anyway.
        val usesVisionCameraForSavePhoto = droneId in listOf("mavic-3e", "mavic-3t", "mavic-3m")
        val hasInfraredCamera = cameras.contains(CameraVideoStreamSourceType.INFRARED_CAMERA)
        // The m4e profile takes this path only when an infrared source is present.
        val usesWideCameraForInfraredAndVisionPhoto = droneId == "m4e" && hasInfraredCamera

        val currentCaptureSettings =
            KeyManager.getInstance().getValue(cameraCaptureSettingsKey)

        // For example, a listed profile with sources [WIDE, ZOOM] and no infrared returns null.
        // The same profile with [WIDE, ZOOM, INFRARED] passes.
        if(!CameraDroneDataApi.isPayloadConnected()
            && cameras.size > 1
            && currentCaptureSettings != null
            && (droneId != null && (!usesVisionCameraForSavePhoto || hasInfraredCamera)))
        {
            // Wide and zoom are collapsed into one VISION entry, so [WIDE, ZOOM, INFRARED] becomes
            // [INFRARED, VISION]. remove deletes only the first match, and removing a missing
            // source does nothing.
            if((usesVisionCameraForSavePhoto && hasInfraredCamera) || usesWideCameraForInfraredAndVisionPhoto)
            {
                cameras.remove(CameraVideoStreamSourceType.WIDE_CAMERA)
                cameras.remove(CameraVideoStreamSourceType.ZOOM_CAMERA)
                cameras.add(CameraVideoStreamSourceType.VISION_CAMERA)
            }

            val items = mutableListOf<FpvSettingsItem>()

            // The current-view item flips requestCurrentScreen and keeps the source list
            // unchanged.
            val currentScreenItemText = context.getString(R.string.current_view)
            items.add(
                FpvSettingsItem(
                    currentScreenItemText,
                    if (currentCaptureSettings.requestCurrentScreen) { SelectionState.SELECTED }
                    else { SelectionState.NOT_SELECTED },
                    clickAction = {
                        binding.fpvSettingsPanel.setLoadingByItemNameForCurrentSubMenu(
                            SAVE_PHOTO_MENU_ID,
                            currentScreenItemText
                        )
                        setCameraCaptureSettings(
                            CameraStreamSettingsInfo(
                                !currentCaptureSettings.requestCurrentScreen,
                                currentCaptureSettings.cameraVideoStreamSources
                            )
                        )
                    }
                )
            )
            // There is one item per remaining source. It is marked selected when that source is
            // already in the capture settings, and comparison is by equality with the snapshot.
            cameras.forEach { camera ->
                val lensType = camera.toCameraLensType()
                val isIncluded = currentCaptureSettings.cameraVideoStreamSources
                    .any { it == camera }
                // VISION gets a literal name here. Every other source takes its lens name through
                // toCameraLensType.
                val itemName = if(camera == CameraVideoStreamSourceType.VISION_CAMERA) { "Vision" } else { lensType.getLensName() }

                items.add(
                    FpvSettingsItem(
                        itemName,
                        if(isIncluded) { SelectionState.SELECTED } else { SelectionState.NOT_SELECTED },
                        clickAction = {
                            val currentCaptureSettingsVideo = currentCaptureSettings.cameraVideoStreamSources
                            val newCaptureSettingsVideo = currentCaptureSettingsVideo.toMutableList()

                            if(isIncluded) {
                                newCaptureSettingsVideo.remove(camera)
                            }
                            else {
                                newCaptureSettingsVideo.add(camera)
                            }
                            binding.fpvSettingsPanel.setLoadingByItemNameForCurrentSubMenu(
                                SAVE_PHOTO_MENU_ID,
                                itemName
                            )
                            setCameraCaptureSettings(
                                CameraStreamSettingsInfo(
                                    currentCaptureSettings.requestCurrentScreen,
                                    newCaptureSettingsVideo
                                )
                            )
                        }
                    )
                )
            }

            // Back returns to MAIN_MENU_ID. The camera-mode listener also presses back on this
            // menu when it is about to disappear.
            return FpvSettingsMenu(SAVE_PHOTO_MENU_ID, context.getString(R.string.fpv_settings_save_photo), items, onBackClick = {
                binding.fpvSettingsPanel.setCurrentSubMenu(MAIN_MENU_ID)
            })
        }

        // A null result keeps the save-photo entry out of the main menu.
        return null
    }

    /**
     * Both callbacks rebuild. On failure the rebuild reads the unchanged key back, so the
     * selection shown returns to the drone's actual value.
     */
    private fun setCameraCaptureSettings(cameraCaptureSettings: CameraStreamSettingsInfo) {
        KeyManager.getInstance().setValue(
            cameraCaptureSettingsKey,
            cameraCaptureSettings,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    rebuildFpvSettingsItems()
                }

                override fun onFailure(error: IDJIError) {
                    rebuildFpvSettingsItems()
                }
            }
        )
    }

    /**
     * Each entry pushes the grid to the video view, saves it, and then rebuilds, so the selection
     * check reads the new value. Exactly one entry matches the saved grid.
     */
    private fun buildGridFpvSubMenu(): FpvSettingsMenu {
        val items = mutableListOf<FpvSettingsItem>()
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_grid_none),
                getSelectionStateForGridSettings(GridType.NONE),
                clickAction = {
                    applySettingsOnFpv?.invoke(FpvSettings.GridSettings(grid = GridType.NONE))
                    saveNewGridSettingsToPreferences(GridType.NONE)
                    rebuildFpvSettingsItems()
                }
            )
        )
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_grid_lines),
                getSelectionStateForGridSettings(GridType.GRID_LINES),
                clickAction = {
                    applySettingsOnFpv?.invoke(FpvSettings.GridSettings(grid = GridType.GRID_LINES))
                    saveNewGridSettingsToPreferences(GridType.GRID_LINES)
                    rebuildFpvSettingsItems()
                }
            )
        )
        items.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_grid_and_diagonals),
                getSelectionStateForGridSettings(GridType.GRID_AND_DIAGONALS),
                clickAction = {
                    applySettingsOnFpv?.invoke(FpvSettings.GridSettings(grid = GridType.GRID_AND_DIAGONALS))
                    saveNewGridSettingsToPreferences(GridType.GRID_AND_DIAGONALS)
                    rebuildFpvSettingsItems()
                }
            )
        )

        return FpvSettingsMenu(GRID_MENU_ID, context.getString(R.string.fpv_settings_grid), items, onBackClick = {
            binding.fpvSettingsPanel.setCurrentSubMenu(MAIN_MENU_ID)
        })
    }

    /**
     * This is the only path by which toggle items save their on/off state.
     */
    private fun saveNewVisibilityToPreferences(key: FpvSettingsKey, newVisibility: Boolean) {
        preferencesManager.saveFpvSettingsSelected(key, newVisibility)
    }

    private fun saveNewGridSettingsToPreferences(gridType: GridType) {
        preferencesManager.saveFpvGridSettings(gridType)
    }

    /**
     * Uses the key's own activeByDefault when nothing is saved. The switch methods below call
     * isFpvSettingsSelected without a default and rely on PreferencesManager's default for that
     * case.
     */
    private fun getSelectionStateByKey(key: FpvSettingsKey): SelectionState {
        val isSelected = preferencesManager.isFpvSettingsSelected(key, key.activeByDefault)
        return if (isSelected) {
            SelectionState.SELECTED
        } else {
            SelectionState.NOT_SELECTED
        }
    }

    /**
     * Compares the saved grid against the entry's type, so a single grid value marks at most one
     * entry.
     */
    private fun getSelectionStateForGridSettings(gridType: GridType): SelectionState {
        val isSelected = preferencesManager.getFpvGridSettings() == gridType
        return if (isSelected) {
            SelectionState.SELECTED
        } else {
            SelectionState.NOT_SELECTED
        }
    }

    /**
     * Hides or shows the obstacle radar widget depending on the preference setting.
     */
    private fun switchObstacleRadarVisibility(): Boolean {
        // Returns the inverse of the stored value, and the caller saves it.
        val isSelected = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.OBSTACLE_RADAR_KEY)
        if(isSelected) {
            binding.obstacleRadar.visibility = View.GONE
        } else {
            binding.obstacleRadar.visibility = View.VISIBLE
        }
        return !isSelected
    }

    /**
     * Hides or shows the orientation compass widget depending on the preference setting.
     */
    private fun switchOrientationCompassVisibility(): Boolean {
        // Turning the compass on forces it visible even while the manual focus widget is showing.
        val isSelected = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.DRONE_ORIENTATION_COMPASS)
        if(!isSelected) {
            showOrientationCompassIfNeeded(true)
        } else {
            binding.orientationCompassWidget.visibility = View.GONE
        }
        return !isSelected
    }

    /**
     * Shows the orientation compass widget if the manual focus widget is not visible
     * and the orientation compass setting is on. Or if the method should ignore preferences.
     *
     * @param ignoreFpvSettingsVisibilityCheck if true, the method ignores preferences and shows the widget
     */
    private fun showOrientationCompassIfNeeded(ignoreFpvSettingsVisibilityCheck: Boolean = false) {
        // Because && binds tighter than ||, this reads as (manual focus hidden and preference on)
        // or ignore. For example, with manual focus VISIBLE and ignore false, the widget stays as
        // it is. This method only ever shows the widget and never hides it.
        if (binding.manualFocusWidget.visibility != View.VISIBLE &&
            preferencesManager.isFpvSettingsSelected(FpvSettingsKey.DRONE_ORIENTATION_COMPASS, false) ||
            ignoreFpvSettingsVisibilityCheck) {
            binding.orientationCompassWidget.visibility = View.VISIBLE
        }
    }

    /**
     * Hides or shows the exposure settings depending on the preference setting.
     */
    private fun switchExposureSettingsVisibility(): Boolean {
        // Hides or shows the whole exposure strip, independent of the per-value selections inside
        // it.
        val isSelected = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.EXPOSURE_KEY)
        if(isSelected) {
            binding.exposureTelemetry.visibility = View.GONE
        } else {
            binding.exposureTelemetry.visibility = View.VISIBLE
        }
        return !isSelected
    }

    /**
     * Hides or shows the reticle depending on the preference setting.
     */
    private fun switchReticleVisibility(): Boolean {
        // Computes the flip from the stored preference and delivers it through the callback
        // without changing any view directly. When the callback is null, only the preference
        // changes.
        val newVisibility = !preferencesManager.isFpvSettingsSelected(FpvSettingsKey.RETICLE_KEY)
        applySettingsOnFpv?.invoke(FpvSettings.BooleanSettings(FpvSettingsKey.RETICLE_KEY, newVisibility))
        return newVisibility
    }

    /**
     * Works like the reticle toggle, using RANGE_FINDER_KEY.
     */
    private fun switchRangeFinderVisibility(): Boolean {
        val newVisibility = !preferencesManager.isFpvSettingsSelected(FpvSettingsKey.RANGE_FINDER_KEY)
        applySettingsOnFpv?.invoke(FpvSettings.BooleanSettings(FpvSettingsKey.RANGE_FINDER_KEY, newVisibility))
        return newVisibility
    }

    /**
     * Hides or shows the manual focus numbers depending on the preference setting.
     */
    private fun switchAreNumbersVisibleOnManualFocusWidgetVisibility(): Boolean {
        // The flipped preference is published through WidgetsSettings for the manual focus widget
        // to consume, and the caller saves it.
        val newVisibility =
            !preferencesManager.isFpvSettingsSelected(FpvSettingsKey.SHOW_NUMBERS_ON_MANUAL_FOCUS_KEY)
        WidgetsSettings.updateAreNumberVisibleOnManualFocusWidget(newVisibility)
        return newVisibility
    }

    /**
     * Marks SELECTED only when the saved resolution equals this one.
     */
    private fun getSelectionStateForLiveStreamResolution(resolution: LiveStreamResolutionType): SelectionState
    {
        val isSelected = preferencesManager.getLiveStreamResolutionSettings() == resolution
        return if (isSelected) {
            SelectionState.SELECTED
        } else {
            SelectionState.NOT_SELECTED
        }
    }

    private fun saveLiveStreamResolution(resolution: LiveStreamResolutionType) {
        preferencesManager.saveLiveStreamResolutionSettings(resolution)
    }

    /**
     * Panels match menus by these strings, so each id must stay unique across both trees.
     */
    companion object {
        const val MAIN_MENU_ID = "fpv_settings.MAIN_MENU_ID"
        const val SAVE_PHOTO_MENU_ID = "fpv_settings.SAVE_PHOTO_MENU_ID"
        const val EXPOSURE_MENU_ID = "fpv_settings.EXPOSURE_MENU_ID"
        const val PHOTO_RESOLUTION_MENU_ID = "fpv_settings.PHOTO_RESOLUTIONS_MENU_ID"
        const val GRID_MENU_ID = "fpv_settings.GRID_MENU_ID"
        const val LIVE_STREAM_MENU_ID = "fpv_settings.LIVE_STREAM_MENU_ID"
        const val STREAM_RESOLUTION_MENU_ID = "fpv_settings.STREAM_RESOLUTION_MENU_ID"
    }
}
