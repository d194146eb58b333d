/*
 * Robolectric tests that serve match, sponsor and ground-map JSON through ClubApi and then drive
 * the app the way a user would, through Screen. Each test writes the server's answer first, starts
 * MainActivity, and calls Screen.settle, which waits for the request's progress dialog to close
 * before views are read. The helpers build one match document from nested JSON snippets, so a test
 * changes a single field by passing extra keys instead of writing a new document. Most checks
 * compare on-screen text with values in that document, which ties the parsing classes to the
 * layouts.
 */
package com.app.cornishpiratesrfu

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.cornishpiratesrfu.Activity.MainActivity
import com.app.cornishpiratesrfu.Fragment.LineUpDetailFragment
import com.app.cornishpiratesrfu.Fragment.LineUpFragment
import com.app.cornishpiratesrfu.Fragment.OnceToWatchFragment
import com.app.cornishpiratesrfu.Fragment.QAFragment
import com.app.cornishpiratesrfu.Fragment.WebViewFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/**
 * Every test starts a fresh MainActivity, but ClubApi's server and data file last across tests, so
 * each test serves its own JSON before starting.
 */
@RunWith(RobolectricTestRunner::class)
class ApiScreensTest {

    /**
     * Builds one player object; all players share the same image path.
     */
    private fun person(id: Int, name: String, position: String) =
        """{"id": $id, "name": "$name", "position": "$position", "image": "images/player.png"}"""

    /**
     * The description becomes name plus " XV", which the line-up grid shows as a tile's
     * placeholder; watch is raw JSON, so passing "null" gives a team with no player to watch.
     */
    private fun team(name: String, players: String, watch: String) =
        """{"name": "$name", "logo": "images/logo.png", "picture": "images/player.png", "description": "$name XV",
            "players": [$players], "watch": $watch}"""

    /** A match days from today; extra overrides or adds its keys. */
    private fun match(days: Long, extra: String = "") = """{
        "date": "${LocalDate.now().plusDays(days)}", "time": "15:0$days", "title": "Round $days",
        "cup": "Championship", "location": "Mennaye Field",
        "home": ${team("Pirates", person(1, "Ann Prop", "Prop") + "," + person(2, "Bo Hook", "Hooker"),
            """{"name": "Cy Wing", "position": "Wing", "image": "images/player.png", "bio": "Quick feet"}""")},
        "away": ${team("Visitors $days", person(3, "Di Lock", "Lock"), "null")},
        "referees": [${person(9, "Ed Ref", "Referee")}, ${person(10, "Fi Touch", "Touch judge")}],
        "day_sponsor": {"logo": "images/sponsor.png"},
        "ball_sponsor": {"logo": "images/sponsor.png", "url": "https://ball.example/"},
        "qa": {"name": "Gus Ten", "position": "Fly-half", "image": "images/player.png",
               "questions": [{"question": "Boots?", "answer": "Black"}, {"question": "Team?", "answer": "Pirates"}]},
        "banners": [{"image": "images/banner.png", "url": "https://one.example/", "line1": "First", "line2": "banner"},
                    {"image": "images/banner.png", "line1": "Second"}]
        $extra}"""

    /** Serves one match tomorrow and opens the line-up tab. */
    private fun lineUp(extra: String = ""): MainActivity {
        // With a single match one day ahead, the line-up screens have only one match to read.
        ClubApi.serve("""{"matches": [${match(1, extra)}]}""")
        return Screen.open(R.id.navigation_line_up)
    }

    /** Serves these sponsors and opens SPONSORS from the more menu. */
    private fun sponsors(list: String): MainActivity {
        ClubApi.serve("""{"sponsors": [$list]}""")
        val activity = Screen.open(R.id.navigation_more)
        // Row 1 of the more menu is SPONSORS; settle then waits for the sponsor request's dialog
        // to close.
        Screen.tap(activity.findViewById(R.id.rvMore), 1)
        Screen.settle()
        return activity
    }

    /**
     * Searches the whole window, so views inside the current fragment are found.
     */
    private fun text(activity: MainActivity, id: Int) = Screen.text(activity.window.decorView, id)

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as false.
     */
    private fun visible(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** Opens a line-up tile and waits for its screen's answer. */
    private fun tile(activity: MainActivity, position: Int) {
        Screen.tap(activity.findViewById(R.id.rvLineUp), position)
        Screen.settle()
    }

    private fun back(activity: MainActivity) {
        Screen.click(activity.findViewById(R.id.imgBack))
        // Back from a detail screen must land on the grid again; settle covers any request the
        // returning grid makes.
        assertTrue(Screen.current(activity) is LineUpFragment)
        Screen.settle()
    }

    @Test
    fun homeShowsTheNextMatchWithItsSlidingBanners() {
        // Matches from yesterday, in three days and tomorrow, out of order: the screen must pick
        // tomorrow's (Visitors 1, time 15:01), not the first one listed and not the later one.
        ClubApi.serve("""{"matches": [${match(-1)}, ${match(3)}, ${match(1)}]}""")
        val activity = Screen.start()
        assertTrue(visible(activity, R.id.lyMain))
        assertEquals("Pirates", text(activity, R.id.tvTeam1Name))
        assertEquals("Visitors 1", text(activity, R.id.tvTeam2Name))
        // The server sends an ISO date, and the screen must show it day-month-year with a
        // two-digit day and month, e.g. day 7 of month 3 as 07-03-<year>.
        assertEquals(LocalDate.now().plusDays(1).let { "%02d-%02d-%d".format(it.dayOfMonth, it.monthValue, it.year) },
            text(activity, R.id.tvDate))
        assertEquals("15:01", text(activity, R.id.tvTime))
        assertEquals("Round 1", text(activity, R.id.tvTitle))
        // Cup and location are joined with a comma and a space.
        assertEquals("Championship, Mennaye Field", text(activity, R.id.tvLocation))
        val pager = activity.findViewById<ViewPager>(R.id.viewPagerImage)
        // Two banners give two pages and two indicator tabs; the second banner has no url and no
        // line2 but must still count.
        assertEquals(2, pager.adapter!!.count)
        assertEquals(2, activity.findViewById<TabLayout>(R.id.indicator).tabCount)
        assertEquals("First", Screen.text(pager.getChildAt(0), R.id.text1))
        // The pager must slide on its own from page 0 to page 1.
        Screen.waitFor { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)

        // back from a sponsor's page the home screen slides one banner at a time again
        Screen.click(activity.findViewById(R.id.imgBallSp))
        // Back pops the sponsor's web view and the home screen is built again, so the pager is
        // looked up anew.
        Screen.back(activity)
        Screen.settle()
        val again = activity.findViewById<ViewPager>(R.id.viewPagerImage)
        val shown = again.currentItem
        // For 3.5 s after returning, the page must not change; the next change must be a single
        // step, and with two pages that means 0 to 1 or 1 to 0.
        Screen.waitFor(3500) { again.currentItem != shown }
        assertEquals(shown, again.currentItem)
        Screen.waitFor { again.currentItem != shown }
        assertEquals(1 - shown, again.currentItem)
    }

    @Test
    fun matchSponsorsOpenOnlyOnceTheirLinkHasCome() {
        // match(0) is today; its day sponsor has only a logo, while the ball sponsor also has a
        // url.
        ClubApi.serve("""{"matches": [${match(0)}]}""")
        val activity = Screen.start()
        Screen.click(activity.findViewById(R.id.imgMachDaySp))
        // With no url, tapping the day sponsor must not open the web view.
        assertFalse(Screen.current(activity) is WebViewFragment)
        Screen.click(activity.findViewById(R.id.imgBallSp))
        // The ball sponsor opens in the app's web view under this fixed title.
        assertEquals("MATCH BALL SPONSOR" to "https://ball.example/", Screen.page(activity))
    }

    @Test
    fun homeShowsNoMatchOrTheServersMessage() {
        // The only match was two days ago, so nothing is upcoming and the no-match layout replaces
        // the main one.
        ClubApi.serve("""{"matches": [${match(-2)}]}""")
        var activity = Screen.start()
        assertTrue(visible(activity, R.id.lyNomatch))
        assertFalse(visible(activity, R.id.lyMain))

        // A truncated body cannot be parsed; the screen must toast a message starting "Server
        // error" and must not fall back to the no-match layout.
        ClubApi.serve("""{"matches": [""")
        activity = Screen.start()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Server error"))
        assertFalse(visible(activity, R.id.lyNomatch))
    }

    @Test
    fun lineUpGridShowsSixTilesOrTheSwitchedOffMessage() {
        // Six tiles, opened by the other tests as: 0 home line-up, 1 away line-up, 2 and 3 the
        // home and away players to watch, 4 referees, 5 Q&A.
        var activity = lineUp()
        val tiles = activity.findViewById<RecyclerView>(R.id.rvLineUp)
        assertEquals(6, tiles.adapter!!.itemCount)
        assertEquals("Pirates XV", Screen.text(Screen.row(tiles, 0), R.id.tvPlaceHolder))
        assertEquals("Visitors 1 XV", Screen.text(Screen.row(tiles, 1), R.id.tvPlaceHolder))
        // Only the team tiles carry placeholder text; tile 5's is GONE.
        assertEquals(View.GONE, Screen.row(tiles, 5).findViewById<View>(R.id.tvPlaceHolder).visibility)
        assertFalse(visible(activity, R.id.tvMessage))

        // These extra keys switch the line-up off, and its comment is shown in place of the grid.
        activity = lineUp(""", "lineup_published": false, "lineup_comment": "Out Friday"""")
        assertTrue(visible(activity, R.id.tvMessage))
        assertEquals("Out Friday", text(activity, R.id.tvMessage))
        assertFalse(visible(activity, R.id.rvLineUp))
    }

    @Test
    fun lineUpListsShowPlayersAndOfficials() {
        val activity = lineUp()
        // Maps a tile index to its screen title followed by name and position pairs in order, e.g.
        // tile 0 gives four strings for the two home players.
        val expected = mapOf(
            0 to listOf("Line Up", "Ann Prop", "Prop", "Bo Hook", "Hooker"),
            1 to listOf("Line Up", "Di Lock", "Lock"),
            4 to listOf("Referees & Officials", "Ed Ref", "Referee", "Fi Touch", "Touch judge")
        )
        for ((position, lines) in expected) {
            tile(activity, position)
            assertTrue(Screen.current(activity) is LineUpDetailFragment)
            assertEquals(lines[0], text(activity, R.id.tvTitle))
            val list = activity.findViewById<RecyclerView>(R.id.rvLineUpDetail)
            // Rows are flattened to name, position, name, position, so the order of the list is
            // checked too.
            val shown = (0 until list.adapter!!.itemCount).flatMap {
                listOf(Screen.text(Screen.row(list, it), R.id.tvPlayerName), Screen.text(Screen.row(list, it), R.id.tvTeamName))
            }
            assertEquals(lines.drop(1), shown)
            // tile() looks the grid up anew each time, because going back rebuilds the grid's
            // view.
            back(activity)
        }
    }

    @Test
    fun onesToWatchShowThePlayerOrNoRecord() {
        val activity = lineUp()
        // Tile 2 shows the home team's player to watch, with name, position and bio taken from its
        // watch object.
        tile(activity, 2)
        assertTrue(Screen.current(activity) is OnceToWatchFragment)
        assertEquals(listOf("Cy Wing", "Wing", "Quick feet"),
            listOf(R.id.tvPlayerName, R.id.tvDesignation, R.id.tvBio).map { text(activity, it) })
        assertFalse(visible(activity, R.id.tvNorecordFound))
        back(activity)
        // Tile 3 reads the away team, whose watch is null, so only the no-record text shows.
        tile(activity, 3)
        assertTrue(visible(activity, R.id.tvNorecordFound))
        assertFalse(visible(activity, R.id.mainContant))
    }

    @Test
    fun playerQAShowsTheAnswersOrNotFound() {
        var activity = lineUp()
        // Tile 5 is the Q&A screen; both questions are listed in server order, so row 1 holds the
        // second.
        tile(activity, 5)
        assertTrue(Screen.current(activity) is QAFragment)
        assertEquals("Gus Ten", text(activity, R.id.tvPlayerName))
        assertEquals("Fly-half", text(activity, R.id.tvDesignation))
        val list = activity.findViewById<RecyclerView>(R.id.rvQA)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Team?", Screen.text(Screen.row(list, 1), R.id.tvQue))
        assertEquals("Pirates", Screen.text(Screen.row(list, 1), R.id.tvAns))
        assertFalse(visible(activity, R.id.tvNofound))

        // A second qa key set to null; the screen must show not-found instead of an empty list.
        activity = lineUp(""", "qa": null""")
        tile(activity, 5)
        assertTrue(visible(activity, R.id.tvNofound))
        assertFalse(visible(activity, R.id.rvQA))
    }

    @Test
    fun groundMapIsDownloadedAndShown() {
        // Only the map's image path is served; the screen downloads the picture from it.
        ClubApi.serve("""{"ground_map": "images/ground.png"}""")
        val activity = Screen.open(R.id.navigation_mennaye)
        // Row 0 of the ground menu is THE GROUND.
        Screen.tap(activity.findViewById(R.id.rvMannay), 0)
        Screen.settle()
        val map = activity.findViewById<ImageView>(R.id.imgImage)
        // The picture arrives after the dialog closes, so the test waits for the drawable itself;
        // 160 x 100 is the size the served image must decode to.
        Screen.waitFor { map.drawable is BitmapDrawable }
        val bitmap = (map.drawable as BitmapDrawable).bitmap
        assertEquals(160 to 100, bitmap.width to bitmap.height)

        // no map on the server: the screen stays empty, and no download thread dies
        val crashes = mutableListOf<Throwable>()
        // A throwing background thread ends up in the default handler, so collecting there turns
        // such a crash into a test failure.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            ClubApi.serve("{}")
            Screen.back(activity)
            Screen.tap(activity.findViewById(R.id.rvMannay), 0)
            Screen.settle()
            // Gives a failing download time to run before the checks.
            Thread.sleep(1000)
            assertEquals(emptyList<Throwable>(), crashes)
            // Looked up again because going back and reopening built a new view.
            assertNull(activity.findViewById<ImageView>(R.id.imgImage).drawable)
        } finally {
            // Restored so later tests keep the runner's own handler.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun sponsorsOpenOutsideOnTapAndInsideOnLongPress() {
        // Two sponsors, which differ only by url, so each assertion shows which row was opened.
        var activity = sponsors("""{"image": "images/sponsor.png", "url": "https://one.example/"},
            {"image": "images/sponsor.png", "url": "https://two.example/"}""")
        val grid = activity.findViewById<RecyclerView>(R.id.rvSponcer)
        assertEquals(2, grid.adapter!!.itemCount)
        // A plain tap opens the second sponsor's URL outside the app, as an ACTION_VIEW intent.
        Screen.tap(grid, 1)
        val outside = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://two.example/", outside.dataString)
        // A long press opens the first sponsor in the in-app web view under the title SPONSORS.
        Screen.tap(grid, 0, long = true)
        assertEquals("SPONSORS" to "https://one.example/", Screen.page(activity))

        // An empty list shows the no-sponsor text and hides the grid.
        activity = sponsors("")
        assertTrue(visible(activity, R.id.tvNosponcer))
        assertFalse(visible(activity, R.id.rvSponcer))
    }

    @Test
    fun offlineShowsTheNetworkMessageAndAFailedRequestClosesItsDialog() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        // With no active network the app must only toast; no progress dialog may be created, so no
        // request is attempted.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        Screen.start()
        assertEquals("No internet connection. Please check your network.", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
        // Restores the real network before the second part.
        shadowOf(connectivity).setActiveNetworkInfo(network)

        val activity = lineUp()
        // With the server stopped, the Q&A request fails; its dialog must still be dismissed and
        // the not-found text shown.
        ClubApi.stop()
        try {
            tile(activity, 5)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog is ProgressDialog && !dialog.isShowing)
            assertTrue(visible(activity, R.id.tvNofound))
        } finally {
            // start reuses the saved port, so the app's base URL stays valid for later tests.
            ClubApi.start()
        }
    }
}
