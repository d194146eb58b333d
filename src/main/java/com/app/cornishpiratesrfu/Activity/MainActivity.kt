/*
 * Hosts the app's five tabs: the bottom bar's listener maps each menu id to a new fragment
 * instance, and loadFragment clears the back stack before swapping that fragment into
 * R.id.container. Home is loaded only on a fresh start; after recreation the fragment manager
 * restores whatever was shown. Screens pushed on top of a tab by Utilities.openBrowswer stay on
 * the back stack until the next tab switch drops them.
 */
package com.app.cornishpiratesrfu.Activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.app.cornishpiratesrfu.Fragment.FixtureFragment
import com.app.cornishpiratesrfu.Fragment.HomeFragment
import com.app.cornishpiratesrfu.Fragment.LineUpFragment
import com.app.cornishpiratesrfu.Fragment.MennayeFragment
import com.app.cornishpiratesrfu.Fragment.MoreFragment
import com.app.cornishpiratesrfu.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The start screen: a bottom bar that puts each tab's fragment into R.id.container, Home first.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navigation: BottomNavigationView = findViewById(R.id.navigation)
        // Returning true marks the tapped item as selected; an unknown id returns false, so the
        // bar keeps its current selection.
        navigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> loadFragment(HomeFragment())
                R.id.navigation_fixture -> loadFragment(FixtureFragment())
                R.id.navigation_line_up -> loadFragment(LineUpFragment())
                R.id.navigation_mennaye -> loadFragment(MennayeFragment())
                R.id.navigation_more -> loadFragment(MoreFragment())
                else -> false
            }
        }
        if (savedInstanceState == null) {
            loadFragment(HomeFragment())
        }
    }

    /**
     * Always returns true, so the listener can pass its result straight back as "select this
     * item".
     */
    private fun loadFragment(fragment: Fragment): Boolean {
        // a tab drops the detail screens opened under the previous one
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // commit is asynchronous: the swap runs on a later main-thread pass, which is why the
        // tests idle the looper after a tab change.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
        return true
    }
}
