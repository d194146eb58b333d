/*
 * Shows one player's question-and-answer profile. When the view is created, the fragment binds its
 * views and asks VolleyCommon for the lineup detail under task type 1001. VolleyCommon hands the
 * reply back through the ResponseListener callback onTaskComplete. That method parses the JSON
 * with Gson into QAList and fills in the player's image, name and position. It then shows either
 * the question list or the not-found message.
 */
package com.app.cornishpiratesrfu.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.cornishpiratesrfu.Adepter.QAAdepter
import com.app.cornishpiratesrfu.Model.QAModel
import com.app.cornishpiratesrfu.POJO.QAList.QAList
import com.app.cornishpiratesrfu.R
import com.app.cornishpiratesrfu.Util.Constant
import com.app.cornishpiratesrfu.Util.URLConstant
import com.app.cornishpiratesrfu.Util.Utilities
import com.app.cornishpiratesrfu.Volley.VolleyCommon
import com.app.healthmeout.Volley.ResponseListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import org.json.JSONObject

class QAFragment : Fragment(), ResponseListener {


    lateinit var  rvQA : RecyclerView

    lateinit var  imgPlayerImage : ImageView
    lateinit var  tvPlayerName : TextView
    lateinit var  tvDesignation : TextView
    lateinit var  tvNofound : TextView
    lateinit var  imgBack : ImageView
    /**
     * Replaced with a fresh list on each successful response, so rows from an earlier response
     * never carry over.
     */
    lateinit var qaArrayList : ArrayList<QAModel>
    lateinit var qaAdepter : QAAdepter

    lateinit var volleyCommon: VolleyCommon
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_q_a, container, false)

            // VolleyCommon needs a non-null activity, so creating the view while the fragment is
            // detached throws here before any view is bound.
            volleyCommon = VolleyCommon(activity ?: throw NullPointerException(), this)
            rvQA = view.findViewById(R.id.rvQA)

            imgPlayerImage = view.findViewById(R.id.imgPlayerImage)
            tvPlayerName = view.findViewById(R.id.tvPlayerName)
            tvDesignation = view.findViewById(R.id.tvDesignation)
            tvNofound = view.findViewById(R.id.tvNofound)
            imgBack = view.findViewById(R.id.imgBack)

            qaArrayList = ArrayList()

            imgBack.setOnClickListener {

                activity?.onBackPressed()
            }
            // Called only after every lateinit view and the list are assigned, because
            // onTaskComplete writes to all of them.
            getLineUp()


        return view;
    }

    fun getLineUp(){
        try {
        if (Utilities.isNetworkAvailable(activity)) {
            val url = URLConstant.GET_LINEUP_DETAIL
            // Task type 1001 is the tag that onTaskComplete matches to recognise this reply.
            volleyCommon.doRequest(null, 1001, url, true, Constant.GET, null)
        } else {

            // When offline, no request is made, so the views keep whatever the layout shows by
            // default.
            Utilities.showNetworkMessage(activity)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    }
    override fun onTaskComplete(response: String, int_task_type: Int) {
        // Replies with any other task type are ignored.
        if (int_task_type == 1001) {
            try {
                // An empty response leaves the screen unchanged.
                if (response.isNotEmpty()) {
                    try {
                        // Throws on malformed JSON before Gson parsing
                        JSONObject(response)
                        val gson = Gson()
                        val dataList = gson.fromJson(response, QAList::class.java)
                        val code = dataList.data.code
                        // A null or non-200 code also leaves the screen unchanged, with no error
                        // message shown.
                        if (code != null && code == 200) {
                            qaArrayList = ArrayList()
                            // Glide is bound to the activity, so the image load is skipped once
                            // the fragment is detached.
                            if (activity != null) {

                                Glide.with(activity!!).load(dataList.data.data.playerQuestionAnswer.image)
                                        .placeholder(R.drawable.ic_image_black_24dp)
                                        .into(imgPlayerImage)
                            }
                            tvPlayerName.setText(dataList.data.data.playerQuestionAnswer.name)
                            tvDesignation.setText(dataList.data.data.playerQuestionAnswer.position)
                            // For example, three entries become three QAModel rows, the list
                            // becomes visible and the not-found text is hidden. Zero entries
                            // switches to the empty state instead.
                            if (dataList.data.data.playerQuestionAnswer.questionAnswer.size >0){
                                rvQA.visibility = View.VISIBLE
                                tvNofound.visibility = View.GONE
                                for (i in 0 until dataList.data.data.playerQuestionAnswer.questionAnswer.size) {
                                    qaArrayList.add(QAModel(dataList.data.data.playerQuestionAnswer.questionAnswer.get(i).question,dataList.data.data.playerQuestionAnswer.questionAnswer.get(i).answer))
                                }

                                // A new adapter and layout manager are attached on every
                                // successful response.
                                qaAdepter = QAAdepter(qaArrayList,context)
                                rvQA.layoutManager =  LinearLayoutManager(context)
                                rvQA.adapter = qaAdepter

                            }else{
                                rvQA.visibility = View.GONE
                                tvNofound.visibility = View.VISIBLE
                            }

                        }
                    } catch (e: java.lang.Exception) {
                        // Malformed JSON or a failure while reading the parsed object lands here
                        // and switches the screen to the empty state.
                        showLoadError(e)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Hides the list and shows the not-found text; any exception raised while touching the views
     * is only logged.
     */
    private fun showLoadError(e: java.lang.Exception) {
      try {
          e.printStackTrace()

          rvQA.visibility = View.GONE
          tvNofound.visibility = View.VISIBLE
      }catch (e : Exception){
          e.printStackTrace()
      }
    }


}
