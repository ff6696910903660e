/*
 * Light gray ColorButton: the frame inflates its own light gray layout into itself, and getButton
 * hands that layout's inner Button back to the base class.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button

import com.garderix.planner.databinding.ButtonLightGrayBinding

class LightGrayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ColorButton(context, attrs, defStyle) {
    private val binding = ButtonLightGrayBinding.inflate(LayoutInflater.from(context), this, true)
    override fun getButton(): Button = binding.button
}
