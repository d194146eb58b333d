/*
 * Supplies ViewPager pages, one per entry in imageArrayList, each showing a Glide-loaded image and
 * two lines of text. The image comes from imageArrayList[position].url. The texts come from the
 * url and imageURLS fields of textArrayList at the same position, so textArrayList must be at
 * least as long. The inflated page view is itself the key that instantiateItem returns, and
 * isViewFromObject and destroyItem rely on this.
 */
package com.app.cornishpiratesrfu.Adepter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.app.cornishpiratesrfu.Model.HomeFixtureModel
import com.app.cornishpiratesrfu.R
import com.bumptech.glide.Glide

class MyCustomPagerAdapter(
    internal var context: Context?,
    var imageArrayList: java.util.ArrayList<HomeFixtureModel>,
    var textArrayList: java.util.ArrayList<HomeFixtureModel>
) : PagerAdapter() {


    internal var layoutInflater: LayoutInflater;


    init {
        // The !! makes construction throw if context is null.
        this.layoutInflater =
            context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return imageArrayList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The cast assumes the page layout's root is a LinearLayout. Because the key is that same
        // view, the comparison matches a page to its key.
        return view == `object` as LinearLayout
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = layoutInflater.inflate(R.layout.item, container, false)
        // referencing the image view from the item.xml file
        val imageView = itemView.findViewById(R.id.imageView) as ImageView
        // Glide shows the placeholder until the url loads. With a null context, no image is
        // requested.
        context?.let { Glide.with(it).load(imageArrayList.get(position).url).placeholder(R.drawable.ic_image_black_24dp).into(imageView) }
        val tv = itemView.findViewById(R.id.text1) as TextView
        val tv1 = itemView.findViewById(R.id.text2) as TextView
        tv.text = textArrayList.get(position).url
        tv1.text = textArrayList.get(position).imageURLS







        imageView.setOnClickListener { }
        // The page was inflated unattached, so it must be added here before it is returned as its
        // own key.
        container.addView(itemView)
        return itemView
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }

}
