/*
 * Loads the sponsor list from the server and shows it as a two-column grid of links, with a "no
 * sponsors" text when the list is empty. onCreateView binds the views, builds a VolleyCommon that
 * reports back to this fragment, and calls getSponcerDetail. That method sends a GET request
 * tagged 1001. Volley then calls onTaskComplete, which parses the reply with Gson into
 * sponcerModelArrayList and wires the adapter and click handling. The click handlers read the same
 * list by position, so the adapter and the list must be built from one list.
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
import com.app.cornishpiratesrfu.Adepter.SponcerAdepter
import com.app.cornishpiratesrfu.Model.SponsorModel
import com.app.cornishpiratesrfu.POJO.SponcerList.SponcerList
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.Constant
import com.app.cornishpiratesrfu.Util.URLConstant
import com.app.cornishpiratesrfu.Util.Utilities
import com.app.cornishpiratesrfu.Volley.VolleyCommon
import com.app.healthmeout.Volley.ResponseListener
import com.easyappbusiness.forceone.Util.RecyclerItemClickListener
import com.google.gson.Gson
import org.json.JSONObject

class SponcerFragment : Fragment(),ResponseListener{
    /**
     * Built in onCreateView with this fragment as its ResponseListener, so every reply it delivers
     * lands in onTaskComplete.
     */
    lateinit var volleyCommon: VolleyCommon
    lateinit var rvSponcer: RecyclerView
    /**
     * Replaced with a fresh list on each successful response; the click handlers index into it, so
     * it must match what the adapter shows.
     */
    lateinit var sponcerModelArrayList: ArrayList<SponsorModel>
    lateinit var sponcerAdepter: SponcerAdepter
    lateinit var tvNosponcer: TextView

    lateinit var imgBack: ImageView
    var url: String=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_sponce, container, false)
        // activity!! throws if the fragment is not attached to an activity when its view is
        // created.
        volleyCommon= VolleyCommon(activity!!,this)
        rvSponcer=root.findViewById(R.id.rvSponcer)
        tvNosponcer=root.findViewById(R.id.tvNosponcer)
        imgBack=root.findViewById(R.id.imgBack)
        // Starts empty, so if the response code is not 200 the adapter is still built, but over
        // this empty list.
        sponcerModelArrayList= ArrayList()
        imgBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                activity?.onBackPressed()
            }

        })
        // Runs on every view creation, so coming back to this fragment from the back stack fetches
        // the list again.
        getSponcerDetail()
        return root
    }


    fun getSponcerDetail(){
        try {
            // With no network, no request is sent and onTaskComplete never runs, so the grid gets
            // no adapter, and only the network message is shown.
            if (Utilities.isNetworkAvailable(activity)) {
                val sponcerUrl = URLConstant.GET_SPONCER_DETAIL
                // Task id 1001 is echoed back as int_task_type and is the only case onTaskComplete
                // handles.
                volleyCommon.doRequest(
                    null,
                    1001,
                    sponcerUrl, true,
                    Constant.GET,
                    null
                )
            } else {
                Utilities.showNetworkMessage(activity)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }



    override fun onTaskComplete(response: String, int_task_type: Int) {
        try{
            when(int_task_type){
                1001->{
                    // An empty body is ignored, so the views stay as inflated.
                    if (response.length > 0)
                    {
                        try {

                            try {

                                // throws if the response is not valid JSON
                                JSONObject(response)

                                // The JSONObject call above throws on malformed text, and the
                                // catch skips this Gson parse.
                                val list = Gson().fromJson(response, SponcerList::class.java)


                                try {

                                    // Any other code skips the fill and the visibility changes,
                                    // yet falls through to build the adapter with the current
                                    // list.
                                    if (list.data.code == 200) {
                                        sponcerModelArrayList = ArrayList<SponsorModel>()
                                        val count = list.data.data.size
                                        // Example: zero sponsors hides the grid and shows
                                        // tvNosponcer; three sponsors show the grid with two items
                                        // in the first row and one in the second.
                                        if (count > 0) {
                                            tvNosponcer.visibility = View.GONE
                                            rvSponcer.visibility = View.VISIBLE
                                            for (i in list.data.data.indices) {
                                                val image=list.data.data.get(i).image
                                                val url = list.data.data.get(i).url

                                                // SponsorModel takes the link first and the image
                                                // second.
                                                sponcerModelArrayList.add(SponsorModel(url ,image))
                                            }

                                        } else {
                                            tvNosponcer.visibility = View.VISIBLE
                                            rvSponcer.visibility = View.GONE
                                        }
                                    }
                                    sponcerAdepter= SponcerAdepter(sponcerModelArrayList,context)
                                    rvSponcer.layoutManager= GridLayoutManager(context,2)
                                    rvSponcer.adapter=sponcerAdepter

                                    // The tapped position indexes sponcerModelArrayList directly,
                                    // which matches the adapter because both are built from the
                                    // same list.
                                    rvSponcer.addOnItemTouchListener(
                                        RecyclerItemClickListener(
                                            context, rvSponcer, object : RecyclerItemClickListener.OnItemClickListener {
                                                // Holds the WebViewFragment created by the latest
                                                // long press.
                                                var fragment: Fragment? = null

                                                override fun onItemClick(
                                                    view: View,
                                                    position: Int
                                                ) {
                                                    // A short tap opens the sponsor link through
                                                    // Utilities with the title "SPONSORS".
                                                    Utilities.openBrowswer2(context,sponcerModelArrayList.get(position).url, "SPONSORS")

                                                }

                                                // A long press opens the link inside the app in a
                                                // new WebViewFragment.
                                                override fun onLongItemClick(view: View?, position: Int) {
                                                    fragment = WebViewFragment()
                                                    loadFragment(fragment,sponcerModelArrayList.get(position).url,"SPONSORS")
                                                }
                                            })
                                    )
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }

                            }catch (e:Exception){
                                e.printStackTrace()
                            }



                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }

                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Passes url and title as the "url" and "title" arguments, swaps R.id.container to the new
     * fragment and adds the change to the back stack as "sponse", so Back returns here. It returns
     * false only for a null fragment; if fragmentManager is null, nothing happens but it still
     * returns true.
     */
    private fun loadFragment(fragment: Fragment?, url: String, title: String): Boolean {
        //switching fragment
        if (fragment != null) {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            fragment.setArguments(bundle)
            fragmentManager
                ?.beginTransaction()
                ?.replace(R.id.container, fragment)
                ?.addToBackStack("sponse")
                ?.commit()
            return true
        }
        return false
    }
}
