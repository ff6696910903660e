package com.garderix.planner

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garderix.planner.screens.onborading.pages.permissions.OnboardingPermissionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The app starts at DHApplication (the manifest's, with its Hilt component) and MainActivity; its first
// screen is the onboarding wizard's greeting page, whose "next" opens the permissions page.
@RunWith(RobolectricTestRunner::class)
open class AppStartTest {

    private fun MainActivity.shownWithText(resId: Int): List<View> =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, getString(resId), View.FIND_VIEWS_WITH_TEXT) }
            .filter { it.isShown }

    private fun FragmentManager.allFragments(): List<Fragment> =
        fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

    @Test
    fun startShowsTheGreetingPageAndNextOpensThePermissionsPage() {
        val activity = startApp()
        assertTrue(activity.application is DHApplication)
        waitUntil { activity.shownWithText(R.string.welcome).isNotEmpty() }
        assertEquals(1, activity.shownWithText(R.string.welcome).size)

        activity.shownWithText(R.string.next).single().performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.shownWithText(R.string.welcome).isEmpty())
        assertTrue(activity.supportFragmentManager.allFragments().any { it is OnboardingPermissionsFragment && it.isResumed })
    }
}

/** The same start on a tablet in landscape. */
@Config(qualifiers = TABLET_LANDSCAPE)
class AppStartOnTabletTest : AppStartTest()
