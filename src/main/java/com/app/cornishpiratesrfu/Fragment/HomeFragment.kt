/*
 * Shows the home screen's match of the day. It reads a stored token, asks the server for today's
 * match detail and fills the view from the reply. onCreateView sets up the request helper and
 * preferences before init binds the views and sends the request. The reply either shows a no-match
 * layout or fills team names, logos, sponsor images and a banner slider built from two parallel
 * lists. A single Timer, cancelled in onDetach, moves the slider's pages on the UI thread, and
 * taps on the sponsor images open the sponsor links stored from the reply.
 */
package com.app.cornishpiratesrfu.Fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.app.cornishpiratesrfu.Adepter.MyCustomPagerAdapter
import com.app.cornishpiratesrfu.Model.HomeFixtureModel
import com.app.cornishpiratesrfu.POJO.HomePageDetail.HomePageDetail
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.AutoResizeTextView
import com.app.cornishpiratesrfu.Util.Constant
import com.app.cornishpiratesrfu.Util.URLConstant
import com.app.cornishpiratesrfu.Util.Utilities
import com.app.cornishpiratesrfu.Volley.VolleyCommon
import com.app.healthmeout.Volley.ResponseListener
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * Acts as its own click listener for the team and sponsor views, and as the ResponseListener that
 * VolleyCommon calls back with the match-detail reply.
 */
class HomeFragment : Fragment(), View.OnClickListener, ResponseListener {
    lateinit var volleyCommon: VolleyCommon

    /**
     * Runs each slider task on its own background thread; onDetach cancels it together with any
     * task still scheduled on it.
     */
    private val timer = Timer()
    /**
     * Holds the task currently scheduled, so a later reply can cancel it before scheduling its
     * own; it stays null until a reply with more than one banner arrives.
     */
    private var sliderTimer: TimerTask? = null
    lateinit var viewPagerImage: ViewPager
    lateinit var indicator: TabLayout
    lateinit var myCustomPagerAdapter: MyCustomPagerAdapter
    /**
     * imageArrayList and textArrayList are parallel: entry i in each comes from banner i, and the
     * slider uses imageArrayList's size to know when to wrap.
     */
    lateinit var imageArrayList: ArrayList<HomeFixtureModel>
    lateinit var textArrayList: ArrayList<HomeFixtureModel>


    lateinit var imgBallSp: ImageView
    lateinit var imgMachDaySp: ImageView
    lateinit var imgTeam1: ImageView
    lateinit var imgTeam2: ImageView

    lateinit var tvTeam1Name: AutoResizeTextView
    lateinit var tvTeam2Name: AutoResizeTextView
    lateinit var tvDate: AutoResizeTextView
    lateinit var lyNomatch: LinearLayout
    lateinit var lyMain: LinearLayout
    lateinit var tvTitle: AutoResizeTextView
    lateinit var tvTime: TextView
    lateinit var tvLocation: AutoResizeTextView
    lateinit var lyFirstTeam: LinearLayout
    lateinit var lySecTeam: LinearLayout

    lateinit var sharedPreferences: SharedPreferences
    /**
     * An empty token means none is stored; the request is then sent without the token and type
     * headers.
     */
    var token: String = ""
    /**
     * matchDaySp and matchBallSp hold the sponsor links from the last reply; while empty, a tap on
     * the matching image does nothing.
     */
    var matchDaySp: String = ""
    var matchBallSp: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        // Passing this fragment as the listener is what routes the reply to onTaskComplete;
        // activity!! throws if the fragment is not attached.
        volleyCommon = VolleyCommon(this.activity!!, this)
        sharedPreferences =
                activity!!.getSharedPreferences(Constant.PREF_HMO, Context.MODE_PRIVATE)
        // The token is read once here, and getDeatil reads it again if it is still empty.
        token = "${sharedPreferences.getString(Constant.TOKEN, "")}"
        // init must come after the two assignments above, because it ends by calling getDeatil,
        // which uses volleyCommon and sharedPreferences.
        init(root)
        return root
    }


    /**
     * Binds every view the reply handler writes to and starts with empty banner lists. The request
     * is sent last, so every lateinit view is already set before a reply can use it.
     */
    fun init(view: View) {
        imgMachDaySp = view.findViewById(R.id.imgMachDaySp)
        imgBallSp = view.findViewById(R.id.imgBallSp)
        lyNomatch = view.findViewById(R.id.lyNomatch)
        lyMain = view.findViewById(R.id.lyMain)
        tvTitle = view.findViewById(R.id.tvTitle)

        imageArrayList = ArrayList()
        textArrayList = ArrayList()
        imgTeam1 = view.findViewById(R.id.imgTeam1)
        imgTeam2 = view.findViewById(R.id.imgTeam2)
        tvTeam1Name = view.findViewById(R.id.tvTeam1Name)
        tvTeam2Name = view.findViewById(R.id.tvTeam2Name)
        tvDate = view.findViewById(R.id.tvDate)
        tvLocation = view.findViewById(R.id.tvLocation)
        tvTime = view.findViewById(R.id.tvTime)

        viewPagerImage = view.findViewById(R.id.viewPagerImage)
        indicator = view.findViewById(R.id.indicator)

        lyFirstTeam = view.findViewById(R.id.lyFirstTeam)
        lySecTeam = view.findViewById(R.id.lySecTeam)
        // Both team layouts are registered, but their branches in onClick are empty.
        lySecTeam.setOnClickListener(this)
        lyFirstTeam.setOnClickListener(this)
        imgMachDaySp.setOnClickListener(this)
        imgBallSp.setOnClickListener(this)
        getDeatil()

    }

    /**
     * Builds and sends the match-detail request. With no network it only shows a message and sends
     * nothing. Any exception is printed and dropped, so the screen keeps its layout defaults.
     */
    private fun getDeatil() {
        try {
            if (Utilities.isNetworkAvailable(activity)) {
                // Reads the token again, in case it was saved after onCreateView ran.
                if (token.equals("", true)) {
                    token = "${sharedPreferences.getString(Constant.TOKEN, "")}"
                }
                // The server is sent today's date as dd-MM-yyyy in Latin digits whatever the
                // device's locale, for example 05-03-2024.
                val date =
                        SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())
                val url = URLConstant.GET_MATCH_DETAIL
                val header = HashMap<String, String>()
                header["date"] = date
                if (!token.equals("", true)) {
                    header["token"] = token
                    // The type header goes out only together with a token.
                    header["type"] = "1"
                }
                // The 1001 passed here is the task type onTaskComplete checks for; a reply
                // carrying any other type is ignored there.
                volleyCommon.doRequest(header, 1001, url, true, Constant.POST, null)

            } else {
                Utilities.showNetworkMessage(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stopping the timer keeps slider tasks from running after detach, when activity is null
        // and activity!! in SliderTimer would throw.
        timer.cancel()
    }

    override fun onClick(view: View?) {
        // The team branches do nothing. A sponsor image opens its stored link with a matching
        // title, but only when the link is not empty.
        when (view?.id) {
            R.id.lyFirstTeam -> {
            }
            R.id.lySecTeam -> {
            }
            R.id.imgMachDaySp -> {
                if (!matchDaySp.equals("", true)) {
                    Utilities.openBrowswer(context, matchDaySp, "MATCH DAY SPONSOR")
                }
            }
            R.id.imgBallSp -> {
                if (!matchBallSp.equals("", true)) {
                    Utilities.openBrowswer(context, matchBallSp, "MATCH BALL SPONSOR")
                }
            }
        }


    }

    /**
     * Skips empty replies, other task types and text that is not a JSON object. A code of 200
     * either shows the no-match layout, when data is null, or fills the view; any other code shows
     * the server's msg as a toast. Exceptions are printed and dropped.
     */
    override fun onTaskComplete(response: String, int_task_type: Int) {
        try {
            if (response != null && response.isNotEmpty()) {
                if (int_task_type == 1001) {
                    try {
                        // Parsing as JSONObject first rejects malformed responses
                        JSONObject(response)
                        val modal =
                                Gson().fromJson(response, HomePageDetail::class.java)
                        // code is nullable, so a reply that has no code is handled the same way as
                        // an error code.
                        if (modal.data.code != null && modal.data.code!! == 200) {
                            // Fresh lists keep a repeated reply from adding its banners to those
                            // of an earlier reply.
                            imageArrayList = ArrayList()
                            textArrayList = ArrayList()
                            if (modal.data.data == null) {
                                lyMain.visibility = View.GONE
                                lyNomatch.visibility = View.VISIBLE
                            } else {
                                lyMain.visibility = View.VISIBLE
                                lyNomatch.visibility = View.GONE
                                // Glide is given the activity only while the fragment is attached,
                                // since activity!! would otherwise throw.
                                if (activity != null) {
                                    Glide.with(activity!!).load(modal.data.data.team1logo)
                                            .placeholder(R.drawable.ic_image_black_24dp)
                                            .into(imgTeam1)
                                }
                                if (activity != null) {
                                    Glide.with(activity!!).load(modal.data.data.team2logo)
                                            .placeholder(R.drawable.ic_image_black_24dp)
                                            .into(imgTeam2)
                                }
                                // A null sponsor URL leaves the earlier value in place, so a link
                                // from a previous reply can stay active.
                                if (modal.data.data.match_ball_sponsor_url != null) {
                                    matchBallSp = modal.data.data.match_ball_sponsor_url
                                }
                                if (modal.data.data.match_day_sponsor_url != null) {
                                    matchDaySp = modal.data.data.match_day_sponsor_url
                                }
                                tvTeam1Name.text = modal.data.data.team1
                                tvTeam2Name.text = modal.data.data.team2
                                tvDate.text = modal.data.data.matchDate
                                tvTime.text = modal.data.data.matchTime
                                tvTitle.text = modal.data.data.title
                                // For example, a cupname of "League" and a location of "Home
                                // Ground" give "League, Home Ground".
                                tvLocation.text =
                                        modal.data.data.cupname + ", " + modal.data.data.location
                                // Picasso.get() needs no activity, so unlike the Glide calls above
                                // this load has no attachment check.
                                Picasso.get().load(modal.data.data.daysponsorlogo)
                                        .placeholder(R.drawable.ic_image_black_24dp)
                                        .into(imgMachDaySp)
                                Picasso.get().load(modal.data.data.ballsponsorlogo)
                                        .placeholder(R.drawable.ic_image_black_24dp)
                                        .into(imgBallSp)
                                // With a null or empty banner list, no adapter is set and no
                                // slider starts, so the pager keeps whatever it showed before.
                                if (modal.data.data.banner != null) {
                                    if (modal.data.data.banner.size > 0) {
                                        for (i in 0..(modal.data.data.banner.size - 1)) {
                                            val url = modal.data.data.banner.get(i).image
                                            if (url != null) {
                                                var urlapi: String? =
                                                        modal.data.data.banner.get(i).url
                                                // A banner with an image but no link keeps an
                                                // empty link, as a missing line does below.
                                                imageArrayList.add(HomeFixtureModel(url, urlapi ?: ""))
                                            } else {
                                                // A banner without an image still takes a slot with
                                                // single-space values, which keeps this list as long
                                                // as the banner list.
                                                imageArrayList.add(HomeFixtureModel(" ", " "))
                                            }
                                        }
                                        // A second pass over the same banners builds the text
                                        // list, so its indexes match imageArrayList.
                                        for (i in 0..(modal.data.data.banner.size - 1)) {
                                            val line1 = modal.data.data.banner.get(i).line1
                                            val line2 = modal.data.data.banner.get(i).line2
                                            // For example, line1 "Tickets" with a null line2 gives
                                            // ("Tickets", ""), and two null lines give (" ", " ").
                                            if (line1 == null && line2 == null) {
                                                textArrayList.add(HomeFixtureModel(" ", " "))
                                            } else {
                                                if (line1 == null) {
                                                    textArrayList.add(HomeFixtureModel("", line2))
                                                } else if (line2 == null) {
                                                    textArrayList.add(HomeFixtureModel(line1, ""))
                                                } else {
                                                    textArrayList.add(
                                                            HomeFixtureModel(
                                                                    line1,
                                                                    line2
                                                            )
                                                    )
                                                }
                                            }
                                        }

                                        myCustomPagerAdapter = MyCustomPagerAdapter(
                                                context,
                                                imageArrayList,
                                                textArrayList
                                        )
                                        viewPagerImage.adapter = myCustomPagerAdapter
                                        // Passing true makes the indicator tabs follow later
                                        // changes to the pager's adapter.
                                        indicator.setupWithViewPager(viewPagerImage, true)
                                        // The slider of an earlier response, such as one for a
                                        // view since recreated, stops before this one starts.
                                        sliderTimer?.cancel()
                                        if (imageArrayList.size > 1) {
                                            // Auto-scroll only runs when there is more than one
                                            // banner. The first move comes after 4 s and later
                                            // moves every 3 s.
                                            sliderTimer = SliderTimer()
                                            // The period counts from the start of each run, so
                                            // page moves stay 3 s apart even when one run is late.
                                            timer.scheduleAtFixedRate(sliderTimer, 4000, 3000)
                                        }
                                    }
                                }


                            }
                        } else {
                            // Shows the server's message for any reply whose code is not 200.
                            Utilities.showToast(activity, modal.data.msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Being an inner class lets the task read the fragment's pager and image list as they are when
     * it runs.
     */
    private inner class SliderTimer : TimerTask() {
        override fun run() {
            // TimerTask runs on the Timer's background thread, but the pager may only be changed
            // on the UI thread. activity!! throws if the fragment has detached.
            activity!!.runOnUiThread(Runnable {
                // With 3 images, the pages go 0 to 1, then 1 to 2, and from 2 back to 0.
                if (viewPagerImage.currentItem < imageArrayList.size - 1) {
                    viewPagerImage.currentItem = viewPagerImage.currentItem + 1
                } else {
                    viewPagerImage.currentItem = 0
                }
            })
        }
    }


}
