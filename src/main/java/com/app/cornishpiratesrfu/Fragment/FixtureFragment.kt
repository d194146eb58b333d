/*
 * Shows a fixture list in a vertical RecyclerView, filling it with generated entries each time the
 * view is created and handing that list to FixtureAdepter.
 */
package com.app.cornishpiratesrfu.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.cornishpiratesrfu.Adepter.FixtureAdepter
import com.app.cornishpiratesrfu.Model.FixtureModel
import com.app.cornishpiratesrfu.R

class FixtureFragment : Fragment() {
    lateinit var fixtureArrayList : ArrayList<FixtureModel>
    lateinit var fixtureAdepter : FixtureAdepter
    lateinit var rvFixture : RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.fragment_fixture, container, false)
        rvFixture = view.findViewById(R.id.rvFixture)
        fixtureArrayList = ArrayList()
        // The range 0..2 is inclusive, so three models are added, with first arguments "0", "1"
        // and "2" and an empty second argument.
        for (i in 0..2){
            fixtureArrayList.add(FixtureModel(""+i,""))
        }

        // context is null when the fragment is not attached, and it is passed through unchanged.
        fixtureAdepter = FixtureAdepter(fixtureArrayList,context)
        rvFixture.layoutManager = LinearLayoutManager(context)
        rvFixture.adapter = fixtureAdepter
        return view
    }
}
