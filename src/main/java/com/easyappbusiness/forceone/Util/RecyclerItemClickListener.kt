/*
 * Turns raw touches on a RecyclerView into row callbacks through a GestureDetector.
 * onInterceptTouchEvent feeds every event to the detector, and when it reports a single tap over a
 * row, the listener gets onItemClick and that event is consumed. A long press is reported from the
 * detector's own callback after the row under the press point is found again.
 */
package com.easyappbusiness.forceone.Util

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a tap on a row as onItemClick and a long press as onLongItemClick, with the row's
 * adapter position.
 */
class RecyclerItemClickListener(
    context: Context?,
    recyclerView: RecyclerView,
    private val mListener: OnItemClickListener
) : RecyclerView.OnItemTouchListener {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

        fun onLongItemClick(view: View?, position: Int)
    }

    private val mGestureDetector: GestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true marks the finger-up event as a tap, which onInterceptTouchEvent turns
            // into onItemClick.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                val child = recyclerView.findChildViewUnder(e.x, e.y)
                if (child != null) {
                    mListener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child))
                }
            }
        })

    /**
     * A tap is recognised only on the up event, so down and move events fall through to the list
     * for scrolling; the position is NO_POSITION (-1) if the row has no adapter position.
     */
    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(e.x, e.y)
        if (childView != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView))
            return true
        }
        return false
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
