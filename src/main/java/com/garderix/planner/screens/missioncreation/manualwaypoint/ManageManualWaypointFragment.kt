/*
 * Presents an editing form for one manual waypoint and keeps it in step with
 * ManageManualWaypointViewModel. onCreateView inflates the view binding, and onViewCreated
 * registers the LiveData observers first and then configures each input. Position X, Y and Z each
 * go through their own handler on the view model. The handler supplies the range, the current
 * value and the direction, and it receives edits and toggle taps. Camera lens options, shots type
 * and the shared choice dialog work in a loop: field clicks call into the view model, and
 * observers render what it publishes back.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType
import com.garderix.planner.R
import com.garderix.planner.customui.planning.PlanningChoiceInput
import com.garderix.planner.customui.planning.PlanningDoubleInput
import com.garderix.planner.customui.planning.PlanningRangeInput
import com.garderix.planner.customui.planning.toggledoubleinput.PlanningToggleDoubleInput
import com.garderix.planner.databinding.FragmentEditManualWaypointBinding
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.entities.manualwaypoints.XAxisDirectionSelection
import com.garderix.planner.entities.manualwaypoints.YAxisDirectionSelection
import com.garderix.planner.entities.manualwaypoints.ZAxisDirectionSelection
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.ManageManualWaypointViewModel
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.ManageManualWaypointViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation argument names the real base class, so the generated Hilt_ superclass extends
 * RootFragment and performs injection before the view model is first requested.
 */
@AndroidEntryPoint(RootFragment::class)
class ManageManualWaypointFragment : Hilt_ManageManualWaypointFragment() {
  /**
   * Assigned in onCreateView and read by every setup and observer method, so none of them may run
   * before the view has been created.
   */
  private lateinit var binding: FragmentEditManualWaypointBinding

  /**
   * The fragment-scoped implementation is created lazily on first access and used only through its
   * interface type.
   */
  private val viewModel: ManageManualWaypointViewModel by
  viewModels<ManageManualWaypointViewModelImpl>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // attachToRoot is false because the fragment machinery adds the returned root view to the
    // container itself.
    binding =
      FragmentEditManualWaypointBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observers are bound to viewLifecycleOwner, so they are dropped with each destroyed view and
    // registered again for the next one. LiveData delivers values only once that lifecycle is
    // started, which is after the synchronous setup calls below have written their initial values.
    startObservingChoiceDialogData()
    startObservingToggleButtonStates()
    startObservingZoomInputVisibility()
    startObservingZoomInputValue()
    setupTitle()
    setupPositionFields()
    setupImageShotCameraTypeField()
    setupFpvWindowCameraTypeFieldIfVisible()
    setupCameraZoomField()
    setupCameraPitchField()
    setupShotsTypeField()
  }

  private fun startObservingChoiceDialogData() {
    viewModel.choiceDialogData.observe(
      viewLifecycleOwner,
    ) { data: ManageManualWaypointViewModel.ChoiceDialogData ->
      onNewChoiceDialogData(
        data,
      )
    }
  }

  /**
   * Visible opens the shared multi-selection view and None hides it; no other case is handled
   * here.
   */
  private fun onNewChoiceDialogData(data: ManageManualWaypointViewModel.ChoiceDialogData) {
    when (data) {
      is ManageManualWaypointViewModel.ChoiceDialogData.Visible -> {
        showChoiceDialog(data)
      }
      is ManageManualWaypointViewModel.ChoiceDialogData.None -> {
        hideChoiceDialog()
      }
    }
  }

  private fun showChoiceDialog(data: ManageManualWaypointViewModel.ChoiceDialogData.Visible) {
    // Apply and cancel are forwarded to the callbacks carried in the same data object, so each
    // dialog reports back to whichever option list opened it.
    binding.multiSelectionView.show(
      data.title,
      data.items,
      { data.onApplyClick.invoke() },
      { data.onCancelClick.invoke() },
    )
  }

  private fun hideChoiceDialog() {
    binding.multiSelectionView.hide()
  }

  private fun startObservingToggleButtonStates() {
    startObservingXAxisToggleButtonState()
    startObservingYAxisToggleButtonState()
    startObservingZAxisToggleButtonState()
  }

  private fun startObservingXAxisToggleButtonState() {
    // LEFT and RIGHT map to the toggle buttons of the same side. A null or any other value leaves
    // the current toggle state untouched.
    viewModel.xAxisPositionHandler.getXAxisDirection().observe(viewLifecycleOwner) { xAxisDirection: XAxisDirectionSelection? ->
      when (xAxisDirection) {
        XAxisDirectionSelection.LEFT -> {
          binding.positionX.setLeftButtonToggled()
        }
        XAxisDirectionSelection.RIGHT -> {
          binding.positionX.setRightButtonToggled()
        } else -> {}
      }
    }
  }

  private fun startObservingYAxisToggleButtonState() {
    // FORWARD toggles the right button and BACK the left, matching the back/forward titles set in
    // setupPositionYFiled.
    viewModel.yAxisPositionHandler.yAxisDirection.observe(viewLifecycleOwner) { yAxisDirection: YAxisDirectionSelection? ->
      when (yAxisDirection) {
        YAxisDirectionSelection.FORWARD -> {
          binding.positionY.setRightButtonToggled()
        }
        YAxisDirectionSelection.BACK -> {
          binding.positionY.setLeftButtonToggled()
        } else -> {}
      }
    }
  }

  private fun startObservingZAxisToggleButtonState() {
    // UP toggles the right button and DOWN the left, matching the down/up titles set in
    // setupPositionZFiled.
    viewModel.zAxisPositionHandler.zAxisDirection.observe(viewLifecycleOwner) { zAxisDirection: ZAxisDirectionSelection? ->
      when (zAxisDirection) {
        ZAxisDirectionSelection.UP -> {
          binding.positionZ.setRightButtonToggled()
        }
        ZAxisDirectionSelection.DOWN -> {
          binding.positionZ.setLeftButtonToggled()
        } else -> {}
      }
    }
  }

  private fun startObservingZoomInputVisibility() {
    viewModel.isZoomInputVisible.observe(
      viewLifecycleOwner,
    ) { isVisible: Boolean ->
      showOrHideZoomInput(
        isVisible,
      )
    }
  }

  private fun startObservingZoomInputValue() {
    // Later zoom changes from the view model are pushed into the range input, converted from
    // Double to the Float the widget expects.
    viewModel.zoom.observe(viewLifecycleOwner) { d: Double ->
      binding.cameraZoom.setValue(
        d.toFloat(),
      )
    }
  }

  private fun setupTitle() {
    // Close and save are bound as method references, so the title bar calls straight into the view
    // model without going through fragment logic.
    binding.title.setTitleText(R.string.manual_waypoints_edit_title)
    binding.title.initCloseAndSaveButton(
      viewModel::onCloseClick,
      viewModel::onSaveClick,
    )
  }

  private fun setupPositionFields() {
    setupPositionXFiled()
    setupPositionYFiled()
    setupPositionZFiled()
  }

  /**
   * Each axis field follows the same steps: distance number type, side titles, range from the
   * handler's limits, value listener, toggle listeners, then the initial value. Edits and toggle
   * taps go to the X handler, which stays the single holder of the axis state.
   */
  private fun setupPositionXFiled() {
    val input: PlanningToggleDoubleInput = binding.positionX
    input.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT)
    input.setLeftAndRightTitleOptions(
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_left,
      ),
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_right,
      ),
    )
    input.setRange(
      viewModel.xAxisPositionHandler.getMaxLeftValue().toFloat(),
      viewModel.xAxisPositionHandler.getMaxRightValue().toFloat(),
      false,
    )
    input.setOnValueChangedListener(
      false,
    ) { d: Double? -> viewModel.xAxisPositionHandler.updateX(d) }
    input.setButtonToggleListeners(
      { viewModel.xAxisPositionHandler.setXAxisDirectionToLeft() },
      { viewModel.xAxisPositionHandler.setXAxisDirectionToRight() },
    )
    // The initial value is applied only when the handler has one. A null leaves the widget at its
    // own default rather than writing zero.
    val x = viewModel.xAxisPositionHandler.getX()

    if (x != null) {
      input.setValue(x)
    }
  }

  private fun setupPositionYFiled() {
    val input: PlanningToggleDoubleInput = binding.positionY
    input.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT)
    input.setLeftAndRightTitleOptions(
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_back,
      ),
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_forward,
      ),
    )
    input.setRange(
      viewModel.yAxisPositionHandler.maxBackValue.toFloat(),
      viewModel.yAxisPositionHandler.maxForwardValue.toFloat(),
      false,
    )
    input.setOnValueChangedListener(
      false,
    ) { d: Double? -> viewModel.yAxisPositionHandler.updateY(d) }
    input.setButtonToggleListeners(
      { viewModel.yAxisPositionHandler.setYAxisDirectionToBack() },
      { viewModel.yAxisPositionHandler.setYAxisDirectionToForward() },
    )
    // Y exposes its value and limits as properties, while X uses getter calls; both are read once
    // here at setup.
    val y = viewModel.yAxisPositionHandler.y

    if (y != null) {
      input.setValue(y)
    }
  }

  private fun setupPositionZFiled() {
    val input: PlanningToggleDoubleInput = binding.positionZ
    input.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT)
    input.setLeftAndRightTitleOptions(
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_down,
      ),
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_up,
      ),
    )
    input.setRange(
      viewModel.zAxisPositionHandler.maxDownValue.toFloat(),
      viewModel.zAxisPositionHandler.maxUpValue.toFloat(),
      false,
    )
    input.setOnValueChangedListener(
      false,
    ) { d: Double? -> viewModel.zAxisPositionHandler.updateZ(d) }
    input.setButtonToggleListeners(
      { viewModel.zAxisPositionHandler.setZAxisDirectionToDown() },
      { viewModel.zAxisPositionHandler.setZAxisDirectionToUp() },
    )
    // The Z value is read once at setup. Afterwards only the direction is observed, not the value.
    val z = viewModel.zAxisPositionHandler.z

    if (z != null) {
      input.setValue(z)
    }
  }

  private fun setupImageShotCameraTypeField() {
    val field = binding.imageShotCameraType
    field.setTitle(
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_cam,
      ),
    )
    // The description shows the enum constant's name as is, and it updates whenever the selected
    // lens changes in the view model.
    field.setOnClickListener { viewModel.onImageShotCameraOptionsClick() }

    viewModel.selectedImageShotCameraOption.observe(
      viewLifecycleOwner,
    ) { type: MissionCameraLensType ->
      field.setDescription(
        type.name,
      )
    }
  }

  private fun setupFpvWindowCameraTypeFieldIfVisible() {
    // The flag is read once at setup. A later change in the view model does not show or hide this
    // field.
    if (viewModel.isFpvWindowCameraTypeVisible) {
      val field = binding.fpvWindowCameraType
      field.setTitle(
        AndroidUtils.formatString(
          R.string.manual_waypoints_param_fpv,
        ),
      )
      field.setOnClickListener { viewModel.onFpvWindowCameraOptionsClick() }

      viewModel.selectedFpvWindowCameraOption.observe(
        viewLifecycleOwner,
      ) { type: MissionCameraLensType ->
        field.setDescription(
          type.name,
        )
      }
    } else {
      // When hidden, the field gets no click listener or observer, and GONE also frees its space
      // in the layout.
      binding.fpvWindowCameraType.visibility = View.GONE
    }
  }

  private fun setupCameraZoomField() {
    // Visibility is applied immediately from the current value so the field does not appear in the
    // wrong state before the visibility observer first fires.
    setZoomInputVisibleIfNecessary()

    val field: PlanningRangeInput = binding.cameraZoom
    field.setTitle(
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_zoom,
      ),
    )
    // Slider values come back as Float and are widened to Double before reaching updateZoom. For
    // example, 2.5f from the input becomes 2.5 in the view model. The limits and step are read
    // once from the view model here.
    field.init(
      { value: Float -> viewModel.updateZoom(value.toDouble()) },
      viewModel.minZoom.toFloat(),
      viewModel.maxZoom.toFloat(),
      viewModel.zoomStep.toFloat(),
      true,
      ParametricMissionParamNumberType.NUMBER,
    )
    // This snapshot sets the starting position. Subsequent values arrive through the zoom
    // observer, which writes the same input.
    val zoomValue = viewModel.zoomValue

    if (zoomValue != null) {
      binding.cameraZoom.setValue(
        zoomValue.toFloat(),
      )
    }
  }

  private fun setZoomInputVisibleIfNecessary() {
    // The visibility value is read synchronously here, separate from the isZoomInputVisible
    // LiveData that handles later changes.
    val isVisible = viewModel.isZoomInputVisibleValue

    showOrHideZoomInput(isVisible)
  }

  private fun showOrHideZoomInput(isVisible: Boolean) {
    if (isVisible) {
      showCameraZoomInput()
    } else {
      hideCameraZoomInput()
    }
  }

  private fun showCameraZoomInput() {
    binding.cameraZoom.visibility = View.VISIBLE
  }

  private fun hideCameraZoomInput() {
    binding.cameraZoom.visibility = View.GONE
  }

  private fun setupCameraPitchField() {
    val input: PlanningDoubleInput = binding.cameraPitch
    input.setNumberType(ParametricMissionParamNumberType.NUMBER)
    input.setTitle(
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_angle,
      ),
    )
    // The pitch limits come from the pitch handler, and each edit, including a null from the
    // input, is passed to updatePitch.
    input.setRange(
      viewModel.pitchHandler.getMinPitch().toFloat(),
      viewModel.pitchHandler.getMaxPitch().toFloat(),
      false,
    )
    input.setOnValueChangedListener(
      false,
    ) { d: Double? -> viewModel.pitchHandler.updatePitch(d) }
    val pitch = viewModel.pitchHandler.getPitch()

    // As with the position fields, a missing pitch leaves the input at its default.
    if (pitch != null) {
      input.setValue(pitch)
    }
  }

  private fun setupShotsTypeField() {
    val field: PlanningChoiceInput = binding.shotsType
    field.setTitle(
      AndroidUtils.formatString(
        R.string.manual_waypoints_param_shots,
      ),
    )
    // Tapping opens the shots options through the view model, which is expected to publish the
    // choice dialog data that this fragment renders.
    field.setOnClickListener { viewModel.onShotsOptionsClick() }

    // The selected shots type is shown by its enum constant name and is refreshed on every change.
    viewModel.selectedShotsOption.observe(
      viewLifecycleOwner,
    ) { type: ManualWaypointState.ShotsType ->
      field.setDescription(
        type.name,
      )
    }
  }
}
