/*
 * Runs the app under Robolectric through the Screen helpers and checks bottom-bar navigation from
 * start to finish. It starts on the home fragment. It then selects each tab in turn and checks the
 * fragment type after Screen.idle. Last, it opens the first fixture row, switches tab, presses
 * Back and inspects the container view group.
 */
package com.app.cornishpiratesrfu

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.cornishpiratesrfu.Fragment.FixtureFragment
import com.app.cornishpiratesrfu.Fragment.HomeFragment
import com.app.cornishpiratesrfu.Fragment.LineUpFragment
import com.app.cornishpiratesrfu.Fragment.MennayeFragment
import com.app.cornishpiratesrfu.Fragment.MoreFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun homeFirstThenTheBottomBarSwitchesTabs() {
        val activity = Screen.start()
        assertTrue(Screen.current(activity) is HomeFragment)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
        // mapOf keeps insertion order, so the tabs are visited from fixture through more, and home
        // comes last, leaving the bar on home before the detail check begins.
        val tabs = mapOf(
            R.id.navigation_fixture to FixtureFragment::class.java,
            R.id.navigation_line_up to LineUpFragment::class.java,
            R.id.navigation_mennaye to MennayeFragment::class.java,
            R.id.navigation_more to MoreFragment::class.java,
            R.id.navigation_home to HomeFragment::class.java
        )
        for ((item, fragment) in tabs) {
            navigation.selectedItemId = item
            Screen.idle()
            assertTrue(fragment.isInstance(Screen.current(activity)))
        }
        // a tab tapped over a detail screen drops it: Back then never leaves two screens
        navigation.selectedItemId = R.id.navigation_fixture
        Screen.idle()
        Screen.click(Screen.row(activity.findViewById<RecyclerView>(R.id.rvFixture), 0))
        navigation.selectedItemId = R.id.navigation_mennaye
        Screen.idle()
        Screen.back(activity)
        // A child count of 1 means only one screen view remains in the container after Back.
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.container).childCount)
        assertTrue(Screen.current(activity) is MennayeFragment)
    }
}
