/*
 * Supplies onboarding pages to a ViewPager, each page built from the image, heading and subheading
 * at the same index of three parallel lists. instantiateItem returns the inflated root view itself
 * as the page key, so isViewFromObject compares by identity and destroyItem casts the key back to
 * a View to remove it.
 */
package com.pelrivex.waktusolat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.pelrivex.waktusolat.databinding.OnboardingItemsLayoutBinding

class SliderAdapter(private val imageIdList:List<Int>, private val headingList:ArrayList<String>, private val subHeadingList:ArrayList<String>) :PagerAdapter(){

    override fun getCount(): Int {
        // The page count follows only the heading list, so the image and subheading lists must
        // hold at least as many entries.
        return headingList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(
            container: ViewGroup,
            position: Int
    ): Any {
        val binding = OnboardingItemsLayoutBinding.inflate(LayoutInflater.from(container.context), container, false)
        binding.imageView.setImageResource(imageIdList[position])
        binding.txtHeading.text = headingList[position]
        binding.txtSubHeading.text = subHeadingList[position]
        container.addView(binding.root,0)
        return binding.root
    }



    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }


}
