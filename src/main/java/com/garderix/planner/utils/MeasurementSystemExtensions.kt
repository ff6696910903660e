/*
 * Picks string resources and formats values by the global measurement system, and attaches text
 * watchers that validate numbers typed into edit fields. The text and value helpers read
 * GlobalSettings.measurementSystem on every call and leave unit conversion to
 * MeasurementSystemUtils. Each watcher builder checks its arguments, then registers an anonymous
 * TextWatcher and returns it so the caller can remove it later. Each watcher saves the old text
 * and cursor in beforeTextChanged and the new text in onTextChanged, then decides in
 * afterTextChanged. The filtering watcher rewrites the field itself, while the others signal
 * validity through colors, layout error text and callbacks.
 */
package com.garderix.planner.utils

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R
import com.google.android.material.textfield.TextInputLayout

/**
 * A call with only the two ids resolves to this overload rather than the one below, because Kotlin
 * prefers the candidate that needs no default arguments.
 */
fun TextView.setTextByMeasurementSystem(
    @StringRes metric: Int,
    @StringRes imperial: Int,
) {
    setText(getTextIdByMeasurementSystem(metric, imperial))
}

@StringRes
fun getTextIdByMeasurementSystem(
    @StringRes metric: Int,
    @StringRes imperial: Int,
): Int {
    val measurementSystem =
        GlobalSettings.measurementSystem
    // The when has no else branch, so a new MeasurementSystem value would stop this from compiling
    // until it is handled here.
    return when (measurementSystem) {
        MeasurementSystem.METRIC -> metric

        MeasurementSystem.IMPERIAL -> imperial
    }
}

/**
 * Resolves the chosen string and wraps it in plain text. For example, textBefore "(" and textAfter
 * ")" around a resolved "km" give "(km)".
 */
fun TextView.setTextByMeasurementSystem(
    @StringRes metric: Int,
    @StringRes imperial: Int,
    textBefore: String = "",
    textAfter: String = "",
) {
    val measurementSystem =
        GlobalSettings.measurementSystem
    when (measurementSystem) {
        MeasurementSystem.METRIC ->
            setText(textBefore + resources.getString(metric) + textAfter)

        MeasurementSystem.IMPERIAL ->
            setText(textBefore + resources.getString(imperial) + textAfter)
    }
}

/**
 * Returns the same string it displays, so the caller can reuse the exact text without converting
 * again.
 */
fun TextView.setValueInChosenUnits(unitData: UnitData): String {
    val measurementSystem =
        GlobalSettings.measurementSystem
    val textToSet =
        MeasurementSystemUtils.getConvertedValueAsString(unitData, measurementSystem)
    this.text = textToSet
    return textToSet
}

/**
 * setText fires any watchers already attached, so a filtering watcher below may reject the text.
 * The returned string can then differ from what the field shows.
 */
fun EditText.setValueInChosenUnits(unitData: UnitData): String {
    val measurementSystem = GlobalSettings.measurementSystem
    val textToSet = MeasurementSystemUtils.getConvertedValueAsString(unitData, measurementSystem)
    setText(textToSet)
    return textToSet
}

/**
 * Empty or non-numeric text returns null. Otherwise the typed number is read as being in the
 * current system and converted to the category's default units.
 */
fun EditText.getValueInDefaultUnitsAsDouble(category: MeasurementSystemCategory): Double? {
    val number = try {
        text.toString().toDouble()
    } catch (e: NumberFormatException) {
        return null
    }
    return MeasurementSystemUtils.getValueInDefaultUnits(number, category, GlobalSettings.measurementSystem)
}

fun EditText.getLengthInMetersFloat(category: MeasurementSystemCategory): Float? {
    // Narrows the default-unit value to Float, and a null result passes through unchanged.
    return getValueInDefaultUnitsAsDouble(category)?.toFloat()
}

/**
 * Adds a text watcher which allows to only input a
 * number in given min max (inclusive) range with given
 * precision.
 */
fun EditText.addTextWatcherForDouble(
    min: Double?,
    max: Double?,
    precision: Int,
    default: Double? = null,
    ifChanged: (() -> Unit)? = null,
): TextWatcher {
    // The regex below uses the quantifier {1,precision}, so a precision below 1 would produce an
    // invalid or meaningless pattern.
    if (precision < 1) throw IllegalArgumentException("Precision can't be lower than 1 for doubles!")

    // Equal bounds are allowed, which leaves a single valid value.
    if (min != null && max != null && min > max) {
        throw IllegalArgumentException("Minimum value can't be larger that maximum!")
    }

    val textWatcher = object : TextWatcher {
        // Holds the full text captured in onTextChanged, and stays null until the first edit.
        private var newText: String? = null
        // prevText and prevSelection hold the text and cursor from before the edit, used to undo a
        // rejected change.
        private var prevText: String = ""
        private var prevSelection = 0
        // Shown when the field is emptied. For example, default 2.0 becomes "2.0", and with no
        // default the field simply stays empty.
        private val defaultText = default?.toString() ?: ""

        // The whole string must match: an optional minus, digits, then an optional dot with up to
        // precision digits, and the entire group is optional so empty text matches. With precision
        // 2, "-3.", "3.14" and "" match, but "3.141", ".5" and a lone "-" do not.
        private val regex = Regex("(-?\\d+(\\.(\\d{1,$precision})?)?)?")
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            text?.let {
                prevText = it.toString()
                prevSelection = selectionStart
            }
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            text?.let {
                newText = it.toString()
            }
        }

        override fun afterTextChanged(text: Editable?) {
            val local = newText
            val localMin = min
            val localMax = max

            // Text that breaks the pattern goes to the final else and is undone.
            if (local != null && local.matches(regex)) {
                when {
                    // Emptying the field puts the default text back with the cursor at its end,
                    // and this counts as an accepted change.
                    local.isEmpty() -> {
                        setWithoutTriggering(defaultText, defaultText.length, true)
                    }

                    else -> {
                        try {
                            val number = local.toDouble()
                            val moreThanMin = localMin == null || number >= localMin
                            val lessThanMax = localMax == null || number <= localMax
                            if (moreThanMin && lessThanMax) {
                                // With min 1 and max 10, "5" lands here and ifChanged runs, "0"
                                // takes the branch below, and "11" is undone.
                                setWithoutTriggering(local, selectionStart, true)
                            } else if (lessThanMax) {
                                // A value below the minimum may be the start of a longer number
                                // in range, so it is kept, but ifChanged is not called.
                                setWithoutTriggering(local, selectionStart, false)
                            } else {
                                // A value above the maximum is undone rather than shown, and
                                // ifChanged is not called.
                                setWithoutTriggering(prevText, prevSelection, false)
                            }
                        } catch (e: NumberFormatException) {
                            // The pattern already limits the shape of the text, so this catch only
                            // guards the parse itself.
                            setWithoutTriggering(prevText, prevSelection, false)
                        }
                    }
                }
            } else {
                // With precision 1, typing a second decimal turns "2.5" into "2.55", which fails
                // the pattern, so "2.5" and its earlier cursor come back.
                setWithoutTriggering(prevText, prevSelection, false)
            }
        }

        // Detaching first keeps setText from re-entering afterTextChanged. ifChanged also runs
        // while detached, so edits it makes to this field are not filtered. The position must be
        // valid for the new text, and it is, because it comes from that same text.
        private fun setWithoutTriggering(text: String, position: Int, triggerIfChanged: Boolean) {
            removeTextChangedListener(this)
            setText(text)
            setSelection(position)
            if (triggerIfChanged) ifChanged?.invoke()
            addTextChangedListener(this)
        }
    }

    // The returned watcher is needed to detach it later with removeTextChangedListener.
    addTextChangedListener(textWatcher)
    return textWatcher
}

/**
 * Method used to change color after setting text  in a double field with a text watcher.
 * Uses the incorrect color if written value isn't a valid double or is not in a given range,
 * and rejects input with more digits after the dot than the given precision.
 *
 **/
fun EditText.addColorTextWatcherForDouble(
    min: Double?,
    max: Double?,
    precision: Int,
    correctColor: Int = R.color.black,
    incorrectColor: Int = R.color.red,
    changedCorrectly: ((Double) -> Unit)? = null,
    changedIncorrectly: (() -> Unit)? = null,
): TextWatcher {
    if (precision < 1) throw IllegalArgumentException("Precision can't be lower than 1 for doubles!")

    if (min != null && max != null && min > max) {
        throw IllegalArgumentException("Minimum value can't be larger that maximum!")
    }

    val textWatcher = object : TextWatcher {
        private var newText: String? = null
        private var prevText = ""
        private var prevSelection = 0

        // This looser pattern checks only the shape, so out-of-range and malformed values can be
        // flagged instead of undone.
        private var regex = Regex("(-?\\d+(\\.(\\d+)?)?)?")
        // This is the same shape with at most precision decimals, and it is the only rule that
        // makes the field undo an edit.
        private var regexForDigitsAfterDot = Regex("(-?\\d+(\\.(\\d{1,$precision})?)?)?")
        // Used for valid input: pressed and focused states use the primary color, and unfocused
        // uses black. It is built once per watcher from the view's context, and the first matching
        // state in the list wins.
        private var defaultColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused),
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.color_web_primary),
                ContextCompat.getColor(context, R.color.color_web_primary),
                ContextCompat.getColor(context, R.color.black),
            ),
        )

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            text?.let {
                prevText = it.toString()
                prevSelection = selectionStart
            }
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            text?.let {
                newText = it.toString()
            }
        }

        override fun afterTextChanged(text: Editable?) {
            val local = newText
            val localMin = min
            val localMax = max

            if (local != null && local.matches(regex)) {
                when {
                    // With precision 2, typing to "1.234" restores "1.23". This happens without
                    // changing colors or calling either callback.
                    local.matches(regexForDigitsAfterDot).not() -> {
                        setWithoutTriggering(prevText, prevSelection)
                    }

                    // Unlike the filtering watcher, empty text has no default and is shown as
                    // invalid.
                    local.isEmpty() -> {
                        changed(null)
                    }

                    else -> {
                        try {
                            val number = local.toDouble()
                            val moreThanMin = localMin == null || number >= localMin
                            val lessThanMax = localMax == null || number <= localMax
                            if (moreThanMin && lessThanMax) {
                                changed(number)
                            } else {
                                // An out-of-range value stays in the field but is colored as
                                // invalid. For example, with max 100, "150" turns red.
                                changed(null)
                            }
                        } catch (e: NumberFormatException) {
                            changed(null)
                        }
                    }
                }
            } else {
                // Text such as "-" or "1a" is kept as typed and only flagged, because this branch
                // does not undo the edit.
                changed(null)
            }
        }

        // Sets both the text color and the underline tint. Valid input restores the state list,
        // while invalid input uses one solid color in every state. The color ids are resolved on
        // each call.
        private fun changed(number: Double?) {
            if (number != null) {
                this@addColorTextWatcherForDouble.setTextColor(ContextCompat.getColor(context, correctColor))
                this@addColorTextWatcherForDouble.backgroundTintList = defaultColorStateList
                changedCorrectly?.invoke(number)
            } else {
                this@addColorTextWatcherForDouble.setTextColor(ContextCompat.getColor(context, incorrectColor))
                this@addColorTextWatcherForDouble.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, incorrectColor))
                changedIncorrectly?.invoke()
            }
        }

        // Detaches during setText so the restored text does not re-enter afterTextChanged. No
        // callback runs on this path.
        private fun setWithoutTriggering(text: String, position: Int) {
            removeTextChangedListener(this)
            setText(text)
            setSelection(position)
            addTextChangedListener(this)
        }
    }

    addTextChangedListener(textWatcher)
    return textWatcher
}

/**
 * Method used to change color after setting text  in a long field with a text watcher.
 * Uses the incorrect color if written value isn't a valid long or is not in a given range.
 *
 **/
fun EditText.addColorTextWatcherForLong(
    min: Long?,
    max: Long?,
    correctColor: Int = R.color.black,
    incorrectColor: Int = R.color.red,
    changedCorrectly: ((Long) -> Unit)? = null,
    changedIncorrectly: (() -> Unit)? = null,
): TextWatcher {
    // Whole numbers need no precision, so only the bounds are checked.
    if (min != null && max != null && min > max) {
        throw IllegalArgumentException("Minimum value can't be larger that maximum!")
    }

    val textWatcher = object : TextWatcher {
        private var newText: String? = null
        private var prevText: String = ""
        private var prevSelection = 0

        // Allows only an optional minus followed by digits, or empty text.
        private var regex = Regex("(-?\\d+)?")
        private var defaultColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused),
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.color_web_primary),
                ContextCompat.getColor(context, R.color.color_web_primary),
                ContextCompat.getColor(context, R.color.black),
            ),
        )

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            text?.let {
                prevText = it.toString()
                prevSelection = selectionStart
            }
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            text?.let {
                newText = it.toString()
            }
        }

        override fun afterTextChanged(text: Editable?) {
            val local = newText
            val localMin = min
            val localMax = max

            if (local != null && local.matches(regex)) {
                when {
                    local.isEmpty() -> {
                        changed(null)
                    }

                    else -> {
                        try {
                            // A digit string too large for Long, such as twenty nines, passes the
                            // pattern but throws here, so it is flagged invalid.
                            val number = local.toLong()
                            val moreThanMin = localMin == null || number >= localMin
                            val lessThanMax = localMax == null || number <= localMax
                            if (moreThanMin && lessThanMax) {
                                changed(number)
                            } else {
                                changed(null)
                            }
                        } catch (e: NumberFormatException) {
                            changed(null)
                        }
                    }
                }
            } else {
                changed(null)
            }
        }

        // The colors and tint behave exactly as in the double variant.
        private fun changed(number: Long?) {
            if (number != null) {
                this@addColorTextWatcherForLong.setTextColor(ContextCompat.getColor(context, correctColor))
                this@addColorTextWatcherForLong.backgroundTintList = defaultColorStateList
                changedCorrectly?.invoke(number)
            } else {
                this@addColorTextWatcherForLong.setTextColor(ContextCompat.getColor(context, incorrectColor))
                this@addColorTextWatcherForLong.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, incorrectColor))
                changedIncorrectly?.invoke()
            }
        }
    }

    // The caller keeps the returned watcher in order to detach it later.
    addTextChangedListener(textWatcher)
    return textWatcher
}

/**
 * Method used to show an error on the layout after setting text in a long field with a text watcher.
 * Shows the error text if written value isn't a valid long or is not in a given range.
 *
 **/
fun addColorTextWatcherForLong(
    editTextLayout: TextInputLayout,
    editText: EditText,
    min: Long?,
    max: Long?,
    errorText: String? = null,
    changedCorrectly: ((Long) -> Unit)? = null,
    changedIncorrectly: (() -> Unit)? = null,
): TextWatcher {
    // This top-level variant reports invalid input through the layout's error text instead of
    // through colors.
    if (min != null && max != null && min > max) {
        throw IllegalArgumentException("Minimum value can't be larger that maximum!")
    }

    val textWatcher = object : TextWatcher {
        private var newText: String? = null
        private var prevText: String = ""
        private var prevSelection = 0

        private var regex = Regex("(-?\\d+)?")

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            text?.let {
                prevText = it.toString()
                // Not an extension, so the cursor is read from the passed editText.
                prevSelection = editText.selectionStart
            }
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            text?.let {
                newText = it.toString()
            }
        }

        override fun afterTextChanged(text: Editable?) {
            val local = newText
            val localMin = min
            val localMax = max

            if (local != null && local.matches(regex)) {
                when {
                    local.isEmpty() -> {
                        changed(null)
                    }

                    else -> {
                        try {
                            val number = local.toLong()
                            val moreThanMin = localMin == null || number >= localMin
                            val lessThanMax = localMax == null || number <= localMax
                            if (moreThanMin && lessThanMax) {
                                changed(number)
                            } else {
                                changed(null)
                            }
                        } catch (e: NumberFormatException) {
                            changed(null)
                        }
                    }
                }
            } else {
                changed(null)
            }
        }

        private fun changed(number: Long?) {
            if (number != null) {
                // Clearing the error removes the message from the layout. If errorText is left
                // null, invalid input also shows nothing, and only changedIncorrectly reports it.
                editTextLayout.error = null
                changedCorrectly?.invoke(number)
            } else {
                editTextLayout.error = errorText
                changedIncorrectly?.invoke()
            }
        }
    }

    // The watcher is attached to the edit field, not to the layout that shows the error.
    editText.addTextChangedListener(textWatcher)
    return textWatcher
}
