package com.app.cornishpiratesrfu

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.cornishpiratesrfu.Activity.MainActivity
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as its users do and taps through it. */
object Screen {

    fun start(): MainActivity {
        // the host creates the manifest's providers; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    fun current(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.container)

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun row(list: RecyclerView, position: Int): View {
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
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val up = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, up, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
