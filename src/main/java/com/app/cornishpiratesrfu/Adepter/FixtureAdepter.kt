/*
 * Shows a fixed menu of fixture links in a RecyclerView. Each item's url field holds a code, "0",
 * "1" or "2", rather than an address. onCreateViewHolder inflates adpt_fixture and MyViewHolder
 * caches its three views. onBindViewHolder then uses the code both to choose the icon and label
 * and to decide which page Utilities.openBrowswer opens when the row is tapped.
 */
package com.app.cornishpiratesrfu.Adepter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.cornishpiratesrfu.Model.FixtureModel
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.Utilities

//this class use for fixture Adepter
class FixtureAdepter(var data: ArrayList<FixtureModel>, internal var context: Context?) :
    androidx.recyclerview.widget.RecyclerView.Adapter<com.app.cornishpiratesrfu.Adepter.FixtureAdepter.MyViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): com.app.cornishpiratesrfu.Adepter.FixtureAdepter.MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adpt_fixture, parent, false)
        return MyViewHolder(view)

    }

    override fun onBindViewHolder(
        holder: com.app.cornishpiratesrfu.Adepter.FixtureAdepter.MyViewHolder,
        position: Int
    ) {
        // A code other than "0", "1" or "2" sets no icon or label here, and its click does
        // nothing. If context is null, the safe-call chain passes null to setImageDrawable, which
        // clears the image.
        if (data.get(position).url.equals("0")) {
            holder.imgListImage.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.ic_hatch))
            holder.tvText.setText("Previous Fixture Results")
        } else if (data.get(position).url.equals("1")) {
            holder.imgListImage.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.ic_cal))
            holder.tvText.setText("Upcoming Fixtures")
        } else if (data.get(position).url.equals("2")) {
            holder.imgListImage.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.ic_building))
            holder.tvText.setText("League Table")
        }
        // A new listener is attached on every bind, so a recycled row never keeps an earlier row's
        // action. The click checks the code again and passes a title that matches the label shown,
        // for example "1" gives "Upcoming Fixtures".
        holder.lyMain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (data.get(position).url.equals("0")) {
                    Utilities.openBrowswer(
                        context,
                        "https://rugbyclub.example/news-fixtures/fixtures-results",
                        "Previous Fixture Results"
                    )
                } else if (data.get(position).url.equals("1")) {
                    Utilities.openBrowswer(
                        context,
                        "https://rugbyclub.example/news-fixtures/",
                        "Upcoming Fixtures"
                    )
                } else if (data.get(position).url.equals("2")) {
                    Utilities.openBrowswer(
                        context,
                        "https://rugbyclub.example/news-fixtures/league-table/",
                        "League Table"
                    )
                }
            }
        })
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up the image, text and clickable layout once, when the holder is created, so that
     * binding does not search the view hierarchy each time.
     */
    inner class MyViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        internal var imgListImage: ImageView
        internal var tvText: TextView
        internal var lyMain: LinearLayout

        init {
            imgListImage = itemView.findViewById(R.id.imgListImage)
            tvText = itemView.findViewById(R.id.tvText)
            lyMain = itemView.findViewById(R.id.lyMain)
        }
    }
}
