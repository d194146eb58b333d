/*
 * Sends GET or POST string requests through the application's shared Volley queue and hands every
 * reply, success or failure, to a ResponseListener along with the caller's task number. The
 * constructor takes the listener from the activity or fragment and reads the saved token once.
 * doRequest can show a progress dialog, builds the request with the token headers and queues it
 * under the tag req_login. Both listeners dismiss the dialog through showDialogBox before calling
 * onTaskComplete.
 */
package com.app.cornishpiratesrfu.Volley

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.app.cornishpiratesrfu.Util.Constant
import com.app.cornishpiratesrfu.Util.CornishPirates
import com.app.cornishpiratesrfu.Util.Utilities
import com.app.healthmeout.Volley.ResponseListener
import com.app.healthmeout.Volley.VolleyMultipartRequest
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class VolleyCommon {

    internal var progressDialog: ProgressDialog? = null
    internal var responseListener: ResponseListener
    internal var mContext:Activity
    internal var sharedPreferences: SharedPreferences
    internal var token: String?=null




    /**
     * The activity itself must implement ResponseListener, or the cast throws ClassCastException.
     * The token is read only here, so a token saved later is not seen by this object, and a
     * missing one reads as an empty string.
     */
    constructor(mContext: Activity) {
        this.responseListener = mContext as ResponseListener
        this.mContext = mContext
        this.sharedPreferences = mContext.getSharedPreferences(Constant.PREF_HMO, Context.MODE_PRIVATE)
        token = sharedPreferences.getString(Constant.TOKEN, "")
    }

    /**
     * Same as above, but replies go to the fragment, which must implement ResponseListener; the
     * activity is still used for preferences and the dialog.
     */
    constructor(mContext: Activity, fragment: Fragment) {
        this.responseListener = fragment as ResponseListener
        this.mContext = mContext
        this.sharedPreferences = mContext.getSharedPreferences(Constant.PREF_HMO, Context.MODE_PRIVATE)
        token = sharedPreferences.getString(Constant.TOKEN, "")
    }


    /**
     * int_task_type comes back unchanged in onTaskComplete so one listener can tell calls apart.
     * Only Constant.GET and Constant.POST build a request, and hashMap is used only as POST form
     * fields.
     */
    fun doRequest(hashMap: HashMap<String, String>?, int_task_type: Int, URL: String, isShow: Boolean, method: Int, fileParams: Map<String, VolleyMultipartRequest.DataPart>?) {

        if (isShow)
        {
            showDialogBox(true)
        }

        if (method == Constant.GET)
        {
            val stringRequest = object : StringRequest(com.android.volley.Request.Method.GET, URL,
                Response.Listener<String> { s ->
                    showDialogBox(false)

                    responseListener.onTaskComplete(s, int_task_type)
                },
                Response.ErrorListener { error ->
                    var jsonObject = JSONObject()
                    showDialogBox(false)


                    // errorMessage is only logged. The listener receives jsonObject, which stays
                    // empty and serialises as {} when there is no response body or the body is not
                    // JSON.
                    var errorMessage = "Unknown error"
                    // No network response means the failure happened before any reply, such as a
                    // timeout or no connection; other such errors keep Unknown error.
                    if (error.networkResponse == null) {
                        if (error.javaClass == TimeoutError::class.java) {
                            errorMessage = "Request timeout"
                        } else if (error.javaClass == NoConnectionError::class.java) {
                            errorMessage = "Failed to connect server"
                        }
                    } else {
                        // Decodes the body with the platform default charset and expects a JSON
                        // object with status and message fields; optString gives an empty string
                        // for an absent field.
                        val result = String(error.networkResponse.data)
                        try {
                            jsonObject = JSONObject(result)

                            var errorStatus= jsonObject.optString("status")
                            var errorMsg= jsonObject.optString("message")

                            Log.e("Error Status",errorStatus)
                            Log.e("Error Message",errorMsg)

                            // For example, a 401 whose body has message Expired gives Expired
                            // Please login again; other status codes keep Unknown error.
                            if (error.networkResponse.statusCode == 404) {
                                errorMessage = "Resource not found"
                            } else if (error.networkResponse.statusCode == 401) {
                                errorMessage = "$errorMsg Please login again"
                            } else if (error.networkResponse.statusCode == 400) {
                                errorMessage = "$errorMsg Check your inputs"
                            } else if (error.networkResponse.statusCode == 500) {
                                errorMessage = "$errorMsg Something is getting wrong"
                            }


                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }


                    Log.i("Error", errorMessage)
                    error.printStackTrace()
                    // The error body goes through the same callback as a success, so listeners
                    // must inspect the content, such as the status field, to tell a failure apart.
                    responseListener.onTaskComplete(jsonObject.toString(), int_task_type)


                }
            ) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Accept"] = "application/json"
                    // Every request carries the token read in the constructor plus a fixed type
                    // header of 1.
                    headers["token"] = token!!
                    headers["type"] = "1"

                    return headers
                }
            }

            // Caching is off so each call reaches the server; the 40000 ms initial timeout uses
            // Volley's default retry count and backoff multiplier.
            stringRequest.setShouldCache(false)
            stringRequest.retryPolicy = DefaultRetryPolicy( 40000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            // Both branches use the tag req_login, so cancelPendingRequests with that tag cancels
            // GET and POST calls from here alike; instance is set in the application's onCreate.
            CornishPirates.instance!!.addToRequestQueue(stringRequest, "req_login")

        }
        else if (method == Constant.POST)
        {
            val stringRequest = object : StringRequest(com.android.volley.Request.Method.POST, URL,
                Response.Listener<String> { s ->

                    showDialogBox(false)


                    responseListener.onTaskComplete(s, int_task_type)
                },
                Response.ErrorListener { error ->

                    var jsonObject=JSONObject()

                    showDialogBox(false)

                    var errorMessage = "Unknown error"

                    // Error handling mirrors the GET branch: the same messages are logged, and the
                    // parsed body or {} goes to the listener.
                    if (error.networkResponse == null)
                    {
                        if (error.javaClass == TimeoutError::class.java)
                        {
                            errorMessage = "Request timeout"
                        }
                        else if (error.javaClass == NoConnectionError::class.java)
                        {
                            errorMessage = "Failed to connect server"
                        }
                    }
                    else
                    {
                        var result = String(error.networkResponse.data)
                        try
                        {
                            jsonObject = JSONObject(result)

                            var errorStatus= jsonObject.optString("status")
                            var errorMsg= jsonObject.optString("message")

                            Log.e("Error Status",errorStatus)
                            Log.e("Error Message",errorMsg)


                            if (error.networkResponse.statusCode == 404)
                            {
                                errorMessage = "Resource not found"
                            }
                            else if (error.networkResponse.statusCode == 401)
                            {
                                errorMessage = errorMsg + " Please login again"
                            }
                            else if (error.networkResponse.statusCode == 400)
                            {
                                errorMessage = "$errorMsg Check your inputs"
                            }
                            else if (error.networkResponse.statusCode == 500)
                            {
                                errorMessage = "$errorMsg Something is getting wrong"
                            }

                        } catch (e: JSONException)
                        {
                            e.printStackTrace()
                        }

                    }


                    Log.i("Error", errorMessage)
                    error.printStackTrace()
                    responseListener.onTaskComplete(jsonObject.toString(), int_task_type)


                }
            ) {
                // Returns the caller's map as form fields; a null map sends no body parameters.
                override fun getParams(): HashMap<String, String>? {
                    return hashMap
                }

                @Throws(AuthFailureError::class)
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Accept"] = "application/json"
                    headers["token"] = token!!
                    headers["type"] = "1"
                    return headers
                }
            }

            stringRequest.setShouldCache(false)
            // POST allows a longer initial timeout of 50000 ms, against 40000 ms for GET.
            stringRequest.retryPolicy = DefaultRetryPolicy( 50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            CornishPirates.instance?.addToRequestQueue(stringRequest, "req_login")
        }
    }


    /**
     * Shows or dismisses a single progress dialog created from the activity on first use. Calling
     * show while it is visible does nothing, so repeated requests reuse one dialog.
     */
    fun showDialogBox(isShowing: Boolean) {

        if (isShowing) {

            if (progressDialog == null) {

                progressDialog = Utilities.createProgressDialog(mContext)


                if (progressDialog!!.isShowing) {
                } else {
                    progressDialog!!.show()
                }

            } else {

                if (progressDialog!!.isShowing) {
                } else {
                    progressDialog!!.show()
                }


            }


        } else {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            } else {

                // When no dialog exists yet, one is created and dismissed at once, so
                // progressDialog is non-null after any hide call.
                progressDialog = Utilities.createProgressDialog(mContext)
                progressDialog!!.dismiss()
            }

        }


    }
}
