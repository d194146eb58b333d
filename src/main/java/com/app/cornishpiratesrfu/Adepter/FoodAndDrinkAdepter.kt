/*
 * Lists food and drink entries as title and detail text in a RecyclerView, one adpt_food_and_drink
 * row per model. Binding copies both strings and then lets the title decide which of two views is
 * visible.
 */
package com.app.cornishpiratesrfu.Adepter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.cornishpiratesrfu.Model.FoodAndDrinkModel
import com.app.cornishpiratesrfu.R

//this class use for Food and drink Adepter
class FoodAndDrinkAdepter(var data: ArrayList<FoodAndDrinkModel>, context: Context?) :
    androidx.recyclerview.widget.RecyclerView.Adapter<com.app.cornishpiratesrfu.Adepter.FoodAndDrinkAdepter.MyViewHolder>() {
    /**
     * Filled from the constructor argument in the init block below.
     */
    internal var context: Context? = null

    init {
        this.context = context
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): com.app.cornishpiratesrfu.Adepter.FoodAndDrinkAdepter.MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adpt_food_and_drink, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: com.app.cornishpiratesrfu.Adepter.FoodAndDrinkAdepter.MyViewHolder,
        position: Int
    ) {
        holder.tvTitle.setText(data.get(position).title)
        holder.tvDetail.setText(data.get(position).detail)
        // Both branches set both visibilities, so a recycled row never keeps an earlier state. For
        // example, a title of "Bar" shows tvTitle and hides view, while an empty title hides
        // tvTitle and shows view. The ignoreCase flag has no effect when comparing with an empty
        // string.
        if (!data.get(position).title.equals("", ignoreCase = true)) {
            holder.tvTitle.setVisibility(View.VISIBLE)
            holder.view.setVisibility(View.GONE)
        } else {
            holder.tvTitle.setVisibility(View.GONE)
            holder.view.setVisibility(View.VISIBLE)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class MyViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        internal var tvTitle: TextView
        internal var tvDetail: TextView
        internal var view: View

        init {
            tvTitle = itemView.findViewById(R.id.tvTitle)
            tvDetail = itemView.findViewById(R.id.tvDetail)
            view = itemView.findViewById(R.id.view)
        }
    }
}
