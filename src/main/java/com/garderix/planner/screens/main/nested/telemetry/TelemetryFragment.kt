/*
 * Builds a telemetry bar from view-model LiveData and, when an item is tapped, passes a detail
 * panel to a top-overlay consumer that the host supplies. Each time the bar-visibility LiveData
 * turns true, every setup method creates its bar item once, wires its observers to the view
 * lifecycle and caches it in telemetryMap; the cached items are then handed to the bar. A tap goes
 * to the view model's triggerAdditionalInfo. The additionalInfoType observer then highlights the
 * new item, un-highlights the previous one, blocks taps and passes a lazily built, cached panel to
 * the consumer, whose callback re-enables taps. Both caches are cleared when the view is
 * destroyed, so the next view builds fresh items and fresh observers.
 */
package com.garderix.planner.screens.main.nested.telemetry

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.hardware.rc.SignalLevel
import com.garderix.planner.R
import com.garderix.planner.customui.additionalinfo.FourElementsRow
import com.garderix.planner.customui.additionalinfo.OneElementRowView
import com.garderix.planner.customui.additionalinfo.ThreeElementsRow
import com.garderix.planner.customui.additionalinfo.TitledThreeElementsRow
import com.garderix.planner.customui.additionalinfo.TitledTwoElementsRow
import com.garderix.planner.customui.additionalinfo.TwoElementsRow
import com.garderix.planner.customui.telemetry.StandardTelemetry
import com.garderix.planner.customui.telemetry.TelemetryView
import com.garderix.planner.customui.telemetry.TwoImagesTelemetry
import com.garderix.planner.customui.telemetry.ViewTextTelemetry
import com.garderix.planner.databinding.FragmentTelemetryBinding
import com.garderix.planner.entities.TelemetryStatus
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.ComponentsToShowProvider
import com.garderix.planner.screens.main.nested.telemetry.viewmodel.TelemetryViewModel
import com.garderix.planner.screens.main.nested.telemetry.viewmodel.TelemetryViewModel.AdditionalTelemetryType
import com.garderix.planner.screens.main.nested.telemetry.viewmodel.TelemetryViewModel.TelemetryType
import com.garderix.planner.screens.main.nested.telemetry.viewmodel.TelemetryViewModelImpl
import com.garderix.planner.utils.EnumToResUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

/**
 * Hilt injects through the Hilt_TelemetryFragment base, which is declared to extend RootFragment.
 */
@AndroidEntryPoint(RootFragment::class)
class TelemetryFragment : Hilt_TelemetryFragment(), ComponentsToShowProvider {
    /**
     * Scoped to the fragment rather than its view, so the same view model and its LiveData values
     * outlive view recreation. The implementation class is created, but the fragment uses it only
     * through the interface.
     */
    private val viewModel: TelemetryViewModel by viewModels<TelemetryViewModelImpl>()

    /**
     * Bar items keyed by type. The containsKey guard in each setup method means each type is built
     * and observed once per view. Because mutableMapOf keeps insertion order, the bar order is the
     * order in which the setup calls first inserted the items.
     */
    private val telemetryMap = mutableMapOf<TelemetryType, TelemetryView>()
    /**
     * Detail panels keyed by panel type. Each is built on the first tap of its item and then
     * returned from here, so its observers are registered only once per view.
     */
    private val additionalTelemetryMap = mutableMapOf<AdditionalTelemetryType, View>()
    /**
     * The host's overlay callback. It receives the panel to show (null to close it) and a
     * completion callback, which re-enables taps.
     */
    private var topSlideToShowConsumer: ((View?, () -> Unit) -> Unit)? = null

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTelemetryBinding

    /**
     * Set to false when a panel change is handed to the consumer, and set back to true only by the
     * consumer's completion callback. While it is false, onTriggerAdditionalInfo drops taps.
     */
    @Volatile
    internal var telemetryClickEnabled = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentTelemetryBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Binding to the view lifecycle stops layout-bound LiveData updates once the view is
        // destroyed, even though the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    /**
     * This screen provides no bottom slide component, so the consumer is ignored.
     */
    override fun setBottomSlideComponentConsumer(consumer: (View) -> Unit) {
    }

    override fun setTopOverlayComponentConsumer(consumer: ((View?, () -> Unit) -> Unit)) {
        topSlideToShowConsumer = consumer
    }

    /**
     * Top offset requests are not used here, so the consumer is ignored.
     */
    override fun setTopOffsetRequestsConsumer(consumer: ((Int) -> Unit)) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The consumer is dropped only when the fragment itself dies, not with each view, so it
        // stays set across view recreation.
        topSlideToShowConsumer = null
    }

    override fun onDestroyView() {
        // Cached views hold observers tied to this view lifecycle, so they are rebuilt with the
        // next view.
        telemetryMap.clear()
        // Cleared for the same reason as the bar items. The next tap rebuilds each panel and its
        // observers through the create methods.
        additionalTelemetryMap.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bar observer is registered before the panel observer. On the first show, the items
        // in telemetryMap therefore usually exist before any highlight is applied.
        buildTelemetryBar()
        setupAdditionalInfoObserver()
    }

    /**
     * Showing reuses the cached items and creates only the missing ones. Hiding empties the bar,
     * closes any open panel and resets the two conditionally shown items.
     */
    private fun buildTelemetryBar() {
        viewModel.telemetryBarVisibility.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                setupFlightMode()
                setupSatellites()
                setupCalibrationDone()
                setupControllerSignal()
                setupChargeLeft()
                setupMemoryLeft()
                setupVelocity()
                setupAircraftAltitude()
                setupGimbalPitch()
                // The hide branch set these two GONE, and their observers get no unchanged value
                // again, so their visibility is taken from the current values.
                telemetryMap[TelemetryType.MEMORY_LEFT]?.visibility =
                    if ((viewModel.memoryStoragesAvailable.value?.first ?: 0) != 0) View.VISIBLE else View.GONE
                telemetryMap[TelemetryType.CALIBRATION_DONE]?.visibility =
                    if (viewModel.isCalibrationDone().value == true) View.VISIBLE else View.GONE
                // Re-inserting an existing key does not reorder the map, so the bar keeps this
                // order: flight mode, satellites, calibration, signal, charge, memory, velocity,
                // altitude, gimbal pitch.
                binding.telemetryBar.addItems(telemetryMap.values, true)
                binding.telemetryBar.visibility = View.VISIBLE
            } else {
                binding.telemetryBar.visibility = View.GONE
                binding.telemetryBar.clear()
                // Closes any open panel, because its highlighted item is no longer on screen.
                viewModel.triggerAdditionalInfo(null)

                // These two start out GONE and are shown by their own observers, or by the show
                // branch from the current values. Resetting them keeps a stale item from appearing
                // when the bar is shown again.
                telemetryMap[TelemetryType.MEMORY_LEFT]?.visibility = View.GONE
                telemetryMap[TelemetryType.CALIBRATION_DONE]?.visibility = View.GONE
            }
        }
    }

    /**
     * Flight-mode item: a text item with a recording dot, whose text follows flightModeName.
     */
    private fun setupFlightMode() {
        if (!telemetryMap.containsKey(TelemetryType.FLIGHT_MODE)) {
            ViewTextTelemetry(binding.telemetryBar.context).setup(
                R.drawable.circle_red,
                null,
                "P"
            ).apply {
                // Showing or hiding the dot is followed by re-applying the highlight for the
                // currently selected type, so a selected flight-mode item keeps its clicked state.
                viewModel.isRecordingDotVisible().observe(viewLifecycleOwner) { isVisible ->
                    isVisible?.run {
                        setViewVisibility(isVisible)
                        updateClickedTelemetry(viewModel.additionalInfoType.value)
                    }
                }
                viewModel.flightModeName.observe(viewLifecycleOwner) { name ->
                    name?.run {
                        setText(name)
                    }
                }
                // Goes through onTriggerAdditionalInfo, so taps are ignored while a panel change
                // is pending.
                setOnClickListener { onTriggerAdditionalInfo(TelemetryType.FLIGHT_MODE) }
                telemetryMap[TelemetryType.FLIGHT_MODE] = this
            }
        }
    }

    /**
     * Satellites item. Each emission carries a list of (text, status) entries, one per source,
     * plus an optional configured maximum.
     */
    private fun setupSatellites() {
        if (!telemetryMap.containsKey(TelemetryType.SATELLITES_NUMBER)) {
            StandardTelemetry(binding.telemetryBar.context).setup(
                R.drawable.ic_satellite,
                iconDimensionRes = null,
                "99"
            ).apply {
                // The entry count drives visibility and the width sample. For example, two entries
                // give "99 99" as the sample and show the entries as two colored numbers.
                viewModel.gpsAndRtkSatsCount.observe(viewLifecycleOwner) { pair ->
                    this.changeStandardTelemetryMaxTextAndVisibility(
                        Pair(pair.first.size, pair.second),
                        TelemetryType.SATELLITES_NUMBER,
                        "99 "
                    )
                    setSpannableTextAndStatusToTelemetry(this, pair.first)

                }
                // Sends the tap straight to the view model, without the telemetryClickEnabled
                // check used by the other items.
                setOnClickListener { viewModel.triggerAdditionalInfo(TelemetryType.SATELLITES_NUMBER) }
                telemetryMap[TelemetryType.SATELLITES_NUMBER] = this
            }
        }
    }

    /**
     * Calibration item. It starts GONE and is shown only while isCalibrationDone is true.
     */
    private fun setupCalibrationDone() {
        if (!telemetryMap.containsKey(TelemetryType.CALIBRATION_DONE)) {
            val telemetryBar = binding.telemetryBar
            StandardTelemetry(telemetryBar.context).setup(
                R.drawable.ic_with_calibration,
                iconDimensionRes = null,
                text = null
            ).apply {
                visibility = View.GONE
                viewModel.isCalibrationDone().observe(viewLifecycleOwner) { isDone ->
                    isDone?.run {
                        // The old visibility is kept so the bar is rebuilt only when this item
                        // actually appears or disappears.
                        val oldVisibility = visibility
                        visibility = if (isDone) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // When the item hides while its own panel is selected, the selection is
                        // cleared, so no highlight or panel stays tied to an invisible item.
                        if (visibility == View.GONE) {
                            // triggering additional info to be hidden if it's type is the same
                            (viewModel.additionalInfoType.value)?.run {
                                if (first == TelemetryType.CALIBRATION_DONE) {
                                    viewModel.triggerAdditionalInfo(null)
                                }
                            }
                        }
                        if (oldVisibility != visibility) {
                            // rebuild re-lays out the bar. Skipping it for unchanged emissions
                            // avoids re-laying out on every repeat value.
                            telemetryBar.rebuild()
                        }
                    }
                }
                setOnClickListener { viewModel.triggerAdditionalInfo(TelemetryType.CALIBRATION_DONE) }
                telemetryMap[TelemetryType.CALIBRATION_DONE] = this
            }
        }
    }

    /**
     * Signal item: an icon whose image and status follow the signal level.
     */
    private fun setupControllerSignal() {
        if (!telemetryMap.containsKey(TelemetryType.SIGNAL_LEVEL)) {
            TwoImagesTelemetry(binding.telemetryBar.context).setup(
                R.drawable.ic_controller_signal,
                null
            ).apply {
                // A null state or any other level falls to the no-signal icon and DANGER status.
                // Only GOOD is NORMAL, and MEDIUM is WARNING.
                viewModel.signalState.observe(viewLifecycleOwner) { signalState ->
                    setIconValue(
                        when(signalState?.level) {
                            SignalLevel.GOOD -> R.drawable.ic_signal_good
                            SignalLevel.MEDIUM -> R.drawable.ic_signal_medium
                            SignalLevel.LOW -> R.drawable.ic_signal_low
                            else -> R.drawable.ic_signal_no

                        }
                    )
                    setStatus(
                        when(signalState?.level) {
                            SignalLevel.GOOD -> TelemetryStatus.NORMAL
                            SignalLevel.MEDIUM -> TelemetryStatus.WARNING
                            else -> TelemetryStatus.DANGER
                        }
                    )
                }
                setOnClickListener { onTriggerAdditionalInfo(TelemetryType.SIGNAL_LEVEL) }
                telemetryMap[TelemetryType.SIGNAL_LEVEL] = this
            }
        }
    }

    /**
     * Battery item. One LiveData supplies the colored per-battery texts; the other supplies the
     * battery count and an optional configured maximum, which drive visibility and width.
     */
    private fun setupChargeLeft() {
        if (!telemetryMap.containsKey(TelemetryType.CHARGE_LEFT)) {
            StandardTelemetry(binding.telemetryBar.context).setup(
                R.drawable.ic_batteries,
                iconDimensionRes = null,
                "100%"
            ).apply {
                viewModel.chargeLeftPercents.observe(viewLifecycleOwner) { pairs ->
                    pairs?.run {
                        // this@apply is needed because inside pairs?.run the receiver is the list,
                        // not the telemetry view.
                        setSpannableTextAndStatusToTelemetry(this@apply, pairs)
                    }
                }
                viewModel.batteriesAvailable.observe(viewLifecycleOwner) { pair ->
                    pair?.run {
                        changeStandardTelemetryMaxTextAndVisibility(
                            pair,
                            TelemetryType.CHARGE_LEFT,
                            "100% "
                        )
                    }
                }
                setOnClickListener { onTriggerAdditionalInfo(TelemetryType.CHARGE_LEFT) }
                telemetryMap[TelemetryType.CHARGE_LEFT] = this
            }
        }
    }

    /**
     * Memory item. It starts GONE and appears only once memoryStoragesAvailable reports a non-zero
     * count; until then its texts update while it is hidden.
     */
    private fun setupMemoryLeft() {
        if (!telemetryMap.containsKey(TelemetryType.MEMORY_LEFT)) {
            StandardTelemetry(binding.telemetryBar.context).setup(
                R.drawable.ic_sd,
                iconDimensionRes = null,
                "100%"
            ).apply {
                visibility = View.GONE
                viewModel.memoryLeftPercents.observe(viewLifecycleOwner) { pairs ->
                    pairs?.run {
                        setSpannableTextAndStatusToTelemetry(this@apply, pairs)
                    }
                }
                viewModel.memoryStoragesAvailable.observe(viewLifecycleOwner) { pair ->
                    pair?.run {
                        changeStandardTelemetryMaxTextAndVisibility(
                            pair,
                            TelemetryType.MEMORY_LEFT,
                            "100% "
                        )
                    }
                }
                setOnClickListener { onTriggerAdditionalInfo(TelemetryType.MEMORY_LEFT) }
                telemetryMap[TelemetryType.MEMORY_LEFT] = this
            }
        }
    }

    /**
     * Velocity item, showing the main velocity value via setDataInChosenUnits.
     */
    private fun setupVelocity() {
        if (!telemetryMap.containsKey(TelemetryType.VELOCITY)) {
            StandardTelemetry(binding.telemetryBar.context).setup(
                R.drawable.ic_speed,
                iconDimensionRes = null,
                "99.9"
            ).apply {
                viewModel.velocityMain.observe(viewLifecycleOwner) { unitData ->
                    unitData?.run {
                        setDataInChosenUnits(unitData)
                    }
                }
                setOnClickListener { onTriggerAdditionalInfo(TelemetryType.VELOCITY) }
                telemetryMap[TelemetryType.VELOCITY] = this
            }
        }
    }

    /**
     * Altitude item, showing the main altitude value via setDataInChosenUnits.
     */
    private fun setupAircraftAltitude() {
        if (!telemetryMap.containsKey(TelemetryType.AIRCRAFT_ALTITUDE)) {
            StandardTelemetry(binding.telemetryBar.context).setup(
                R.drawable.ic_height,
                iconDimensionRes = null,
                "-1000.0"
            ).apply {
                viewModel.aircraftAltitudeMain.observe(viewLifecycleOwner) { unitData ->
                    unitData?.run {
                        setDataInChosenUnits(unitData)
                    }
                }
                setOnClickListener { onTriggerAdditionalInfo(TelemetryType.AIRCRAFT_ALTITUDE) }
                telemetryMap[TelemetryType.AIRCRAFT_ALTITUDE] = this
            }
        }
    }

    /**
     * Gimbal-pitch item, showing the pitch text and an icon turned by the opposite of the angle.
     */
    private fun setupGimbalPitch() {
        if (!telemetryMap.containsKey(TelemetryType.GIMBAL_PITCH)) {
            StandardTelemetry(binding.telemetryBar.context).setup(
                R.drawable.ic_camera,
                iconDimensionRes = null,
                "-90°"
            ).apply {
                viewModel.gimbalPitch.observe(viewLifecycleOwner) { parsedTelemetryDataDegPair ->
                    parsedTelemetryDataDegPair?.run {
                        this@apply.setText(parsedTelemetryDataDegPair.first)
                        // The angle is negated before rotating. For example, an angle of -30 turns
                        // the camera icon by 30 degrees.
                        this@apply.rotateImage(-parsedTelemetryDataDegPair.second.toFloat())
                    }
                }
                // A gimbal count of zero hides the item. A count other than the configured maximum
                // widens it, using one "-90°" sample per gimbal.
                viewModel.gimbalsAvailable.observe(viewLifecycleOwner) { pair ->
                    pair?.run {
                        changeStandardTelemetryMaxTextAndVisibility(
                            pair,
                            TelemetryType.GIMBAL_PITCH,
                            "-90° "
                        )
                    }
                }
                setOnClickListener { onTriggerAdditionalInfo(TelemetryType.GIMBAL_PITCH) }
                telemetryMap[TelemetryType.GIMBAL_PITCH] = this
            }
        }
    }

    /**
     * Central tap gate for the bar items; taps arriving while a panel change is in progress are
     * dropped.
     */
    private fun onTriggerAdditionalInfo(telemetryType: TelemetryType) {
        if (telemetryClickEnabled) {
            viewModel.triggerAdditionalInfo(telemetryType)
        }
    }

    /**
     * The pair holds the newly selected type first (null means none) and the previously selected
     * type second. Each emission re-highlights the items, locks taps and hands the matching panel,
     * or null, to the consumer.
     */
    private fun setupAdditionalInfoObserver() {
        viewModel.additionalInfoType.observe(viewLifecycleOwner) { typePair ->
            typePair?.run {
                updateClickedTelemetry(typePair)
                telemetryClickEnabled = false
                topSlideToShowConsumer?.invoke(
                    when (typePair.first) {
                        null -> null
                        TelemetryType.FLIGHT_MODE -> createFlightModeAdditionalInfo()
                        TelemetryType.SATELLITES_NUMBER -> createSatellitesAdditionalInfo()
                        TelemetryType.CALIBRATION_DONE -> null
                        TelemetryType.SIGNAL_LEVEL -> createSignalLevelAdditionalInfo()
                        TelemetryType.CHARGE_LEFT -> createBatteriesAdditionalInfo()
                        TelemetryType.MEMORY_LEFT -> createMemoryLeftAdditionalInfo()
                        TelemetryType.VELOCITY -> createVelocityAdditionalInfo()
                        TelemetryType.AIRCRAFT_ALTITUDE -> createAircraftAltitudeAdditionalInfo()
                        TelemetryType.GIMBAL_PITCH -> createGimbalPitchAdditionalInfo()
                    },
                    { telemetryClickEnabled = true }
                )
            }
        }
    }

    /**
     * Highlights the newly selected item and clears the highlight on the previous one. An item not
     * currently visible in the bar gets no highlight.
     */
    private fun updateClickedTelemetry(typePair: Pair<TelemetryType?, TelemetryType?>?) {
        typePair?.run {
            typePair.first?.run {
                telemetryMap[first]?.run {
                    // The background depends on the item's row. With rowsCount 2, an item in row 1
                    // is on the last row and gets telemetry_lower_bg, while row 0 gets
                    // telemetry_bg. Inside this run, this is the row index, and setClicked
                    // resolves to the telemetry view.
                    binding.telemetryBar.getVisibleViewRowNumber(this)?.run {
                        setClicked(
                            if (
                                this == (binding.telemetryBar.rowsCount - 1)
                            ) {
                                R.drawable.telemetry_lower_bg
                            } else {
                                R.drawable.telemetry_bg
                            }
                        )
                    }
                }
            }
            // The previous selection is cleared whether or not the new one could be highlighted.
            typePair.second?.run {
                telemetryMap[second]?.run {
                    setNotClicked()
                }
            }
        }
    }

    //region Additional Info creation
    private fun createFlightModeAdditionalInfo(): View {
        // getOrPut runs the builder, and registers the observer, only on the first tap per view.
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.FLIGHT_MODE) {
            OneElementRowView(requireContext()).apply {
                setTitle(R.string.flight_mode_add_info_flight_mode)
                viewModel.flightModeName.observe(viewLifecycleOwner) { name ->
                    setValue(name)
                }
            }
        }
    }

    /**
     * GPS and RTK panel. The GPS row is always at index 0; the RTK row exists at index 1 only
     * while rtkState is non-null. The container height is the sum of the rows' exact heights.
     */
    private fun createSatellitesAdditionalInfo(): View {
        additionalTelemetryMap[AdditionalTelemetryType.LOCATION]?.let { return it }

        additionalTelemetryMap[AdditionalTelemetryType.LOCATION] =
            LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                addView(
                    TitledTwoElementsRow(requireContext()).apply {
                        setTitles(
                            R.string.gps_colon,
                            R.drawable.ic_satellite,
                            R.string.satellite_add_info_fix_quality
                        )
                        viewModel.numSats.observe(viewLifecycleOwner) { value ->
                            setFirstValue("$value")
                        }
                        viewModel.fixQuality.observe(viewLifecycleOwner) { value ->
                            setSecondValue(
                                this@TelemetryFragment.resources.getString(
                                    EnumToResUtils.getStringForGPSLockState(value)
                                )
                            )
                        }
                    }
                )
                // Uses an exact pixel height instead of WRAP_CONTENT, computed from the single GPS
                // row at this point.
                val viewHeight = children.sumOf { (it as TitledTwoElementsRow).exactHeight }
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    viewHeight
                )
            }

        // Registered only on the first build, because later calls return early above. Each
        // emission adds, updates or removes the RTK row.
        viewModel.rtkState.observe(viewLifecycleOwner) { rtkState ->
            (additionalTelemetryMap[AdditionalTelemetryType.LOCATION])?.run {
                if (rtkState != null) {
                    // A second child means the RTK row already exists, so only its values are
                    // updated in place.
                    if ((this as LinearLayout).childCount > 1) {
                        children.toList()[1].run {
                            (this as TitledTwoElementsRow).apply {
                                setFirstValue(rtkState.satCount)
                                setSecondValue("${rtkState.asl}")
                            }
                        }
                    } else {
                        TitledTwoElementsRow(requireContext())
                            .apply {
                                setTitles(
                                    R.string.rtk_colon,
                                    R.drawable.ic_satellite,
                                    R.string.satellite_add_info_asl_ellipsoid
                                )
                                setFirstValue(rtkState.satCount)
                                setSecondValue("${rtkState.asl}")
                            }.also { row ->
                                (this as LinearLayout).addView(row)
                            }
                    }
                } else {
                    if ((this as LinearLayout).childCount > 1) {
                        // Removing index 1 drops the RTK row and leaves the GPS row.
                        removeViewAt(1)
                    }
                }
                // The height is recomputed after every change. For example, the GPS row plus the
                // RTK row gives the sum of both exactHeights; after removal it shrinks back to one
                // row.
                val viewHeight = children.sumOf { (it as TitledTwoElementsRow).exactHeight }
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    viewHeight
                )
            }
        }

        // Non-null because the entry was assigned above and the observer never removes it.
        return additionalTelemetryMap[AdditionalTelemetryType.LOCATION]!!
    }

    /**
     * Battery panel: one four-value row per battery. It stays GONE until an emission changes the
     * row count.
     */
    private fun createBatteriesAdditionalInfo(): View {
        additionalTelemetryMap[AdditionalTelemetryType.BATTERIES]?.let { return it }

        val container: View = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
        }
        additionalTelemetryMap[AdditionalTelemetryType.BATTERIES] = container

        return container.run {
            // Rows are rebuilt only when the count changes; otherwise they are updated by index.
            // For example, going from 2 to 3 batteries clears and adds 3 rows, while a second
            // emission with 3 only rewrites values. An empty first list matches the 0 children, so
            // the panel stays GONE.
            viewModel.batteriesStates.observe(viewLifecycleOwner) { (batteriesList, _) ->
                if (this is LinearLayout) {
                    if (this.childCount != batteriesList.size) {
                        this.removeAllViews()

                        batteriesList.forEach { batteryState ->
                            this.addView(
                                FourElementsRow(requireContext()).apply {
                                    setTitles(
                                        R.string.batteries_add_info_voltage,
                                        R.string.batteries_add_info_power,
                                        R.string.remaining,
                                        R.string.batteries_add_info_temperature
                                    )
                                    setFirstValue(batteryState.voltage)
                                    setSecondValue(batteryState.fullCapacity)
                                    setThirdValue(batteryState.remainingCapacity)
                                    setFourthValue(batteryState.temperature)
                                }
                            )
                        }
                        // The height is set to the sum of the new rows' exact heights, then the
                        // panel is made visible.
                        val viewHeight =
                            this.children.sumOf { (it as FourElementsRow).exactHeight }
                        this.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            viewHeight
                        )
                        this.visibility = View.VISIBLE
                    } else {
                        // Counts are equal here, so every index is valid in batteriesList.
                        this.children.forEachIndexed { batteryRowNum, row ->
                            (row as FourElementsRow).apply {
                                setFirstValue(batteriesList[batteryRowNum].voltage)
                                setSecondValue(batteriesList[batteryRowNum].fullCapacity)
                                setThirdValue(batteriesList[batteryRowNum].remainingCapacity)
                                setFourthValue(batteriesList[batteryRowNum].temperature)
                            }
                        }
                    }
                }
            }
            this
        }
    }

    /**
     * Storage panel: one titled three-value row per storage, titled by its type. Rows are rebuilt
     * or updated by index on the same count rule as the battery panel.
     */
    private fun createMemoryLeftAdditionalInfo(): View {
        additionalTelemetryMap[AdditionalTelemetryType.STORAGE]?.let { return it }

        val container: View = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
        }
        additionalTelemetryMap[AdditionalTelemetryType.STORAGE] = container

        return container.run {
            viewModel.storagesStates.observe(viewLifecycleOwner) { (storageList, _) ->
                if (this is LinearLayout) {
                    // Titles come only from this rebuild; a changed storage type with the same
                    // count keeps the old title.
                    if (this.childCount != storageList.size) {
                        this.removeAllViews()
                        storageList.forEach { storageState ->
                            this.addView(
                                TitledThreeElementsRow(requireContext()).apply {
                                    setTitles(
                                        storageState.type,
                                        R.string.storages_add_info_total_space,
                                        R.string.storages_add_info_used_space,
                                        R.string.storages_add_info_available_space
                                    )
                                    setFirstValue(storageState.totalSpace)
                                    setSecondValue(storageState.usedSpace)
                                    setThirdValue(storageState.availableSpace)
                                }
                            )
                        }

                        // The height is the sum of the titled rows' exact heights; the panel
                        // becomes visible only after the first count change.
                        val viewHeight =
                            this.children.sumOf { (it as TitledThreeElementsRow).exactHeight }
                        this.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            viewHeight
                        )
                        this.visibility = View.VISIBLE
                    } else {
                        this.children.forEachIndexed { storageRowNum, row ->
                            (row as TitledThreeElementsRow).apply {
                                setFirstValue(storageList[storageRowNum].totalSpace)
                                setSecondValue(storageList[storageRowNum].usedSpace)
                                setThirdValue(storageList[storageRowNum].availableSpace)
                            }
                        }
                    }
                }
            }
            this
        }
    }

    /**
     * Velocity panel: a single row showing the velocity in three units, destructured from each
     * emission.
     */
    private fun createVelocityAdditionalInfo(): View {
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.VELOCITY) {
            ThreeElementsRow(requireContext()).apply {
                setTitles(
                    R.string.velocity_add_info_mps,
                    R.string.velocity_add_info_kmph,
                    R.string.velocity_add_info_mph
                )
                viewModel.velocity.observe(viewLifecycleOwner) { (mps, kmph, mph) ->
                    setFirstValue("$mps")
                    setSecondValue("$kmph")
                    setThirdValue("$mph")
                }
            }
        }
    }

    /**
     * Altitude panel: a single row with meters and feet, destructured from each emission.
     */
    private fun createAircraftAltitudeAdditionalInfo(): View {
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.ALTITUDE) {
            TwoElementsRow(requireContext()).apply {
                setTitles(
                    R.string.aircraft_altitude_add_info_meters,
                    R.string.aircraft_altitude_add_info_feet
                )
                viewModel.aircraftAltitude.observe(viewLifecycleOwner) { (meters, feet) ->
                    setFirstValue("$meters")
                    setSecondValue("$feet")
                }
            }
        }
    }

    /**
     * Signal panel. Uplink and downlink show "0%" when no signal state is present.
     */
    private fun createSignalLevelAdditionalInfo(): View {
        return additionalTelemetryMap.getOrPut(AdditionalTelemetryType.SIGNAL_STRENGTH) {
            TwoElementsRow(requireContext()).apply {
                setTitles(
                    R.string.signal_level_add_info_uplink,
                    R.string.signal_level_add_info_downlink
                )
                viewModel.signalState.observe(viewLifecycleOwner) { signalState ->
                    setFirstValue(signalState?.upLinkDisplay ?: "0%")
                    setSecondValue(signalState?.downLinkDisplay ?: "0%")
                }
            }
        }
    }

    /**
     * Gimbal panel: one pitch and yaw row per gimbal, rebuilt or updated by index on the same
     * count rule as the battery panel.
     */
    private fun createGimbalPitchAdditionalInfo(): View {
        additionalTelemetryMap[AdditionalTelemetryType.GIMBALS]?.let { return it }

        val container: View = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
        }
        additionalTelemetryMap[AdditionalTelemetryType.GIMBALS] = container

        return container.run {
            viewModel.gimbalsStates
                .observe(viewLifecycleOwner) { additionalGimbalDataPair ->
                    if (this is LinearLayout) {
                        val gimbalsList = additionalGimbalDataPair.first
                        if (this.childCount != gimbalsList.size) {
                            this.removeAllViews()

                            gimbalsList.forEach { gimbalState ->
                                this.addView(
                                    TwoElementsRow(requireContext())
                                        .apply {
                                            setTitles(
                                                R.string.gimbal_add_info_pitch,
                                                R.string.gimbal_add_info_yaw
                                            )
                                            setFirstValue(gimbalState.pitch)
                                            setSecondValue(gimbalState.yaw)
                                        }
                                )
                            }
                            // The height comes from the row-height dimension times the gimbal
                            // count, rounded to pixels, not from the rows' exactHeight. For
                            // example, 48.0 per row and 2 gimbals give 96.
                            this.layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                (this@TelemetryFragment.resources.getDimension(R.dimen.additional_info_row_height) * gimbalsList.size).roundToInt()
                            )
                            visibility = View.VISIBLE
                        } else {
                            // Counts match here, so each row index is valid in gimbalsList.
                            this.children
                                .map { it as TwoElementsRow }
                                .forEachIndexed { gimbalRowNum, row ->
                                    row.apply {
                                        setFirstValue(gimbalsList[gimbalRowNum].pitch)
                                        setSecondValue(gimbalsList[gimbalRowNum].yaw)
                                    }
                                }
                        }
                    }
                }
            this
        }
    }
    //endregion

    //region Utils
    private fun StandardTelemetry.changeStandardTelemetryMaxTextAndVisibility(
        pair: Pair<Int, Int?>,
        telemetryType: TelemetryType,
        maxTextToRepeatForEachItem: String
    ) {
        // The pair holds the number of sources first and an optional configured maximum second.
        val telemetryBar = binding.telemetryBar
        val value = pair.first
        val maxFromConfig = pair.second
        val oldVisibility = this.visibility
        // A count of zero hides the item. If its own panel is selected, the panel is closed and
        // the bar is always rebuilt; otherwise the bar is rebuilt only on a visibility change.
        if (value == 0) {
            this.visibility = View.GONE
            // triggering additional info to be hidden if it's type is the same
            if (viewModel.additionalInfoType.value?.first == telemetryType) {
                viewModel.triggerAdditionalInfo(null)
                telemetryBar.rebuild()
            } else if (oldVisibility != visibility) {
                telemetryBar.rebuild()
            }
        } else {
            this.visibility = View.VISIBLE
            // A new width sample is built whenever no maximum is configured or the count differs
            // from it. When the count equals the configured maximum, only a visibility change
            // triggers a rebuild.
            if (maxFromConfig == null || value != maxFromConfig) {
                // The sample repeats once per source and drops the trailing space. For example, a
                // count of 3 with "100% " gives "100% 100% 100%". repeat rejects a negative count
                // with IllegalArgumentException.
                this.setMaxTextExample(
                    maxTextToRepeatForEachItem
                        .repeat(value)
                        .run { substring(0, length - 1) }
                )
                telemetryBar.recalculateMaxWidth(this, false)
                telemetryBar.rebuild()
                // rebuild can move items between rows, so the highlight is re-applied to pick the
                // right row background.
                updateClickedTelemetry(viewModel.additionalInfoType.value)
            } else if (oldVisibility != visibility) {
                telemetryBar.rebuild()
            }
        }
    }

    /**
     * Joins the entry texts with single spaces, colors each by its own status, and gives the item
     * the most severe status. An empty list yields empty text and NORMAL.
     */
    private fun setSpannableTextAndStatusToTelemetry(
        standardTelemetry: StandardTelemetry,
        list: List<Pair<String, TelemetryStatus>>
    ) {
        val ssb = SpannableStringBuilder()
        var highestStatus: TelemetryStatus = TelemetryStatus.NORMAL
        list.forEach {
            // Severity is compared by the status's value, so a later entry replaces the current
            // status only when its value is higher.
            if (highestStatus.value < it.second.value) {
                highestStatus = it.second
            }
            val span = ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), it.second.color)
            )
            val start = ssb.length
            ssb.append(it.first).append(' ')
            // Each span covers its text plus the following space, so the separator takes the same
            // color.
            ssb.setSpan(span, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (ssb.isNotEmpty()) {
            // Drops the final separator. For example, entries "80%" and "15%" end as "80% 15%"
            // instead of "80% 15% ".
            ssb.delete(ssb.length - 1, ssb.length)
        }
        val span = SpannableString.valueOf(ssb)

        // The text and the status are applied together by the view.
        standardTelemetry.setSpannableText(span, highestStatus)
    }

    //endregion
}
