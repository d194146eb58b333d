/*
 * Shows five menu rows and turns each tap into a share action, an in-app screen or a web page.
 * onCreateView fills moreArrayList, binds it through MoreAdepter and attaches a touch listener
 * that branches on the tapped row's url. Row "0" sends a plain-text invitation through an
 * ACTION_SEND intent, and row "1" pushes SponcerFragment into R.id.container via loadFragment.
 * Rows "2" to "4" pass a fixed address and a title to Utilities.openBrowswer.
 */
package com.app.cornishpiratesrfu.Fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.cornishpiratesrfu.Adepter.MoreAdepter
import com.app.cornishpiratesrfu.Model.MoreModel
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.Utilities
import com.easyappbusiness.forceone.Util.RecyclerItemClickListener

class MoreFragment : Fragment() {
    lateinit var rvMore: RecyclerView
    lateinit var moreArrayList: ArrayList<MoreModel>
    lateinit var moreAdepter: MoreAdepter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_more, container, false)

        rvMore = view.findViewById(R.id.rvMore)

        moreArrayList = ArrayList<MoreModel>()
        // The range 0..4 is inclusive, giving five rows, each tagged with its index as a string;
        // these tags line up one-to-one with the five branches in onItemClick.
        for (i in 0..4) {
            moreArrayList.add(MoreModel("" + i, ""))
        }
        moreAdepter = MoreAdepter(moreArrayList, context)
        rvMore.setLayoutManager(LinearLayoutManager(context))
        rvMore.setAdapter(moreAdepter)
        rvMore.addOnItemTouchListener(
            RecyclerItemClickListener(
                activity,
                rvMore,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {

                        // Any url other than "0" to "4" falls through every branch, and the tap is
                        // ignored.
                        if (moreArrayList.get(position).url.equals("0")) {

                            // The intent names no target component and no chooser, only an action,
                            // a text extra and a MIME type, so the system picks which installed
                            // apps may receive it.
                            val share = Intent()
                            share.action = Intent.ACTION_SEND
                            share.putExtra(
                                Intent.EXTRA_TEXT,
                                "Download the new club app it is available from the apple store https://apps.apple.com/in/app/example-club/id<APP_STORE_ID> \n\nand the google play store https://play.google.com/store/apps/details?id=<PLAY_STORE_APP_ID>"
                            )
                            share.type = "text/plain"
                            // context is null once the fragment is detached from its host; in that
                            // case the ?. call starts nothing and the share is silently dropped.
                            context?.startActivity(share)
                        } else if (moreArrayList.get(position).url.equals("1")) {
                            // A new SponcerFragment is built on every tap rather than reused, so
                            // each visit gets a fresh instance with its own state.
                            var fragment = SponcerFragment()
                            loadFragment(fragment)
                        } else if (moreArrayList.get(position).url.equals("2")) {
                            Utilities.openBrowswer(
                                context,
                                "https://www.facebook.com/exampleclub/",
                                "FACEBOOK"
                            )
                        } else if (moreArrayList.get(position).url.equals("3")) {
                            Utilities.openBrowswer(
                                context,
                                "https://twitter.com/exampleclub",
                                "TWITTER"
                            )
                        } else if (moreArrayList.get(position).url.equals("4")) {
                            Utilities.openBrowswer(
                                context,
                                "https://www.instagram.com/exampleclub",
                                "INSTAGRAM"
                            )
                        }
                    }

                    // Long presses reach this listener but trigger no action.
                    override fun onLongItemClick(view: View?, position: Int) {

                    }
                })
        );
        return view
    }

    /**
     * Unlike the list fragment's version, this one takes no tag: every transaction goes on the
     * back stack as "Sponcer", so Back returns straight to this menu. If fragmentManager is null,
     * the ?. chain skips the commit, yet true is still returned for any non-null fragment.
     */
    private fun loadFragment(fragment: Fragment?): Boolean {
        if (fragment != null) {
            fragmentManager?.beginTransaction()
                ?.replace(R.id.container, fragment)
                ?.addToBackStack("Sponcer")
                ?.commit()
            return true
        }
        return false
    }
}
