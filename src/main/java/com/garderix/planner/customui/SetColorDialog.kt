/*
 * Shows an overlay for picking one of twelve colors by index 0 to 11, where each circle view sets
 * the index and moves a single checkmark to itself. show() records the starting index, wires the
 * Set, Cancel and background taps, hides every checkmark and then shows only the one for the
 * starting index. The chosen index stays in selectedColor until Set passes it to onColorSelected;
 * picking a circle alone reports nothing. A starting index outside 0 to 11 shows no checkmark but
 * is still sent if Set is tapped before any circle is picked.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.planner.databinding.DialogSetColorBinding

class SetColorDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = DialogSetColorBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * Index of the chosen color, 0 to 11, replaced by each circle tap and by each show.
     */
    private var selectedColor = 0

    fun show(selectedColor: Int, onColorSelected: (Int) -> Unit, onDismiss: () -> Unit) {
        this.selectedColor = selectedColor

        // Reads the field through this rather than the show parameter of the same name, so it
        // sends the latest tapped index.
        binding.dscSet.setOnClickListener {
            onColorSelected(this.selectedColor)
        }
        binding.dscCancel.setOnClickListener {
            onDismiss()
        }
        // A background tap dismisses just as Cancel does, without reporting a color.
        binding.dscRlBack.setOnClickListener {
            onDismiss()
        }


        // List order matches color indexes, so checkIcons[i] is the checkmark for index i.
        val checkIcons = listOf(
            binding.dscIvSc0, binding.dscIvSc1, binding.dscIvSc2,
            binding.dscIvSc3, binding.dscIvSc4, binding.dscIvSc5,
            binding.dscIvSc6, binding.dscIvSc7, binding.dscIvSc8,
            binding.dscIvSc9, binding.dscIvSc10, binding.dscIvSc11
        )
        // All checkmarks are hidden first because a previous show may have left one visible.
        checkIcons.forEach { it.visibility = View.GONE }
        // Each circle handler hides every checkmark, shows its own and stores its index, so only
        // one checkmark is ever visible after a tap.
        binding.dscCi0.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc0.visibility = View.VISIBLE
            this.selectedColor = 0
        }
        binding.dscCi1.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc1.visibility = View.VISIBLE
            this.selectedColor = 1
        }
        binding.dscCi2.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc2.visibility = View.VISIBLE
            this.selectedColor = 2
        }
        binding.dscCi3.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc3.visibility = View.VISIBLE
            this.selectedColor = 3
        }
        binding.dscCi4.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc4.visibility = View.VISIBLE
            this.selectedColor = 4
        }
        binding.dscCi5.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc5.visibility = View.VISIBLE
            this.selectedColor = 5
        }
        binding.dscCi6.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc6.visibility = View.VISIBLE
            this.selectedColor = 6
        }
        binding.dscCi7.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc7.visibility = View.VISIBLE
            this.selectedColor = 7
        }
        binding.dscCi8.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc8.visibility = View.VISIBLE
            this.selectedColor = 8
        }
        binding.dscCi9.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc9.visibility = View.VISIBLE
            this.selectedColor = 9
        }
        binding.dscCi10.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc10.visibility = View.VISIBLE
            this.selectedColor = 10
        }
        binding.dscCi11.setOnClickListener {
            checkIcons.forEach { checkImage -> checkImage.visibility = View.GONE }
            binding.dscIvSc11.visibility = View.VISIBLE
            this.selectedColor = 11
        }

        // Uses the parameter, which equals the field at this point; values outside 0 to 11 match
        // no branch.
        when(selectedColor) {
            0 -> binding.dscIvSc0.visibility = View.VISIBLE
            1 -> binding.dscIvSc1.visibility = View.VISIBLE
            2 -> binding.dscIvSc2.visibility = View.VISIBLE
            3 -> binding.dscIvSc3.visibility = View.VISIBLE
            4 -> binding.dscIvSc4.visibility = View.VISIBLE
            5 -> binding.dscIvSc5.visibility = View.VISIBLE
            6 -> binding.dscIvSc6.visibility = View.VISIBLE
            7 -> binding.dscIvSc7.visibility = View.VISIBLE
            8 -> binding.dscIvSc8.visibility = View.VISIBLE
            9 -> binding.dscIvSc9.visibility = View.VISIBLE
            10 -> binding.dscIvSc10.visibility = View.VISIBLE
            11 -> binding.dscIvSc11.visibility = View.VISIBLE
        }

        binding.dscRlBack.visibility = View.VISIBLE
    }

    /**
     * Only hides the overlay; the stored index remains until the next show overwrites it.
     */
    fun dismiss() {
        binding.dscRlBack.visibility = View.GONE
    }
}
