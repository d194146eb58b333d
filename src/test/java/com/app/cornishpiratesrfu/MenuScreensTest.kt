/*
 * Robolectric tests of the fixture, ground and more tabs, the in-app web view and the
 * food-and-drink list, none of which serves data. They open rows, read the web view's title and
 * address through Screen.page, and press Back to check that the right screen returns. Fixture rows
 * are opened with click, which calls the row's own click listener; the other menus are opened with
 * tap, which sends real touch events through the list and so reaches any item-touch listener on
 * it. Because returning from a pushed screen rebuilds the tab's view, lists are looked up again
 * after each Back.
 */
package com.app.cornishpiratesrfu

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.cornishpiratesrfu.Activity.MainActivity
import com.app.cornishpiratesrfu.Fragment.FixtureFragment
import com.app.cornishpiratesrfu.Fragment.FoodAndDrinkFragment
import com.app.cornishpiratesrfu.Fragment.GroundFragment
import com.app.cornishpiratesrfu.Fragment.MennayeFragment
import com.app.cornishpiratesrfu.Fragment.SponcerFragment
import com.app.cornishpiratesrfu.Util.Utilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuScreensTest {

    /**
     * Looked up on each use, since returning from a page gives the tab a new view.
     */
    private fun list(activity: MainActivity, id: Int): RecyclerView = activity.findViewById(id)

    @Test
    fun fixtureRowsOpenTheirPagesUnderTheirTitles() {
        val activity = Screen.open(R.id.navigation_fixture)
        // Each row's text must also be the title of the page it opens.
        val pages = listOf(
            "Previous Fixture Results" to "https://rugbyclub.example/news-fixtures/fixtures-results",
            "Upcoming Fixtures" to "https://rugbyclub.example/news-fixtures/",
            "League Table" to "https://rugbyclub.example/news-fixtures/league-table/"
        )
        for ((position, expected) in pages.withIndex()) {
            val rows = list(activity, R.id.rvFixture)
            assertEquals(expected.first, Screen.text(Screen.row(rows, position), R.id.tvText))
            // Screen.page then also asserts that the web view is the current screen.
            Screen.click(Screen.row(rows, position))
            assertEquals(expected, Screen.page(activity))
            Screen.back(activity)
            // Back pops the page's back-stack entry and shows the fixture tab again.
            assertTrue(Screen.current(activity) is FixtureFragment)
        }
    }

    @Test
    fun theWebViewShowsItsSpinnerUntilLoadedAndGoesBack() {
        val activity = Screen.open(R.id.navigation_fixture)
        Screen.click(Screen.row(list(activity, R.id.rvFixture), 2))
        val webView = activity.findViewById<WebView>(R.id.webview)
        val spinner = activity.findViewById<View>(R.id.ProgressBar)
        // The page stays hidden behind the spinner until loading reaches 100; 60 changes nothing.
        assertEquals(View.GONE, webView.visibility)
        assertEquals(View.VISIBLE, spinner.visibility)
        // The chrome client is called directly, because Robolectric loads no page.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 60)
        assertEquals(View.VISIBLE, spinner.visibility)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, spinner.visibility)
        // The screen's own back arrow must also return to the fixture tab.
        Screen.click(activity.findViewById(R.id.imgBack))
        assertTrue(Screen.current(activity) is FixtureFragment)

        // "image" shows the bundled ground picture in place of a page
        Utilities.openBrowswer(activity, "image", "THE GROUND")
        // The transaction commits asynchronously, so idle runs it before the views are read.
        Screen.idle()
        val picture = activity.findViewById<ImageView>(R.id.imgImage)
        assertEquals(View.VISIBLE, picture.visibility)
        assertEquals(R.drawable.ic_ground_new, shadowOf(picture.drawable).createdFromResId)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ProgressBar).visibility)
        // No address was passed to the WebView at all.
        assertEquals(null, shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun groundMenuRowsOpenTheirScreensAndPages() {
        val activity = Screen.open(R.id.navigation_mennaye)
        // The fourth row's label is lower case, yet the page it opens is titled DIRECTIONS, so
        // titles are not always the row text.
        val labels = listOf("THE GROUND", "BUY TICKETS", "RETAIL STORE", "directions", "TRAIN TIMES", "FOOD & DRINKS")
        for ((position, label) in labels.withIndex()) {
            assertEquals(label, Screen.text(Screen.row(list(activity, R.id.rvMannay), position), R.id.tvText))
        }
        val pages = mapOf(
            1 to ("BUY TICKETS" to "https://tickets.club.example"),
            2 to ("RETAIL STORE" to "https://club.example/shop/"),
            3 to ("DIRECTIONS" to "https://club.example/about-us/travel-information"),
            4 to ("TRAIN TIMES" to "https://www.gwr.com/plan-journey/stations-and-routes/penzance")
        )
        for ((position, expected) in pages) {
            // Rows 1 to 4 open web pages; Back returns to the ground menu before the next one.
            Screen.tap(list(activity, R.id.rvMannay), position)
            assertEquals(expected, Screen.page(activity))
            Screen.back(activity)
        }
        // Rows 0 and 5 open native screens instead of pages.
        Screen.tap(list(activity, R.id.rvMannay), 0)
        assertTrue(Screen.current(activity) is GroundFragment)
        Screen.back(activity)
        Screen.tap(list(activity, R.id.rvMannay), 5)
        assertTrue(Screen.current(activity) is FoodAndDrinkFragment)
    }

    @Test
    fun foodAndDrinkListsTheItemsUnderEachVenueAndGoesBack() {
        val activity = Screen.open(R.id.navigation_mennaye)
        Screen.tap(list(activity, R.id.rvMannay), 5)
        val rows = list(activity, R.id.rvFoodAndDrink)
        // 21 rows that mix venue headers with the items listed under them.
        assertEquals(21, rows.adapter!!.itemCount)
        // A venue's first row shows the venue title with its first item as the detail.
        val venue = Screen.row(rows, 0)
        assertEquals("Roseworthy Farms", Screen.text(venue, R.id.tvTitle))
        assertEquals("Hog roast", Screen.text(venue, R.id.tvDetail))
        assertEquals(View.VISIBLE, venue.findViewById<View>(R.id.tvTitle).visibility)
        // A later item of a venue hides the title but shows the divider view.
        val item = Screen.row(rows, 2)
        assertEquals("Freshly baked Ginsters Cornish Pasties", Screen.text(item, R.id.tvDetail))
        assertEquals(View.GONE, item.findViewById<View>(R.id.tvTitle).visibility)
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.view).visibility)
        // Row 19 starts another venue, so its title shows again.
        assertEquals("Naughty Boys Corner Bar", Screen.text(Screen.row(rows, 19), R.id.tvTitle))
        Screen.click(activity.findViewById(R.id.imgBack))
        assertTrue(Screen.current(activity) is MennayeFragment)
    }

    @Test
    fun moreMenuSharesOpensSponsorsAndSocialPages() {
        val activity = Screen.open(R.id.navigation_more)
        val rows = list(activity, R.id.rvMore)
        assertEquals("SHARE WITH FRIENDS", Screen.text(Screen.row(rows, 0), R.id.tvText))
        // Row 0 starts a plain-text share instead of opening a screen.
        Screen.tap(rows, 0)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must carry links to both app stores.
        assertTrue(text.contains("https://apps.apple.com/") && text.contains("https://play.google.com/store/apps/details?id="))

        val pages = mapOf(
            2 to ("FACEBOOK" to "https://www.facebook.com/exampleclub/"),
            3 to ("TWITTER" to "https://twitter.com/exampleclub"),
            4 to ("INSTAGRAM" to "https://www.instagram.com/exampleclub")
        )
        // Each social row's label is also the title of the page it opens.
        for ((position, expected) in pages) {
            assertEquals(expected.first, Screen.text(Screen.row(list(activity, R.id.rvMore), position), R.id.tvText))
            Screen.tap(list(activity, R.id.rvMore), position)
            assertEquals(expected, Screen.page(activity))
            Screen.back(activity)
        }
        // Row 1 opens the sponsor screen in the app.
        Screen.tap(list(activity, R.id.rvMore), 1)
        assertTrue(Screen.current(activity) is SponcerFragment)
    }
}
