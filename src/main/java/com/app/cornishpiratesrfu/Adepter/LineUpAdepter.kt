/*
 * Fills a grid with line-up tiles, each one a third of the RecyclerView's measured height. The
 * model's pos code chooses the image source. Codes "0" and "1" load the model's url with Picasso,
 * showing a placeholder while it loads, and codes "2" to "5" use fixed local drawables. A
 * non-empty placeholder string shows a caption and switches the image to a scale type that does
 * not stretch it.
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

import com.app.cornishpiratesrfu.Model.LineUpModel
import com.app.cornishpiratesrfu.R
import com.squareup.picasso.Picasso

//this class use for Line up Adepter
class LineUpAdepter(var data: ArrayList<LineUpModel>, context: Context?) :
    RecyclerView.Adapter<LineUpAdepter.MyViewHolder>() {
    internal var context: Context? = context

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adpt_line_up, parent, false)
        // The cast only succeeds when the RecyclerView uses a GridLayoutManager, because that
        // manager creates the inflated row's layout params. Any other layout manager throws
        // ClassCastException here.
        val layoutParams = view.getLayoutParams() as GridLayoutManager.LayoutParams
        // Integer division sets the tile height. A parent measured at 900 px gives 300 px tiles,
        // so three rows fill the visible height, and 1000 px gives 333. A parent that has not been
        // measured yet gives tiles of zero height.
        layoutParams.height = parent.getMeasuredHeight() / 3
        view.setLayoutParams(layoutParams)

        return MyViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        // Codes "0" and "1" take the same remote path, and codes "2" to "5" each map to one
        // bundled drawable.
        if (data.get(position).pos.equals("0")) {
            Picasso.get().load(data.get(position).url)
                .placeholder(R.drawable.ic_image_black_24dp).into(holder.imglLineUpList)
        } else if (data.get(position).pos.equals("1")) {
            Picasso.get().load(data.get(position).url)
                .placeholder(R.drawable.ic_image_black_24dp).into(holder.imglLineUpList)
        } else if (data.get(position).pos.equals("2")) {
            holder.imglLineUpList.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.ic_onceto_watch));
        } else if (data.get(position).pos.equals("3")) {
            holder.imglLineUpList.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.ic_once_to_watch_two));
        } else if (data.get(position).pos.equals("4")) {
            holder.imglLineUpList.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.ic_refree));
        } else if (data.get(position).pos.equals("5")) {
            holder.imglLineUpList.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.ic_q_and_a));
        }
        // CENTER_INSIDE keeps the whole image inside the tile next to the caption. FIT_XY
        // stretches the image to fill the tile when there is no caption. Both branches reset the
        // visibility and scale type, because holders are reused.
        if (!data.get(position).placeholder.equals("", ignoreCase = true)) {
            holder.tvPlaceHolder.setVisibility(View.VISIBLE)
            holder.tvPlaceHolder.setText(data.get(position).placeholder)
            holder.imglLineUpList.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        } else {
            holder.tvPlaceHolder.setVisibility(View.GONE)
            holder.imglLineUpList.setScaleType(ImageView.ScaleType.FIT_XY)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        internal var imglLineUpList: ImageView
        internal var tvPlaceHolder: TextView

        init {
            imglLineUpList = itemView.findViewById(R.id.imglLineUpList)
            tvPlaceHolder = itemView.findViewById(R.id.tvPlaceHolder)
        }
    }
}
