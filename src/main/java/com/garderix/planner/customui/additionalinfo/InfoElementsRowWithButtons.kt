/*
 * An abstract fixed-height row with a horizontal list of actions and an optional back button, both
 * supplied by the subclass through the provide methods. setActions attaches the shared adapter and
 * layout manager on its first call, then submits the state's actions and shows or hides the back
 * button.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garderix.planner.entities.AreaActionsState

abstract class InfoElementsRowWithButtons @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    private val adapter = ActionsStateAdapter()

    open fun setActions(state: AreaActionsState?) {
        // Locks on the view itself so overlapping calls cannot both attach the adapter or
        // interleave list submissions.
        synchronized(this) {
            val rv = provideRecyclerView()
            // The setup runs only once, so later calls keep the same adapter and layout manager.
            if (rv.adapter == null) {
                rv.adapter = adapter
                rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            // A null state only empties the list; the back button keeps its last visibility and
            // listener.
            if (state == null) {
                this.adapter.submitList(listOf())
            } else {
                this.adapter.submitList(state.actions)
                provideBackButton().let { backButton ->
                    val onBackClick = state.onBackClick
                    // The back button is shown only when the state carries a back callback;
                    // otherwise it is removed from layout and its listener dropped.
                    if (onBackClick != null) {
                        backButton.visibility = View.VISIBLE
                        backButton.setOnClickListener { onBackClick.invoke() }
                    } else {
                        backButton.visibility = View.GONE
                        backButton.setOnClickListener(null)
                    }
                }
            }
        }
    }

    abstract fun provideRecyclerView(): RecyclerView

    abstract fun provideBackButton(): LinearLayout

    abstract fun hideInfo()

    abstract fun showInfo()
}
