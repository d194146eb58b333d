package com.app.cornishpiratesrfu

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.cornishpiratesrfu.Activity.MainActivity
import com.app.cornishpiratesrfu.Fragment.WebViewFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The stand-in of the club's API (stubs/club-api), serving the data the test writes. */
object ClubApi {
    /**
     * One file for the whole run. The server is given its path, and serve rewrites it without
     * restarting the server.
     */
    val data: File = File.createTempFile("club-api", ".json").apply { deleteOnExit(); writeText("{}") }
    private var server: Process? = null
    /**
     * Stays 0 until the first start reads the real port, which later starts reuse.
     */
    private var port = 0

    /** Starts it once (again on the same port after stop) and points the app at it. */
    fun start() {
        // Returns while the process is alive, so every test can call start.
        if (server?.isAlive == true) return
        val process = ProcessBuilder("python3", "stubs/club-api/server.py", "--port", "$port", "--data", data.path)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        // The server's first output line ends with its port; for example, a line ending in "
        // 43127" gives 43127.
        port = process.inputStream.bufferedReader().readLine().substringAfterLast(' ').toInt()
        server = process
        // Set only once the port is known, so the app is pointed at the real address.
        System.setProperty("club.api.url", "http://127.0.0.1:$port/club/public/api/v3/")
    }

    fun stop() {
        server?.destroy()
        // Waits for the process to end, so the port is free before start binds it again.
        server?.waitFor()
    }

    fun serve(json: String) = data.writeText(json)
}

/** Starts the app as its users do and taps through it. */
object Screen {

    fun start(): MainActivity {
        ClubApi.start()
        // the host creates the manifest's providers; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return activity
    }

    /** Starts the app and taps a tab of the bottom bar. */
    fun open(tab: Int): MainActivity {
        val activity = start()
        // Setting selectedItemId runs the same listener as a tap.
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = tab
        settle()
        return activity
    }

    /** Waits until the answer to the request on screen is in: its progress dialog has closed. */
    fun settle() = waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }

    /**
     * Returns at the deadline without failing; the caller's assert reports it.
     */
    fun waitFor(millis: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            idle()
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    fun idle() {
        // Runs the main-thread tasks due within the next 20 ms of the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    fun current(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.container)

    /** The web view on top: its title and the address it was given. */
    fun page(activity: MainActivity): Pair<String, String?> {
        assertTrue(current(activity) is WebViewFragment)
        return text(activity.window.decorView, R.id.tvTitle) to
            shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl
    }

    /** The device's Back button. */
    fun back(activity: MainActivity) {
        activity.onBackPressed()
        idle()
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun row(list: RecyclerView, position: Int): View {
        // Scrolled first, because only laid-out rows have a view holder.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    /** A finger down and up on the row, or held there for a long press. */
    fun tap(list: RecyclerView, position: Int, long: Boolean = false) {
        val row = row(list, position)
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advances the clock 1 s, past the long-press timeout, before the finger lifts.
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val up = SystemClock.uptimeMillis()
        // The lift keeps the press's down time, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(time, up, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
