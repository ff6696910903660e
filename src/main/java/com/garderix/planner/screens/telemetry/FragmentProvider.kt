/*
 * Wraps a fragment as a function that always returns that same instance.
 */
package com.garderix.planner.screens.telemetry

import androidx.fragment.app.Fragment

class FragmentProvider(
	private val fragment: Fragment
) : Function0<Fragment> {
	override fun invoke(): Fragment = fragment
}
