/*
 * Binds a list of sponsor models to image tiles in a grid-based RecyclerView, loading each model's
 * imagUrl with Glide. onCreateViewHolder sizes each inflated tile from the parent's measured
 * height, and onBindViewHolder fills that holder's ImageView for its position.
 */
package com.app.cornishpiratesrfu.Adepter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.cornishpiratesrfu.Model.SponsorModel
import com.app.cornishpiratesrfu.R
import com.bumptech.glide.Glide

class SponcerAdepter(var data : ArrayList<SponsorModel>, internal var context : Context?) : RecyclerView.Adapter<SponcerAdepter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpt_sponcer, parent, false)
        // Each tile takes a quarter of the grid's height
        val params = itemView.getLayoutParams() as GridLayoutManager.LayoutParams
        // Integer division truncates, so a parent measured at 1002 px gives tiles 250 px high; the
        // cast above needs a GridLayoutManager on the RecyclerView.
        params.height = parent.measuredHeight / 4
        itemView.setLayoutParams(params)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // With a null context nothing is loaded, so the holder keeps whatever its ImageView
        // already shows.
        context?.let {
            Glide.with(it).load( data[position].imagUrl).placeholder(R.drawable.ic_image_black_24dp).into(holder.imgSponcerList)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imgSponcerList: ImageView

        init {
            imgSponcerList = itemView.findViewById(R.id.imgSponcerList)
        }
    }
}
