/*
 * A LinearLayout showing a title, a value label and a DhSeekBar from an inflated layout. XML
 * attributes set the title and value once at construction through the same companion functions
 * that serve as data-binding adapters, so both paths write the same views.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.BindingAdapter

import com.garderix.planner.R
import com.garderix.planner.databinding.ViewInlineTitleSeekBarBinding

class InlineTitleSeekBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewInlineTitleSeekBarBinding =
        ViewInlineTitleSeekBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Exposes the inner seek bar so callers can configure it directly.
     */
    val seekBar: DhSeekBar
        get() = binding.seekBar

    init {
        // Attributes are read only when an attribute set is passed; otherwise the layout's own
        // texts stay.
        attrs?.let { initAttributes(it) }
    }

    private fun initAttributes(attributes: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.InlineTitleSeekBarView, 0, 0)
        // Absent attributes come back null and are skipped, keeping the layout's defaults.
        typedArray.getString(0)?.let { setTitle(it) }
        typedArray.getString(1)?.let { setValue(it) }
        typedArray.recycle()
    }

    companion object {
        @BindingAdapter("seekBarTitle")
        @JvmStatic
        fun InlineTitleSeekBarView.setTitle(title: String) {
            binding.title.text = title
        }

        @BindingAdapter("seekBarValue")
        @JvmStatic
        fun InlineTitleSeekBarView.setValue(value: String?) {
            value?.let {
                binding.value.text = it
            }
        }

        @BindingAdapter("withButtons")
        @JvmStatic
        fun InlineTitleSeekBarView.withButtons(value: Boolean?) {
            // A null binding value leaves the buttons as they are; true shows them and false hides
            // them.
            value?.let {
                if (it) seekBar.showButtons()
                else seekBar.hideButtons()
            }
        }
    }
}
