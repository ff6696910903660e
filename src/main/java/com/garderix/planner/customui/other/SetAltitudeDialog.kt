/*
 * An altitude editor view that lets the user pick one of three modes (absolute altitude, relative
 * increase or relative decrease) and enter a length in the globally chosen measurement system.
 * show() wires the click listeners, works out each mode's allowed range, attaches text watchers
 * that check and colour the input, fills the three fields and reveals the panel for the incoming
 * mode. Each valid edit or mode switch rebuilds currentValue in tryToPushDialogDataUpdate and
 * reports it through onStateUpdated. Invalid input clears that mode's validity flag, which blocks
 * Apply with a toast and adds the range in red to the mode's title. dismiss() hides the view and
 * clears currentValue, so a later show() with equal data is not skipped.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.DialogSetWaypointAltitudeBinding
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.entities.AltitudeMode
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.addColorTextWatcherForDouble
import com.garderix.planner.utils.getValueInDefaultUnitsAsDouble
import com.garderix.planner.utils.setValueInChosenUnits

import kotlin.ranges.ClosedFloatingPointRange

/**
 * Dialog for setting altitude
 */
class SetAltitudeDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Last data shown or built from edits, compared in show() to skip rebinding identical data; it
     * is null before the first show() and after dismiss().
     */
    private var currentValue: AltitudeDialogData? = null
    private var onStateUpdated: ((AltitudeDialogData) -> Unit)? = null
    /**
     * Watcher references are kept so removeTextWatchers() can detach them before the next show()
     * attaches new ones; otherwise watchers with older ranges would keep firing on the same
     * fields.
     */
    private var relativeIncreaseEtTextWatcher: TextWatcher? = null
    private var relativeDecreaseEtTextWatcher: TextWatcher? = null
    private var absoluteEtTextWatcher: TextWatcher? = null
    /**
     * Ranges are in the chosen units, not the default ones, and are used only to render the
     * allowed range in the titles.
     */
    private var relativeIncreaseRange: ClosedFloatingPointRange<Double>? = null
    private var relativeDecreaseRange: ClosedFloatingPointRange<Double>? = null
    private var absoluteRange: ClosedFloatingPointRange<Double>? = null
    private var altitudeMode: AltitudeMode = AltitudeMode.ABSOLUTE
    /**
     * Validity flags start true and are changed only by the watcher callbacks; Apply checks just
     * the flag of the active mode.
     */
    private var absoluteCorrect = true
    private var relativeIncreaseCorrect = true
    private var relativeDecreaseCorrect = true
    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child at
     * construction time.
     */
    private val binding = DialogSetWaypointAltitudeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupTitle()
    }

    /**
     * Setup title to contain the measurement unit
     */
    private fun setupTitle() {
        // The title names the unit; the when covers both measurement systems, so adding a system
        // forces a new branch here.
        binding.title.setText(
            when (GlobalSettings.measurementSystem) {
                MeasurementSystem.IMPERIAL -> R.string.set_altitude_in_feet
                MeasurementSystem.METRIC -> R.string.set_altitude_in_meters
            },
        )
    }

    fun show(
        dialogData: AltitudeDialogData,
        onStateUpdated: (AltitudeDialogData) -> Unit,
        onDismiss: () -> Unit,
        onApply: () -> Unit,
    ) {
        // When a caller feeds the value it received from onStateUpdated back into show(), that
        // value equals currentValue and returns here, so the fields are not rewritten while the
        // user types.
        if (dialogData == currentValue) {
            return
        }
        currentValue = dialogData
        this.onStateUpdated = onStateUpdated
        // The mode is set before the fields are filled, so any update pushed while filling is
        // built for the incoming mode.
        altitudeMode = dialogData.mode
        removeTextWatchers()
        binding.rlBack.setOnClickListener {
            onDismiss()
        }
        // Each mode button switches the panel and then pushes, so the caller learns of the switch;
        // if the newly shown field does not parse, currentValue keeps its previous mode and
        // values.
        binding.altitudeBack.setOnClickListener {
            setTypeAbsolute()
            tryToPushDialogDataUpdate()
        }
        binding.increaseBack.setOnClickListener {
            setTypeRelativeIncrease()
            tryToPushDialogDataUpdate()
        }
        binding.decreaseBack.setOnClickListener {
            setTypeRelativeDecrease()
            tryToPushDialogDataUpdate()
        }
        // Only the active mode's flag is checked, so an out-of-range value in a hidden mode does
        // not block Apply.
        binding.vApply.setOnClickListener {
            when {
                altitudeMode == AltitudeMode.ABSOLUTE && !absoluteCorrect -> {
                    Toast.makeText(context, R.string.incorrect_absolute_value, Toast.LENGTH_SHORT).show()
                }

                altitudeMode == AltitudeMode.RELATIVE_INCREASE && !relativeIncreaseCorrect -> {
                    Toast.makeText(context, R.string.incorrect_relative_increase_value, Toast.LENGTH_SHORT).show()
                }

                altitudeMode == AltitudeMode.RELATIVE_DECREASE && !relativeDecreaseCorrect -> {
                    Toast.makeText(context, R.string.incorrect_relative_decrease_value, Toast.LENGTH_SHORT).show()
                }

                else -> {
                    onApply()
                }
            }
        }
        binding.vDismiss.setOnClickListener {
            onDismiss()
        }

        // Ranges depend on the incoming absolute value, so they are rebuilt on every show() rather
        // than once in init.
        addTextWatchersAndComputeRanges(dialogData)
        // Both relative fields get relativeValue. In decrease mode it is stored negated, so the
        // decrease field gets it negated back; see tryToPushDialogDataUpdate.
        binding.etIncrease.setValueInChosenUnits(
            UnitData(
                dialogData.relativeValue,
                MeasurementSystemCategory.LENGTH,
            ),
        )
        // E.g. a stored relativeValue of -25 in decrease mode shows 25 here; in the other modes
        // the stored value is copied unchanged into both relative fields.
        binding.etDecrease.setValueInChosenUnits(
            UnitData(
                if (dialogData.mode == AltitudeMode.RELATIVE_DECREASE) -dialogData.relativeValue else dialogData.relativeValue,
                MeasurementSystemCategory.LENGTH,
            ),
        )
        binding.etAltitude.setValueInChosenUnits(
            UnitData(
                dialogData.absoluteValue,
                MeasurementSystemCategory.LENGTH,
            ),
        )
        // Shows exactly one panel and checks its radio button, matching the altitudeMode already
        // set above.
        when (dialogData.mode) {
            AltitudeMode.ABSOLUTE -> setTypeAbsolute()
            AltitudeMode.RELATIVE_INCREASE -> setTypeRelativeIncrease()
            AltitudeMode.RELATIVE_DECREASE -> setTypeRelativeDecrease()
        }

        // The view is revealed only after every field, listener and watcher is in place.
        binding.rlBack.visibility = View.VISIBLE
    }

    /**
     * Initialize all [TextWatcher] and [ClosedFloatingPointRange].
     * They will check input and change text color accordingly.
     */
    private fun addTextWatchersAndComputeRanges(dialogData: AltitudeDialogData) {
        // The absolute band is fixed at -200 to 1500 in default units and converted to the chosen
        // units, so with metric settings the range is -200..1500.
        val minAbsolute = MeasurementSystemUtils.getValueInChosenUnits(
            UnitData(-200.0, MeasurementSystemCategory.LENGTH),
            GlobalSettings.measurementSystem,
        )
        val maxAbsolute = MeasurementSystemUtils.getValueInChosenUnits(
            UnitData(1500.0, MeasurementSystemCategory.LENGTH),
            GlobalSettings.measurementSystem,
        )
        absoluteRange = minAbsolute..maxAbsolute
        // A valid edit sets the flag, pushes the new value and restores the plain title; an
        // invalid edit only clears the flag and shows the range, so currentValue keeps the last
        // valid value.
        absoluteEtTextWatcher =
            binding.etAltitude.addColorTextWatcherForDouble(
                minAbsolute,
                maxAbsolute,
                MeasurementSystemCategory.LENGTH.defaultPrecision,
                changedCorrectly = {
                    absoluteCorrect = true
                    tryToPushDialogDataUpdate()
                    setAbsoluteTitle(false)
                },
                changedIncorrectly = {
                    absoluteCorrect = false
                    setAbsoluteTitle(true)
                },
            )

        val minRelativeIncrease = MeasurementSystemUtils.getValueInChosenUnits(
            UnitData(0.0, MeasurementSystemCategory.LENGTH),
            GlobalSettings.measurementSystem,
        )
        // The increase may not lift the altitude above the band's top: with metric settings and an
        // absolute value of 400, the range is 0..1100. It is computed from the value at show()
        // time, so editing the absolute field does not move it.
        val maxRelativeIncrease = maxAbsolute - MeasurementSystemUtils.getValueInChosenUnits(
            UnitData(dialogData.absoluteValue, MeasurementSystemCategory.LENGTH),
            GlobalSettings.measurementSystem,
        )
        relativeIncreaseRange = minRelativeIncrease..maxRelativeIncrease
        relativeIncreaseEtTextWatcher =
            binding.etIncrease.addColorTextWatcherForDouble(
                minRelativeIncrease,
                maxRelativeIncrease,
                MeasurementSystemCategory.LENGTH.defaultPrecision,
                changedCorrectly = {
                    relativeIncreaseCorrect = true
                    tryToPushDialogDataUpdate()
                    setRelativeIncreaseTitle(false)
                },
                changedIncorrectly = {
                    relativeIncreaseCorrect = false
                    setRelativeIncreaseTitle(true)
                },
            )

        val minRelativeDecrease = MeasurementSystemUtils.getValueInChosenUnits(
            UnitData(0.0, MeasurementSystemCategory.LENGTH),
            GlobalSettings.measurementSystem,
        )
        // The decrease may not drop the altitude below the band's bottom: an absolute value of 400
        // gives 400 - (-200), so the range is 0..600.
        val maxRelativeDecrease =
            MeasurementSystemUtils.getValueInChosenUnits(
                UnitData(dialogData.absoluteValue, MeasurementSystemCategory.LENGTH),
                GlobalSettings.measurementSystem,
            ) - minAbsolute
        relativeDecreaseRange = minRelativeDecrease..maxRelativeDecrease
        relativeDecreaseEtTextWatcher =
            binding.etDecrease.addColorTextWatcherForDouble(
                minRelativeDecrease,
                maxRelativeDecrease,
                MeasurementSystemCategory.LENGTH.defaultPrecision,
                changedCorrectly = {
                    relativeDecreaseCorrect = true
                    tryToPushDialogDataUpdate()
                    setRelativeDecreaseTitle(false)
                },
                changedIncorrectly = {
                    relativeDecreaseCorrect = false
                    setRelativeDecreaseTitle(true)
                },
            )
    }

    /**
     * Removes all [TextWatcher]
     */
    private fun removeTextWatchers() {
        // All three are null before the first show(), and the let blocks then skip the removal.
        absoluteEtTextWatcher?.let { binding.etAltitude.removeTextChangedListener(it) }
        relativeIncreaseEtTextWatcher?.let { binding.etIncrease.removeTextChangedListener(it) }
        relativeDecreaseEtTextWatcher?.let { binding.etDecrease.removeTextChangedListener(it) }
    }

    /**
     * @return value in the increase et
     */
    private fun getRelativeIncreaseValue() =
        try {
            // Converts the field's text from the chosen units back to default units; text that
            // fails to parse yields null instead of an exception, and the other two getters work
            // the same way.
            binding.etIncrease.getValueInDefaultUnitsAsDouble(
                MeasurementSystemCategory.LENGTH,
            )
        } catch (e: NumberFormatException) {
            null
        }

    /**
     * @return value in the decrease et
     */
    private fun getRelativeDecreaseValue() =
        try {
            binding.etDecrease.getValueInDefaultUnitsAsDouble(
                MeasurementSystemCategory.LENGTH,
            )
        } catch (e: NumberFormatException) {
            null
        }

    /**
     * @return value in the absolute et
     */
    private fun getAbsoluteValue() =
        try {
            binding.etAltitude.getValueInDefaultUnitsAsDouble(
                MeasurementSystemCategory.LENGTH,
            )
        } catch (e: NumberFormatException) {
            null
        }

    /**
     * Switch to another mode
     */
    private fun setTypeRelativeIncrease() {
        // Each mode setter hides the other two panels and unchecks their radio buttons, so only
        // one panel is visible and only one button is checked at a time.
        altitudeMode = AltitudeMode.RELATIVE_INCREASE
        binding.partAltitude.visibility = View.GONE
        binding.rbAltitude.isChecked = false
        binding.partDecrease.visibility = View.GONE
        binding.rbDecrease.isChecked = false
        binding.partIncrease.visibility = View.VISIBLE
        binding.rbIncrease.isChecked = true
    }

    /**
     * Switch to another mode
     */
    private fun setTypeRelativeDecrease() {
        altitudeMode = AltitudeMode.RELATIVE_DECREASE
        binding.partAltitude.visibility = View.GONE
        binding.rbAltitude.isChecked = false
        binding.partIncrease.visibility = View.GONE
        binding.rbIncrease.isChecked = false
        binding.partDecrease.visibility = View.VISIBLE
        binding.rbDecrease.isChecked = true
    }

    /**
     * Switch to another mode
     */
    private fun setTypeAbsolute() {
        altitudeMode = AltitudeMode.ABSOLUTE
        binding.partIncrease.visibility = View.GONE
        binding.rbIncrease.isChecked = false
        binding.partDecrease.visibility = View.GONE
        binding.rbDecrease.isChecked = false
        binding.partAltitude.visibility = View.VISIBLE
        binding.rbAltitude.isChecked = true
    }

    /**
     * Reads values from the ets, updates the current value for the current mode when its input is a number
     * and passes the current value to [onStateUpdated]
     */
    private fun tryToPushDialogDataUpdate() {
        // All three fields are read, but only the active mode's value is used below.
        val absoluteValue: Double? = getAbsoluteValue()
        val relativeIncreaseValue: Double? = getRelativeIncreaseValue()
        val relativeDecreaseValue: Double? = getRelativeDecreaseValue()
        when (altitudeMode) {
            AltitudeMode.ABSOLUTE -> {
                if (absoluteValue != null) {
                    // The absolute mode keeps the previous relative value, falling back to 0.0
                    // when there is none; the relative modes below keep the previous absolute
                    // value in the same way.
                    currentValue = AltitudeDialogData(
                        altitudeMode,
                        absoluteValue,
                        currentValue?.relativeValue ?: 0.0,
                    )
                }
            }

            AltitudeMode.RELATIVE_INCREASE -> {
                if (relativeIncreaseValue != null) {
                    currentValue = AltitudeDialogData(
                        altitudeMode,
                        currentValue?.absoluteValue ?: 0.0,
                        relativeIncreaseValue,
                    )
                }
            }

            AltitudeMode.RELATIVE_DECREASE -> {
                if (relativeDecreaseValue != null) {
                    // The decrease is stored as a negative relative value: entering 25 stores -25,
                    // which show() negates back for the decrease field.
                    currentValue = AltitudeDialogData(
                        altitudeMode,
                        currentValue?.absoluteValue ?: 0.0,
                        -relativeDecreaseValue,
                    )
                }
            }
        }
        // Relies on show() having set currentValue; the value is reported even when the active
        // field did not parse, and it is then unchanged.
        onStateUpdated?.invoke(currentValue!!)
    }

    /**
     * Sets the title, showing the allowed range if current value is not valid
     */
    private fun setAbsoluteTitle(showRange: Boolean) {
        // Before the first show() there is no range, and the title is left untouched.
        val range = absoluteRange ?: return
        binding.setAltitudeTitle.setText(
            getRangeAsSpannableString(
                range,
                R.string.set_altitude,
                showRange,
            ),
            TextView.BufferType.SPANNABLE,
        )
    }

    /**
     * Sets the title, showing the allowed range if current value is not valid
     */
    private fun setRelativeIncreaseTitle(showRange: Boolean) {
        val range = relativeIncreaseRange ?: return
        binding.increaseByTitle.setText(
            getRangeAsSpannableString(
                range,
                R.string.increase_by,
                showRange,
            ),
            TextView.BufferType.SPANNABLE,
        )
    }

    /**
     * Sets the title, showing the allowed range if current value is not valid
     */
    private fun setRelativeDecreaseTitle(showRange: Boolean) {
        val range = relativeDecreaseRange ?: return
        binding.decreaseByTitle.setText(
            getRangeAsSpannableString(
                range,
                R.string.decrease_by,
                showRange,
            ),
            TextView.BufferType.SPANNABLE,
        )
    }

    /**
     * @return the title text, followed by the range in red when [showRange] is set
     */
    private fun getRangeAsSpannableString(
        range: ClosedFloatingPointRange<Double>,
        defaultTextResId: Int,
        showRange: Boolean,
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        // The dark span covers only the base title text; the range appended later gets its own red
        // span.
        val dark = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_text_dark))
        val currentLength = spannable.length
        spannable.append(AndroidUtils.formatString(defaultTextResId))
        // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at the span's start takes the colour,
        // but text appended at its end does not, so the red range keeps its own colour.
        spannable.setSpan(dark, currentLength, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        if (showRange) {
            // Bounds are rounded to two decimals before display, so a converted bound with many
            // decimals stays short in the title.
            val minRange = NumberUtils.round(range.start, 2)
            val maxRange = NumberUtils.round(range.endInclusive, 2)
            val red = ForegroundColorSpan(ContextCompat.getColor(context, R.color.red))
            val currentLength2 = spannable.length
            spannable.append(" ").append("[").append(minRange.toString()).append("-").append(maxRange.toString())
                .append("]")
            spannable.setSpan(red, currentLength2, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * Only currentValue and visibility are reset; listeners and watchers stay attached until the
     * next show() replaces them.
     */
    fun dismiss() {
        currentValue = null
        binding.rlBack.visibility = View.GONE
    }
}
