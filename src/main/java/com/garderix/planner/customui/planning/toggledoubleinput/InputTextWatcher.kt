/*
 * Turns each text edit of an input field into one of three callbacks: a parsed number, an empty or
 * unparseable value, or a lone minus sign. afterTextChanged skips any edit whose text equals the
 * last handled text. It parses other text after replacing the locale decimal separator with a dot.
 */
package com.garderix.planner.customui.planning.toggledoubleinput

import android.icu.text.DecimalFormatSymbols
import android.text.Editable
import android.text.TextWatcher

class InputTextWatcher(
    private val onMinusSignTypedIn: () -> Unit,
    private val onValueIsValidNumber: (value: Double) -> Unit,
    private val onValueIsNotValidNumber: () -> Unit
) : TextWatcher {
    private var lastTextValue: String? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Skipping a repeat of the last text stops a loop: a callback that clears the field
        // produces an empty edit that is handled once, and clearing it again yields the same empty
        // text, which is skipped.
        if (shouldInputBeSkipped(s.toString())) return
        lastTextValue = s.toString()
        if (s.isNullOrEmpty())
            onValueIsNotValidNumber()
        else
            tryHandleNonEmptyInput(s.toString())
    }

    private fun shouldInputBeSkipped(input: String) = lastTextValue == input

    private fun tryHandleNonEmptyInput(input: String) {
        try {
            handleNonEmptyInput(input)
        } catch (e: NumberFormatException) {
            onValueIsNotValidNumber()
        }
    }

    private fun handleNonEmptyInput(input: String) {
        // A lone decimal separator reports nothing. A lone minus sign only fires
        // onMinusSignTypedIn.
        if (isValidPartialInput(input))
            toggleButtonSelectionIfMinusTypedIn(input)
        else {
            // With a comma separator, "3,5" becomes "3.5" and gives 3.5. Text such as "1-" still
            // throws and is reported as not a valid number.
            val inputDouble = input.replace(DecimalFormatSymbols.getInstance().decimalSeparator, '.').toDouble()
            onValueIsValidNumber(inputDouble)
        }
    }

    private fun toggleButtonSelectionIfMinusTypedIn(input: String) {
        if (isMinusSignTypedIn(input))
            onMinusSignTypedIn()
    }

    private fun isMinusSignTypedIn(text: String) = text == DecimalFormatSymbols.getInstance().minusSign.toString()

    // Check if the user has input only a minus sign or decimal separator, which are valid single-character inputs
    // This prevents parsing these inputs as numbers, which would cause a NumberFormatException
    private fun isValidPartialInput(text: String) = text == DecimalFormatSymbols.getInstance().minusSign.toString() ||
            text == DecimalFormatSymbols.getInstance().decimalSeparator.toString()
}
