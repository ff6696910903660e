/*
 * Supplies one fixed fragment, returning the same instance from every invoke.
 */
package com.garderix.planner.screens.main.nested.map

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }

}
