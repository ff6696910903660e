/*
 * Holds an info-box checkbox's label resource, checked state and change callback.
 */
package com.garderix.planner.entities

data class InfoBoxCheckBoxState(val checkBoxTextResId: Int, val isChecked: Boolean,
                                                val onCheckedChangedListener: (isChecked: Boolean) -> Unit)
