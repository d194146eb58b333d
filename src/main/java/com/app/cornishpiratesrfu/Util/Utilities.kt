/*
 * Static helpers in a companion object for the screens: a progress dialog for requests, a
 * connectivity check with its toast, and two ways to open a link. openBrowswer pushes
 * WebViewFragment into the same container MainActivity uses, with url and title as its arguments,
 * so Back returns to the screen it covered. openBrowswer2 hands the URL to another app instead.
 */
package com.app.cornishpiratesrfu.Util

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.app.cornishpiratesrfu.Fragment.WebViewFragment
import com.app.cornishpiratesrfu.R

/**
 * Helpers shared by the screens: the request dialog, the network check, messages and the links.
 */
class Utilities {

    companion object {

        /**
         * Returned unshown, so the caller shows and dismisses it; setCancelable(false) keeps Back
         * from closing it while a request runs.
         */
        fun createProgressDialog(activity: Activity): ProgressDialog {
            val progressDialog = ProgressDialog(activity)
            progressDialog.setMessage(activity.getString(R.string.please_wait))
            progressDialog.setCancelable(false)
            return progressDialog
        }

        /**
         * A null context, no connectivity service or no active network all give false; a network
         * that exists but is not connected counts as offline too.
         */
        fun isNetworkAvailable(context: Context?): Boolean {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = connectivityManager?.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }

        fun showNetworkMessage(context: Context?) {
            if (context != null) {
                showToast(context, context.getString(R.string.network_message))
            }
        }

        fun showToast(context: Context?, msg: String?) {
            if (context != null) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Opens the page in the app's web view, in place of the current screen and on the back
         * stack.
         */
        fun openBrowswer(context: Context?, url: String, title: String) {
            // Nothing opens unless context is a FragmentActivity; MainActivity's next tab switch
            // clears this back-stack entry.
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            fragment.arguments = bundle
            (context as? FragmentActivity)?.supportFragmentManager
                ?.beginTransaction()
                ?.replace(R.id.container, fragment)
                ?.addToBackStack(title)
                ?.commit()
        }

        /**
         * Opens the page outside the app.
         */
        fun openBrowswer2(context: Context?, url: String, title: String) {
            // A null context does nothing; otherwise the URL goes out as an ACTION_VIEW intent.
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
