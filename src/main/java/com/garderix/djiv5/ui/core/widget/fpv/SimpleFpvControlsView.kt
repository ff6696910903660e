/*
 * Builds the simple FPV control overlay: a camera switch panel, zoom, vision assist, obstacle
 * radar, compass and a settings menu whose items show or hide widgets and store the choice in
 * PreferencesManager. Construction sets starting visibility from preferences and from the camera
 * index and type passed in, then builds the menu once. While attached to a window it subscribes,
 * through one CompositeDisposable, to the RC dual-control state, which shows or hides the zoom
 * layout, and to the compass-reset flag, which rebuilds the menu. Detaching or calling dispose()
 * ends both, and every menu click rebuilds the whole menu from preferences so its marks follow the
 * stored state.
 */
package com.garderix.djiv5.ui.core.widget.fpv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.core.common.entities.CameraType
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ViewSimpleFpvControlsBinding
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsItem
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsMenu
import com.garderix.djiv5.entities.fpvsettings.SelectionState
import com.garderix.djiv5.utils.shouldShowCameraControl
import com.garderix.djiv5.utils.WidgetsSettings

import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SimpleFpvControlsView @JvmOverloads constructor(
    context: Context,
    cameraIndex: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN,
    cameraType: CameraType = CameraType.FPV,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Null while detached, so the ?.add calls in the listeners add nothing then.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private val preferencesManager: PreferencesManager = PreferencesManager(context)

    val binding =
        ViewSimpleFpvControlsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs once per view; the subscriptions are not started here but on each attach.
     */
    init {
        initCameraSwitchSettingsWidget(cameraIndex)
        initVisionAssistDirectionsWidget(cameraType)
        initFpvSettingsItemsVisibility()
        rebuildFpvSettingsItems()
        setupFpvSettings()
        setupZLevels()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh container is made on each attach because a disposed CompositeDisposable disposes
        // anything added to it later.
        compositeDisposable = CompositeDisposable()
        startListeningToDualControlState()
        startListeningToCompassWidgetPosition()
    }

    override fun onDetachedFromWindow() {
        dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Nulling the field makes a second call do nothing, and later ?.add calls are skipped until
     * the next attach.
     */
    fun dispose() {
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        binding.focalZoomWidget.updateCameraSource(cameraIndex, lensType)
    }

    fun hideZoom() {
        binding.focalZoomWidget.visibility = GONE
    }

    /**
     * The emitted value is ignored; any emission rebuilds the menu because the compass item
     * depends on the stored compass position.
     */
    private fun startListeningToCompassWidgetPosition() {
        compositeDisposable?.add(
            WidgetsSettings.isResetCompassWidgetVisible
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rebuildFpvSettingsItems() }, {})
        )
    }

    private fun startListeningToDualControlState() {
        // The current value is applied at once so the zoom layout is right before the flowable
        // first emits; no value yet counts as Inactive.
        val initialState: DualControlState = RcDroneDataApi.dualControlState.value
            ?: DualControlState.Inactive
        switchCameraControlVisibility(initialState)
        // An error in the stream falls back to the Inactive visibility instead of leaving the last
        // state.
        val subscription = RcDroneDataApi.dualControlState
            .flowable
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state: DualControlState ->
                switchCameraControlVisibility(
                    state
                )
            }) { switchCameraControlVisibility(DualControlState.Inactive) }
        compositeDisposable?.add(subscription)
    }

    private fun switchCameraControlVisibility(controlState: DualControlState) {
        val shouldBeVisible = shouldShowCameraControl(controlState)
        // GONE also frees the layout space, not only hiding the zoom controls.
        binding.zoomLayout.visibility = if (shouldBeVisible) VISIBLE else GONE
    }

    private fun initCameraSwitchSettingsWidget(cameraIndex: ComponentIndexType) {
        binding.cameraSwitchSettingsView.updateCurrent(cameraIndex)
        // Expanding the camera switch closes the settings panel and hides the interfering widgets;
        // collapsing only brings the widgets back, leaving the panel closed.
        binding.cameraSwitchSettingsView.setExpandAction {
            setFpvSettingsPanelVisibility(false)
            setVisibilityForWidgetsInterferingCameraSwitching(false)
        }
        binding.cameraSwitchSettingsView.setCollapseAction {
            setVisibilityForWidgetsInterferingCameraSwitching(true)
        }
    }

    private fun setVisibilityForWidgetsInterferingCameraSwitching(visible: Boolean) {
        val visibility = if (visible) VISIBLE else GONE
        binding.layoutInterferingCameraSwitch.visibility = visibility
    }

    private fun initVisionAssistDirectionsWidget(cameraType: CameraType) {
        // Only the FPV camera type shows vision assist; any other CameraType hides it.
        binding.visionAssist.visibility = if (cameraType != CameraType.FPV) GONE else VISIBLE
    }

    private fun initFpvSettingsItemsVisibility() {
        val obstacleRadarInPreferences = preferencesManager
            .isFpvSettingsSelected(FpvSettingsKey.OBSTACLE_RADAR_KEY)
        binding.obstacleRadar.visibility = if (obstacleRadarInPreferences) VISIBLE else GONE
        val compassInPreferences = preferencesManager
            .isFpvSettingsSelected(FpvSettingsKey.COMPASS_KEY)
        binding.hsiCompass.visibility = if (compassInPreferences) VISIBLE else GONE
    }

    /**
     * Called at construction, after each menu click, on each compass-flag emission and when the
     * panel opens; each time the panel gets a new menu built from preferences.
     */
    private fun rebuildFpvSettingsItems() {
        val fpvSettingsMenu: FpvSettingsMenu = buildFpvSettingsItems()
        binding.fpvSettingsPanel.updateFpvSettingsMenu(fpvSettingsMenu)
    }

    /**
     * The menu always has two items in this order: obstacle radar, then the compass item chosen by
     * createCompassFpvSettingsItem.
     */
    private fun buildFpvSettingsItems(): FpvSettingsMenu {
        val settingsItems: MutableList<FpvSettingsItem> = ArrayList()
        val obstacleRadarName = context.getString(R.string.fpv_settings_obstacle_radar)
        val obstacleRadarInPreferences = getSelectionStateByKey(FpvSettingsKey.OBSTACLE_RADAR_KEY)
        val obstacleRadar = FpvSettingsItem(
            name = obstacleRadarName,
            isSelected = obstacleRadarInPreferences
        ) {
            // The view is flipped, then the new value saved, then the menu rebuilt, so the rebuilt
            // item reads the saved value and shows the new mark.
            val newVisibility = switchObstacleRadarVisibility()
            saveNewVisibilityToPreferences(FpvSettingsKey.OBSTACLE_RADAR_KEY, newVisibility)
            rebuildFpvSettingsItems() // Redraw menu to reapplying selectors in item.
        }
        settingsItems.add(obstacleRadar)

        val compass = createCompassFpvSettingsItem()
        settingsItems.add(compass)

        val fpvSettingsMenuName = context.getString(R.string.fpv_settings_screen_display_settings)
        return FpvSettingsMenu(
            menuId = MENU_ID,
            title = fpvSettingsMenuName,
            items = settingsItems
        )
    }

    /**
     * The new state is derived from the stored value rather than the view, for example stored true
     * hides the radar and returns false, so the view is expected to match preferences.
     */
    private fun switchObstacleRadarVisibility() : Boolean {
        val currentVisibility = preferencesManager
            .isFpvSettingsSelected(FpvSettingsKey.OBSTACLE_RADAR_KEY)
        binding.obstacleRadar.visibility = if (currentVisibility) GONE else VISIBLE
        return !currentVisibility
    }

    /**
     * Two cases: with the compass selected and a saved screen location, a not-selectable reset
     * item is returned whose click clears the location and rebuilds, after which this returns the
     * normal toggle marked SELECTED; with the compass not selected, the toggle is returned marked
     * NOT_SELECTED whatever the location.
     */
    private fun createCompassFpvSettingsItem(): FpvSettingsItem {
        val compassInPreferences = preferencesManager
            .isFpvSettingsSelected(FpvSettingsKey.COMPASS_KEY, false)
        val compassLastPosition = preferencesManager.getLatestCompassWidgetScreenLocation()
        return if (compassInPreferences && compassLastPosition != null) //Compass was moved by the user, hide redundant compass from fpv settings menu
        {
            FpvSettingsItem(
                name = context.getString(R.string.reset_compass),
                isSelected = SelectionState.NOT_SELECTABLE,
                clickAction = {
                    preferencesManager.saveCompassWidgetScreenPosition(null)
                    rebuildFpvSettingsItems() // Redraw menu to reapplying selectors in item.
                })
        } else { // Compass did not move, will be added to the fpv settings menu
            FpvSettingsItem(
                name = context.getString(R.string.fpv_settings_compass),
                isSelected = if (compassInPreferences) SelectionState.SELECTED else SelectionState.NOT_SELECTED,
                clickAction = {
                    val newVisibility = switchCompassVisibility()
                    saveNewVisibilityToPreferences(FpvSettingsKey.COMPASS_KEY, newVisibility)
                    rebuildFpvSettingsItems() // Redraw menu to reapplying selectors in item.
                }
            )
        }
    }

    /**
     * Works like switchObstacleRadarVisibility but for the compass, reading the stored value with
     * an explicit false default.
     */
    private fun switchCompassVisibility(): Boolean {
        val currentCompassVisibility = preferencesManager
            .isFpvSettingsSelected(FpvSettingsKey.COMPASS_KEY, false)
        binding.hsiCompass.visibility = if (currentCompassVisibility) GONE else VISIBLE
        return !currentCompassVisibility
    }

    private fun saveNewVisibilityToPreferences(key: FpvSettingsKey, newVisibility: Boolean) {
        preferencesManager.saveFpvSettingsSelected(key, newVisibility)
    }

    /**
     * Only SELECTED or NOT_SELECTED come from here; NOT_SELECTABLE is set only for the
     * reset-compass item.
     */
    private fun getSelectionStateByKey(key: FpvSettingsKey): SelectionState {
        val isInPreferences = preferencesManager.isFpvSettingsSelected(key)
        return when (isInPreferences) {
            true -> SelectionState.SELECTED
            false -> SelectionState.NOT_SELECTED
        }
    }

    private fun setupFpvSettings() {
        // The tool's isActive mirrors whether the panel is open, since
        // setFpvSettingsPanelVisibility sets both together.
        binding.fpvSettingsTool.setOnClickListener {
            val isExpanded = binding.fpvSettingsTool.isActive
            if (isExpanded) {
                setFpvSettingsPanelVisibility(false)
            } else {
                rebuildFpvSettingsItems() // Redraw menu to reapplying selectors in item according to the preferences.
                setFpvSettingsPanelVisibility(true)
                // The camera switch panel is collapsed so it and the settings panel are never both
                // open.
                binding.cameraSwitchSettingsView.setCollapsed()
            }
        }
    }

    /**
     * Closing also returns the panel to its home menu, so the next opening starts at the top
     * level.
     */
    private fun setFpvSettingsPanelVisibility(panelVisible: Boolean) {
        binding.fpvSettingsTool.isActive = panelVisible
        binding.fpvSettingsPanel.visibility = if (panelVisible) VISIBLE else GONE
        if (!panelVisible) {
            binding.fpvSettingsPanel.goHomeSettingsMenu()
        }
    }

    private fun setupZLevels() {
        // A z of 2 raises the panel above siblings left at the default z of 0, so it draws over
        // them and takes their touches.
        binding.fpvSettingsPanel.z = 2F
    }

    companion object {
        /**
         * Identifies the menu built by buildFpvSettingsItems when it is handed to the settings
         * panel.
         */
        const val MENU_ID = "fpv_settings.MENU_ID"
    }
}
