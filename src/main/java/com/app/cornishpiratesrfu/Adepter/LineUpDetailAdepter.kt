/*
 * Fills a grid with player cards, each showing name, team and an image loaded with Glide. Every
 * card is half the RecyclerView's measured height. As with the other grid adapter, the
 * RecyclerView's layout manager must be a GridLayoutManager for the cast in onCreateViewHolder to
 * succeed.
 */
package com.app.cornishpiratesrfu.Adepter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.cornishpiratesrfu.Model.LineUpDetailModel
import com.app.cornishpiratesrfu.R
import com.bumptech.glide.Glide

//this class use for Line up Detail Adepter
class LineUpDetailAdepter(
    var data: ArrayList<LineUpDetailModel>,
    context: Context?
) :
    RecyclerView.Adapter<LineUpDetailAdepter.MyViewHolder>() {
    internal var context: Context? = context


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adpt_line_up_detail, parent, false)

        val layoutParams = view.getLayoutParams() as GridLayoutManager.LayoutParams
        // For example, an 800 px parent gives 400 px cards, so two rows fill the view, and odd
        // heights round down.
        layoutParams.height = parent.getMeasuredHeight() / 2
        view.setLayoutParams(layoutParams)

        return MyViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        holder.tvPlayerName.setText(data.get(position).name)
        holder.tvTeamName.setText(data.get(position).team)
        // Inside run, this is the non-null Context that Glide.with needs. When context is null, no
        // image request is made, and the holder keeps whatever its image view already showed.
        context?.run {
            Glide.with(this).load(data.get(position).url)
                .placeholder(R.drawable.ic_image_black_24dp).into(holder.imglLineUpDetailList)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Finds the image and the two text views once per holder, so binding only sets their content.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imglLineUpDetailList: ImageView
        internal var tvPlayerName: TextView
        internal var tvTeamName: TextView

        init {
            imglLineUpDetailList = itemView.findViewById(R.id.imglLineUpDetailList)
            tvPlayerName = itemView.findViewById(R.id.tvPlayerName)
            tvTeamName = itemView.findViewById(R.id.tvTeamName)
        }
    }
}
