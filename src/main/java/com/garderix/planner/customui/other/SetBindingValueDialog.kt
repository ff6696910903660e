/*
 * Overlay view that shows a text field prefilled with a value and reports the edited text or a
 * dismissal through callbacks given to show. show rebinds every listener and reveals the backdrop,
 * and dismiss hides the keyboard and the backdrop.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.garderix.planner.R
import com.garderix.planner.databinding.DialogSetBindingValueBinding
import com.garderix.planner.utils.AndroidUtils

class SetBindingValueDialog @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private val binding: DialogSetBindingValueBinding =
		DialogSetBindingValueBinding.inflate(LayoutInflater.from(context), this, true)

	fun show(
		currentValue: String,
		onSetValuePressed: (String) -> Unit,
		onDismiss: () -> Unit
	) {
		binding.dshEtHeight.setText(currentValue)
		binding.enterTitle.setText(R.string.set_value)
		// The text is read when Set is tapped, so the callback gets whatever the user typed,
		// unparsed.
		binding.dshSet.setOnClickListener { onSetValuePressed(binding.dshEtHeight.text.toString()) }
		binding.dshCancel.setOnClickListener { onDismiss() }
		binding.dshRlBack.setOnClickListener { onDismiss() }
		binding.dshRlBack.isVisible = true
	}

	fun dismiss() {
		AndroidUtils.hideKeyboard(this)
		binding.dshRlBack.isVisible = false
	}
}
