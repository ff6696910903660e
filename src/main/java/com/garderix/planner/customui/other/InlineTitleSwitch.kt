/*
 * A LinearLayout pairing a title with a SwitchMaterial from an inflated layout. XML attributes at
 * construction and the companion's data-binding adapters both write the same title and checked
 * state.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.BindingAdapter

import com.garderix.planner.R
import com.garderix.planner.databinding.ViewInlineTitleSwitchBinding
import com.google.android.material.switchmaterial.SwitchMaterial

class InlineTitleSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewInlineTitleSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Exposes the switch so callers can read or change its state directly.
     */
    val switchHandle: SwitchMaterial
        get() = binding.switchHandle

    init {
        // Attributes are read only when an attribute set is passed.
        attrs?.let { initAttributes(it) }
    }

    private fun initAttributes(attributes: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.InlineTitleSwitch, 0, 0)
        typedArray.getString(1)?.let { setTitle(it) }
        // With no checked attribute in XML the switch starts checked, since the default is true.
        val isChecked = typedArray.getBoolean(0, true)
        setSwitchChecked(isChecked)
        typedArray.recycle()
    }


    companion object {
        @BindingAdapter("switchTitle")
        @JvmStatic
        fun InlineTitleSwitch.setTitle(title: String) {
            binding.title.text = title
        }

        @BindingAdapter("isSwitchChecked")
        @JvmStatic
        fun InlineTitleSwitch.setSwitchChecked(isChecked: Boolean?) {
            // A null value from binding leaves the current checked state unchanged.
            isChecked?.let {
                binding.switchHandle.isChecked = it
            }
        }
    }
}
