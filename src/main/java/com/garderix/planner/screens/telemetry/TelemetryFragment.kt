/*
 * Builds a drone telemetry bar of small status views, plus a detail panel that slides in under the
 * bar when one of those views is tapped. onViewCreated registers the observers. Each change of
 * drone connection or telemetry visibility then makes manageTelemetryBarValues either fill the bar
 * from telemetryMap or clear it; each setup method creates its view once per view lifecycle and
 * binds it to view model LiveData. A tap goes through onTriggerAdditionalInfo to the view model,
 * whose additionalInfoType value makes setupAdditionalInfoObserver fetch or build a panel cached
 * in additionalTelemetryMap and hand it to showTopOverlay, which picks a slide-in, height-change
 * or slide-out animation. Every animated height is passed to TelemetryManager,
 * telemetryClickEnabled drops further taps until the running transition ends, and onDestroyView
 * empties both caches.
 */
package com.garderix.planner.screens.telemetry

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout.LayoutParams
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels

import com.garderix.core.common.entities.flight.WindDirection
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.rc.SignalLevel
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R
import com.garderix.planner.customui.additionalinfo.ExactHeightView
import com.garderix.planner.customui.additionalinfo.FourElementsRow
import com.garderix.planner.customui.additionalinfo.FourElementsWithLastButtonRow
import com.garderix.planner.customui.additionalinfo.MoreContainer
import com.garderix.planner.customui.additionalinfo.ThreeElementsRow
import com.garderix.planner.customui.additionalinfo.TitledButtonAndIconRow
import com.garderix.planner.customui.additionalinfo.TitledThreeElementsRow
import com.garderix.planner.customui.additionalinfo.TitledThreeElementsRowWithTrailingIcon
import com.garderix.planner.customui.additionalinfo.TitledTwoElementsRow
import com.garderix.planner.customui.additionalinfo.TitledTwoElementsWithIconRow
import com.garderix.planner.customui.additionalinfo.TitledTwoElementsWithSwitchRow
import com.garderix.planner.customui.additionalinfo.TwoButtonRow
import com.garderix.planner.customui.additionalinfo.TwoElementsRow
import com.garderix.planner.customui.additionalinfo.TwoElementsWithSwitchRow
import com.garderix.planner.customui.telemetry.ButtonTelemetry
import com.garderix.planner.customui.telemetry.ImageTextImageTelemetry
import com.garderix.planner.customui.telemetry.MaxWidthView
import com.garderix.planner.customui.telemetry.StandardTelemetry
import com.garderix.planner.customui.telemetry.TelemetryView
import com.garderix.planner.customui.telemetry.TwoImagesTelemetry
import com.garderix.planner.customui.telemetry.ViewTextTelemetry
import com.garderix.planner.customui.tooltip.Tooltip
import com.garderix.planner.databinding.FragmentTelemetryBinding
import com.garderix.planner.entities.TelemetryStatus
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.telemetry.TelemetryManager
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.AdditionalTelemetryType
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.RTKSourceState.DRTKState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.RTKSourceState.RTKState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.TelemetryType
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AnimUtils
import com.garderix.planner.utils.EnumToResUtils

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.functions.Consumer

import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class TelemetryFragment : Hilt_TelemetryFragment() {
    /**
     * Obtained through viewModels, so the instance is scoped to the fragment, not to its view: it
     * outlives onDestroyView and keeps values such as lastSystemStatusProcessed while the cached
     * views in both maps are dropped.
     */
    private val viewModel: TelemetryViewModel by viewModels<TelemetryViewModelImpl>()

    /**
     * Bar views by type, each created at most once per view lifecycle. Insertion order matters:
     * orderTelemetryBarItems appends types it does not list in this order, and
     * initRcChargeLeftView takes a bar position from the index of CHARGE_LEFT here. Every value
     * must also be a MaxWidthView, because updateClickedTelemetry casts to it.
     */
    private val telemetryMap = LinkedHashMap<TelemetryViewModel.TelemetryType, TelemetryView>()
    /**
     * Detail panels by type, built on the first tap through getOrPut and reused afterwards; each
     * panel keeps observing its LiveData for the rest of the view lifecycle, even while it is not
     * shown.
     */
    private val additionalTelemetryMap =
        LinkedHashMap<TelemetryViewModel.AdditionalTelemetryType, View>()
    /**
     * Guards the check-then-create step in the controller signal and RC charge observers, so each
     * of those lazily built views is created only once per setup call.
     */
    private val telemetryMapLock = Object()

    /**
     * Set to false when setupAdditionalInfoObserver starts a panel change and back to true in the
     * onFinish callback given to showTopOverlay. While it is false, onTriggerAdditionalInfo
     * ignores taps, so a second tap cannot start a competing animation on the same container.
     */
    @Volatile
    private var telemetryClickEnabled = true

    /**
     * Given to the system messages view in setupSystemMessages.
     */
    @Inject
    lateinit var soundManager: SoundManager

    /**
     * Receives every animated panel height and reports the value that closes the panel.
     */
    @Inject
    lateinit var telemetryManager: TelemetryManager

    /**
     * Set in onCreateView and never reset; every observer and animation callback reaches the views
     * through it, and reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTelemetryBinding

    /**
     * The system messages tooltip, kept so onDestroyView can dismiss it; it is replaced each time
     * setupDroneStatusAndHealthButton builds a new button.
     */
    private var tooltip: Tooltip? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentTelemetryBinding
        .inflate(inflater, container, false)
        .also {
            binding = it
            // Ties layout expressions to the view lifecycle rather than the fragment, so LiveData
            // used in the layout stops updating once this view is destroyed.
            binding.lifecycleOwner = viewLifecycleOwner
            // The bar starts GONE because setupTelemetryVisibleParams builds and adds items only
            // while the bar is not VISIBLE; the first telemetry show therefore always fills it.
            binding.telemetryBar.visibility = View.GONE
            // When no drone telemetry is available the whole root stays hidden, and onViewCreated
            // returns before registering any observer, so nothing in this fragment gets filled.
            binding.root.visibility = if (!viewModel.isDroneTelemetryAvailable) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Matches the hidden root from onCreateView: no observer, bar item or panel is set up at
        // all.
        if (!viewModel.isDroneTelemetryAvailable) {
            return
        }
        setupTelemetryBackground()
        observeTelemetryDisplaying()
        // The panel observer is registered here, once per view, while bar items are only created
        // later when manageTelemetryBarValues first finds full telemetry visible.
        setupAdditionalInfoObserver()
        // The charge estimation bar is independent of the telemetry bar and is shown or hidden
        // only by its own LiveData.
        observeChargeTimeEstimationData()
        setupSystemMessages()
        startObservingTelemetry()
    }

    private fun setupTelemetryBackground() {
        binding.telemetryBackground.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.transparent)
        )
    }

    private fun startObservingTelemetry() {
        observeAdditionalTelemetryHiding()
    }

    private fun setupSystemMessages() {
        binding.systemMessages.setSoundManager(soundManager)
    }


    /**
     * Chooses how to change the panel from the height the view model currently stores. A null view
     * hides the panel. A stored height of 0 means nothing is open, so the new view slides down
     * from the top; any other height means another panel is showing, so the container animates
     * from the old height to the new one.
     */
    private fun showTopOverlay(view: View?, onFinish: () -> Unit): Unit =
        if (view != null) {
            val additionalInfoHeight = viewModel.getAdditionalTelemetryHeight()
            when {
                additionalInfoHeight == null -> Unit
                additionalInfoHeight == 0 -> showAdditionalInfoView(view, onFinish)
                else -> replaceAdditionalInfoView(view, onFinish)
            }
        } else {
            hideAdditionalInfo(onFinish)
        }

    private fun observeAdditionalTelemetryHiding() {
        telemetryManager.additionalTelemetryHeight.observe(viewLifecycleOwner) { additionalTlmHeight ->
            if (additionalTlmHeight != null && additionalTlmHeight == -1) {
                // A reported height of -1 is treated as a request to close the panel: it becomes a
                // null selection in the view model, so closing runs through additionalInfoType and
                // setupAdditionalInfoObserver like a normal toggle, including the tap lock.
                viewModel.triggerAdditionalInfo(null)
            }
        }
    }

    private fun showAdditionalInfoView(view: View, onFinish: () -> Unit) {
        binding.containerBottomSlide.apply {
            // The container is collapsed to height 0 and made visible before the view is added, so
            // the new content cannot show at full size before the animation starts; any old
            // content is removed first.
            layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply { height = 0 }
            visibility = View.VISIBLE
            removeAllViews()
            addView(view)
        }
        AndroidUtils.onHeightComputed(view) { h ->
            binding.containerBottomSlide.apply {
                // Runs once AndroidUtils.onHeightComputed reports the view's height; the container
                // then takes exactly that height, which is also the distance the slide animation
                // covers.
                layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply { height = h }
            }
            // subscribe takes onNext, onError and onComplete: each emitted Int goes to
            // notifyTopMarginChange, and both the error path and the completion path call
            // onFinish, so the tap lock is released either way.
            addDisposable(AnimUtils.animateViewDownFromTop(binding.containerBottomSlide, h)
                .subscribe(Consumer<Int> { notifyTopMarginChange(it) },
                    Consumer<Throwable> { onFinish() }) { onFinish() })
        }
    }

    override fun onDestroyView() {
        // Dismissed here because the tooltip was shown on a button that belongs to the view being
        // destroyed.
        tooltip?.dismissTooltip()
        // Cached views hold observers tied to this view lifecycle, so they are rebuilt with the
        // next view.
        telemetryMap.clear()
        additionalTelemetryMap.clear()
        super.onDestroyView()
    }

    /**
     * Swaps one open panel for another with a single height animation instead of a close followed
     * by a reopen.
     */
    private fun replaceAdditionalInfoView(
        newView: View,
        onFinish: () -> Unit
    ) {
        // Despite its name this holds the slide container itself, not a Context.
        val context = binding.containerBottomSlide
        // Read before removeAllViews, while the container still carries the old panel's measured
        // height; it is the start value of the height animation.
        val sourceHeight = context.measuredHeight
        // keep the new view hidden while its height is measured
        newView.apply { visibility = View.INVISIBLE }
        // The old panel is removed at once; the container keeps its layout height until the
        // callback below sets the new one.
        context.removeAllViews()
        AndroidUtils.onHeightComputed(newView) { h ->
            binding.containerBottomSlide.apply {
                layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply { height = h }
            }
            // Animates from sourceHeight to the new view's height, passing newView along and
            // sending each frame to notifyTopMarginChange; onFinish runs on error and on
            // completion.
            addDisposable(
                AnimUtils.animateHeightChange(binding.containerBottomSlide, sourceHeight, h, newView)
                    .subscribe(Consumer<Int> { notifyTopMarginChange(it) },
                        Consumer<Throwable> { onFinish() }) { onFinish() }
            )
        }
        context.addView(newView)
    }

    /**
     * Closes the panel; when the container is not VISIBLE nothing is animated and onFinish runs at
     * once.
     */
    private fun hideAdditionalInfo(onFinish: () -> Unit) {
        val container = binding.containerBottomSlide
        // The stored height is reset to 0 before animating, so the next showTopOverlay sees a
        // closed panel and slides the new view in rather than animating a height change.
        viewModel.setAdditionalTelemetryHeight(0)

        if (container.visibility == View.VISIBLE) {
            addDisposable(AnimUtils.animateViewToTopFromDown(container)
                .subscribe(Consumer<Int> { notifyTopMarginChange(it) },
                    Consumer<Throwable> {
                        // On an animation error the container is only made invisible and its
                        // children are kept. On completion it is GONE and the children are removed.
                        container.visibility = View.INVISIBLE
                        onFinish()
                    }) {
                    container.visibility = View.GONE
                    container.removeAllViews()
                    onFinish()
                })
        } else {
            onFinish()
        }
    }

    internal fun notifyTopMarginChange(newTopMarginValue: Int) {
        // Every animation frame value is pushed to TelemetryManager as the current panel height.
        telemetryManager.setAdditionalTelemetryHeight(newTopMarginValue)
    }

    /**
     * Refresh the telemetry bar when drone connection or telemetry visibility changes
     */
    private fun observeTelemetryDisplaying() {
        // The emitted values are ignored: both sources only trigger a fresh check of
        // viewModel.isFullTelemetryVisible, which decides between filling and clearing the bar.
        viewModel.droneConnectedValue.observe(viewLifecycleOwner) {
            manageTelemetryBarValues()
        }

        telemetryManager.telemetryVisibility().observe(viewLifecycleOwner) {
            manageTelemetryBarValues()
        }
    }

    private fun manageTelemetryBarValues() {
        // Fills the bar when the view model reports full telemetry as visible; otherwise the bar
        // is cleared and any open panel is closed.
        if (viewModel.isFullTelemetryVisible) {
            setupTelemetryVisibleParams()
        } else {
            setupTelemetryInvisibleParams()
        }
    }

    private fun setupTelemetryVisibleParams() {
        // No need to manage anything if bar is already displaying items
        if (binding.telemetryBar.visibility != View.VISIBLE) {
            // Each setup call returns early once its type has a view, so on a repeated show these
            // calls register no new observers and the same views go back into the bar. The call
            // order fixes the insertion order of telemetryMap, not the order on screen; the
            // controller signal and RC charge views enter the map only when their first data
            // arrives.
            setupDroneStatusAndHealthButton()
            setupFlightMode()
            setupSatellites()
            setupLte()
            setupCalibration()
            setupControllerSignal()
            setupChargeLeft()
            setupRcChargeLeft()
            setupMemoryLeft()
            setupVelocity()
            setupAircraftAltitude()
            setupGimbalPitch()
            // Hiding set these two GONE, and their observers get no unchanged value again, so
            // their visibility is taken from the current values.
            telemetryMap[TelemetryType.MEMORY_LEFT]?.visibility =
                if ((viewModel.memoryStoragesAvailable.value?.first ?: 0) != 0) View.VISIBLE else View.GONE
            telemetryMap[TelemetryType.CALIBRATION]?.visibility =
                if (viewModel.shiftVectorValue.value != null) View.VISIBLE else View.GONE
            // Views are passed through orderTelemetryBarItems, so the screen order stays fixed no
            // matter when each view was created.
            binding.telemetryBar.addItems(orderTelemetryBarItems(telemetryMap), true)
            binding.telemetryBar.visibility = View.VISIBLE
            // Each change in the bar's height is reported to the view model as the main telemetry
            // height; setupTelemetryInvisibleParams sets it back to 0.
            binding.telemetryBar.setOnHeightChange { height, _ ->
                viewModel.setMainTelemetryHeight(height)
            }
        }
    }

    private fun orderTelemetryBarItems(
        telemetryMap: LinkedHashMap<TelemetryType, TelemetryView>
    ): List<TelemetryView> {
        // Works on a copy, so the removals below leave telemetryMap itself untouched.
        val map = LinkedHashMap(telemetryMap)
        // listOfNotNull drops types that have no view yet: before the first signal state there is
        // no SIGNAL_LEVEL entry, so CHARGE_LEFT follows CALIBRATION directly on screen.
        val telemetryMapOrdered = listOfNotNull(
            map.remove(TelemetryType.SYSTEM_MESSAGES),
            map.remove(TelemetryType.FLIGHT_MODE),
            map.remove(TelemetryType.SATELLITES_NUMBER),
            map.remove(TelemetryType.LTE_SIGNAL),
            map.remove(TelemetryType.CALIBRATION),
            map.remove(TelemetryType.SIGNAL_LEVEL),
            map.remove(TelemetryType.CHARGE_LEFT),
            map.remove(TelemetryType.RC_CHARGE_LEFT),
            map.remove(TelemetryType.MEMORY_LEFT),
            map.remove(TelemetryType.VELOCITY),
            map.remove(TelemetryType.AIRCRAFT_ALTITUDE),
            map.remove(TelemetryType.GIMBAL_PITCH),
        )
        // Any type not named above follows GIMBAL_PITCH in the copy's insertion order.
        return telemetryMapOrdered + map.values
    }

    private fun setupTelemetryInvisibleParams() {
        // The message list is hidden and the bar is emptied, but the views stay in telemetryMap
        // with their observers, so the next show re-adds the same instances.
        binding.systemMessages.visibility = View.GONE

        binding.telemetryBar.apply {
            visibility = View.GONE
            clear()
        }
        // A null selection closes any open panel through the usual additionalInfoType path.
        viewModel.triggerAdditionalInfo(null)

        // Memory and calibration views stay hidden until their own observers, or the bar shown
        // again, make them visible.
        telemetryMap[TelemetryType.MEMORY_LEFT]?.apply {
            visibility = View.GONE
        }

        telemetryMap[TelemetryType.CALIBRATION]?.apply {
            visibility = View.GONE
        }

        // Height 0 tells the view model that the bar now takes no space.
        viewModel.setMainTelemetryHeight(0)
    }

    private fun observeChargeTimeEstimationData() {
        viewModel.chargeTimeEstimationData.observe(viewLifecycleOwner) { estimationData ->
            if (estimationData != null) {
                // A non-null estimate is passed to the bar and shown; null hides the bar and calls
                // reset on it.
                binding.chargeTimeEstimationBar.setChargeData(estimationData)
                binding.chargeTimeEstimationBar.visibility = View.VISIBLE
            } else {
                binding.chargeTimeEstimationBar.visibility = View.GONE
                binding.chargeTimeEstimationBar.reset()
            }
        }
    }

    private fun updateClickedTelemetry(telemetryDescription: Pair<TelemetryType?, TelemetryType?>?) {
        // The pair holds the type to mark as clicked first and the type to unmark second; either
        // may be null, and a null pair changes nothing.
        telemetryDescription?.also { (telemetryToSelect, telemetryToDeselect) ->
            telemetryToSelect?.also {
                // Marking needs the row the view sits in, which the bar reports only for a visible
                // view. The last row gets telemetry_lower_bg and every other row gets
                // telemetry_bg, so with 3 rows a view on row 2 gets the lower background. Rows can
                // change after any rebuild, so observers that change a view's width call this
                // again with the current selection.
                telemetryMap[telemetryToSelect]
                    ?.also { telemetryView ->
                        binding.telemetryBar
                            .getVisibleViewRowNumber(telemetryView as MaxWidthView)
                            ?.also { rowNumber ->
                                telemetryView.setClicked(
                                    if (rowNumber == binding.telemetryBar.getRowsCount() - 1) {
                                        // setup special background for last row of telemetry bar
                                        R.drawable.telemetry_lower_bg
                                    } else {
                                        R.drawable.telemetry_bg
                                    },
                                )
                            } // else do nothing, maybe telemetry became invisible
                    }
            }

            telemetryToDeselect?.also {
                // Unmarking needs no row, so it happens even when the view is hidden.
                telemetryMap[telemetryToDeselect]?.setNotClicked()
            }
        }
    }


// =========================== REGION SETUP TELEMETRY
    //                                                                                    REGION Camera gimbals pitch
    private fun setupGimbalPitch() {
        // Created once per view lifecycle; "-90°" is only the first width sample, since the gimbal
        // count later sets one "-90° " per gimbal.
        if (telemetryMap[TelemetryType.GIMBAL_PITCH] == null) {
            val telemetryBar = binding.telemetryBar
            StandardTelemetry(
                telemetryBar.context,
            ).setup(R.drawable.ic_camera, null, "-90°")
                .also {
                    // Stays GONE until gimbalsAvailable reports a nonzero gimbal count.
                    it.visibility = View.GONE

                    viewModel.gimbalPitch.observe(viewLifecycleOwner) { pitchData ->
                        if (pitchData != null) {
                            // The pair holds the display text and the icon angle; the icon is
                            // turned by the negative angle, so an angle of 30 rotates it by -30
                            // degrees.
                            val (textValue, iconAngle) = pitchData
                            it.setText(textValue)
                            it.rotateImage(-iconAngle.toFloat())
                        }
                    }

                    viewModel.gimbalsAvailable.observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            // A count of 0 hides the view and closes its panel if open; otherwise
                            // the width sample repeats "-90° " per gimbal, so two gimbals give
                            // "-90° -90°".
                            changeStandardTelemetryMaxTextAndVisibility(
                                data,
                                it,
                                TelemetryType.GIMBAL_PITCH,
                                "-90° "
                            )
                        }
                    }

                    // Every bar view toggles its own panel through onTriggerAdditionalInfo, so all
                    // taps share the same lock.
                    it.setOnClickListener {
                        onTriggerAdditionalInfo(TelemetryType.GIMBAL_PITCH)
                    }

                    telemetryMap[TelemetryType.GIMBAL_PITCH] = it
                }
        }
    }
    //                                                                              END REGION Camera gimbals pitch

    //                                                                                REGION Aircraft altitude
    private fun setupAircraftAltitude() {
        // Unlike gimbal pitch, this view starts visible; "-1000.0" sets the width it reserves.
        if (telemetryMap[TelemetryType.AIRCRAFT_ALTITUDE] == null) {
            val telemetryBar = binding.telemetryBar
            StandardTelemetry(
                telemetryBar.context,
            ).setup(R.drawable.ic_height, null, "-1000.0")
                .also {
                    // Null values are skipped, so the view keeps showing the last reading.
                    viewModel.aircraftAltitudeMain.observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            it.setDataInChosenUnits(data)
                        }
                    }

                    it.setOnClickListener {
                        onTriggerAdditionalInfo(TelemetryType.AIRCRAFT_ALTITUDE)
                    }

                    telemetryMap[TelemetryType.AIRCRAFT_ALTITUDE] = it
                }
        }
    }
    //                                                                            END REGION Aircraft altitude

    //                                                                                          REGION Velocity
    private fun setupVelocity() {
        // Starts visible with "99.9" as width sample; null readings are skipped like altitude.
        if (telemetryMap[TelemetryType.VELOCITY] == null) {
            val telemetryBar = binding.telemetryBar
            StandardTelemetry(
                telemetryBar.context,
            ).setup(R.drawable.ic_speed, null, "99.9")
                .also {
                    viewModel.velocityMain.observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            it.setDataInChosenUnits(data)
                        }
                    }

                    it.setOnClickListener {
                        onTriggerAdditionalInfo(TelemetryType.VELOCITY)
                    }

                    telemetryMap[TelemetryType.VELOCITY] = it
                }
        }
    }
    //                                                                                    END REGION Velocity
    //                                                                                          REGION Memory
    private fun setupMemoryLeft() {
        if (telemetryMap[TelemetryType.MEMORY_LEFT] == null) {
            val telemetryBar = binding.telemetryBar
            StandardTelemetry(
                telemetryBar.context,
            ).setup(R.drawable.ic_sd, null, "100%")
                .also {
                    // Hidden until memoryStoragesAvailable reports a nonzero storage count;
                    // setupTelemetryVisibleParams also derives this visibility from the first
                    // element of that value.
                    it.visibility = View.GONE

                    viewModel.memoryLeftPercents.observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            // The list of text and status pairs becomes one colored string, one
                            // part per storage, and the view takes the status with the largest
                            // value.
                            setSpannableTextAndStatusToTelemetry(
                                it,
                                data
                            )
                        }
                    }
                    // Uses the same count-driven width and visibility rule as gimbal pitch, with
                    // one "100% " per storage.
                    viewModel.memoryStoragesAvailable.observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            changeStandardTelemetryMaxTextAndVisibility(
                                data,
                                it,
                                TelemetryType.MEMORY_LEFT,
                                "100% ", // extra space for delimiter between storages
                            )
                        }
                    }

                    it.setOnClickListener {
                        onTriggerAdditionalInfo(TelemetryType.MEMORY_LEFT)
                    }

                    telemetryMap[TelemetryType.MEMORY_LEFT] = it
                }
        }
    }
    //                                                                                      END REGION Memory
    //                                                                          REGION Controller signal level
    private fun setupControllerSignal() {
        // Returns only when a signal view already exists. The view is created lazily, below, on
        // the first non-null signal state, so the bar holds no empty signal item before data
        // arrives.
        if (telemetryMap[TelemetryType.SIGNAL_LEVEL] != null) {
            return
        }
        val telemetryBar = binding.telemetryBar
        // Captured by the observer and kept across its calls, so the view is created once and then
        // only updated.
        var signalView: TwoImagesTelemetry? = null
        viewModel.signalState.observe(viewLifecycleOwner) { signalState ->
            synchronized(telemetryMapLock) {
                // Creation and map insertion happen together under telemetryMapLock.
                if (signalState != null && signalView == null) {
                    signalView = TwoImagesTelemetry(telemetryBar.context)
                        .setup(R.drawable.ic_controller_signal, null)
                        .also { signalView ->
                            signalView.setOnClickListener {
                                onTriggerAdditionalInfo(TelemetryType.SIGNAL_LEVEL)
                            }

                            telemetryMap[TelemetryType.SIGNAL_LEVEL] = signalView
                        }
                }
            }

            signalView?.also { signalView ->
                if (signalState != null) {
                    // Updates run outside the lock for every non-null state, including the one
                    // that created the view.
                    updateSignalViewForNewSignalState(signalView, signalState)
                }
            }
        }
    }

    private fun updateSignalViewForNewSignalState(
        signalView: TwoImagesTelemetry,
        signalState: SignalState,
    ) {
        // GOOD, MEDIUM and LOW each have an icon; any other level shows the no-signal icon.
        val iconId = when (signalState.level) {
            SignalLevel.GOOD -> R.drawable.ic_signal_good
            SignalLevel.MEDIUM -> R.drawable.ic_signal_medium
            SignalLevel.LOW -> R.drawable.ic_signal_low
            else -> R.drawable.ic_signal_no
        }
        signalView.setIconValue(iconId)
        // Only GOOD maps to NORMAL and MEDIUM to WARNING; LOW and every other level map to DANGER.
        signalView.status =
            when (signalState.level) {
                SignalLevel.GOOD -> TelemetryStatus.NORMAL
                SignalLevel.MEDIUM -> TelemetryStatus.WARNING
                else -> TelemetryStatus.DANGER
            }
    }
    //                                                                      END REGION Controller signal level
    //                                                                                    REGION Calibration
    private fun setupCalibration() {
        // Not created GONE: its first visibility comes from setupTelemetryVisibleParams, and each
        // later shiftVectorValue shows it when non-null and hides it when null.
        if (telemetryMap[TelemetryType.CALIBRATION] == null) {
            val telemetryBar = binding.telemetryBar

            StandardTelemetry(
                telemetryBar.context,
            ).setup(R.drawable.ic_with_calibration, null, "")
                .also {
                    viewModel.shiftVectorValue.observe(viewLifecycleOwner) { shiftVector ->
                        val previousVisibility = it.visibility
                        it.visibility = if (shiftVector != null) View.VISIBLE else View.GONE

                        // The bar is rebuilt only on a real visibility change, not for every new
                        // vector value.
                        if (previousVisibility != it.visibility) {
                            telemetryBar.rebuild()
                        }
                    }

                    // The panel behind this view shows the shift per axis with a reset button.
                    it.setOnClickListener {
                        onTriggerAdditionalInfo(TelemetryType.CALIBRATION)
                    }

                    telemetryMap[TelemetryType.CALIBRATION] = it
                }
        }
    }
    //                                                                                END REGION Calibration
    //                                                                                          REGION Network
    private fun setupLte() {
        // Starts GONE; the LTE text is used as width sample with its own start padding.
        if (telemetryMap[TelemetryType.LTE_SIGNAL] == null) {
            val telemetryBar = binding.telemetryBar
            StandardTelemetry(
                telemetryBar.context,
            )
                .setup(R.drawable.ic_lte, null, telemetryBar.resources.getString(R.string.lte),
                    R.dimen.telemetry_lte_text_start_padding)
                .also {
                    it.visibility = View.GONE

                    viewModel.lteState.observe(viewLifecycleOwner) { lteState ->
                        val previousVisibility = it.visibility

                        // A non-null state shows mainText colored by mainStatus; null hides the
                        // view.
                        it.visibility = if (lteState != null) {
                            setSpannableTextAndStatusToTelemetry(
                                it,
                                listOf(lteState.mainText to lteState.mainStatus)
                            )
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        // As with calibration, the bar is rebuilt only when visibility actually
                        // changes.
                        if (previousVisibility != it.visibility) {
                            telemetryBar.rebuild()
                        }
                    }

                    it.setOnClickListener {
                        onTriggerAdditionalInfo(TelemetryType.LTE_SIGNAL)
                    }

                    telemetryMap[TelemetryType.LTE_SIGNAL] = it
                }
        }
    }
    //                                                                            END REGION Network
    //                                                                           REGION Gps Location
    private fun setupSatellites() {
        if (telemetryMap[TelemetryType.SATELLITES_NUMBER] == null) {
            // "99" sizes the satellite count text; the second icon slot is filled from data.
            ImageTextImageTelemetry(
                binding.telemetryBar.context,
            ).setup(R.drawable.ic_satellite, null, null, "99")
                .also {
                    viewModel.gpsAndRtkSatsCount.observe(viewLifecycleOwner) { satsCountAndLevel ->
                        it.setText(satsCountAndLevel!!.first.first)
                        // The value is a pair of (text, status) and a second icon, and it must
                        // never be null, because the !! above throws on null.
                        it.status = satsCountAndLevel.first.second
                        it.setSecondIcon(satsCountAndLevel.second)

                        val telemetryBar = binding.telemetryBar
                        // The text can change width, so each update recalculates the max width,
                        // rebuilds the bar and re-applies the clicked background, whose row may
                        // have moved.
                        telemetryBar.recalculateMaxWidth(it, false)
                        telemetryBar.rebuild()

                        updateClickedTelemetry(viewModel.additionalInfoType.value)
                    }

                    it.setOnClickListener {
                        onTriggerAdditionalInfo(TelemetryType.SATELLITES_NUMBER)
                    }

                    telemetryMap[TelemetryType.SATELLITES_NUMBER] = it
                }
        }
    }
    //                                                                        END REGION Gps Location
    //                                                                     REGION Flight mode display
    private fun setupFlightMode() {
        if (telemetryMap[TelemetryType.FLIGHT_MODE] == null) {
            // The red circle is the recording dot, hidden or shown by isRecordingDotVisible; "WP"
            // sizes the text.
            ViewTextTelemetry(
                binding.telemetryBar.context,
            ).setup(R.drawable.circle_red, null, "WP")
                .also {
                    viewModel.isRecordingDotVisible.observe(viewLifecycleOwner) { dotVisible ->
                        if (dotVisible != null) {
                            // Showing or hiding the dot can move views between rows, so the
                            // clicked background is applied again for the current selection.
                            it.setViewVisibility(dotVisible)
                            updateClickedTelemetry(viewModel.additionalInfoType.value)
                        }
                    }
                    viewModel.flightMode.observe(viewLifecycleOwner) { planType ->
                        if (planType != null) {
                            // Null flight modes are skipped, so the last mode stays shown.
                            it.setText(planType)
                        }
                    }
                    it.setOnClickListener {
                        onTriggerAdditionalInfo(TelemetryType.FLIGHT_MODE)
                    }
                    telemetryMap[TelemetryType.FLIGHT_MODE] = it
                }
        }
    }
    //                                                                 END REGION Flight mode display
    //                                                                            REGION System status
    private fun setupDroneStatusAndHealthButton() {
        // The button and its tooltip are created together once per view lifecycle; "99" sizes the
        // message count text.
        if (telemetryMap[TelemetryType.SYSTEM_MESSAGES] == null) {
            val telemetryBar = binding.telemetryBar

            val button = ButtonTelemetry(telemetryBar.context)
                .setup(R.string.default_number_of_system_messages, "99")

            val tooltip = Tooltip(requireContext()).setup(R.string.click_to_see_system_messages)
            this.tooltip = tooltip

            viewModel.systemMessages.observe(viewLifecycleOwner) { systemMessages ->
                var systemMessagesToPost = systemMessages ?: return@observe
                // The view model outlives the view, so the same status update can be delivered
                // again, for example after the view is recreated. An update equal to the last one
                // processed is posted without sound; a new update is remembered and keeps its
                // sound.
                if (viewModel.lastSystemStatusProcessed == systemMessagesToPost.
                                                        displayableStatusUpdate.statusUpdate) {
                    systemMessagesToPost = removeSoundFromSystemMessages(systemMessagesToPost)
                } else {
                    viewModel.lastSystemStatusProcessed = systemMessagesToPost.
                                                            displayableStatusUpdate.statusUpdate
                }

                val previousVisibility = button.visibility
                // With no messages both the message list and the button are hidden; postMessages
                // still receives the update.
                if (systemMessagesToPost.displayableStatusUpdate.statusUpdate.messages.isEmpty()) {
                    binding.systemMessages.visibility = View.GONE
                    button.visibility = View.GONE
                } else {
                    button.visibility = View.VISIBLE
                }

                binding.systemMessages.postMessages(systemMessagesToPost.displayableStatusUpdate)

                // The button shows the number of messages, and its status comes from the update's
                // telemetryStatus.
                button.setText(systemMessagesToPost.displayableStatusUpdate.statusUpdate.messages.
                                            size.toString())
                button.status = systemMessagesToPost.telemetryStatus


                // The bar is rebuilt only when the button appears or disappears.
                if (previousVisibility != button.visibility) {
                    telemetryBar.rebuild()
                }

                // The tooltip is shown at most once per process, because the flag lives in the
                // companion object. When the button is hidden and the update asks to display
                // messages, the flag is set and the tooltip is hidden, so it is not offered later.
                if (button.visibility == View.VISIBLE
                    && systemMessagesToPost.displayableStatusUpdate.statusUpdate.
                                                                        messages.isNotEmpty()
                ) {
                    if (!systemStatusAndHealthTooltipWasShown) {
                        tooltip.show(button)
                        systemStatusAndHealthTooltipWasShown = true
                    }
                } else if (systemMessagesToPost.displayableStatusUpdate.displayMessages) {
                    systemStatusAndHealthTooltipWasShown = true
                    tooltip.hide()
                }
            }

            // A tap toggles the message list only when the current value holds at least one
            // message; opening the list hides the tooltip.
            button.setOnClickListener {
                val messages = viewModel.systemMessages.value?.displayableStatusUpdate?.
                                                            statusUpdate?.messages?.size
                if (messages != null && messages != 0) {
                    binding.systemMessages.apply {
                        visibility = if (visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                    if (binding.systemMessages.visibility == View.VISIBLE) {
                        tooltip.hide()
                    }
                }
            }

            telemetryMap[TelemetryType.SYSTEM_MESSAGES] = button
        }
    }
    //                                                                        END REGION System status
//                                             END REGION SETUP TELEMETRY
    //                            REGION ADDITIONAL INFO
    /**
     * Toggles additional info of the given telemetry unless a transition is still running
     */
    private fun onTriggerAdditionalInfo(triggeredType: TelemetryType) {
        if (telemetryClickEnabled) {
            viewModel.triggerAdditionalInfo(triggeredType)
        } // else do nothing
    }

    private fun setupAdditionalInfoObserver() {
        viewModel.additionalInfoType.observe(viewLifecycleOwner) { additional ->
            if (additional != null) {
                // The pair holds the type to open and mark, then the type to unmark. Taps are
                // locked before the panel is built and released only when showTopOverlay finishes.
                updateClickedTelemetry(additional)
                telemetryClickEnabled = false
                // A null first element, or a type without a panel such as SYSTEM_MESSAGES, yields
                // a null view, which closes the panel.
                val rootView = additional.first?.let {
                    when (additional.first) {
                        TelemetryType.FLIGHT_MODE -> createFlightModeAdditionalInfo()
                        TelemetryType.SATELLITES_NUMBER -> createSatellitesAdditionalInfo()
                        TelemetryType.LTE_SIGNAL -> createLteAdditionalInfo()
                        TelemetryType.SIGNAL_LEVEL -> createSignalLevelAdditionalInfo()
                        TelemetryType.CHARGE_LEFT -> createBatteriesAdditionalInfo()
                        TelemetryType.RC_CHARGE_LEFT -> createRcBatteriesAdditionalInfo()
                        TelemetryType.MEMORY_LEFT -> createMemoryLeftAdditionalInfo()
                        TelemetryType.VELOCITY -> createVelocityAdditionalInfo()
                        TelemetryType.AIRCRAFT_ALTITUDE -> createAircraftAltitudeAdditionalInfo()
                        TelemetryType.GIMBAL_PITCH -> createGimbalPitchAdditionalInfo()
                        TelemetryType.CALIBRATION -> createCalibrationAdditionalInfo()
                        else -> null
                    }
                }
                showTopOverlay(rootView) { telemetryClickEnabled = true }
            }
        }
    }

    private fun createCalibrationAdditionalInfo(): View {
        // Built once per view lifecycle; getOrPut stores the layout only after this block returns,
        // and the shiftVector observer here never looks the panel up in the map.
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.CALIBRATION) {
            LinearLayout(requireContext()).also { container ->
                container.orientation = LinearLayout.VERTICAL

                FourElementsWithLastButtonRow(requireContext()).also { calibrationTelemetryRow ->
                    calibrationTelemetryRow.setFirstTitle(requireContext()
                        .getString(R.string.north_south))
                    calibrationTelemetryRow.setSecondTitle(requireContext()
                        .getString(R.string.east_west))
                    calibrationTelemetryRow.setThirdTitle(requireContext()
                        .getString(R.string.up_down))

                    calibrationTelemetryRow.setButtonText(requireContext()
                        .getString(R.string.reset))
                    // Reset goes straight to the view model; the new vector then arrives through
                    // shiftVector like any other update.
                    calibrationTelemetryRow.setButtonAction { viewModel.onResetCalibrationClick() }

                    viewModel.shiftVector.observe(viewLifecycleOwner) { shiftVector ->
                        val x = NumberUtils.roundDigits(shiftVector?.x ?: 0.0, 1)
                        val y = NumberUtils.roundDigits(shiftVector?.y ?: 0.0, 1)
                        val z = NumberUtils.roundDigits(shiftVector?.z ?: 0.0, 1)

                        calibrationTelemetryRow.setFirstValue("${
                            kotlin.math.abs(y)
                        }m")
                        calibrationTelemetryRow.setSecondValue("${
                            kotlin.math.abs(x)
                        }m")
                        calibrationTelemetryRow.setThirdValue("${
                            kotlin.math.abs(z)
                        }m")
                    }

                    container.addView(calibrationTelemetryRow)
                }
                // Only FourElementsWithLastButtonRow children count toward the height, and
                // anything else adds 0; the container is then given exactly that height.
                val totalHeight = container.children.fold(0) { acc, row ->
                    acc + ((row as? FourElementsWithLastButtonRow)?.exactHeight ?: 0)
                }

                container.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    totalHeight,
                )
            }
        }
    }

    private fun createGimbalPitchAdditionalInfo(): View {
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.GIMBALS) {
            MoreContainer(requireContext(), false).apply {
                visibility = View.GONE
                // Stored in the map before observing: observe can deliver the current value at
                // once when the view lifecycle is already started, and the observer reads the
                // panel back from the map, which getOrPut would fill only after this block
                // returns.
                additionalTelemetryMap[AdditionalTelemetryType.GIMBALS] = this
                viewModel.gimbalsStates.observe(viewLifecycleOwner) { statesData ->
                    (additionalTelemetryMap[AdditionalTelemetryType.GIMBALS] as? MoreContainer)
                        ?.also { container ->
                            val (statesList, _) = statesData!!
                            // statesData must not be null, because the !! throws. Rows are rebuilt
                            // only when the gimbal count changes; otherwise each row is updated in
                            // place by gimbal id.
                            val newItems = statesList.size != container.getItemsCount()
                            if (newItems) {
                                container.clearItems()
                                container.visibility =
                                    if (statesList.isEmpty()) View.GONE
                                    else View.VISIBLE
                                statesList.forEach { state ->
                                    TwoElementsRow(requireContext()).run {
                                        setTitles(
                                            R.string.gimbal_add_info_pitch,
                                            R.string.gimbal_add_info_yaw
                                        )
                                        // The yaw slot is hidden while a payload is connected.
                                        setSecondSlotVisibility(!viewModel.isPayloadConnected)

                                        setFirstValue(state.pitch)
                                        setSecondValue(state.yaw)

                                        // Each row is keyed by the gimbal id as a string;
                                        // updateGimbalInfo later uses the same key.
                                        container.addItem(
                                            state.id.toString(),
                                            this
                                        )
                                    }
                                }

                                container.setOnMoreButtonClickListener { anchor ->
                                    PopupMenu(
                                        requireContext(),
                                        anchor
                                    ).also { menu ->
                                        var index = 0
                                        // The menu is built on each tap. Center yaw is offered
                                        // only without a payload, and index counts up so the items
                                        // keep this order: with a payload, forward pitch is at 0
                                        // and down pitch at 1.
                                        if (!viewModel.isPayloadConnected) {
                                            menu.menu.add(
                                                Menu.NONE, CENTER_YAW_MENU_ITEM_ID, index,
                                                getString(R.string.center_yaw)
                                            )
                                            ++index
                                        }
                                        menu.menu.add(
                                            Menu.NONE, FORWARD_PITCH_MENU_ITEM_ID, index,
                                            getString(R.string.forward_pitch)
                                        )
                                        ++index
                                        menu.menu.add(
                                            Menu.NONE, DOWN_PITCH_MENU_ITEM_ID, index,
                                            getString(R.string.down_pitch)
                                        )

                                        // Each item calls its own view model action and returns
                                        // true to consume the click; unknown ids return false.
                                        menu.setOnMenuItemClickListener { menuItem ->
                                            when (menuItem.itemId) {
                                                CENTER_YAW_MENU_ITEM_ID -> {
                                                    viewModel.onCenterGimbalYawClick()
                                                    true
                                                }
                                                FORWARD_PITCH_MENU_ITEM_ID -> {
                                                    viewModel.onForwardGimbalPitchClick()
                                                    true
                                                }
                                                DOWN_PITCH_MENU_ITEM_ID -> {
                                                    viewModel.onDownGimbalPitchClick()
                                                    true
                                                }
                                                else -> false
                                            }
                                        }
                                        menu.show()
                                    }
                                }
                                // Each rebuild resizes the container to the combined exact height
                                // of its current rows.
                                val containerHeight = container.exactHeight
                                container.layoutParams = LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    containerHeight,
                                )
                                this.visibility = View.VISIBLE
                            } else {
                                // With the same count, pitch and yaw are updated by id and the
                                // container keeps its size.
                                statesList.forEach { state ->
                                    container.updateGimbalInfo(
                                        state.id.toString(), state.pitch,
                                        state.yaw
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    private fun createFlightModeAdditionalInfo(): View =
        additionalTelemetryMap.getOrPut(AdditionalTelemetryType.FLIGHT_MODE) {
            LinearLayout(requireContext()).also { container ->
                container.orientation = LinearLayout.VERTICAL
                additionalTelemetryMap[AdditionalTelemetryType.FLIGHT_MODE] = container

                // Two four-field rows: current flight data first, then mission progress, which
                // stays hidden until progress exists.
                val flightModes = FourElementsRow(requireContext()).setTitles(
                    R.string.flight_mode_add_info_flight_mode,
                    R.string.flight_mode_add_info_flight_mode_name,
                    R.string.distance_to_home_location,
                    R.string.distance_to_pilot_location
                )
                val missionProgressRow =
                    FourElementsRow(requireContext()).setTitles(
                        R.string.mission_progress_percentage_complete,
                        R.string.mission_progress_waypoints,
                        R.string.mission_progress_images,
                        R.string.mission_progress_time_left,
                    )
                        .also { missionProgressRow ->
                            missionProgressRow.visibility = View.GONE
                        }
                container.addView(flightModes)
                container.addView(missionProgressRow)
                // Only VISIBLE children count, so the hidden mission row adds no height.
                container.layoutParams = createRowParamsForContainer(container, true)

                viewModel.flightMode.observe(viewLifecycleOwner) {
                    // flightMode and flightModeName must not be null, because !! throws; missing
                    // distances show a dash instead.
                    flightModes.setFirstValue(it!!)
                }
                viewModel.flightModeName.observe(viewLifecycleOwner) {
                    flightModes.setSecondValue(it!!)
                }
                viewModel.distanceToHome.observe(viewLifecycleOwner) {
                    if (it != null) {
                        flightModes.setThirdValueInChosenUnits(
                            it,
                            MeasurementSystemCategory.LENGTH
                        )
                    } else {
                        flightModes.setThirdValue("—")
                    }
                }
                viewModel.distanceToPilot.observe(viewLifecycleOwner) {
                    if (it != null) {
                        flightModes.setFourthValueInChosenUnits(
                            it,
                            MeasurementSystemCategory.LENGTH
                        )
                    } else {
                        flightModes.setFourthValue("—")
                    }
                }
                // Mission progress fills its four fields and shows the row; null hides it.
                viewModel.missionProgress.observe(viewLifecycleOwner) { progr ->
                    val previousVisibility = missionProgressRow.visibility
                    if (progr != null) {
                        missionProgressRow.apply {
                            setFirstValue(progr.percentsComplete)
                            setSecondValue(progr.waypointsInfo)
                            setThirdValue(progr.imagesInfo)
                            setFourthValue(progr.timeLeft)
                        }
                        missionProgressRow.visibility = View.VISIBLE
                    } else {
                        missionProgressRow.visibility = View.GONE
                    }

                    // When the mission row appears or disappears, the height is recomputed, and if
                    // this panel is the open one it slides in again from height 0 at its new size;
                    // onFinish does nothing here, since no tap lock is held.
                    if (missionProgressRow.visibility != previousVisibility) {
                        container.layoutParams = createRowParamsForContainer(container, true)
                        if (viewModel.currentAdditionalInfoType == TelemetryType.FLIGHT_MODE) {
                            showAdditionalInfoView(container) { /* do nothing more */ }
                        }
                    }
                }
            }.also { additionalTelemetryMap[AdditionalTelemetryType.FLIGHT_MODE] = it }
        }


    private fun createAircraftAltitudeAdditionalInfo(): View {
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.ALTITUDE) {
            LinearLayout(
                requireContext(),
            ).also { container ->
                container.orientation = LinearLayout.VERTICAL
                // The layout is chosen once, when the panel is first built: with absolute altitude
                // a third field shows it, and since the panel is cached the choice stays until the
                // view is recreated.
                if (viewModel.showAbsoluteAltitude()) {
                    ThreeElementsRow(requireContext()).setTitles(
                        R.string.drone_altitude_capital,
                        R.string.rth_altitude_capital,
                        R.string.asl_altitude,
                    ).also { profileName ->
                        viewModel.aircraftAltitude.observe(viewLifecycleOwner) { profileName.setFirstValue(it!!) }
                        // In this branch all three values must not be null, because !! throws; the
                        // two-field branch below uses toString instead.
                        viewModel.rthAltitude.observe(viewLifecycleOwner) { profileName.setSecondValue(it!!) }
                        viewModel.absoluteAltitude.observe(viewLifecycleOwner) { profileName.setThirdValue(it!!) }
                        container.addView(profileName)
                    }
                } else {
                    TwoElementsRow(requireContext()).setTitles(
                        R.string.drone_altitude_capital,
                        R.string.rth_altitude_capital,
                    ).also { profileName ->
                        viewModel.aircraftAltitude.observe(viewLifecycleOwner) { profileName.setFirstValue(it.toString()) }
                        viewModel.rthAltitude.observe(viewLifecycleOwner) { profileName.setSecondValue(it.toString()) }
                        container.addView(profileName)
                    }
                }
                // Buttons for the RTH menu and for auto liftoff sit under the altitude row.
                TwoButtonRow(requireContext()).also { profileFlowRow ->
                    profileFlowRow.setFirstButtonTextResId(R.string.rth_menu)
                    profileFlowRow.setSecondButtonTextResId(R.string.auto_liftoff)

                    profileFlowRow.setFirstButtonAction { viewModel.onRthMenuButtonClick() }
                    profileFlowRow.setSecondButtonAction { viewModel.onAutoLiftoffClick() }
                    container.addView(profileFlowRow)
                }
                // The height sums all children, visible or not.
                container.layoutParams = createRowParamsForContainer(container, false)

                additionalTelemetryMap[AdditionalTelemetryType.ALTITUDE] = container
            }
        }
    }

    private fun createVelocityAdditionalInfo(): View =
        additionalTelemetryMap.getOrPut(AdditionalTelemetryType.VELOCITY) {
            // Aircraft speed row above the wind row; the height sums both rows.
            LinearLayout(requireContext()).also { container ->
                container.addView(createAircraftVelocityRow())
                container.addView(createWindPropertiesRow())
                container.orientation = LinearLayout.VERTICAL
                container.layoutParams = createRowParamsForContainer(container, false)
            }
        }

    private fun createMemoryLeftAdditionalInfo(): View {
        // The same build-once, update-in-place scheme as the gimbal panel, keyed by storage type
        // name.
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.STORAGE) {
            MoreContainer(
                requireContext(),
                true
            ).also { moreContainer ->
                moreContainer.visibility = View.GONE
                // Stored before observing, because the observer reads the panel back from the map
                // and may run inside observe.
                additionalTelemetryMap[AdditionalTelemetryType.STORAGE] = moreContainer
                viewModel.storagesStates.observe(viewLifecycleOwner) { statesData ->
                    (additionalTelemetryMap[AdditionalTelemetryType.STORAGE] as? MoreContainer)
                        ?.also { container ->
                            val (statesList, _, _) = statesData!!
                            // Switching is offered only with exactly two storages; with any other
                            // count there is no switch item and no row is flagged active.
                            val containerCanSwitchToAnotherStorage = statesList.size == 2

                            val newItems = statesList.size != container.getItemsCount()
                            if (newItems) {
                                container.clearItems()
                                container.visibility =
                                    if (statesList.isEmpty()) View.GONE
                                    else View.VISIBLE
                                statesList.forEach { state ->
                                    TitledTwoElementsRow(requireContext()).also {
                                        it.setTitles(
                                            state.typeText,
                                            R.string.storages_add_info_total_space,
                                            R.string.storages_add_info_used_space
                                        )

                                        // Used space in the normal color and used percent in its
                                        // status color, joined by one space.
                                        val spannableString = getSpannableString(
                                            listOf(
                                                state.usedSpace to TelemetryStatus.NORMAL,
                                                state.usedPercents to state.usedSpaceStatus
                                            )
                                        )

                                        it.setFirstValue(state.totalSpace)
                                        it.setSecondSpannableValue(spannableString.first)

                                        container.addItem(
                                            state.type.name,
                                            it,
                                            containerCanSwitchToAnotherStorage && state.isActive
                                        )
                                    }
                                }
                                val containerHeight = container.exactHeight
                                container.layoutParams = LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    containerHeight,
                                )
                                // The container is made visible after being filled and resized.
                                container.visibility = View.VISIBLE
                            } else {
                                // With the same count, each row is updated by type name with fresh
                                // text and active flag.
                                statesList.forEach { state ->
                                    val spannableString = getSpannableString(
                                        listOf(
                                            state.usedSpace to TelemetryStatus.NORMAL,
                                            state.usedPercents to state.usedSpaceStatus
                                        )
                                    )
                                    container.updateStorageInfo(
                                        state.type.name, state.totalSpace,
                                        spannableString.first,
                                        containerCanSwitchToAnotherStorage && state.isActive
                                    )
                                }
                            }
                            // With no storages the panel is hidden and no menu listener is set.
                            if (statesList.isEmpty()) {
                                moreContainer.visibility = View.GONE
                            } else {
                                container.setOnMoreButtonClickListener { anchor ->
                                    PopupMenu(
                                        requireContext(),
                                        anchor
                                    ).also { menu ->
                                        var index = 0
                                        // The active storage is the first one flagged active, or
                                        // else the first in the list; the switch item names the
                                        // other type. With INTERNAL active and an SD card present
                                        // the menu reads: switch to SD card, format internal,
                                        // format SD card, then create folder if supported.
                                        val activeStorageType = statesList.firstOrNull {
                                            it.isActive
                                        }?.type ?: statesList[0].type
                                        if (containerCanSwitchToAnotherStorage) {
                                            val switchStorageTitleId =
                                                if (activeStorageType == MemoryState.StorageType.INTERNAL) {
                                                    R.string.switch_to_sd_card
                                                } else {
                                                    R.string.switch_to_internal
                                                }
                                            menu.menu.add(
                                                Menu.NONE, SWITCH_STORAGE_MENU_ITEM_ID, index,
                                                getString(switchStorageTitleId)
                                            )
                                            ++index
                                        }
                                        // One format item per storage, titled by its type.
                                        statesList.forEach { storageState ->
                                            val (formatStorageTitle, formatStorageItemId) =
                                                if (storageState.type ==
                                                    MemoryState.StorageType.INTERNAL
                                                ) {
                                                    SpannableString(
                                                        getString(R.string.format_internal_storage)
                                                    ) to FORMAT_INTERNAL_STORAGE_MENU_ITEM_ID
                                                } else {
                                                    SpannableString(
                                                        getString(R.string.format_sd_card_storage)
                                                    ) to FORMAT_SD_CARD_STORAGE_MENU_ITEM_ID
                                                }
                                            // Format items are colored red over their whole title.
                                            formatStorageTitle.setSpan(
                                                ForegroundColorSpan(
                                                    ContextCompat.getColor(requireContext(), R.color.red)
                                                ),
                                                0,
                                                formatStorageTitle.length, 0
                                            )
                                            menu.menu.add(
                                                Menu.NONE, formatStorageItemId, index,
                                                formatStorageTitle
                                            )
                                            ++index
                                        }
                                        if (viewModel.isNewFolderCreationSupported) {
                                            menu.menu.add(
                                                Menu.NONE, CREATE_NEW_FOLDER_MENU_ITEM_ID, index,
                                                AndroidUtils.formatString(R.string.create_new_folder)
                                            )
                                        }

                                        menu.setOnMenuItemClickListener { menuItem ->
                                            when (menuItem.itemId) {
                                                SWITCH_STORAGE_MENU_ITEM_ID -> {
                                                    // The switch target is the type opposite to the
                                                    // active storage captured when the menu was built.
                                                    val newStorageType =
                                                        if (activeStorageType ==
                                                            MemoryState.StorageType.INTERNAL
                                                        ) {
                                                            MemoryState.StorageType.SD_CARD
                                                        } else {
                                                            MemoryState.StorageType.INTERNAL
                                                        }
                                                    viewModel.onSwitchStorageClick(newStorageType)
                                                    true
                                                }
                                                FORMAT_INTERNAL_STORAGE_MENU_ITEM_ID -> {
                                                    viewModel.onFormatStorageClick(
                                                        MemoryState.StorageType.INTERNAL
                                                    )
                                                    true
                                                }
                                                FORMAT_SD_CARD_STORAGE_MENU_ITEM_ID -> {
                                                    viewModel.onFormatStorageClick(
                                                        MemoryState.StorageType.SD_CARD
                                                    )
                                                    true
                                                }
                                                CREATE_NEW_FOLDER_MENU_ITEM_ID -> {
                                                    viewModel.onCreateNewFolderClick()
                                                    true
                                                }
                                                else -> false
                                            }
                                        }
                                        menu.show()
                                    }
                                }
                            }
                        }
                }
            }
        }
    }

    private fun createBatteriesAdditionalInfo(): View {
        // One four-field row per drone battery in a plain LinearLayout, hidden until the first
        // value arrives.
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.BATTERIES) {
            LinearLayout(requireContext()).also { containerView ->
                containerView.orientation = LinearLayout.VERTICAL
                containerView.visibility = View.GONE
                // Stored before observing, because the observer reads the layout back from the map
                // and may run inside observe.
                additionalTelemetryMap[AdditionalTelemetryType.BATTERIES] = containerView

                viewModel.batteriesStates.observe(viewLifecycleOwner) { batteriesStatesData ->
                    (additionalTelemetryMap[AdditionalTelemetryType.BATTERIES] as? LinearLayout)
                        ?.also { layout ->
                            val (batteriesStates, _) = batteriesStatesData!!
                            // batteriesStatesData must not be null. Rows are recreated only when
                            // the battery count changes; otherwise rows are updated by index, so
                            // the child order must match the list order.
                            if (layout.childCount != batteriesStates.size) {
                                layout.removeAllViews()
                                batteriesStates.forEach { battery ->
                                    FourElementsRow(requireContext()).setTitles(
                                        R.string.batteries_add_info_voltage,
                                        R.string.batteries_add_info_power,
                                        R.string.remaining,
                                        R.string.batteries_add_info_temperature
                                    ).also {
                                        it.setFirstValue(battery.voltage)
                                        it.setSecondValue(battery.fullCapacity)
                                        it.setThirdValue(battery.remainingCapacity)
                                        it.setFourthValue(battery.temperature)

                                        layout.addView(it)
                                    }
                                }

                                // Every child here is a FourElementsRow, so the cast holds; the
                                // layout gets the sum of their exact heights.
                                val containerHeight = (layout as ViewGroup).
                                                                        children.fold(0) { acc, view ->
                                    acc + (view as FourElementsRow).exactHeight
                                }

                                layout.layoutParams = LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    containerHeight,
                                )

                                // The container becomes visible only after its first rows and
                                // height are set.
                                containerView.visibility = View.VISIBLE
                            } else {
                                val batteryRows =
                                    (layout as ViewGroup).children.map {
                                        it as FourElementsRow }

                                batteryRows.forEachIndexed { index, batteryRow ->
                                    batteryRow.setFirstValue(batteriesStates[index].voltage)
                                    batteryRow.setSecondValue(batteriesStates[index].fullCapacity)
                                    batteryRow.setThirdValue(batteriesStates[index].remainingCapacity)
                                    batteryRow.setFourthValue(batteriesStates[index].temperature)
                                }
                            }
                        }
                }
            }
        }
    }

    private fun createRcBatteriesAdditionalInfo(): View {
        // The same scheme as the drone batteries, with two fields per controller battery:
        // remaining power and percentage.
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.RC_BATTERIES) {
            LinearLayout(requireContext()).also { containerView ->
                containerView.orientation = LinearLayout.VERTICAL
                containerView.visibility = View.GONE
                additionalTelemetryMap[AdditionalTelemetryType.RC_BATTERIES] = containerView

                viewModel.rcBatteriesStates.observe(viewLifecycleOwner) { rcBatteriesStatesData ->
                    (additionalTelemetryMap[AdditionalTelemetryType.RC_BATTERIES] as? LinearLayout)
                        ?.also { layout ->
                            val (rcBatteriesStatesList, _) = rcBatteriesStatesData!!
                            // rcBatteriesStatesData must not be null; a changed count rebuilds the
                            // rows, and an equal count updates them by index.
                            if (layout.childCount != rcBatteriesStatesList.size) {
                                layout.removeAllViews()
                                rcBatteriesStatesList.forEach {
                                    TwoElementsRow(requireContext()).setTitles(
                                        R.string.remaining_power,
                                        R.string.remaining_percentage,
                                    ).also { batteryTelemetry ->
                                        batteryTelemetry.setFirstValue(it.powerLeft)
                                        batteryTelemetry.setSecondValue(it.percentsLeft)

                                        layout.addView(batteryTelemetry)
                                    }
                                }

                                // Every child is a TwoElementsRow, so the cast holds; the layout
                                // height is the sum of their heights.
                                val containerHeight = (layout as ViewGroup).
                                                                        children.fold(0) { acc, view ->
                                    acc + (view as TwoElementsRow).exactHeight
                                }

                                layout.layoutParams = LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    containerHeight,
                                )

                                containerView.visibility = View.VISIBLE
                            } else {
                                val batteryTelemetryRows = (layout as ViewGroup).
                                                                children.map { it as TwoElementsRow }

                                batteryTelemetryRows.forEachIndexed { index, row ->
                                    row.setFirstValue(rcBatteriesStatesList[index].powerLeft)
                                    row.setSecondValue(rcBatteriesStatesList[index].percentsLeft)
                                }
                            }
                        }
                }
            }
        }
    }

    private fun createLteAdditionalInfo(): View {
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.LTE_SIGNAL) {
            LinearLayout(
                requireContext(),
            ).also { container ->
                container.orientation = LinearLayout.VERTICAL
                // One row with aircraft and RC network quality, followed by a switch row for
                // enabling LTE and showing connection state.
                val firstRow = TwoElementsRow(requireContext())
                    .setTitles(R.string.aircraft_network, R.string.rc_network)
                TwoElementsWithSwitchRow(requireContext())
                    .setTitles(
                        resources.getString(R.string.enable),
                        resources.getString(R.string.status),
                    )
                    .also { lastRow ->
                        viewModel.lteState.observe(viewLifecycleOwner) {
                            if (it != null) {
                                firstRow.setFirstValue(it.aircraftNetworkQuality)
                                firstRow.setSecondValue(it.rcNetworkQuality)

                                // The switch title and checked state follow isEnabled on every
                                // non-null state, and the click listener is set again each time.
                                lastRow.setSwitchTitle(if (it.isEnabled) R.string.enabled else R.string.disabled)
                                lastRow.setSwitchChecked(it.isEnabled)
                                lastRow.setSecondValue(it.connectionState)

                                lastRow.setSwitchClickListener { isChecked ->
                                    viewModel.setLteEnabled(isChecked)
                                    lastRow.setSwitchTitle(
                                        if (!isChecked) {
                                            R.string.enabled
                                        } else {
                                            R.string.disabled
                                        }
                                    )
                                }
                            } else if (viewModel
                                    .currentAdditionalInfoType == TelemetryType.LTE_SIGNAL
                            ) {
                                // If LTE data disappears while its panel is open, the panel is
                                // toggled closed through onTriggerAdditionalInfo, which does
                                // nothing while a transition holds the tap lock.
                                onTriggerAdditionalInfo(TelemetryType.LTE_SIGNAL)
                            }
                        }

                        container.addView(firstRow)
                        container.addView(lastRow)
                        container.layoutParams = createRowParamsForContainer(container, false)

                        additionalTelemetryMap[AdditionalTelemetryType.LTE_SIGNAL] = container
                    }
            }
        }
    }

    private fun createSatellitesAdditionalInfo(): View {
        return additionalTelemetryMap.getOrPut(
            AdditionalTelemetryType.LOCATION,
        ) {
            LinearLayout(
                requireContext(),
            ).also { locationContainer ->
                locationContainer.orientation = LinearLayout.VERTICAL
                // The GPS row always sits at index 0; an RTK or DRTK source adds a switch row and
                // a button row at indices 1 and 2.
                TitledTwoElementsWithIconRow(requireContext())
                    .setTitles(R.string.gps_colon, R.string.satellite_add_info_fix_quality,
                                                                    R.drawable.ic_satellite)
                    .also { gpsRow ->
                        viewModel.numSats.observe(viewLifecycleOwner) { gpsRow.setFirstValue(it.toString()) }
                        // fixQuality must not be null, because !! throws; it is shown through a
                        // string resource chosen by EnumToResUtils.
                        viewModel.fixQuality.observe(viewLifecycleOwner) { gpsLockState ->
                            gpsRow.setSecondValue(
                                resources.getString(
                                    EnumToResUtils
                                        .getStringForGPSLockState(gpsLockState!!)
                                )
                            )
                        }
                        locationContainer.addView(gpsRow)
                        locationContainer.layoutParams =
                            createRowParamsForContainer(locationContainer, false)

                        // Stored before the rtkSourceState observer is registered, since that
                        // observer finds the container through the map.
                        additionalTelemetryMap[AdditionalTelemetryType.LOCATION] = locationContainer
                    }

                viewModel.rtkSourceState.observe(viewLifecycleOwner) { state ->
                    val currentLocationContainer =
                        additionalTelemetryMap[AdditionalTelemetryType.LOCATION]
                    // RTK and DRTK states fill the same two row types, so switching source
                    // re-titles the existing rows instead of adding more.
                    if (state != null && currentLocationContainer != null) {
                        when (state) {
                            is RTKState -> {
                                updateRtkLocationAdditionalContainer(
                                    currentLocationContainer as LinearLayout,
                                    state
                                )
                            }
                            is DRTKState -> {
                                updateDrtkLocationAdditionalContainer(
                                    currentLocationContainer as LinearLayout,
                                    state
                                )
                            }
                        }
                    } else {
                        // Without a source, the rows at 2 and 1 are removed, the higher index
                        // first so that index 1 still points at the same row, and the height is
                        // recomputed.
                        val loContainer = currentLocationContainer as LinearLayout
                        if (loContainer.childCount > 1) {
                            loContainer.removeViewAt(2)
                            loContainer.removeViewAt(1)
                            updateLocationContainerHeight(loContainer, null)
                        } // else do nothing
                    }
                }
            }
        }
    }

    private fun updateRtkLocationAdditionalContainer(
        locationContainer: LinearLayout,
        rtkState: RTKState,
    ) {
        // One child means only the GPS row exists, so both rows are created; otherwise rows 1 and
        // 2 are reused, and the casts assume they are the types created here.
        val addingNewViews = (locationContainer.childCount <= 1)
        val (rtkRow, rtkButtonRow) = if (addingNewViews) {
            TitledTwoElementsWithSwitchRow(requireContext()) to TitledButtonAndIconRow(
                requireContext()
            )
        } else {
            (locationContainer.children.toList()[1] to locationContainer.children.toList()[2])
                .let { (rtkRowView, rtkButtonRowView) ->
                    (rtkRowView as TitledTwoElementsWithSwitchRow) to
                            (rtkButtonRowView as TitledButtonAndIconRow)
                }
        }
        rtkRow.setTitles(
            resources.getString(R.string.rtk_colon),
            resources.getString(R.string.enable),
            resources.getString(R.string.status),
        )
        // The setup button row carries the satellite icon and shows satCount.
        rtkButtonRow.setTitles(null, R.string.setup, R.drawable.ic_satellite)


        rtkRow.setSwitchTitle(if (rtkState.isRTKEnabled) R.string.enabled else R.string.disabled)
        rtkRow.setSwitchChecked(rtkState.isRTKEnabled)
        rtkRow.setSecondValue(
            requireContext().getString(
                EnumToResUtils.getStringForRtkStatus(rtkState.rtkStatus)
            )
        )
        rtkButtonRow.setSecondValue(rtkState.satCount)


        rtkRow.setSwitchClickListener { isChecked ->
            viewModel.setRtkEnabled(!isChecked)
            rtkRow.setSwitchTitle(
                if (!isChecked) {
                    R.string.enabled
                } else {
                    R.string.disabled
                }
            )
        }

        // The button opens the RTK menu through the view model.
        rtkButtonRow.setButtonAction {
            viewModel.openRtkMenu()
        }

        if (addingNewViews) {
            locationContainer.addView(rtkRow)
            locationContainer.addView(rtkButtonRow)

            // New rows are added INVISIBLE and made VISIBLE only after the container height
            // update, and, with the satellites panel open, only after its height animation ends.
            rtkRow.visibility = View.INVISIBLE
            rtkButtonRow.visibility = View.INVISIBLE

            updateLocationContainerHeight(locationContainer) {
                rtkRow.visibility = View.VISIBLE
                rtkButtonRow.visibility = View.VISIBLE
            }
        } // else just updating views
    }

    private fun updateDrtkLocationAdditionalContainer(
        locationContainer: LinearLayout,
        drtkState: DRTKState,
    ) {
        val addingNewViews = (locationContainer.childCount <= 1)
        val (drtkRow, drtkButtonRow) = if (addingNewViews) {
            TitledTwoElementsWithSwitchRow(requireContext()) to TitledButtonAndIconRow(
                requireContext()
            )
        } else {
            (locationContainer.children.toList()[1] to locationContainer.children.toList()[2])
                .let { (drtkRowView, drtkButtonRowView) ->
                    (drtkRowView as TitledTwoElementsWithSwitchRow) to
                            (drtkButtonRowView as TitledButtonAndIconRow)
                }
        }

        // In portrait the shorter percentage title is used.
        val isPortrait = AndroidUtils.isPhoneInPortrait(requireContext())
        // The DRTK title takes the station name as format argument; the middle title is the
        // enabled or disabled text.
        drtkRow.setTitles(
            resources
                .getString(R.string.drtk_colon, drtkState.stationName),
            resources.getString(
                if (drtkState.isRTKEnabled) R.string.enabled else R.string.disabled
            ),
            resources.getString(
                if (isPortrait) R.string.percentage else R.string.battery_percentage
            ),
        )
        drtkRow.setSwitchChecked(drtkState.isRTKEnabled)
        // The second value is the station battery percentage, matching the third title.
        drtkRow.setSecondValue(drtkState.batteryPercents)

        drtkRow.setSwitchClickListener { isChecked ->
            viewModel.setRtkEnabled(!isChecked)
            drtkRow.setSwitchTitle(
                if (!isChecked) {
                    R.string.enabled
                } else {
                    R.string.disabled
                }
            )
        }

        drtkButtonRow.setTitles(null, R.string.setup, R.drawable.ic_antenna_white)
        // The listener is replaced on each update, so it always opens the menu for the stationId
        // of the latest state.
        drtkButtonRow.setButtonAction {
            viewModel.openDrtkMenu(drtkState.stationId)
        }
        // The button row shows the station signal level next to its setup button.
        drtkButtonRow.setSecondValue(drtkState.signalLevel)

        // As with RTK, new rows stay INVISIBLE until the container has its new height.
        if (addingNewViews) {
            locationContainer.addView(drtkRow)
            locationContainer.addView(drtkButtonRow)

            drtkRow.visibility = View.INVISIBLE
            drtkButtonRow.visibility = View.INVISIBLE

            updateLocationContainerHeight(locationContainer) {
                drtkRow.visibility = View.VISIBLE
                drtkButtonRow.visibility = View.VISIBLE
            }
        } // else just update views
    }

    private fun createAircraftVelocityRow(): View = TitledThreeElementsRow(requireContext())
        .setTitles(
            R.string.velocity_add_info_aircraft_title,
            R.string.velocity_add_info_mps,
            R.string.velocity_add_info_kmph,
            R.string.velocity_add_info_mph,
        ).also { firstRow ->
            viewModel.velocity.observe(viewLifecycleOwner) {
                // The value must not be null; its three parts follow the titles: m/s, km/h, mph.
                firstRow.setFirstValue(it!!.first.toString())
                firstRow.setSecondValue(it.second.toString())
                firstRow.setThirdValue(it.third.toString())
            }
        }

    private fun createWindPropertiesRow(): View = TitledThreeElementsRowWithTrailingIcon(requireContext())
        .setTitles(
            R.string.velocity_add_info_wind_title,
            R.string.velocity_add_info_mps,
            R.string.velocity_add_info_mph,
        )
        .also { firstRow ->
            viewModel.windSpeed.observe(viewLifecycleOwner) { windSpeed ->
                firstRow.setFirstValue(windSpeed!!.metersPerSecond.toString())
                // Wind speed is shown in m/s and mph only, and the value must not be null.
                firstRow.setSecondValue(windSpeed.milesPerHour.toString())
            }
            viewModel.windDirection.observe(viewLifecycleOwner) { windDirection ->
                getIconResourceForWindDirection(windDirection!!)?.let {
                    // A direction with no icon keeps the current icon.
                    firstRow.setIcon(it)
                }
            }
        }

    private fun updateLocationContainerHeight(
        locationContainer: LinearLayout,
        onFinished: (() -> Unit)?
    ) {
        // The height counts all children, including rows that are still INVISIBLE.
        locationContainer.layoutParams = createRowParamsForContainer(locationContainer, false)

        // Only when the satellites panel is open is the new height animated through
        // showTopOverlay; otherwise onFinished runs at once.
        if (viewModel.currentAdditionalInfoType == TelemetryType.SATELLITES_NUMBER) {
            showTopOverlay(locationContainer) { onFinished?.invoke() }
        } else {
            onFinished?.invoke()
        }
    }

    private fun setupChargeLeft() {
        // Works like the memory view: text comes from chargeLeftPercents, visibility and width
        // from batteriesAvailable, one "100% " per battery.
        if (telemetryMap[TelemetryType.CHARGE_LEFT] == null) {
            val telemetryBar = binding.telemetryBar
            StandardTelemetry(
                telemetryBar.context,
            ).setup(R.drawable.ic_batteries_drone, null, "100%",
                R.dimen.telemetry_charge_left_text_start_padding)
                .also {
                    viewModel.chargeLeftPercents.observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            setSpannableTextAndStatusToTelemetry(it, data)
                        }
                    }
                    viewModel.batteriesAvailable.observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            changeStandardTelemetryMaxTextAndVisibility(
                                data,
                                it,
                                TelemetryType.CHARGE_LEFT,
                                "100% ", // extra space to separate repeated examples
                            )
                        }
                    }

                    it.setOnClickListener {
                        onTriggerAdditionalInfo(TelemetryType.CHARGE_LEFT)
                    }

                    telemetryMap[TelemetryType.CHARGE_LEFT] = it
                }
        }
    }

    private fun setupRcChargeLeft() {
        // The view is created lazily by whichever of the two observers first gets non-null data;
        // both share rcChargeLeftView, and the lock keeps them from creating it twice.
        if (telemetryMap[TelemetryType.RC_CHARGE_LEFT] != null) {
            return
        }
        var rcChargeLeftView: StandardTelemetry? = null
        viewModel.rcChargeLeftPercents.observe(viewLifecycleOwner) { data ->
            synchronized(telemetryMapLock) {
                if (data != null && rcChargeLeftView == null) {
                    rcChargeLeftView = initRcChargeLeftView()
                }
            }

            // Text updates run outside the lock and skip null data.
            rcChargeLeftView?.also { chargeView ->
                if (data != null) {
                    setSpannableTextAndStatusToTelemetry(chargeView, data)
                }
            }
        }

        viewModel.rcBatteriesAvailable.observe(viewLifecycleOwner) { data ->
            synchronized(telemetryMapLock) {
                if (data != null && rcChargeLeftView == null) {
                    rcChargeLeftView = initRcChargeLeftView()
                }
            }

            // Width and visibility follow the RC battery count, with one "100% " per battery.
            rcChargeLeftView?.also { chargeView ->
                if (data != null) {
                    // extra space to separate repeated examples
                    changeStandardTelemetryMaxTextAndVisibility(
                        data,
                        chargeView,
                        TelemetryType.RC_CHARGE_LEFT,
                        "100% "
                    )
                }
            }
        }
    }

    /**
     * Creates the RC charge view and, if the bar is already built,
     * inserts it right after the drone charge view
     */
    private fun initRcChargeLeftView(): StandardTelemetry {
        val telemetryBar = binding.telemetryBar
        return StandardTelemetry(
            telemetryBar.context,
        ).setup(R.drawable.ic_batteries_rc, null, "100%",
            R.dimen.telemetry_charge_left_text_start_padding)
            .also { rcChargeSaverView ->
                rcChargeSaverView.setOnClickListener {
                    onTriggerAdditionalInfo(TelemetryType.RC_CHARGE_LEFT)
                }

                telemetryMap[TelemetryType.RC_CHARGE_LEFT] = rcChargeSaverView

                // When the bar is already built, the new view is inserted at once; otherwise the
                // next addItems call picks it up.
                if (telemetryBar.isInitialized) {
                    // The position is one past CHARGE_LEFT in map insertion order. With no signal
                    // view yet, CHARGE_LEFT is the sixth entry, index 5, so position 6 is used
                    // when the bar holds more than 6 items; otherwise, or when CHARGE_LEFT is
                    // missing, null is passed.
                    val indexOfMainTelemetry =
                        telemetryMap.entries.indexOfFirst { it.key == TelemetryType.CHARGE_LEFT }
                            .takeIf { it != -1 }
                    val indexToAdd = indexOfMainTelemetry
                        ?.let {
                            val nextIndex = it + 1
                            if (nextIndex < telemetryBar.getItemsCount()) nextIndex else null
                        }

                    telemetryBar.addItem(rcChargeSaverView, true, indexToAdd)
                }
            }
    }

    private fun setSpannableTextAndStatusToTelemetry(
        view: StandardTelemetry,
        list: List<Pair<String, TelemetryStatus>>
    ) {
        // Builds the colored text and the status with the largest value, then sets both on the
        // view.
        val (text, status) = getSpannableString(list)
        view.setSpannableText(text, status)
    }

    private fun getSpannableString(
        list: List<Pair<String, TelemetryStatus>>
    ): Pair<Spannable, TelemetryStatus> {
        // status of extended telemetry text is the max status
        var maxTextStatus = TelemetryStatus.NORMAL
        // Each text gets its status color over the text plus one trailing space. For ("40%",
        // NORMAL) and ("5%", DANGER) the builder holds "40% 5% " before the trailing space is
        // deleted, giving "40% 5%". An empty list gives empty text and NORMAL.
        val builder = SpannableStringBuilder()
        for ((text, status) in list) {
            // The overall status is the one with the largest value, compared through status.value.
            if (maxTextStatus.value < status.value) {
                maxTextStatus = status
            }
            val colorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    status.color,
                ),
            )
            // Each span starts where the builder ended before this append.
            val start: Int = builder.length
            builder.append(text).append(' ')
            // SPAN_INCLUSIVE_EXCLUSIVE: text inserted at a span's start joins it, while text at
            // its end does not, so the next append stays outside this color until its own span is
            // set.
            builder.setSpan(
                // (colorSpan, start, end, flags)
                /* what = */ colorSpan, /* start = */start, /* end = */builder.length,
                /* flags = */Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        if (builder.isNotEmpty()) {
            // Deleting the last space also shortens the last span by one character.
            builder.delete(builder.length - " ".length, builder.length)
        }
        return SpannableString.valueOf(builder) to maxTextStatus
    }

    /**
     * data is the max item count followed by the current count; repeatMaxText defaults to true,
     * and no call here passes false.
     */
    private fun changeStandardTelemetryMaxTextAndVisibility(
        data: Pair<Int /* maxTextCount */, Int? /* textCount */>,
        standardTelemetry: StandardTelemetry,
        telemetryType: TelemetryType,
        maxTextExampleStartText: String,
        repeatMaxText: Boolean = true
    ) {
        val telemetryBar = binding.telemetryBar
        val (maxTextCount, textCount) = data
        val previousVisibility = standardTelemetry.visibility

        // A max count of 0 hides the view. If its panel is open, the panel is closed and the bar
        // rebuilt; otherwise the bar is rebuilt only when the visibility changed.
        if (maxTextCount == 0) {
            standardTelemetry.visibility = View.GONE
            if (viewModel.additionalInfoType.value?.first == telemetryType) {
                viewModel.triggerAdditionalInfo(null)
                telemetryBar.rebuild()
            } else if (previousVisibility != standardTelemetry.visibility) {
                telemetryBar.rebuild()
            } // else do nothing
        } else {
            standardTelemetry.visibility = View.VISIBLE
            val maxText =
                if (repeatMaxText) {
                    // The sample is the start text repeated once per item, minus its last
                    // character: a count of 2 with "100% " gives "100% 100% " and then "100%
                    // 100%".
                    maxTextExampleStartText.repeat(maxTextCount)
                } else {
                    maxTextExampleStartText
                }
            val textExampleValue = maxText.substring(0, maxText.length - 1)

            // The width is recalculated only when the count is unknown, differs from the max, or
            // the sample changed; then the bar is rebuilt and the clicked background applied
            // again.
            if (textCount == null
                || maxTextCount != textCount
                || (standardTelemetry.maxTextExample != textExampleValue)
            ) {
                standardTelemetry.maxTextExample = textExampleValue

                telemetryBar.recalculateMaxWidth(standardTelemetry, false)

                telemetryBar.rebuild()
                updateClickedTelemetry(viewModel.additionalInfoType.value)
            } else {
                // Otherwise the bar is rebuilt only if the view has just become visible.
                if (previousVisibility != standardTelemetry.visibility) {
                    telemetryBar.rebuild()
                } // else do nothing
            }
        }
    }

    private fun createSignalLevelAdditionalInfo(): View {
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.SIGNAL_STRENGTH) {
            LinearLayout(
                requireContext(),
            ).also { container ->
                container.orientation = LinearLayout.VERTICAL
                additionalTelemetryMap[AdditionalTelemetryType.SIGNAL_STRENGTH] = container
                TwoElementsRow(requireContext())
                    .setTitles(R.string.signal_level_add_info_uplink,
                                                            R.string.signal_level_add_info_downlink)
                    .also { firstRow ->
                        viewModel.signalState.observe(viewLifecycleOwner) { signalState ->
                            firstRow.setFirstValue(signalState?.upLinkDisplay ?: "0%")
                            // A missing signal state shows "0%" for both uplink and downlink.
                            firstRow.setSecondValue(signalState?.downLinkDisplay ?: "0%")
                        }
                        container.addView(firstRow)
                    }

                // Every child here is a TwoElementsRow, so the container takes the sum of their
                // exact heights.
                val totalHeight = container.children.fold(0) { acc, view ->
                    acc + (view as TwoElementsRow).exactHeight
                }

                container.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    totalHeight,
                )

                additionalTelemetryMap[AdditionalTelemetryType.SIGNAL_STRENGTH] = container
            }
        }
    }

    private fun getIconResourceForWindDirection(windDirection: WindDirection): Int? {
        // Each of the eight directions has an icon; any other value returns null, which leaves the
        // wind icon unchanged.
        return when (windDirection) {
            WindDirection.NORTH -> R.drawable.ic_north
            WindDirection.NORTH_EAST -> R.drawable.ic_north_east
            WindDirection.EAST -> R.drawable.ic_east
            WindDirection.SOUTH_EAST -> R.drawable.ic_south_east
            WindDirection.SOUTH -> R.drawable.ic_south
            WindDirection.SOUTH_WEST -> R.drawable.ic_south_west
            WindDirection.WEST -> R.drawable.ic_west
            WindDirection.NORTH_WEST -> R.drawable.ic_north_west
            else -> null
        }
    }


//                                                          END REGION ADDITIONAL INFO

    private fun createRowParamsForContainer(
        container: LinearLayout,
        measureOnlyVisibleViews: Boolean = true,
    ): LayoutParams {
        // With measureOnlyVisibleViews, only VISIBLE children count, so GONE and INVISIBLE rows
        // add no height; the width matches the parent, and the LayoutParams type is FrameLayout's.
        val containerHeight = if (measureOnlyVisibleViews) {
            getVisibleChildrenHeightOfContainer(container)
        } else {
            getHeightOfContainer(container)
        }
        return LayoutParams(
            LayoutParams.MATCH_PARENT,
            containerHeight,
        )
    }

    /**
     * Every child must implement ExactHeightView, or the cast throws ClassCastException.
     */
    private fun getHeightOfContainer(container: LinearLayout): Int =
        container.children.fold(0) { acc, view -> acc + ((view as ExactHeightView).exactHeight) }

    /**
     * Same sum as getHeightOfContainer, limited to VISIBLE children.
     */
    private fun getVisibleChildrenHeightOfContainer(container: LinearLayout): Int =
        container.children.filter { it.visibility == View.VISIBLE }
            .fold(0) { acc, view -> acc + ((view as ExactHeightView).exactHeight) }

    /**
     * Returns a copy with suppressSound set to true, rebuilt at each nested level, so the value
     * held by the view model keeps its own options.
     */
    private fun removeSoundFromSystemMessages(
        systemMessages: TelemetryViewModel.SystemMessages,
    ) = systemMessages.copy(
        displayableStatusUpdate = systemMessages.displayableStatusUpdate.copy(
            displayOptions = systemMessages.
                                                displayableStatusUpdate.displayOptions.copy(
                suppressSound = true,
            )
        ),
    )

    companion object {
        // Lives in the companion object, so it is shared by every instance of this fragment and
        // stays set for the rest of the process.
        private var systemStatusAndHealthTooltipWasShown = false
        // The gimbal and storage menus reuse ids 0 to 2, because each PopupMenu has its own click
        // listener that only sees its own items.
        private const val CENTER_YAW_MENU_ITEM_ID = 0
        private const val FORWARD_PITCH_MENU_ITEM_ID = 1
        private const val DOWN_PITCH_MENU_ITEM_ID = 2
        private const val SWITCH_STORAGE_MENU_ITEM_ID = 0
        private const val FORMAT_INTERNAL_STORAGE_MENU_ITEM_ID = 1
        private const val FORMAT_SD_CARD_STORAGE_MENU_ITEM_ID = 2
        private const val CREATE_NEW_FOLDER_MENU_ITEM_ID = 3
    }
}
