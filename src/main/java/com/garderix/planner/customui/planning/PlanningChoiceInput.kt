/*
 * A read-only settings card that shows a title and description and passes taps on its back view to
 * a callback given by the caller.
 */
package com.garderix.planner.customui.planning

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.garderix.planner.databinding.ViewChoiceInputBinding

/** Non-editable setting that is able to open submenu for setting value. */
class PlanningChoiceInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlanningLabeledInput(context, attrs, defStyleAttr) {

    private val binding = ViewChoiceInputBinding.inflate(LayoutInflater.from(context), this, true)

    override fun provideLabel(): TextView = binding.label

    /**
     * This is an overload taking a no-argument lambda, not an override of the view's own listener,
     * and it binds only binding.back.
     */
    fun setOnClickListener(onClick: () -> Unit) {
        binding.back.setOnClickListener { onClick() }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setDescription(description: String) {
        binding.description.text = description
    }

}
