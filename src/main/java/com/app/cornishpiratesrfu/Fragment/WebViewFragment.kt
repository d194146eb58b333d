/*
 * Shows either a web page or a zoomable bundled image, chosen by the "url" argument, with the
 * "title" argument as header text. onCreateView binds the views and starts with only the progress
 * bar visible. It then either shows the image at once or loads the URL in a JavaScript-enabled
 * WebView. A chrome client reveals the WebView once loading completes, and the back image asks the
 * hosting activity to go back.
 */
package com.app.cornishpiratesrfu.Fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.cornishpiratesrfu.R
import uk.co.senab.photoview.PhotoViewAttacher

class WebViewFragment : Fragment(), View.OnClickListener {
    lateinit var progressBar: ProgressBar
    lateinit var webView: WebView
    lateinit var imgImage: ImageView
    lateinit var lyPerant: FrameLayout
    lateinit var imgBack: ImageView
    lateinit var tvTitle: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_web_view, container, false)
        progressBar = view.findViewById<ProgressBar>(R.id.ProgressBar)
        webView = view.findViewById<WebView>(R.id.webview)
        imgImage = view.findViewById<ImageView>(R.id.imgImage)
        lyPerant = view.findViewById<FrameLayout>(R.id.lyPerant)
        imgBack = view.findViewById<ImageView>(R.id.imgBack)
        tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        // Only the progress bar shows until one of the branches below decides what to reveal.
        webView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        imgImage.visibility = View.GONE
        imgBack.setOnClickListener(this)
        val bundle: Bundle? = this.getArguments()
        // Stays null when no arguments were set, while a missing "url" key gives an empty string
        // instead.
        var url: String? = null
        if (bundle != null) {
            url = bundle.getString("url", "")
        }
        tvTitle.text = if (bundle != null) bundle.getString("title", "") else null

        webView.getSettings().setJavaScriptEnabled(true)
        // Clicks on lyPerant reach onClick but match no branch, so they do nothing.
        lyPerant.setOnClickListener(this)
        // "image" shows the bundled ground picture instead of loading a page
        if (url.equals("image", true)) {
            // Attaches zoom and pan gesture handling to imgImage.
            val photoViewAttacher = PhotoViewAttacher(imgImage);
            photoViewAttacher.update()
            imgImage.visibility = View.VISIBLE
            imgImage.setImageResource(R.drawable.ic_ground_new)
            progressBar.visibility = View.GONE
        } else {
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    // Intermediate progress values are ignored, so at 80 the spinner still shows
                    // and the WebView appears only at 100.
                    if (progress == 100) {
                        webView.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    }
                }
            }

            webView.webViewClient = HelloWebViewClient()
            webView.loadUrl(url)
        }
        return view
    }
    // Keeps followed links inside this WebView
    private inner class HelloWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true after loading the URL here stops the system from handling the
            // navigation itself.
            view.loadUrl(url)
            return true
        }
    }
    /**
     * Bitmap drawables are returned as they are, and any other drawable is drawn onto a new
     * ARGB_8888 bitmap of its intrinsic size.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        var width = drawable.intrinsicWidth
        // Sizes of zero or below become 1, so a drawable reporting no intrinsic size (-1) yields a
        // 1x1 bitmap.
        width = if (width > 0) width else 1
        var height = drawable.intrinsicHeight
        height = if (height > 0) height else 1

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }
    override fun onClick(view: View?) {
        // If the fragment has no activity, the safe call makes the back tap do nothing.
        when (view?.id) {
            R.id.imgBack -> {
                activity?.onBackPressed()
            }
        }
    }
}
