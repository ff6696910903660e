/*
 * Collapsible form section for a tower's name, height and radius. The header toggles the body the
 * same way as in the antenna builder, but this section starts expanded. The owner calls each setup
 * method with an initial value and a callback. The name field validates its own text, while height
 * and radius use PlanningDoubleInput with fixed ranges and forward only non-null values.
 */
package com.garderix.planner.customui.celltower

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType
import com.garderix.planner.R
import com.garderix.planner.customui.planning.PlanningDoubleInput
import com.garderix.planner.databinding.TowerBuilderViewBinding
import com.garderix.planner.utils.AndroidUtils

class TowerBuilderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TowerBuilderViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var expanded = false

    init {
        // Set to true before expand so that the first header tap collapses the section.
        expanded = true
        setupExpandButton()
        expand()
    }

    private fun setupExpandButton() {
        binding.header.setOnClickListener {
            if (expanded) {
                collapse()
            } else {
                expand()
            }
            expanded = !expanded
        }
    }

    private fun expand() {
        binding.expandMoreLess.setImageResource(R.drawable.ic_expand_less_grey)
        binding.divider.isVisible = true
        binding.body.isVisible = true
    }

    private fun collapse() {
        binding.expandMoreLess.setImageResource(R.drawable.ic_expand_more)
        binding.divider.isGone = true
        binding.body.isGone = true
    }

    fun setupNameField(initValue: String, maxLength: Int, onChangeListener: (String) -> Unit) {
        // The text is set before the watcher is added, so the initial value triggers neither
        // validation nor onChangeListener.
        binding.name.setText(initValue)
        val textWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //nothing happens here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Checks run in order: blank or null text shows the empty error, then text longer
                // than maxLength shows the too-long error, so with maxLength 20 a 21-character
                // name gets the second. Otherwise the error is cleared and disabled.
                if (s.isNullOrBlank()) {
                    binding.nameLayout.error = binding.name.resources.getString(R.string.tower_name_cant_be_empty)
                } else if (s.length > maxLength) {
                    binding.nameLayout.error = binding.name.resources.getString(R.string.tower_name_is_too_long)
                } else {
                    binding.nameLayout.error = null
                    binding.nameLayout.isErrorEnabled = false
                }
                // The callback runs on every change, valid or not, and receives an empty string
                // for null input.
                onChangeListener(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        binding.name.addTextChangedListener(textWatcher)
    }

    fun setupHeightField(initValue: Double? = null, onChangeListener: (newValue: Double) -> Unit) {
        binding.height.apply {
            setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT)
            setTitle(AndroidUtils.formatString(R.string.height_with_capital))
            // Height is limited to 3 to 500 in the DISTANCE_SHORT number type.
            setRange(3.0f, 500.0f)

            // Null values from the input are dropped, so onChangeListener only receives numbers;
            // the listener is registered before the initial value is applied.
            setOnValueChangedListener(false) { it?.let(onChangeListener) }
            initValue?.let { setValue(it) }
        }
    }

    fun setupRadiusField(initValue: Double? = null, onChangeListener: (newValue: Double) -> Unit) {
        binding.radius.apply {
            setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT)
            setTitle(AndroidUtils.formatString(R.string.radius_with_capital))
            // Radius uses the same setup with a range of 1 to 20.
            setRange(1.0f, 20.0f)

            setOnValueChangedListener(false) { it?.let(onChangeListener) }
            initValue?.let { setValue(it) }
        }
    }
}
