/*
 * Shows a lineup screen for a match as a two-column grid of six tiles, with a message in their
 * place when the lineup is turned off. When the view is created, it starts a GET request through
 * VolleyCommon, and the response comes back through onTaskComplete. That method either shows the
 * server's message or builds the tiles from a Gson-parsed LineUpList and attaches a click handler.
 * The click handler maps each tile's pos string to a fragment that loadFragment swaps into
 * R.id.container, passing "team" and "title" arguments.
 */
package com.app.cornishpiratesrfu.Fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.cornishpiratesrfu.Adepter.LineUpAdepter
import com.app.cornishpiratesrfu.Model.LineUpModel
import com.app.cornishpiratesrfu.POJO.LineUpList.LineUpList
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.Constant
import com.app.cornishpiratesrfu.Util.URLConstant
import com.app.cornishpiratesrfu.Util.Utilities
import com.app.cornishpiratesrfu.Volley.VolleyCommon
import com.app.healthmeout.Volley.ResponseListener
import com.easyappbusiness.forceone.Util.RecyclerItemClickListener
import com.google.gson.Gson

import org.json.JSONObject

/**
 * Implements ResponseListener so that the VolleyCommon built in onCreateView can call back into
 * onTaskComplete with the response text.
 */
class LineUpFragment : Fragment(), ResponseListener {
    lateinit var volleyCommon: VolleyCommon
    lateinit var rvLineUp: RecyclerView
    lateinit var tvMessage: TextView
    /**
     * Holds the tiles in display order; the click handler looks up positions in this field when a
     * tap happens, so it always sees the latest list.
     */
    lateinit var lineUpModelArrayList: ArrayList<LineUpModel>
    lateinit var lineUpAdepter: LineUpAdepter
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_line_up, container, false)
        lineUpModelArrayList = ArrayList()
        rvLineUp = view.findViewById(R.id.rvLineUp)
        tvMessage = view.findViewById(R.id.tvMessage)
        // activity!! throws a NullPointerException if the fragment is not attached to an activity;
        // this listener is passed so responses reach onTaskComplete.
        volleyCommon = VolleyCommon(activity!!, this)

        // Fires a new request every time the view is created, for example when returning from the
        // back stack.
        getLineUp()
        return view
    }

    fun getLineUp() {

        try {
            // Without a network, no request is made and nothing is drawn; the grid stays empty
            // until the view is created again.
            if (Utilities.isNetworkAvailable(activity)) {
                val strUrl = URLConstant.GET_LINEUP_DETAIL
                // The request code 1001 is how onTaskComplete recognises this response; any
                // exception thrown here is only printed.
                volleyCommon.doRequest(
                        null,
                        1001,
                        strUrl,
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

    override fun onTaskComplete(response: String, intTaskType: Int) {

        // Responses for any other request code are ignored.
        if (intTaskType == 1001) {
            try {
                if (TextUtils.isEmpty(response)) {
                    return
                }
                val obj = JSONObject(response)
                // getJSONObject throws if either nested "data" object is missing; the catch at the
                // end then swallows the error and leaves the screen unchanged.
                val lineup_status_disable_comment = obj.getJSONObject("data").getJSONObject("data").has("lineup_status_disable_comment")
                if (lineup_status_disable_comment) {
                    tvMessage.visibility = View.VISIBLE
                    rvLineUp.visibility = View.GONE
                    // Despite its name, array is the outer "data" JSONObject, and the message is
                    // read from its "msg" key rather than from the inner object.
                    val array = obj.optJSONObject("data")
                    tvMessage.setText(array.optString("msg"))
                } else {
                    // The whole response is parsed again into the typed model only when the
                    // disable flag is absent.
                    val lineUpList = Gson().fromJson(response, LineUpList::class.java)

                    // Any code other than 200, including null, leaves both views as they were,
                    // with no message.
                    if (lineUpList.data.code != null && lineUpList.data.code == 200) {
                        rvLineUp.visibility = View.VISIBLE
                        tvMessage.visibility = View.GONE
                        // A fresh list replaces the old one so that repeated responses do not add
                        // duplicate tiles.
                        lineUpModelArrayList = ArrayList()
                        // Tiles 0 and 1 show the two teams; the remaining tiles carry no image or text
                        for (i in 0..5) {
                            if (i == 0) {
                                // Tile 0 pairs team1's url with hometeamdescription.
                                lineUpModelArrayList.add(
                                        LineUpModel(
                                                "" + i,
                                                lineUpList.data.data.team1.url
                                                , lineUpList.data.data.team1.hometeamdescription
                                        )
                                )
                            } else if (i == 1) {
                                // Tile 1 pairs team2's url with awayteamdescription.
                                lineUpModelArrayList.add(
                                        LineUpModel(
                                                "" + i,
                                                lineUpList.data.data.team2.url,
                                                lineUpList.data.data.team2.awayteamdescription
                                        )
                                )
                            } else {
                                // Tiles 2 to 5 get empty url and text; only their pos values ("2"
                                // to "5") matter, for click routing.
                                lineUpModelArrayList.add(
                                        LineUpModel("" + i, "", "")
                                )
                            }
                        }
                        lineUpAdepter = LineUpAdepter(lineUpModelArrayList, context)
                        // With two columns, the six tiles form three rows: 0 and 1, 2 and 3, 4 and
                        // 5.
                        rvLineUp.layoutManager = GridLayoutManager(context, 2)
                        rvLineUp.adapter = lineUpAdepter
                        rvLineUp.addOnItemTouchListener(
                                RecyclerItemClickListener(
                                        context,
                                        rvLineUp, object : RecyclerItemClickListener.OnItemClickListener {
                                    // Shared across all clicks and overwritten on each tap before
                                    // being handed to loadFragment.
                                    var fragment: Fragment? = null

                                    override fun onItemClick(view: View, position: Int) {
                                        run {
                                            // The branches match on the tile's pos string, not its
                                            // adapter index, so the routing holds even if tile
                                            // order changes. For example, pos "3" opens
                                            // OnceToWatchFragment with team "away" and an empty
                                            // title.
                                            if (lineUpModelArrayList[position].pos == "0") {
                                                fragment = LineUpDetailFragment()
                                                loadFragment(fragment, "1", "Line Up")
                                            } else {
                                                if (lineUpModelArrayList[position].pos == "1") {
                                                    fragment = LineUpDetailFragment()
                                                    loadFragment(fragment, "2", "Line Up")
                                                } else {
                                                    if (lineUpModelArrayList[position].pos == "2") {
                                                        fragment = OnceToWatchFragment()
                                                        loadFragment(fragment, "home", "")
                                                    } else {
                                                        if (lineUpModelArrayList[position].pos == "3") {
                                                            fragment = OnceToWatchFragment()
                                                            loadFragment(fragment, "away", "")
                                                        } else {
                                                            if (lineUpModelArrayList[position].pos == "4") {
                                                                fragment = LineUpDetailFragment()
                                                                // Tile "4" reuses LineUpDetailFragment with team "4"
                                                                // and title "Referees & Officials".
                                                                loadFragment(fragment, "4", "Referees & Officials")
                                                            } else {
                                                                if (lineUpModelArrayList[position].pos == "5") {
                                                                    fragment = QAFragment()
                                                                    // The QA screen gets empty team and title strings.
                                                                    loadFragment(fragment, "", "")
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Long presses are deliberately ignored.
                                    override fun onLongItemClick(view: View?, position: Int) {}
                                })
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Skips the dialog when the fragment has no activity; the dialog cannot be cancelled by
     * tapping outside it and closes only through OK.
     */
    fun showDialog(message: String) {
        if (activity != null) {
            val alertDialog = AlertDialog.Builder(activity!!,R.style.AlertDialogTheme)
            alertDialog.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK") { dialog, which ->
                        dialog.dismiss()
                    }
                    .show()
        }
    }

    /**
     * Returns true once a transaction has been requested and false for a null fragment; if
     * fragmentManager is null, the safe calls skip the transaction but true is still returned.
     */
    private fun loadFragment(fragment: Fragment?, team: String, title: String): Boolean {
        //switching fragment
        if (fragment != null) {
            val bundle = Bundle()
            // The target fragment reads these two keys from its arguments; for tile 0 they are "1"
            // and "Line Up".
            bundle.putString("team", team)
            bundle.putString("title", title)
            fragment.arguments = bundle
            // replace swaps out whatever is in R.id.container, and addToBackStack lets Back return
            // to this grid, which runs onCreateView and the request again.
            fragmentManager
                    ?.beginTransaction()
                    ?.replace(R.id.container, fragment)
                    ?.addToBackStack("lineUpDetail")
                    ?.commit()

            return true
        }
        return false
    }
}
