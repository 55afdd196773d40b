/*
 * Hosts a vertical two-page pager, with home at index 0 and menu at index 1, and lets other
 * screens switch pages or send results into them. onViewCreated builds the adapter, keeps it in a
 * field, fills it with both pages and registers a callback that asks each newly reached page to
 * refresh the status bar colour. Result routing reads the same adapter field to find a page by its
 * class name and forward the data to it. Back presses return to home first and close the activity
 * only from home.
 */
package com.garrero.modules.mainViewPager

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.garrero.R
import com.garrero.databinding.FragmentMainViewPagerBinding
import com.garrero.modules.home.HomeFragment
import com.garrero.modules.menu.MenuFragment
import com.garrero.modules.menu.category.MenuCategoryDialogFragment
import com.garrero.modules.order.receipt.ReceiptFragment
import com.garrero.modules.orderOptionDialog.OrderOptionDialogFragment
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.ui.adapters.ViewPagerFragmentStateAdapter
import com.zalrofen.services.ui.viewBinding.viewBinding
import timber.log.Timber

class MainViewPagerFragment : BaseFragment(R.layout.fragment_main_view_pager), PageSwitcher {

    private val binding by viewBinding(FragmentMainViewPagerBinding::bind)

    private var adapter: ViewPagerFragmentStateAdapter? = null
    private var viewPagerPageChangeListener: (() -> Unit)? = null
    override var isViewPager = true
    override var isFullScreen = true
    override var statusBarColor: Int? = Color.TRANSPARENT
    /**
     * One-shot flag: while it is false, the next page change skips the status bar refresh and sets
     * the flag back to true.
     */
    private var canUpdateStatusBarColor = true

    companion object {
        fun newInstance() = MainViewPagerFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    override fun onBackPressed() {
        // From the menu page, back returns to home; from home it finishes the host activity, or
        // does nothing if the fragment is detached.
        if ( binding.mainViewpager.currentItem != 0 ) {
            showHomePage()
        } else {
            activity?.finish()
        }
    }

    private fun setupViewPager() = binding.mainViewpager.apply {
        orientation = ViewPager2.ORIENTATION_VERTICAL

        // The offscreen limit of 2 applies only above API 23; on older versions the pager keeps
        // its default limit.
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.M ) {
            offscreenPageLimit = 2
        }

        // The pager saves none of its own state, so recreation does not bring back the page shown
        // before.
        isSaveEnabled = false

        val pagerAdapter = ViewPagerFragmentStateAdapter(childFragmentManager, this@MainViewPagerFragment.lifecycle)
        // Stored so that the page callback and updateFragmentIfExists can read the pages back
        // through it.
        this@MainViewPagerFragment.adapter = pagerAdapter
        setAdapter(pagerAdapter)

        val fragmentList = arrayListOf<BaseFragment>()
        fragmentList.apply {
            add(HomeFragment.newInstance())
            add(MenuFragment.newInstance())
        }
        pagerAdapter.updateList(fragmentList)

        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            var lastPos: Int = 0

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // position is the first visible page. Dragging from menu toward home reports 0 as
                // soon as the move starts, while going from 0 to 1 reports 1 only once menu
                // settles; lastPos makes each change fire once.
                if (position != lastPos) {

                    if ( canUpdateStatusBarColor ) {
                        (this@MainViewPagerFragment.adapter?.getItem(position) as? BaseFragment)?.updateStatusBarColor()
                    } else {
                        canUpdateStatusBarColor = true
                    }

                    lastPos = position
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Timber.e("Page Selected $position")

                viewPagerPageChangeListener?.invoke()
            }
        })
    }

    fun showHomePage(smoothScroll: Boolean = true) {
        binding.mainViewpager.setCurrentItem(0, smoothScroll)
    }

    fun showMenuPage(smoothScroll: Boolean = true) {
        binding.mainViewpager.setCurrentItem(1, smoothScroll)
    }

    fun setViewPagerUserInput(isEnabled: Boolean) {
        binding.mainViewpager.isUserInputEnabled = isEnabled
    }

    override fun switchTo(page: PageSwitcher.Page, smoothScroll: Boolean) {
        when ( page ) {
            PageSwitcher.Page.HOME -> showHomePage(smoothScroll)
            PageSwitcher.Page.MENU -> showMenuPage(smoothScroll)
            else -> { }
        }
    }

    override fun updateParentFragmentWithSuccess(vararg data: Any?) {
        val value = data.firstOrNull()
        // The first argument is the sender's class simple name, and the whole array, tag included,
        // is forwarded to the matching page; a null or unknown tag is ignored.
        if (value != null) {
            when (value) {
                OrderOptionDialogFragment::class.simpleName -> updateFragmentIfExists("HomeFragment", *data)
                MenuCategoryDialogFragment::class.simpleName -> updateFragmentIfExists("MenuFragment", *data)
                ReceiptFragment::class.simpleName -> showMenuPage(smoothScroll = false)
            }
        }
    }

    private fun updateFragmentIfExists(mappedName: String, vararg data: Any?) {
        val fragment = adapter?.fragmentList?.firstOrNull {
            // Matching uses the runtime class simple name, so the literals above must follow any
            // rename of HomeFragment or MenuFragment; with no adapter or no match, the call
            // returns silently.
            mappedName == it::class.java.simpleName
        } ?: return
        fragment.updateParentFragmentWithSuccess(*data)
    }
}
