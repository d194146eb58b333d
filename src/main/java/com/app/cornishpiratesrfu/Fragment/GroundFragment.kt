/*
 * Fetches a ground map address from the server and shows the downloaded image in a zoomable
 * ImageView. When the view is created it builds a VolleyCommon that reports back to this fragment,
 * wires the back button and starts the request. The reply arrives in onTaskComplete, which parses
 * it with Gson and passes the nested image address to a DownloadTask. That task fetches and
 * decodes the bitmap off the main thread, then sets it and attaches zooming.
 */
package com.app.cornishpiratesrfu.Fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.app.cornishpiratesrfu.POJO.GroundImage.GroundImage
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.Constant
import com.app.cornishpiratesrfu.Util.URLConstant
import com.app.cornishpiratesrfu.Util.Utilities
import com.app.cornishpiratesrfu.Volley.VolleyCommon
import com.app.healthmeout.Volley.ResponseListener
import com.google.gson.Gson

import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import org.json.JSONObject

import uk.co.senab.photoview.PhotoViewAttacher

class GroundFragment: Fragment(), ResponseListener {

    lateinit var imgBack : ImageView
    lateinit var imgImage : ImageView
    lateinit var volleyCommon: VolleyCommon

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_the_ground, container, false)
        // activity!! throws if the fragment is not attached, and volleyCommon must be assigned
        // here because getGroundImage, called below, uses it.
        volleyCommon = VolleyCommon(activity!!, this)
        imgBack = view.findViewById(R.id.imgBack)
        imgImage = view.findViewById(R.id.imgImage)

        imgBack.setOnClickListener {
            activity?.onBackPressed()
        }

        getGroundImage()

        return view
    }
    /**
     * With no network, only a message is shown and no request is made. Any exception while
     * starting the request is printed and swallowed, so the image view gets no bitmap.
     */
    fun getGroundImage() {
        try
        {
            if (Utilities.isNetworkAvailable(activity)) {
                val url = URLConstant.GET_GROUND_MAP
                // 1001 is the task type that onTaskComplete matches on, so both places must change
                // together.
                volleyCommon.doRequest(null, 1001, url, true, Constant.GET, null)
            } else {
                Utilities.showNetworkMessage(activity)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Only task type 1001 is handled, and empty responses are ignored. Invalid JSON or a null
     * anywhere in the data.data.image chain falls into the catch and is only printed.
     */
    override fun onTaskComplete(response: String, taskType: Int) {
        when (taskType) {
            1001 -> {
                if (response.isNotEmpty()) {
                    try {
                        // Throws if the response is not valid JSON
                        JSONObject(response)
                        val gson = Gson()
                        val groundImage = gson.fromJson(response, GroundImage::class.java)

                        val photoViewAttacher = PhotoViewAttacher(imgImage)
                        photoViewAttacher.update()

                        imgImage.visibility = View.VISIBLE
                        // stringToURL returns null for a malformed address, and then no download
                        // starts, as doInBackground takes params[0] as non-null.
                        stringToURL(groundImage.data.data.image)?.let { DownloadTask().execute(it) }
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    /**
     * Returns null instead of throwing for a malformed address, so callers must check for null.
     */
    protected fun stringToURL(urlString: String): URL? {
        try {
            return URL(urlString)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        return null
    }
    /**
     * Being an inner class lets the task reach imgImage. AsyncTask runs doInBackground on a worker
     * thread and onPostExecute on the main thread.
     */
    private inner class DownloadTask(): AsyncTask<URL, Void, Bitmap?>() {

        override fun onPreExecute() {
        }

        override fun doInBackground(vararg params: URL): Bitmap? {
            val imageURL = params[0]
            var image:Bitmap? = null
            try {
                // The outer try covers failures in openConnection. The inner try covers connect
                // and read failures, and its finally disconnects once a connection exists.
                val connection = imageURL.openConnection() as HttpURLConnection
                try {
                    connection.connect()
                    val inputStream = connection.inputStream
                    val bufferedInputStream = BufferedInputStream(inputStream)

                    // decodeStream returns null for data it cannot decode, so a null result means
                    // either an I/O error or a body that is not an image.
                    image = BitmapFactory.decodeStream(bufferedInputStream)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return image
        }
        override fun onPostExecute(result: Bitmap?) {
            // On a null result the view keeps whatever it showed before.
            if(result != null){
                // The bitmap is set first and a new attacher made over it, because the one made
                // when the response arrived was set up before any bitmap existed.
                imgImage.setImageBitmap(result)
                val photoViewAttacher = PhotoViewAttacher(imgImage)
                photoViewAttacher.update()
            }

        }
    }
}
