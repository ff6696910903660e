/*
 * Gives ColorButton a green look by inflating a green layout into itself and returning the Button
 * from that layout through getButton.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button

import com.garderix.planner.databinding.ButtonGreenBinding

class GreenButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ColorButton(context, attrs, defStyleAttr) {

    private val binding: ButtonGreenBinding = ButtonGreenBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getButton(): Button = binding.button
}
