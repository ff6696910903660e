/*
 * Builds the payload camera controls overlay and its FPV screen display settings menu, saving each
 * choice through PreferencesManager. The init block wires the child widgets once and builds the
 * menu from saved preferences. Each menu action writes a preference, updates the matching view and
 * rebuilds the whole menu, so selection states are always re-read from storage. Subscriptions to
 * dual control state and to compass widget visibility are created on attach in a
 * CompositeDisposable and released on detach or by dispose(). The camera mode, manual focus and
 * payload settings bar widgets change each other's visibility so that their expanded states do not
 * overlap.
 */
package com.garderix.djiv5.ui.core.widget.fpv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ViewPayloadFpvControlsBinding
import com.garderix.djiv5.droneapi.fpv.FpvDroneActionApi
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import com.garderix.djiv5.entities.fpvsettings.FpvSettings
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsItem
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsMenu
import com.garderix.djiv5.entities.fpvsettings.GridType
import com.garderix.djiv5.entities.fpvsettings.SelectionState
import com.garderix.djiv5.utils.shouldShowCameraControl
import com.garderix.djiv5.utils.WidgetsSettings
import dji.sdk.keyvalue.value.common.ComponentIndexType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * cameraIndex only seeds the camera switch widget. applySettingsOnFpv receives the chosen grid
 * settings; when it is null, a grid choice is only saved and its menu state updated.
 */
class PayloadFpvControlsView @JvmOverloads constructor(context: Context, cameraIndex: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private val applySettingsOnFpv: ((FpvSettings) -> Unit)? = null) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    val binding = ViewPayloadFpvControlsBinding.inflate(LayoutInflater.from(context), this, true)

    private val preferencesManager = PreferencesManager(context)

    /**
     * Null while detached; the safe calls on it skip adding subscriptions when no container
     * exists.
     */
    private var compositeDisposable: CompositeDisposable? = null

    init {
        initCameraSwitchSettingsWidget(cameraIndex)
        initFpvSettingsItemsVisibility()
        // The menu is built before setupFpvSettings wires the tool button, so the panel has
        // content before it can be opened.
        rebuildFpvSettingsItems()

        setupFpvSettings()
        setupPayloadSettingsBar()
        setupCameraModeWidget()
        setupManualFocusWidget()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh container is needed on each attach because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        compositeDisposable = CompositeDisposable()
        startListeningToDualControlState()
        startListeningToCompassWidgetPosition()
    }

    override fun onDetachedFromWindow() {
        // Subscriptions are cancelled before the view leaves the window, so no callback touches
        // views after detach.
        dispose()
        super.onDetachedFromWindow()
    }

    fun dispose() {
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    private fun startListeningToCompassWidgetPosition() {
        // Each emission rebuilds the menu, so the compass item can switch between its toggle form
        // and its reset form; errors are ignored.
        val isResetCompassDisposable = WidgetsSettings.isResetCompassWidgetVisible
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rebuildFpvSettingsItems() }, {})
        compositeDisposable?.add(isResetCompassDisposable)
    }

    private fun startListeningToDualControlState() {
        // The current value is applied at once, so the controls layout is correct before the
        // stream's first emission; a missing value counts as Inactive.
        val currentState = RcDroneDataApi.dualControlState.value ?: DualControlState.Inactive
        switchCameraControlVisibility(currentState)
        val dualControlStateDisposable = RcDroneDataApi.dualControlState
            .flowable
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dualControlState -> switchCameraControlVisibility(dualControlState) },
                { switchCameraControlVisibility(DualControlState.Inactive) },
            )
        compositeDisposable?.add(dualControlStateDisposable)
    }

    /**
     * An error on the stream falls back to Inactive and applies that state here like any other
     * emission.
     */
    private fun switchCameraControlVisibility(dualControlState: DualControlState) {
        val isCameraOperator = shouldShowCameraControl(dualControlState)
        binding.cameraControlsLayout.visibility = if (isCameraOperator) View.VISIBLE else View.GONE
    }

    private fun initCameraSwitchSettingsWidget(cameraIndex: ComponentIndexType) {
        binding.cameraSwitchSettingsView.updateCurrent(cameraIndex)
        // Expanding the camera switch closes the settings panel; opening the panel collapses the
        // camera switch, so at most one of them is open.
        binding.cameraSwitchSettingsView.setExpandAction { setFpvSettingsPanelVisibility(false) }
    }

    /**
     * Sets the starting visibility of the radar and compass overlays from saved selections; the
     * menu toggles later flip these same views.
     */
    private fun initFpvSettingsItemsVisibility() {
        val isObstacleRadarSelected = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.OBSTACLE_RADAR_KEY)
        binding.obstacleRadar.visibility = if (isObstacleRadarSelected) View.VISIBLE else View.GONE
        val isCompassSelected = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.COMPASS_KEY)
        binding.hsiCompass.visibility = if (isCompassSelected)  View.VISIBLE else View.GONE
    }

    private fun rebuildFpvSettingsItems() {
        val fpvSettingsItems = buildFpvSettingsItems()
        binding.fpvSettingsPanel.updateFpvSettingsMenu(fpvSettingsItems)
    }

    /**
     * Items are built in a fixed order: radar, compass, vision assist (only when supported) and
     * grid. The ids "fpv_settings.MENU_ID" and "fpv_settings.GRID_MENU_ID" must match the ones
     * used for navigation, loading and back actions elsewhere in this class.
     */
    private fun buildFpvSettingsItems(): FpvSettingsMenu {
        val fpvSettingsItems = mutableListOf<FpvSettingsItem>()

        // Obstacle radar
        fpvSettingsItems.add(FpvSettingsItem(context.getString(R.string.fpv_settings_obstacle_radar), getSelectionStateByKey(FpvSettingsKey.OBSTACLE_RADAR_KEY)) {
            // The toggle flips the view and returns the new value. Saving comes before the
            // rebuild, so the rebuilt item shows the new selection.
            val newObstacleRadarVisibility = switchObstacleRadarVisibility()
            saveNewVisibilityToPreferences(FpvSettingsKey.OBSTACLE_RADAR_KEY, newObstacleRadarVisibility)
            rebuildFpvSettingsItems()
        })

        // Compass
        fpvSettingsItems.add(createCompassFpvSettingsItem())

        // Vision Assist
        if (FpvDroneDataApi.isVisionAssistSupported()) {
            fpvSettingsItems.add(createVisionAssistSettingsItem())
        }

        // Grid
        fpvSettingsItems.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_grid),
                SelectionState.NOT_SELECTABLE,
                subMenu = buildGridFpvSubMenu(),
                subMenuClickAction = { binding.fpvSettingsPanel.setCurrentSubMenu("fpv_settings.GRID_MENU_ID") },
            ),
        )

        return FpvSettingsMenu(
            "fpv_settings.MENU_ID",
            context.getString(R.string.fpv_settings_screen_display_settings),
            fpvSettingsItems,
        )
    }

    private fun createVisionAssistSettingsItem(): FpvSettingsItem {
        val nameById = context.getString(R.string.fpv_settings_vision_assist)
        val fpvSettingsItem = FpvSettingsItem(
            nameById,
            if (FpvDroneDataApi.isVisionAssistEnabled.requireValue) SelectionState.SELECTED else SelectionState.NOT_SELECTED,
        ) {
            // The item shows a loading state in the main menu until a callback rebuilds the menu
            // and replaces it.
            val newEnabled = !FpvDroneDataApi.isVisionAssistEnabled.requireValue
            binding.fpvSettingsPanel.setLoadingByItemNameForCurrentSubMenu("fpv_settings.MENU_ID", nameById)
            // The success and error paths both store the requested value and rebuild the menu. The
            // preference can therefore record a state that the drone did not accept.
            val setVisionAssistEnabledDisposable = FpvDroneActionApi.setVisionAssistEnabled(newEnabled).subscribe({
                saveNewVisibilityToPreferences(FpvSettingsKey.VISION_ASSIST_KEY, newEnabled)
                rebuildFpvSettingsItems()
            }, {
                // Save settings change even if the operation failed.
                saveNewVisibilityToPreferences(FpvSettingsKey.VISION_ASSIST_KEY, newEnabled)
                rebuildFpvSettingsItems()
            })
            compositeDisposable?.add(setVisionAssistEnabledDisposable)
        }
        return fpvSettingsItem
    }

    /**
     * Each option calls the callback, saves the grid type and rebuilds. For example, choosing
     * GRID_LINES sends GridSettings(GRID_LINES), stores it, and the rebuilt submenu marks
     * GRID_LINES SELECTED and the other two NOT_SELECTED.
     */
    private fun buildGridFpvSubMenu(): FpvSettingsMenu {
        val gridFpvSubMenuItems = mutableListOf<FpvSettingsItem>()
        gridFpvSubMenuItems.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_grid_none),
                getSelectionStateForGridSettings(GridType.NONE),
            ) {
                applySettingsOnFpv?.invoke(FpvSettings.GridSettings(GridType.NONE))
                saveNewGridSettingsToPreferences(GridType.NONE)
                rebuildFpvSettingsItems()
            },
        )
        gridFpvSubMenuItems.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_grid_lines),
                getSelectionStateForGridSettings(GridType.GRID_LINES),
            ) {
                applySettingsOnFpv?.invoke(FpvSettings.GridSettings(GridType.GRID_LINES))
                saveNewGridSettingsToPreferences(GridType.GRID_LINES)
                rebuildFpvSettingsItems()
            },
        )
        gridFpvSubMenuItems.add(
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_grid_and_diagonals),
                getSelectionStateForGridSettings(GridType.GRID_AND_DIAGONALS),
            ) {
                applySettingsOnFpv?.invoke(FpvSettings.GridSettings(GridType.GRID_AND_DIAGONALS))
                saveNewGridSettingsToPreferences(GridType.GRID_AND_DIAGONALS)
                rebuildFpvSettingsItems()
            },
        )

        // The trailing lambda is the submenu's back action, which returns to the main menu.
        return FpvSettingsMenu(
            "fpv_settings.GRID_MENU_ID",
            context.getString(R.string.fpv_settings_grid),
            items = gridFpvSubMenuItems,
        ) { binding.fpvSettingsPanel.setCurrentSubMenu("fpv_settings.MENU_ID") }
    }

    /**
     * At most one of the three options is SELECTED, because each compares against the single
     * stored grid type.
     */
    private fun getSelectionStateForGridSettings(gridType: GridType) =
        if (preferencesManager.getFpvGridSettings() == gridType) SelectionState.SELECTED else SelectionState.NOT_SELECTED

    private fun saveNewGridSettingsToPreferences(gridType: GridType) {
        preferencesManager.saveFpvGridSettings(gridType)
    }

    /**
     * The previous state is read from preferences, not from the view, so this relies on the view
     * and the preference staying in step, which initFpvSettingsItemsVisibility and the save after
     * each toggle maintain.
     */
    private fun switchObstacleRadarVisibility(): Boolean {
        val prevVisibility = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.OBSTACLE_RADAR_KEY)
        binding.obstacleRadar.visibility = if (prevVisibility) View.GONE else View.VISIBLE
        return !prevVisibility
    }

    private fun createCompassFpvSettingsItem(): FpvSettingsItem {
        val isCompassVisible = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.COMPASS_KEY, false)
        val latestCompassWidgetScreenLocation = preferencesManager.getLatestCompassWidgetScreenLocation()
        // While the compass is shown and a custom screen location is saved, the item becomes a
        // reset action that clears the location. The compass must therefore be reset before this
        // menu offers to hide it again.
        return if (isCompassVisible && latestCompassWidgetScreenLocation != null) {
            FpvSettingsItem(context.getString(R.string.reset_compass), SelectionState.NOT_SELECTABLE) {
                preferencesManager.saveCompassWidgetScreenPosition(null)
                rebuildFpvSettingsItems()
            }
        } else {
            FpvSettingsItem(
                context.getString(R.string.fpv_settings_compass),
                if (isCompassVisible) SelectionState.SELECTED else SelectionState.NOT_SELECTED,
            ) {
                val newCompassVisibility = switchCompassVisibility()
                saveNewVisibilityToPreferences(FpvSettingsKey.COMPASS_KEY, newCompassVisibility)
                rebuildFpvSettingsItems()
            }
        }
    }

    private fun saveNewVisibilityToPreferences(key: FpvSettingsKey, newVisibility: Boolean) {
        preferencesManager.saveFpvSettingsSelected(key, newVisibility)
    }

    private fun getSelectionStateByKey(key: FpvSettingsKey): SelectionState {
        val isSelected = preferencesManager.isFpvSettingsSelected(key)
        return if (isSelected) SelectionState.SELECTED else SelectionState.NOT_SELECTED
    }

    private fun switchCompassVisibility(): Boolean {
        val prevVisibility = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.COMPASS_KEY, false)
        binding.hsiCompass.visibility = if (prevVisibility) View.GONE else View.VISIBLE
        return !prevVisibility
    }

    private fun setupFpvSettings() {
        binding.fpvSettingsTool.setOnClickListener {
            // isActive tracks whether the panel is open. Opening it rebuilds the menu first, so it
            // reflects changes made while it was closed.
            if (binding.fpvSettingsTool.isActive) {
                setFpvSettingsPanelVisibility(false)
            } else {
                rebuildFpvSettingsItems()
                setFpvSettingsPanelVisibility(true)
                binding.cameraSwitchSettingsView.setCollapsed()
            }
        }
    }

    private fun setFpvSettingsPanelVisibility(isVisible: Boolean) {
        binding.fpvSettingsTool.isActive = isVisible
        binding.fpvSettingsPanel.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Closing returns the panel to its home menu, so the next open starts at the main menu and
        // not inside the grid submenu.
        if (!isVisible) binding.fpvSettingsPanel.goHomeSettingsMenu()
    }

    private fun setupManualFocusWidget() {
        // Expanding manual focus collapses the camera mode widget, so the two are not expanded
        // together.
        binding.manualFocusWidget.setOnVisibilityChangeListener { isExpanded ->
            if (isExpanded) {
                binding.cameraModeWidget.isExpanded = false
            }
        }
    }

    private fun setupCameraModeWidget() {
        // The manual focus widget is hidden while camera mode is expanded and shown again when
        // camera mode collapses.
        binding.cameraModeWidget.setExpandAction { binding.manualFocusWidget.updateVisibility(false) }
        binding.cameraModeWidget.setCollapseAction { binding.manualFocusWidget.updateVisibility(true) }
    }

    private fun setupPayloadSettingsBar() {
        // All five widgets move together: when buttonWasDown is true, camera mode, manual focus,
        // capture, focus mode and dual control are all hidden; when it is false, they are all
        // shown.
        binding.payloadSettingsBar.setOnItemSelectedAction { buttonWasDown ->
            val toggleButtonsEnableWhenPressed = if (buttonWasDown) View.GONE else View.VISIBLE
            val buttonWasPressed = !buttonWasDown

            // Camera mode is collapsed first, so it never stays expanded after its visibility
            // changes.
            binding.cameraModeWidget.isExpanded = false

            setCameraModeVisibility(buttonWasPressed)
            binding.manualFocusWidget.updateVisibility(buttonWasPressed)
            setCameraCaptureVisibility(buttonWasPressed)
            binding.focusModeWidget.visibility = toggleButtonsEnableWhenPressed
            binding.dualControlLayout.visibility = toggleButtonsEnableWhenPressed
        }
    }

    private fun setCameraModeVisibility(isVisible: Boolean) {
        binding.cameraModeWidget.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setCameraCaptureVisibility(isVisible: Boolean) {
        binding.cameraCaptureWidget.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
