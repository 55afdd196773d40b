/*
 * ViewPager adapter that shows one image page for each OnboardingPageType in the list.
 * instantiateItem inflates a page, sets its background image, adds it to the container and returns
 * the page view itself as its key. isViewFromObject and destroyItem rely on that key being the
 * view.
 */
package com.garrero.modules.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.garrero.databinding.ItemOnboardingBinding

class OnboardingPagerAdapter(
    private val context: Context,
    private val list: List<OnboardingPageType>
) : PagerAdapter() {

    override fun getCount(): Int = list.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflates without attaching, then adds the page with addView, so the binding's root is
        // the page view and not the container.
        val binding = ItemOnboardingBinding.inflate(LayoutInflater.from(context), container, false)
        // The layout root is an image view, and it shows the page type's backgroundImage resource.
        binding.root.setImageResource(list[position].backgroundImage)
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
