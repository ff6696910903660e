/*
 * Overlay view offering twelve color choices by index: tapping a circle moves a single check mark
 * and records its index, and Set reports the recorded index to the caller. show copies the
 * incoming index into selectedColor, rewires every listener, clears all marks, shows the mark for
 * that index and then reveals the backdrop, while dismiss only hides the backdrop. What each index
 * means is left to the caller.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.garderix.planner.databinding.DialogSetColorBinding

class SetColorDialog @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private val binding: DialogSetColorBinding =
		DialogSetColorBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * Index of the chosen color, 0 to 11, written by the circle listeners and read by the Set
	 * listener.
	 */
	private var selectedColor = 0

	fun show(
		selectedColor: Int,
		onColorSelected: (Int) -> Unit,
		onDismiss: () -> Unit
	) {
		this.selectedColor = selectedColor
		// Reads the field at click time, not the parameter, so show(3) followed by a tap on circle
		// 7 reports 7.
		binding.dscSet.setOnClickListener { onColorSelected(this.selectedColor) }
		binding.dscCancel.setOnClickListener { onDismiss() }
		binding.dscRlBack.setOnClickListener { onDismiss() }
		// Check marks in index order, so position n matches circle n and the value n stored by its
		// listener.
		val list = listOf(
			binding.dscIvSc0, binding.dscIvSc1, binding.dscIvSc2,
			binding.dscIvSc3, binding.dscIvSc4, binding.dscIvSc5,
			binding.dscIvSc6, binding.dscIvSc7, binding.dscIvSc8,
			binding.dscIvSc9, binding.dscIvSc10, binding.dscIvSc11
		)
		// The view is reused, so marks from an earlier show would otherwise stay visible.
		list.forEach { it.isVisible = false }
		// Each circle listener clears every mark first so at most one is visible, then shows its
		// own mark and stores its index.
		binding.dscCi0.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc0.isVisible = true
			this.selectedColor = 0
		}
		binding.dscCi1.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc1.isVisible = true
			this.selectedColor = 1
		}
		binding.dscCi2.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc2.isVisible = true
			this.selectedColor = 2
		}
		binding.dscCi3.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc3.isVisible = true
			this.selectedColor = 3
		}
		binding.dscCi4.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc4.isVisible = true
			this.selectedColor = 4
		}
		binding.dscCi5.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc5.isVisible = true
			this.selectedColor = 5
		}
		binding.dscCi6.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc6.isVisible = true
			this.selectedColor = 6
		}
		binding.dscCi7.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc7.isVisible = true
			this.selectedColor = 7
		}
		binding.dscCi8.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc8.isVisible = true
			this.selectedColor = 8
		}
		binding.dscCi9.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc9.isVisible = true
			this.selectedColor = 9
		}
		binding.dscCi10.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc10.isVisible = true
			this.selectedColor = 10
		}
		binding.dscCi11.setOnClickListener {
			list.forEach { it.isVisible = false }
			binding.dscIvSc11.isVisible = true
			this.selectedColor = 11
		}
		// Uses the parameter, which equals the field here; an index outside 0 to 11 matches no
		// branch and leaves every mark hidden.
		when (selectedColor) {
			0 -> binding.dscIvSc0.isVisible = true
			1 -> binding.dscIvSc1.isVisible = true
			2 -> binding.dscIvSc2.isVisible = true
			3 -> binding.dscIvSc3.isVisible = true
			4 -> binding.dscIvSc4.isVisible = true
			5 -> binding.dscIvSc5.isVisible = true
			6 -> binding.dscIvSc6.isVisible = true
			7 -> binding.dscIvSc7.isVisible = true
			8 -> binding.dscIvSc8.isVisible = true
			9 -> binding.dscIvSc9.isVisible = true
			10 -> binding.dscIvSc10.isVisible = true
			11 -> binding.dscIvSc11.isVisible = true
		}

		binding.dscRlBack.isVisible = true
	}

	fun dismiss() {
		binding.dscRlBack.isVisible = false
	}
}
