/*
 * Shows a RecyclerView list of question-and-answer pairs. Each adpt_qa row is inflated once, and
 * MyViewHolder keeps its two text views. On every bind, onBindViewHolder copies the QAModel's que
 * and ans into those views.
 */
package com.app.cornishpiratesrfu.Adepter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.cornishpiratesrfu.Model.QAModel
import com.app.cornishpiratesrfu.R

import java.util.ArrayList

class QAAdepter(
    var data: ArrayList<QAModel>,
    internal var context: Context?
) : RecyclerView.Adapter<QAAdepter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adpt_qa, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Both views are set on every bind, so a recycled row never keeps an earlier item's text.
        holder.tvQue.text = data.get(position).que
        holder.tvAns.text = data.get(position).ans

    }


    /**
     * Rows are read from data at bind time, so changes to the list need a notify call from the
     * owner.
     */
    override fun getItemCount(): Int {
        return data.size
    }
    //the class is holding the list item views
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvQue: TextView = itemView.findViewById(R.id.tvQue)
        internal var tvAns: TextView = itemView.findViewById(R.id.tvAns)
    }
}
