/*
 * Fills a RecyclerView list of fixed menu rows, where each MannayaModel's url field carries a code
 * string from "0" to "5" rather than an address. onCreateViewHolder inflates an adpt_mannaya row,
 * and MyViewHolder looks up its views once. onBindViewHolder maps the row's code to a set drawable
 * and caption. The data list is read at bind time, so the owner must notify the adapter after
 * changing it.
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

import com.app.cornishpiratesrfu.Model.MannayaModel
import com.app.cornishpiratesrfu.R

import java.util.ArrayList

class MannayaAdepter(
    var data: ArrayList<MannayaModel>,
    internal var context: Context?
) : RecyclerView.Adapter<MannayaAdepter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // attachToRoot is false so the parent's layout params apply. RecyclerView attaches the
        // view itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adpt_mannaya, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Codes are matched as exact strings, so "00" or " 0" match nothing. Any value outside "0"
        // to "5" sets neither view.
        if (data.get(position).url.equals("0")) {
            // If context is null, the safe calls pass null and the image is cleared instead of
            // throwing.
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_mennia))
            holder.tvText.text = "THE GROUND"
        } else if (data.get(position).url.equals("1")) {
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_ticket))
            holder.tvText.text = "BUY TICKETS"
        } else if (data.get(position).url.equals("2")) {
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_retail))
            holder.tvText.text = "RETAIL STORE"
        } else if (data.get(position).url.equals("3")) {
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_diraction))
            holder.tvText.text = "directions"
        } else if (data.get(position).url.equals("4")) {
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_train_time))
            holder.tvText.text = "TRAIN TIMES"
        } else if (data.get(position).url.equals("5")) {
            holder.imgListImage.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_food_drink))
            holder.tvText.text = "FOOD & DRINKS"
        }

    }


    /**
     * An empty list shows no rows.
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
