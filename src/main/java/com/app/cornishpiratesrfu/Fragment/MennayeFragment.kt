/*
 * Builds a six-row list screen and turns each tap into either another in-app screen or a web page.
 * onCreateView fills mannayaArrayList, binds it through MannayaAdepter and attaches a touch
 * listener that branches on the tapped row's url. Rows "0" and "5" swap a new fragment into
 * R.id.container through loadFragment. Rows "1" to "4" pass a fixed address and a title to
 * Utilities.openBrowswer.
 */
package com.app.cornishpiratesrfu.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.cornishpiratesrfu.Adepter.MannayaAdepter
import com.app.cornishpiratesrfu.Model.MannayaModel
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.Utilities
import com.easyappbusiness.forceone.Util.RecyclerItemClickListener

class MennayeFragment : Fragment() {
    lateinit var rvMannay: RecyclerView
    lateinit var mannayaArrayList: ArrayList<MannayaModel>
    lateinit var mannayaAdepter: MannayaAdepter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mennaye, container, false)
        rvMannay = view.findViewById(R.id.rvMannay)

        mannayaArrayList = ArrayList<MannayaModel>()
        // The range 0..5 is inclusive, so six rows are made, each tagged with its index as a
        // string; the tap handler matches those same strings, so a new row needs a matching branch
        // below.
        for (i in 0..5) {
            mannayaArrayList.add(MannayaModel("" + i, ""))
        }
        mannayaAdepter = MannayaAdepter(mannayaArrayList, context)
        rvMannay.setLayoutManager(LinearLayoutManager(context))
        rvMannay.setAdapter(mannayaAdepter)
        rvMannay.addOnItemTouchListener(RecyclerItemClickListener(context, rvMannay, object : RecyclerItemClickListener.OnItemClickListener {

            // This lives on the listener object, so it keeps whichever fragment the last in-app
            // tap created; each branch that uses it first assigns a fresh instance.
            var fragment: Fragment? = null
            override fun onItemClick(view: View, position: Int) {

                // A url outside "0" to "5" matches no branch, and the tap does nothing.
                if (mannayaArrayList.get(position).url.equals("0")) {
                    fragment = GroundFragment()
                    loadFragment(fragment!!, "GroundFragment")
                } else if (mannayaArrayList.get(position).url.equals("1")) {
                    Utilities.openBrowswer(context, "https://tickets.club.example", "BUY TICKETS")
                } else if (mannayaArrayList.get(position).url.equals("2")) {
                    Utilities.openBrowswer(context, "https://club.example/shop/","RETAIL STORE")
                } else if (mannayaArrayList.get(position).url.equals("3")) {
                    Utilities.openBrowswer(context, "https://club.example/about-us/travel-information","DIRECTIONS")
                } else if (mannayaArrayList.get(position).url.equals("4")) {
                    Utilities.openBrowswer(context, "https://www.gwr.com/plan-journey/stations-and-routes/penzance","TRAIN TIMES")
                } else if (mannayaArrayList.get(position).url.equals("5")) {
                    fragment = FoodAndDrinkFragment()
                    loadFragment(fragment!!, "FoodAndDrinkFragment")
                }
            }

            override fun onLongItemClick(view: View?, position: Int) {

            }
        }));
        return view
    }

    /**
     * Replaces whatever R.id.container holds and records the step on the back stack under tag, so
     * Back returns to this list; if fragmentManager is null, the ?. chain skips the transaction,
     * but true is still returned.
     */
    private fun loadFragment(fragment: Fragment?, tag: String): Boolean {
        if (fragment != null) {
            fragmentManager?.beginTransaction()
                ?.replace(R.id.container, fragment)
                ?.addToBackStack(tag)
                ?.commit()
            return true
        }
        return false
    }

}
