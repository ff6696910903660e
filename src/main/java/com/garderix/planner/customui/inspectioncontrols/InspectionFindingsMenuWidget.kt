/*
 * Hosts a Compose findings menu inside a FrameLayout so that data-binding layouts can drive it
 * through the "state" attribute. The binding adapter writes the incoming FindingsMenuState and its
 * findings into two Compose state holders and sets the view's visibility. The ComposeView content
 * reads those holders, so it recomposes on each write. Click callbacks from the Compose UI reach
 * the lambdas of a Visible state only; in any other state they do nothing.
 */
package com.garderix.planner.customui.inspectioncontrols

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.BindingAdapter
import com.garderix.planner.entities.inspectionstandard.FindingsMenuState
import com.garderix.planner.entities.inspectionstandard.InspectionFinding

class InspectionFindingsMenuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These are snapshot state holders, so writes from the binding adapter trigger recomposition
     * of the content set below.
     */
    private val findings: MutableState<List<InspectionFinding>> = mutableStateOf(emptyList())
    private val currentState: MutableState<FindingsMenuState> = mutableStateOf(FindingsMenuState.Hidden)

    private val composeView: ComposeView = ComposeView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        setContent {
            // Reading .value subscribes the content to both holders; the click lambdas capture
            // this composition's state, so they call the latest Visible state.
            val state = currentState.value
            val currentFindings = findings.value

            InspectionFindingsMenuWidgetCompose(
                findings = currentFindings,
                onDeleteFindingClick = { finding ->
                    if (state is FindingsMenuState.Visible) state.onDeleteFinding(finding)
                },
                onAddNewFindingClick = {
                    if (state is FindingsMenuState.Visible) state.onAddFinding()
                },
                onCloseMenuClick = {
                    if (state is FindingsMenuState.Visible) state.onDismiss()
                }
            )
        }
    }

    /**
     * Property initialisers run in declaration order before init, so composeView is already built
     * here.
     */
    init {
        addView(composeView)
    }

    fun updateVisibility(state: FindingsMenuState) {
        // Any state other than Visible gives GONE, which also removes the widget from layout.
        this.visibility =
            if (state is FindingsMenuState.Visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    companion object {
        @BindingAdapter("state")
        @JvmStatic
        fun InspectionFindingsMenuWidget.setWidgetState(state: FindingsMenuState) {
            currentState.value = state
            // A state other than Visible clears the list, so the hidden widget keeps no earlier
            // findings.
            findings.value = if (state is FindingsMenuState.Visible) {
                state.findings
            } else {
                emptyList()
            }
            updateVisibility(state)
        }
    }

}
