/*
 * Displays a fixed, hard-coded list of food and drink entries in a vertical RecyclerView and wires
 * a back button to the host activity. onCreateView inflates the layout, looks up both views,
 * builds the list in display order, attaches FoodAndDrinkAdepter with a LinearLayoutManager, and
 * then sets the click listener. All data is created inside this method, so the list is rebuilt,
 * not restored, whenever the view is recreated.
 */
package com.app.cornishpiratesrfu.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.cornishpiratesrfu.Adepter.FoodAndDrinkAdepter
import com.app.cornishpiratesrfu.Model.FoodAndDrinkModel
import com.app.cornishpiratesrfu.R

class FoodAndDrinkFragment : Fragment() {
    lateinit var imgBack : ImageView
    lateinit var rvFoodAndDrink : RecyclerView
    lateinit var foodAndDrinkAdepter : FoodAndDrinkAdepter
    lateinit var foodAndDrinkList : ArrayList<FoodAndDrinkModel>
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.fragment_food_and_drink, container, false)
        rvFoodAndDrink = view.findViewById(R.id.rvFoodAndDrink)
        imgBack = view.findViewById(R.id.imgBack)

        // Insertion order is display order, since LinearLayoutManager lays items out by position;
        // 21 models are added, 13 of them with an empty first argument.
        foodAndDrinkList = ArrayList()
        foodAndDrinkList.add(FoodAndDrinkModel("Roseworthy Farms","Hog roast"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Hot food"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Freshly baked Ginsters Cornish Pasties"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Tea and coffee"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Soft drinks"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Freshly baked cakes"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Confectionary"))
        foodAndDrinkList.add(FoodAndDrinkModel("ITEC Marquee Bar","Pre-match hospitality"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Licenced bar"))
        foodAndDrinkList.add(FoodAndDrinkModel("Grandstand Bar","Licenced bar"))
        foodAndDrinkList.add(FoodAndDrinkModel("Clubhouse Bar","Licenced bar"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Snacks"))
        foodAndDrinkList.add(FoodAndDrinkModel("Players Bar","Licenced bar"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Snacks"))
        foodAndDrinkList.add(FoodAndDrinkModel("Dicky’s Bar","Confectionary"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Hot drinks"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Soft drinks"))
        foodAndDrinkList.add(FoodAndDrinkModel("Harbour View Lounge","Licenced bar"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Snacks"))
        foodAndDrinkList.add(FoodAndDrinkModel("Naughty Boys Corner Bar","Licenced bar"))
        foodAndDrinkList.add(FoodAndDrinkModel("","Hot food"))



        // The adapter receives the fragment's context, which is null if the fragment is detached.
        foodAndDrinkAdepter = FoodAndDrinkAdepter(foodAndDrinkList,context)
        rvFoodAndDrink.layoutManager = LinearLayoutManager(context)
        rvFoodAndDrink.adapter = foodAndDrinkAdepter

        // activity is null once the fragment is detached, so a click then does nothing instead of
        // throwing.
        imgBack.setOnClickListener {
            activity?.onBackPressed()
        }
        return view
    }
}
