/*
 * Loads a match line-up from the server and shows one group from it, either team 1, team 2 or the
 * referees, as a two-column grid of player cards. onCreateView reads the "team" and "title"
 * arguments, sets up the title and back button, then calls getLineUpDetail, which sends a GET
 * request tagged with task type 1001. The parsed response comes back through onTaskComplete. There
 * the stored team value picks which list is copied into LineUpDetailModel items. Those items then
 * become a new LineUpDetailAdepter. The team field must therefore be set before the request goes
 * out, which onCreateView does.
 */
package com.app.cornishpiratesrfu.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.cornishpiratesrfu.Adepter.LineUpDetailAdepter
import com.app.cornishpiratesrfu.Model.LineUpDetailModel
import com.app.cornishpiratesrfu.POJO.LineUpList.LineUpList
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.Constant
import com.app.cornishpiratesrfu.Util.URLConstant
import com.app.cornishpiratesrfu.Util.Utilities
import com.app.cornishpiratesrfu.Volley.VolleyCommon
import com.app.healthmeout.Volley.ResponseListener
import com.google.gson.Gson
import org.json.JSONObject

class LineUpDetailFragment : Fragment(), ResponseListener {
    lateinit var rvLineUpDetail: RecyclerView
    lateinit var lineUpDetailAdepter: LineUpDetailAdepter
    lateinit var volleyCommon: VolleyCommon
    /**
     * Holds the rows for the grid; onTaskComplete replaces it with a fresh list on each successful
     * response.
     */
    lateinit var lineUpDetailModelArrayList: ArrayList<LineUpDetailModel>
    lateinit var imgBack: ImageView
    lateinit var tvTitle: TextView
    /**
     * Empty until onCreateView reads the arguments, and an empty value matches none of the
     * branches in onTaskComplete.
     */
    var team = ""
    var titles = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_lineupdetail, container, false)
        // Requires the fragment to be attached, since activity!! throws when there is no host
        // activity; this fragment is passed in as the listener for responses.
        volleyCommon = VolleyCommon(activity!!, this)
        rvLineUpDetail = view.findViewById(R.id.rvLineUpDetail)
        imgBack = view.findViewById(R.id.imgBack)
        tvTitle = view.findViewById(R.id.tvTitle)
        lineUpDetailModelArrayList = ArrayList<LineUpDetailModel>()
        // The "team" argument chooses which list is shown.
        team = arguments?.getString("team", "").toString()
        titles = arguments?.getString("title", "").toString()
        tvTitle.text = titles
        imgBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Returns to the previous screen the same way the system back key would.
                activity?.onBackPressed()
            }
        })

        // The request is sent only after team is stored, because the response handler reads that
        // field to choose the list.
        getLineUpDetail()
        return view
    }

    fun getLineUpDetail() {
        try {
            // Without a network connection no request is sent, so onTaskComplete never runs and
            // the RecyclerView keeps no adapter.
            if (Utilities.isNetworkAvailable(activity)) {
                val url = URLConstant.GET_LINEUP_DETAIL
                volleyCommon.doRequest(
                    null,
                    1001,
                    url,
                    true,
                    Constant.GET,
                    null
                )
            } else {
                Utilities.showNetworkMessage(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only task type 1001 is handled; each level of parsing has its own catch, so any failure just
     * logs and leaves the screen as it was.
     */
    override fun onTaskComplete(response: String, int_task_type: Int) {
        when (int_task_type) {
            1001 -> {
                try {
                    // An empty response body is skipped without any parsing.
                    if (response.length > 0) {
                        try {
                            // Builds a JSONObject only as a check: text that is not a JSON object
                            // throws here and is caught at the outer catch before Gson runs.
                            JSONObject(response)
                            val lineUpList: LineUpList =
                                Gson().fromJson(response, LineUpList::class.java)
                            // Only a response whose inner code is 200 fills the grid; any other
                            // code leaves the current adapter untouched.
                            if (lineUpList.data.code != null && lineUpList.data.code == 200) {
                                // Starts a new list so that a repeated response does not add to
                                // rows from an earlier one.
                                lineUpDetailModelArrayList = ArrayList<LineUpDetailModel>()
                                if (lineUpList.data.code != null && lineUpList.data.code == 200) {
                                    try {

                                        // the "team" argument selects team 1, team 2 or the referees ("4")
                                        if (team.equals("1", true)) {


                                            for (i in 0 until lineUpList.data.data.team1.team1Player.size) {
                                                if (lineUpList.data.data.team1.team1Player != null) {
                                                    // Arguments go to LineUpDetailModel in the order
                                                    // image, position, name, id. The same order is used
                                                    // for team 2 and the referees.
                                                    val id = lineUpList.data.data.team1.team1Player.get(i).id
                                                    val name =
                                                        lineUpList.data.data.team1.team1Player.get(i).name
                                                    val position =
                                                        lineUpList.data.data.team1.team1Player.get(i).position
                                                    val image =
                                                        lineUpList.data.data.team1.team1Player.get(i).image
                                                    lineUpDetailModelArrayList.add(
                                                        LineUpDetailModel(
                                                            image,
                                                            position,
                                                            name,
                                                            id.toInt().toString()
                                                        )
                                                    )
                                                }
                                            }
                                        } else if (team.equals("2", true)) {

                                            for (i in 0 until lineUpList.data.data.team2.team2Player.size) {
                                                if (lineUpList.data.data.team2.team2Player != null) {
                                                    val id = lineUpList.data.data.team2.team2Player.get(i).id
                                                    val name =
                                                        lineUpList.data.data.team2.team2Player.get(i).name
                                                    val position =
                                                        lineUpList.data.data.team2.team2Player.get(i).position
                                                    val image =
                                                        lineUpList.data.data.team2.team2Player.get(i).image
                                                    lineUpDetailModelArrayList.add(
                                                        LineUpDetailModel(
                                                            image,
                                                            position,
                                                            name,
                                                            id.toInt().toString()
                                                        )
                                                    )

                                                }
                                            }
                                        } else if (team.equals("4", true)) {
                                            // The referees come from a list directly under
                                            // data.data rather than from a team object, but each
                                            // entry is mapped the same way as a player.
                                            for (i in 0 until lineUpList.data.data.referee.size) {
                                                if (lineUpList.data.data.referee != null) {
                                                    val id = lineUpList.data.data.referee.get(i).id
                                                    val name = lineUpList.data.data.referee.get(i).name
                                                    val position =
                                                        lineUpList.data.data.referee.get(i).position
                                                    val image = lineUpList.data.data.referee.get(i).image
                                                    lineUpDetailModelArrayList.add(
                                                        LineUpDetailModel(
                                                            image,
                                                            position,
                                                            name,
                                                            id.toInt().toString()
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                        // A new adapter is created even when no branch matched,
                                        // for example team "3", so the grid then shows no items.
                                        lineUpDetailAdepter = LineUpDetailAdepter(
                                            lineUpDetailModelArrayList,
                                            context
                                        )
                                        // Each response sets a two-column grid layout again before
                                        // the adapter is attached.
                                        rvLineUpDetail.layoutManager =
                                            GridLayoutManager(context, 2)
                                        rvLineUpDetail.adapter = lineUpDetailAdepter
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Catches invalid JSON from the check above and Gson mapping failures,
                            // such as a missing data object, which would otherwise end the
                            // callback with an exception.
                            e.printStackTrace()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
