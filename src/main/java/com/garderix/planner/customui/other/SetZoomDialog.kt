/*
 * Shows a zoom overlay with a seek bar, a label and cancel, remove and confirm actions. show
 * rounds the incoming value with cleanZoomValue, displays it and keeps it in zoomValue. Each seek
 * bar change goes through the same rounding before onZoomChanged receives it as a Double. Confirm
 * reports the stored zoomValue, and dismiss clears it so that the next show is not skipped.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.databinding.SetZoomDialogBinding
import com.garderix.planner.entities.RangeDialogData
import kotlin.math.roundToInt

class SetZoomDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SetZoomDialogBinding = SetZoomDialogBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    private var zoomValue: Float? = null

    fun show(
        dialogData: RangeDialogData,
        onZoomChanged: (value: Double) -> Unit,
        onCancel: () -> Unit,
        onRemove: () -> Unit,
        onConfirm: (value: Double) -> Unit
    ) {
        // The raw incoming value is compared with the stored one, so a repeat show with the same
        // value does nothing.
        if (dialogData.value == zoomValue) {
            return
        }
        val cleanZoomValue = cleanZoomValue(dialogData.value)
        setZoomValue(cleanZoomValue)
        // A null or blank title leaves the title text the view already shows.
        if (!dialogData.title.isNullOrBlank()) {
            binding.title.setText(dialogData.title)
        }
        binding.zoomSeekbar.setData(
            dialogData.min, dialogData.max, dialogData.step, cleanZoomValue,
            {
                val cleanValue = cleanZoomValue(it)
                setZoomValue(cleanValue)
                onZoomChanged.invoke(cleanValue.toDouble())
            }, null)

        binding.rlBack.setOnClickListener { onCancel.invoke() }
        binding.cancel.setOnClickListener { onCancel.invoke() }
        binding.remove.setOnClickListener { onRemove.invoke() }
        // Does nothing when zoomValue is null, which happens only after dismiss, since show always
        // sets a value before this listener exists.
        binding.confirm.setOnClickListener { zoomValue?.let { onConfirm.invoke(it.toDouble()) } }

        binding.rlBack.visibility = View.VISIBLE
    }

    private fun setZoomValue(value: Float) {
        // The label shows a whole number with an x suffix, so for example 2.6 displays as "3x".
        binding.zoomLabel.text = value.roundToInt().toString() + "x"
        zoomValue = value
    }

    private fun cleanZoomValue(value: Float): Float {
        return NumberUtils.round(value, PLACES_AFTER_DOT)
    }

    fun dismiss() {
        zoomValue = null
        binding.rlBack.visibility = View.GONE
    }

    companion object {
        /**
         * Passed as the places argument to NumberUtils.round for every zoom value.
         */
        private const val PLACES_AFTER_DOT = 0
    }
}
