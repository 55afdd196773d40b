/*
 * Navigation actions a host provides: show or hide the nav bar, and switch the pager page.
 */
package com.garrero.utils.navigation

import com.garrero.modules.mainViewPager.PageSwitcher

interface BaseRouter {
    fun showNavbar()
    fun hideNavbar()
    fun viewPagerDisplay(page: PageSwitcher.Page, smoothScroll: Boolean)
}
