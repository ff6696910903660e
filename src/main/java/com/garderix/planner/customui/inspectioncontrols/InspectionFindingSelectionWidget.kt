/*
 * Embeds a Compose finding-selection menu in a FrameLayout so classic views and data binding can
 * drive it. The widget keeps one observable state; setState, or the "state" binding attribute,
 * replaces it, and the Compose content recomposes. Any state other than Visible draws nothing. A
 * Visible state supplies the lists, title and mode shown, and each user action is passed back to a
 * lambda carried by that same state, so the widget itself makes no decisions.
 */
package com.garderix.planner.customui.inspectioncontrols

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.BindingAdapter

import com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState

import kotlin.jvm.JvmStatic

class InspectionFindingSelectionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    // Mutable state holder for the widget's state
    private val currentState = mutableStateOf<FindingSelectionDialogState>(FindingSelectionDialogState.Hidden)

    private val composeView: ComposeView


    init {
        // The ComposeView is created once here and reused; later state changes only recompose its
        // content.
        composeView = ComposeView(context)
        composeView.id = View.generateViewId()
        // Width wraps the menu's content while height fills this FrameLayout.
        composeView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)

        // The content lambda reads currentState.value, so each new value assigned through setState
        // recomposes it.
        composeView.setContent {
            // Only a visible state renders the selection menu
            (currentState.value as? FindingSelectionDialogState.Visible)?.let { state ->
                InspectionFindingSelectionWidgetCompose(
                    standards = state.standardSublist,
                    findingsHistory = state.lastUsedFindings,
                    title = state.currentFindingNotePath,
                    mode = state.currentMenuMode,
                    onStandardClick = { standard -> state.onStandardSelected(standard) },
                    onFindingClick = { finding -> state.onSavedFindingTap(finding) },
                    onCleanPathClick = { state.onCleanNotesPath() },
                    onToggleMenuMode = { state.onToggleMenuMode() },
                    onCloseMenu = { state.onCloseMenu() },
                    onShowFindingList = { state.onShowFindingsList() })
            }
        }

        addView(composeView)
    }

    /**
     * Updates the state shown by the widget.
     */
    fun setState(state: FindingSelectionDialogState) {
        // Replacing the value with a Hidden state removes the menu on the next recomposition.
        currentState.value = state
    }

    companion object {
        // Data Binding Adapter exposing the 'state' attribute to the binding system.

        @JvmStatic

        @BindingAdapter("state")
        fun InspectionFindingSelectionWidget.setWidgetState(state: FindingSelectionDialogState) {

            // The extension receiver is the bound widget, so this simply forwards the bound value
            // to setState each time the binding updates it.
            setState(state)
        }
    }
}
