/*
 * Application subclass that holds one global instance and one Volley queue created on first use,
 * so request helpers can reach the queue through instance once onCreate has run. Requests are
 * tagged so a group can be cancelled together.
 */
package com.app.cornishpiratesrfu.Util

import android.app.Application
import android.text.TextUtils
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * This class is implements appllactiom class to implement volley request .
 */
class CornishPirates : Application() {

    private var mRequestQueue: RequestQueue? = null


    /**
     * Built on first use with the application context, so the queue outlives any single activity.
     */
    private val requestQueue: RequestQueue?
        get() {
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(applicationContext)
            }
            return mRequestQueue
        }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun <T> addToRequestQueue(req: Request<T>, tag: String) {
        req.tag = if (TextUtils.isEmpty(tag)) TAG else tag
        requestQueue?.add(req)
    }

    fun <T> addToRequestQueue(req: Request<T>) {
        req.tag = TAG
        requestQueue?.add(req)
    }

    /**
     * Does nothing if no request was ever queued, since the queue is only created on the first
     * add.
     */
    fun cancelPendingRequests(tag: Any) {
        if (mRequestQueue != null) {
            mRequestQueue!!.cancelAll(tag)
        }
    }

    companion object {

        val TAG: String = CornishPirates::class.java.simpleName
        @get:Synchronized var instance: CornishPirates? = null
            private set
    }
}
