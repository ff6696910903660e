/*
 * Shows resume options in a list, passing the optional bottom-reached callback to the root adapter
 * and giving every row the resume option layout.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions

import com.garderix.planner.R
import com.garderix.planner.entities.ResumeOptionListItem
import com.garderix.planner.root.rv.RootRVAdapter

internal class ResumeOptionsAdapter(onBottomReachedListener: (() -> Unit)? = null) :
    RootRVAdapter<ResumeOptionListItem>(onBottomReachedListener) {

    override fun getItemViewType(position: Int) = R.layout.list_item_resume_option
}
