/*
 * Renders a RecyclerView list of fixed action rows. Each MoreModel's url field holds a code from
 * "0" to "4", which onBindViewHolder turns into a share, sponsors or social-network icon with a
 * caption. onCreateViewHolder inflates an adpt_more row, and MyViewHolder caches its image and
 * text views so each bind only sets their content.
 */
package com.app.cornishpiratesrfu.Adepter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.cornishpiratesrfu.Model.MoreModel
import com.app.cornishpiratesrfu.R

import java.util.ArrayList

class MoreAdepter(
    var data: ArrayList<MoreModel>,
    internal var context: Context?
) : RecyclerView.Adapter<MoreAdepter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // The row is inflated unattached and RecyclerView adds it later. Passing the parent still
        // gives it correct layout params.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adpt_more, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Comparison is on exact strings. For example, "4" shows Instagram, while "5" or any other
        // value leaves both views as they are.
        if (data.get(position).url.equals("0")) {
            // A null context makes the drawable lookup yield null, which clears the icon.
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_share))
            holder.tvText.text = "SHARE WITH FRIENDS"
        } else if (data.get(position).url.equals("1")) {
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_group))
            holder.tvText.text = "SPONSORS"
        } else if (data.get(position).url.equals("2")) {
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_facebook))
            holder.tvText.text = "FACEBOOK"
        } else if (data.get(position).url.equals("3")) {
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_twitter))
            holder.tvText.text = "TWITTER"
        } else if (data.get(position).url.equals("4")) {
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_insta))
            holder.tvText.text = "INSTAGRAM"
        }


    }


    /**
     * The count is read straight from data.size, so no rows are shown for an empty list.
     */
    override fun getItemCount(): Int {
        return data.size
    }
    //the class is holding the list item views
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imgListImage: ImageView = itemView.findViewById(R.id.imgListImage)
        internal var tvText: TextView = itemView.findViewById(R.id.tvText)
        internal var lyMain: LinearLayout = itemView.findViewById(R.id.lyMain)

    }
}
