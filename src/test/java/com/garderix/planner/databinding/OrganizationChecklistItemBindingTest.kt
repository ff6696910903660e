/*
 * Binds entities into inflated item layouts and reads the shown text back from the views. Each
 * test inflates the layout, wraps it in its generated Impl with a null binding component, sets the
 * item, and flushes the bindings before reading the text.
 */
package com.garderix.planner.databinding

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.garderix.planner.entities.OrganizationChecklistItem
import com.garderix.planner.entities.ResumeOptionListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrganizationChecklistItemBindingTest {
    @Test
    fun boundItemTextIsShownByTheInflatedLayout() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // the app's mapper joins every binding of the app; until all compile, the layout is bound by its Impl directly
        val view = inflater.inflate(com.garderix.planner.R.layout.organization_checklist_item, null)
        val binding: OrganizationChecklistItemBinding = OrganizationChecklistItemBindingImpl(null, view)

        binding.item = OrganizationChecklistItem(0, false, "Propellers checked")
        // Applies the pending bound value to the views at once; without this call the text would
        // change only on the next frame.
        binding.executePendingBindings()

        // The layout shows the item's text in the root's second child.
        val text = (binding.root as android.view.ViewGroup).getChildAt(1) as TextView
        assertEquals("Propellers checked", text.text.toString())
    }

    @Test
    fun resumeOptionRowTakesItsItemThroughTheSharedItemId() {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(com.garderix.planner.R.layout.list_item_resume_option, null)
        val binding = ListItemResumeOptionBindingImpl(null, view)

        // setVariable returns true only when this binding declares BR.item, so the assert also
        // checks that the row uses the shared id.
        assertTrue(binding.setVariable(com.garderix.planner.BR.item, ResumeOptionListItem(3, "Waypoint 3", false) {}))
        binding.executePendingBindings()
        // This row shows the item's text in the root's third child.
        assertEquals("Waypoint 3", ((binding.root as android.view.ViewGroup).getChildAt(2) as TextView).text.toString())
    }
}
