/*
 * Shows the featured player for either the home or away side of a lineup. onCreateView binds the
 * views, reads the "team" argument into from, and starts a GET request through VolleyCommon tagged
 * with task code 1001. The result comes back in onTaskComplete. It parses the body twice:
 * JSONObject checks whether the chosen side's player object has any keys, and Gson maps it into
 * QAList to read the fields. It then shows either the player panel or the no-record message. Views
 * must be bound before the request, since the callback writes to them.
 */
package com.app.cornishpiratesrfu.Fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.app.cornishpiratesrfu.POJO.QAList.QAList
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.Constant
import com.app.cornishpiratesrfu.Util.URLConstant
import com.app.cornishpiratesrfu.Util.Utilities
import com.app.cornishpiratesrfu.Volley.VolleyCommon
import com.app.healthmeout.Volley.ResponseListener
import com.bumptech.glide.Glide
import com.google.gson.Gson

import org.json.JSONObject

class OnceToWatchFragment : Fragment(), ResponseListener {
    lateinit var imgPlayerImage: ImageView
    lateinit var tvPlayerName: TextView
    lateinit var tvDesignation: TextView
    lateinit var tvBio: TextView
    lateinit var imgBack: ImageView
    lateinit var volleyCommon: VolleyCommon
    lateinit var tvNorecordFound: TextView
    lateinit var mainContant: LinearLayout
    /**
     * Any value other than "home" (case ignored) selects the away player, including the empty
     * default.
     */
    var from: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_once_to_watch, container, false)

        // The fragment passes itself as the ResponseListener, so results arrive in onTaskComplete.
        // This throws if the fragment has no activity.
        volleyCommon = VolleyCommon(activity ?: throw NullPointerException(), this)
        imgPlayerImage = view.findViewById(R.id.imgPlayerImage)
        tvPlayerName = view.findViewById(R.id.tvPlayerName)
        tvDesignation = view.findViewById(R.id.tvDesignation)
        tvBio = view.findViewById(R.id.tvBio)
        imgBack = view.findViewById(R.id.imgBack)
        tvNorecordFound = view.findViewById(R.id.tvNorecordFound)
        mainContant = view.findViewById(R.id.mainContant)

        // If the "team" key is missing, the default "" is used. If there is no arguments bundle at
        // all, toString turns null into the text "null", which is not "home", so the away player
        // is shown.
        from = arguments?.getString("team", "").toString()
        imgBack.setOnClickListener { activity?.onBackPressed() }
        // The request is sent only after every lateinit view above is assigned, because the
        // callback writes to them.
        getLineUp()
        return view
    }

    private fun getLineUp() {
        try {
            // When offline, a message is shown and no request is made, so onTaskComplete never
            // runs and the views keep their layout defaults.
            if (Utilities.isNetworkAvailable(activity as Context)) {
                val mURL: String = URLConstant.GET_LINEUP_DETAIL

                // Task code 1001 is the value onTaskComplete matches to route this response.
                volleyCommon.doRequest(
                    null,
                    1001, mURL, true, Constant.GET, null
                )
            } else {
                Utilities.showNetworkMessage(activity)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Only task type 1001 is handled; any other code falls through the when and changes nothing.
     */
    override fun onTaskComplete(response: String, int_task_type: Int) {
        try {
            when (int_task_type) {
                1001 -> {

                    try {
                        // An empty body returns early and leaves both the panel and the no-record
                        // message as they were.
                        if (response.length <= 0) {
                            return
                        }
                        val jsonObject = JSONObject(response)
                        val jsonObjectResponse = jsonObject.getJSONObject("data")
                        val jsonObjectResponseData =
                            jsonObjectResponse.getJSONObject("data")
                        // getJSONObject throws if either team's key is absent. That is caught
                        // below, so nothing is displayed even when the selected team's data is
                        // present.
                        val jsonObject1home =
                            jsonObjectResponseData.getJSONObject("homeTeamWatchPlayerDetails")
                        val jsonObject1Away =
                            jsonObjectResponseData.getJSONObject("awayTeamWatchPlayerDetails")
                        val gson: Gson = Gson()
                        val details: QAList =
                            gson.fromJson(response, QAList::class.java)

                        // Any code other than 200 leaves the views unchanged.
                        if (details.data.code == 200) {
                            try {
                                if (from.equals("home", ignoreCase = true)) {
                                    // length() counts keys, so an empty object {} gives 0 and
                                    // shows the no-record message instead of the panel.
                                    if (jsonObject1home.length() > 0) {
                                        tvNorecordFound.visibility = View.GONE
                                        mainContant.visibility = View.VISIBLE

                                        // The image loads only while an activity is attached; the
                                        // text fields below are still filled.
                                        activity?.let {
                                            Glide.with(it)
                                                .load(details.data.data.homeTeamWatchPlayerDetails.image)
                                                .placeholder(R.drawable.ic_image_black_24dp)
                                                .into(imgPlayerImage)
                                        }
                                        tvPlayerName.text =
                                            details.data.data.homeTeamWatchPlayerDetails.name
                                        tvDesignation.text =
                                            details.data.data.homeTeamWatchPlayerDetails.position
                                        // The bio field name differs by side: home_team_player_bio
                                        // here, away_team_player_bio in the away branch.
                                        tvBio.text =
                                            details.data.data.homeTeamWatchPlayerDetails.home_team_player_bio

                                    } else {
                                        tvNorecordFound.visibility = View.VISIBLE
                                        mainContant.visibility = View.GONE
                                    }

                                } else {
                                    // Same as the home branch, but reads the away player object
                                    // and its away-specific bio field.
                                    if (jsonObject1Away.length() > 0) {
                                        tvNorecordFound.visibility = View.GONE
                                        mainContant.visibility = View.VISIBLE

                                        activity?.let {
                                            Glide.with(it)
                                                .load(details.data.data.awayTeamWatchPlayerDetails.image)
                                                .placeholder(R.drawable.ic_image_black_24dp)
                                                .into(imgPlayerImage)
                                        }
                                        tvPlayerName.text =
                                            details.data.data.awayTeamWatchPlayerDetails.name
                                        tvDesignation.text =
                                            details.data.data.awayTeamWatchPlayerDetails.position
                                        tvBio.text =
                                            details.data.data.awayTeamWatchPlayerDetails.away_team_player_bio

                                    } else {
                                        tvNorecordFound.visibility = View.VISIBLE
                                        mainContant.visibility = View.GONE
                                    }
                                }
                            } catch (ex: java.lang.Exception) {
                                ex.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }


}
